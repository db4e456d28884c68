package com.brarano.server;

import com.brarano.server.LocalServer.Call;
import com.brarano.server.LocalServer.Fail;
import com.brarano.server.LocalServer.Game;
import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): calls, random matches, cards and diamonds,
 * preferences, tasks, invites, gifts, reports and withdrawals. A call costs the caller one card
 * when answered, for CARD_SECONDS of talk; the callee earns CARD_DIAMONDS per card spent.
 */
class GameRoutes {
	/** Push types (GamePushHandler dispatches on them). */
	static final int CALL_IN = 30, ANSWER = 31, ENDED = 32, MATCH_ENTER = 33, MATCH_OFFER = 34, SMALL_GAME = 37, QUEUED = 38;
	static final int CARD_SECONDS = 120, CARD_DIAMONDS = 10, RING = 60, WAIT = 10;
	static final String[][] TASKS = {{"checkin", "Daily check-in", "1"}, {"call", "First call answered", "1"},
			{"invite", "Invite a friend", "2"}};
	static final String[][] GIFTS = {{"1", "Rose", "1"}, {"2", "Heart", "5"}, {"3", "Crown", "20"}};

	static void add(LocalServer s) {
		s.on("user/settings", c -> {
			if (!Boolean.parseBoolean(c.str("selectWantGenter"))) {
				c.user.p.addProperty("interest", c.num("gender", 0));
			}
			return obj("interest", c.user.num("interest"));
		});
		s.on("user/config", c -> {
			c.user.p.addProperty("chatType", c.num("type_id", 0));
			return obj("type_id", c.user.num("chatType"));
		});
		s.on("price/switch", c -> {
			c.user.p.addProperty("recordType", c.need("type"));
			return obj("type", c.str("type"));
		});
		s.on("videogame/viewer/call", c -> {
			User t = callable(s, c, c.need("tid"), false);
			return match(ring(s, c.user, t, false), t);
		});
		s.on("match/accept", c -> {
			User t = callable(s, c, c.need("uid"), true);
			return match(ring(s, c.user, t, true), t);
		});
		s.on("game/heartbeat", c -> {
			Game g = game(s, c);
			return obj("gameId", g.gid, "accepted", g.status == 1, "timer", left(g));
		});
		s.on("videogame/anchor/call", c -> {
			Game g = live(s, c);
			User f = s.users.get(g.fid);
			if (g.status != 0 || !c.user.uid.equals(g.tid)) {
				throw new Fail("110101", "The call has ended");
			}
			if (!"0".equals(c.str("typeId")) || f.num("cardCount") < 1) {
				end(s, g, c.user);
				return obj("gameId", g.gid);
			}
			g.status = 1;
			g.end = System.currentTimeMillis();
			spend(s, g, 1);
			c.user.stat("dlAnsweredCount", 1);
			done(c.user, "call");
			if (g.match) {
				f.stat("dlMatchCount", 1);
				s.push(f.uid, MATCH_ENTER, c.user, "gameId", g.gid, "tid", c.user.uid, "timer", CARD_SECONDS,
						"waitTime", WAIT, "cardCount", f.num("cardCount"), "notice", notice(g));
			} else {
				s.push(f.uid, ANSWER, c.user, "gameId", g.gid, "accept", 0, "timer", CARD_SECONDS,
						"cardCount", f.num("cardCount"));
			}
			return obj("gameId", g.gid, "timer", CARD_SECONDS);
		});
		LocalServer.Handler hangUp = c -> {
			Game g = live(s, c);
			end(s, g, c.user);
			return obj("gameId", g.gid);
		};
		s.on("videogame/viewer/close", hangUp);
		s.on("videogame/anchor/quit", hangUp);
		s.on("yolla/noanswer", c -> {
			Game g = game(s, c);
			if (g.status == 1) {
				throw new Fail("110107", "The call was already answered");
			}
			if (g.status == 0) {
				end(s, g, c.user);
			}
			return obj("gameId", g.gid);
		});
		s.on("videogame/playgame", c -> {
			Game g = game(s, c);
			if (g.status != 1) {
				throw new Fail("110108", "The call is not answered");
			}
			return obj("gameId", g.gid, "timer", left(g));
		});
		s.on("videogame/utocard", c -> buy(s, c));
		s.on("videogame/buy/roomcard", c -> buy(s, c));
		s.on("match/choice", c -> {
			if (s.busy(c.user.uid) != null) {
				throw new Fail("110004", "You are in a call");
			}
			long now = System.currentTimeMillis();
			c.user.matchType = c.num("matchType", 0);
			c.user.waiting = now;
			for (User o : s.users.values()) {
				if (o != c.user && o.waiting > now - 15000 && o.matchType == c.user.matchType && s.busy(o.uid) == null
						&& fits(c.user, o) && fits(o, c.user) && !blocks(c.user, o)) {
					o.waiting = c.user.waiting = 0;
					return match(null, o);
				}
			}
			return null;
		});
		s.on("matchheartbeat", c -> {
			if (c.user.waiting > 0) {
				c.user.waiting = System.currentTimeMillis();
			}
			return null;
		});
		s.on("videogame/match/quit", c -> {
			c.user.waiting = 0;
			Game g = c.str("gid") == null ? null : s.games.get(c.str("gid"));
			if (g != null && g.status < 2 && (c.user.uid.equals(g.fid) || c.user.uid.equals(g.tid))) {
				end(s, g, c.user);
			}
			return null;
		});
		s.on("user/callstatus", c -> {
			Game g = s.busy(c.user.uid);
			if (g == null) {
				return obj("status", 0);
			}
			User f = s.users.get(g.status == 1 ? g.peer(c.user.uid) : g.fid), t = s.users.get(g.tid);
			return obj("status", g.status == 1 ? 1 : 2, "timer", g.status == 1 ? left(g) : 0, "gameId", g.gid,
					"channelKey", g.gid, "userId", f.uid, "nickName", f.p.get("nickName"), "avatarId", f.p.get("headImg"),
					"targetUid", t.uid, "targetNickName", t.p.get("nickName"), "targetAvatarId", t.p.get("headImg"),
					"targetDescription", t.p.get("signature"));
		});
		s.on("videogame/user/card", c -> obj("cardCount", c.user.num("cardCount")));
		s.on("user/card/history", c -> c.user.cardLog);
		s.on("user/statisinfo", c -> c.user.stats);
		s.on("album/more/matchs", c -> c.user.videos);
		s.on("videogame/changecover", c -> {
			Call d = c.sub("data");
			d.need("videoUrl");
			c.user.videos.add(0, d.body);
			return d.body;
		});
		s.on("daily/checkin", c -> {
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (day.equals(c.user.checkin)) {
				throw new Fail("110301", "Already checked in today");
			}
			c.user.checkin = day;
			c.user.cards(1, "checkin");
			done(c.user, "checkin");
			return obj("day", day, "cardCount", c.user.num("cardCount"));
		});
		s.on("task/config", c -> {
			JsonArray a = new JsonArray();
			for (String[] t : TASKS) {
				a.add(obj("taskId", t[0], "name", t[1], "reward", Integer.parseInt(t[2]), "status",
						c.user.tasks.containsKey(t[0]) ? c.user.tasks.get(t[0]) : 0));
			}
			return a;
		});
		s.on("task/reward", c -> {
			String id = c.need("taskId");
			Integer st = c.user.tasks.get(id);
			for (String[] t : TASKS) {
				if (t[0].equals(id) && st != null && st == 1) {
					c.user.tasks.put(id, 2);
					c.user.cards(Integer.parseInt(t[2]), "task");
					return obj("taskId", id, "cardCount", c.user.num("cardCount"));
				}
			}
			throw new Fail("110302", st != null && st == 2 ? "Reward already taken" : "Task not done");
		});
		s.on("user/invitecode", c -> obj("myCode", c.user.inviteCode, "inviteCode", c.user.boundCode));
		s.on("user/exchange/invitecode", c -> {
			String code = c.need("inviteCode").toUpperCase();
			if (c.user.boundCode != null) {
				throw new Fail("110303", "An invite code is already bound");
			}
			for (User by : s.users.values()) {
				if (by != c.user && code.equals(by.inviteCode)) {
					c.user.boundCode = code;
					c.user.cards(1, "invite");
					done(by, "invite");
					return obj("inviteCode", code);
				}
			}
			throw new Fail("110304", "No such invite code");
		});
		s.on("uaas/cashbind", c -> {
			c.user.paypal = c.str("paypalAccount") != null ? c.str("paypalAccount") : c.user.paypal;
			c.user.emailAccount = c.str("emailAccount") != null ? c.str("emailAccount") : c.user.emailAccount;
			return obj("paypalAccount", c.user.paypal, "emailAccount", c.user.emailAccount);
		});
		s.on("withdraw/agency", c -> {
			Call w = c.body.has("data") ? c.sub("data") : c;
			int d = w.num("diamond", 0);
			String paypal = w.str("paypalAccount"), mail = w.str("emailAccount");
			if (paypal == null && mail == null) {
				throw new Fail("110401", "No account to pay to");
			}
			if (d <= 0 || d > c.user.num("diamond")) {
				throw new Fail("110402", "Not enough diamonds");
			}
			c.user.add("diamond", -d);
			if (paypal != null) {
				c.user.paypal = paypal;
			} else {
				c.user.emailAccount = mail;
			}
			JsonObject r = obj("id", "w" + s.nextId++, "uid", c.user.uid, "diamond", d, "account",
					paypal != null ? paypal : mail, "way", paypal != null ? "paypal" : "email", "status", 0,
					"startTime", "" + System.currentTimeMillis());
			s.withdrawals.add(r);
			return r;
		});
		s.on("withdraw/history", c -> {
			JsonArray a = new JsonArray();
			for (JsonObject r : s.withdrawals) {
				if (c.user.uid.equals(r.get("uid").getAsString())) {
					a.add(r);
				}
			}
			return a;
		});
		s.on("getGifts", c -> {
			JsonArray a = new JsonArray();
			for (String[] g : GIFTS) {
				a.add(obj("giftId", g[0], "name", g[1], "price", Integer.parseInt(g[2])));
			}
			return a;
		});
		s.on("heartbeat", c -> {
			Game g = s.busy(c.user.uid);
			return obj("gameId", g == null ? null : g.gid, "status", g == null ? 2 : g.status);
		});
		s.on("videogame/viewer/fakecall/message", c -> {
			Game g = live(s, c);
			String text = c.need("text");
			for (String to : new String[]{g.fid, g.tid}) {
				// a type 1 push: a text notice
				s.push(to, 1, c.user, "gid", g.gid, "text", text, "translation", c.str("translation"));
			}
			return null;
		});
		s.on("report/user", c -> {
			User u = s.user(c.need("uid"));
			JsonObject r = c.body.deepCopy();
			r.addProperty("by", c.user.uid);
			s.reports.add(r);
			if (u != c.user && !c.user.blocked.contains(u.uid)) {
				c.user.blocked.add(u.uid);
			}
			return null;
		});
	}

