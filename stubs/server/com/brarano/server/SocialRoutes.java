package com.brarano.server;

import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): follows, blocks, recommended users, the
 * country list, the report reasons and received gifts, with their images (UploadRoutes serves
 * them, and uploads).
 * Profiles are AccountRoutes' user/profile.
 */
class SocialRoutes {
	static final int PAGE = 20;
	/** The countries offered, as name, short name, dialling code (a setting of this server). */
	static final String[][] COUNTRIES = {{"Argentina", "AR", "54"}, {"Brazil", "BR", "55"}, {"Canada", "CA", "1"},
			{"Egypt", "EG", "20"}, {"France", "FR", "33"}, {"Germany", "DE", "49"}, {"India", "IN", "91"},
			{"Indonesia", "ID", "62"}, {"Japan", "JP", "81"}, {"Mexico", "MX", "52"}, {"Philippines", "PH", "63"},
			{"Spain", "ES", "34"}, {"Turkey", "TR", "90"}, {"United Kingdom", "GB", "44"}, {"United States", "US", "1"}};

	/** The reasons a report may give, as id and title (a setting of this server). */
	static final String[][] REPORT_REASONS = {{"1", "Nudity or sexual content"}, {"2", "Harassment or insults"},
			{"3", "Spam or fraud"}, {"4", "Under age"}, {"5", "Other"}};

	static void add(LocalServer s) {
		s.on("user/following", c -> {
			User u = s.user(c.need("uid"));
			boolean on = !"0".equals(c.str("follow"));
			c.user.follows.remove(u.uid);
			if (on && u != c.user) {
				c.user.follows.add(0, u.uid);
			}
			return obj("uid", u.uid, "followed", c.user.follows.contains(u.uid));
		});
		s.on("relation/batches/0", c -> obj("uid", c.need("uid"), "followed", c.user.follows.contains(c.str("uid"))));
		s.on("relation/list", c -> {
			int page = c.num("page", 0);
			JsonArray a = new JsonArray();
			List<String> f = c.user.follows;
			for (int i = page * PAGE; i < f.size() && i < (page + 1) * PAGE; i++) {
				a.add(item(s.users.get(f.get(i))));
			}
			return obj("list", a, "hasMore", f.size() > (page + 1) * PAGE);
		});
		s.on("videogame/blackhandle", c -> {
			User u = s.user(c.need("uid"));
			c.user.blocked.remove(u.uid);
			if ("1".equals(c.str("type")) && u != c.user) {
				c.user.blocked.add(u.uid);
				c.user.follows.remove(u.uid);
			}
			return obj("uid", u.uid, "blocked", c.user.blocked.contains(u.uid));
		});
		s.on("videogame/getblacklist", c -> {
			JsonArray a = new JsonArray();
			for (String id : c.user.blocked) {
				a.add(s.users.get(id).p);
			}
			return a;
		});
		// the newest users first
		s.on("recommend/users", c -> {
			JsonArray a = new JsonArray();
			List<User> all = new ArrayList<User>(s.users.values());
			Collections.reverse(all);
			for (User u : all) {
				if (u != c.user && !GameRoutes.blocks(c.user, u) && a.size() < PAGE) {
					JsonObject o = item(u);
					o.addProperty("choosed", c.user.follows.contains(u.uid));
					a.add(o);
				}
			}
			return a;
		});
		s.open("country/list", c -> {
			JsonArray a = new JsonArray();
			for (String[] k : COUNTRIES) {
				a.add(obj("country", k[0], "shortName", k[1], "code", k[2]));
			}
			return a;
		});
		s.on("videogame/reportConfig", c -> {
			JsonArray a = new JsonArray();
			for (String[] r : REPORT_REASONS) {
				a.add(obj("id", r[0], "title", r[1]));
			}
			return a;
		});
		s.on("gift/history", c -> {
			User u = s.user(c.str("uid") != null ? c.str("uid") : c.user.uid);
			JsonArray a = new JsonArray();
			for (Map.Entry<String, Integer> g : u.gifts.entrySet()) {
				JsonObject o = obj("giftId", g.getKey(), "sum", "" + g.getValue());
				for (String[] k : GameRoutes.GIFTS) {
					if (k[0].equals(g.getKey())) {
						o.addProperty("name", k[1]);
						o.addProperty("imageUrl", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/gift/" + k[0] + ".png");
					}
				}
				a.add(o);
			}
			return a;
		});
	}

	/** A user as lists show them: uid, names and avatar. */
	static JsonObject item(User u) {
		return obj("uid", u.uid, "nickName", u.p.get("nickName"), "name", u.p.get("nickName"),
				"username", u.uid, "headImg", u.p.get("headImg"), "avatarUrl", u.p.get("headImg"));
	}
}