	/**
	 * The user uid, if the signed-in user may call them now. A match may also go to a user who hosts
	 * a match call: they are offered it (ring), and taking it ends that call.
	 */
	static User callable(LocalServer s, Call c, String uid, boolean match) throws Fail {
		User t = s.user(uid);
		if (t == c.user || blocks(c.user, t)) {
			throw new Fail("110003", "This user can't be called");
		}
		if (s.busy(c.user.uid) != null) {
			throw new Fail("110004", "You are in a call");
		}
		if (c.user.num("cardCount") < 1) {
			throw new Fail("", "Not enough cards");
		}
		Game on = s.busy(t.uid);
		if (on != null && !(match && on.match && on.status == 1 && t.uid.equals(on.tid))) {
			// the caller waits in the busy user's queue, who is told of them
			s.push(t.uid, QUEUED, c.user);
			Fail f = new Fail("110002", "The user is busy");
			f.hostList = new JsonArray();
			for (User o : s.users.values()) {
				if (o != c.user && o.sId != null && s.busy(o.uid) == null && !blocks(c.user, o)) {
					f.hostList.add(o.p);
				}
			}
			throw f;
		}
		return t;
	}

	/** Rings t, or offers the match to t while t hosts a match call (see callable). */
	static Game ring(LocalServer s, User f, User t, boolean match) {
		boolean offer = s.busy(t.uid) != null;
		Game g = new Game();
		g.gid = "g" + s.nextId++;
		g.fid = f.uid;
		g.tid = t.uid;
		g.match = match;
		s.games.put(g.gid, g);
		if (offer) {
			s.push(t.uid, MATCH_OFFER, f, "gameId", g.gid, "tid", t.uid, "fid", f.uid, "timer", CARD_SECONDS,
					"waitTime", WAIT, "isDirectCall", "0", "channelKey", g.gid, "notice", notice(g), "startMatchCall", "1",
					"matchGetDiamond", CARD_DIAMONDS);
		} else {
			s.push(t.uid, CALL_IN, f, "gameId", g.gid, "tid", t.uid, "fid", f.uid, "timer", CARD_SECONDS,
					"waitTime", WAIT, "isDirectCall", match ? "0" : "1", "channelKey", g.gid, "notice", notice(g));
		}
		return g;
	}

	/** The MatchInfo the app reads: the game (none yet for a random match offer) and the peer. */
	static JsonObject match(Game g, User peer) {
		JsonObject m = obj("tid", peer.uid, "userId", peer.uid, "nickName", peer.p.get("nickName"),
				"userInfo", peer.p, "timer", CARD_SECONDS, "callTime", RING, "waitTime", WAIT, "expriseTime", RING);
		if (g != null) {
			m.addProperty("gameId", g.gid);
			m.addProperty("channelKey", g.gid);
			m.addProperty("isDirectCall", g.match ? "0" : "1");
			m.addProperty("notice", notice(g));
		}
		return m;
	}

	/** The call's notice (the app shows it with the call, and before "more time costs" in a match). */
	static String notice(Game g) {
		return g.match ? "Random match" : "Video call";
	}

	static Game game(LocalServer s, Call c) throws Fail {
		Game g = s.games.get(c.need("gid"));
		if (g == null || !c.user.uid.equals(g.fid) && !c.user.uid.equals(g.tid)) {
			throw new Fail("110100", "No such call");
		}
		return g;
	}

	static Game live(LocalServer s, Call c) throws Fail {
		Game g = game(s, c);
		if (g.status == 2) {
			throw new Fail("110101", "The call has ended");
		}
		return g;
	}

	static int left(Game g) {
		return (int) Math.max(0, (g.end - System.currentTimeMillis()) / 1000);
	}

	/** The caller pays n cards for n * CARD_SECONDS more; the callee earns their diamonds. */
	static void spend(LocalServer s, Game g, int n) {
		User t = s.users.get(g.tid);
		s.users.get(g.fid).cards(-n, "call");
		g.cards += n;
		g.end = Math.max(g.end, System.currentTimeMillis()) + n * CARD_SECONDS * 1000L;
		t.add("diamond", n * CARD_DIAMONDS);
		t.stat(g.match ? "dlMatchDiamond" : "dlCallDiamond", n * CARD_DIAMONDS);
		t.stat("dlTotalDiamond", n * CARD_DIAMONDS);
	}

	/** More time bought during a call: num cards (88 and 180). */
	static JsonObject buy(LocalServer s, Call c) throws Fail {
		Game g = live(s, c);
		int n = Math.max(1, c.num("num", 1));
		if (g.status != 1 || !c.user.uid.equals(g.fid)) {
			throw new Fail("110108", "The call is not answered");
		}
		if (c.user.num("cardCount") < n) {
			throw new Fail("", "Not enough cards");
		}
		spend(s, g, n);
		for (String to : new String[]{g.fid, g.tid}) {
			s.push(to, SMALL_GAME, c.user, "gid", g.gid, "acT", 6, "gT", 0, "timer", n * CARD_SECONDS);
		}
		return obj("cardCount", "" + c.user.num("cardCount"), "remoteStream", c.str("remoteStream"));
	}

	/** Ends g, told to the other side: a refused call as an answer, otherwise as ended. */
	static void end(LocalServer s, Game g, User by) {
		int was = g.status;
		g.status = 2;
		String peer = g.peer(by.uid);
		if (was == 0 && by.uid.equals(g.tid)) {
			s.push(peer, ANSWER, by, "gameId", g.gid, "accept", 1);
		} else {
			s.push(peer, ENDED, by, "gameId", g.gid, "offset", g.cards * CARD_DIAMONDS);
		}
		if (was == 0 && by.uid.equals(g.fid)) {
			s.users.get(g.tid).stat("nMissedCallCount", 1);
		}
	}

	/** Whether b is whom a matches (user/settings: 0 women, 1 men, 4 stars; unset or else anyone). */
	static boolean fits(User a, User b) {
		int want = a.p.has("interest") ? a.num("interest") : -1;
		return want == 0 || want == 1 ? b.num("gender") == want
				: want != 4 || b.p.has("isStar") && "1".equals(b.p.get("isStar").getAsString());
	}

	static boolean blocks(User a, User b) {
		return a.blocked.contains(b.uid) || b.blocked.contains(a.uid);
	}

	static void done(User u, String task) {
		if (!u.tasks.containsKey(task)) {
			u.tasks.put(task, 1);
		}
	}
}
