package com.brarano.server;

import com.brarano.server.LocalServer.Fail;
import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): one-to-one messages. Each user keeps their own
 * copy of each conversation, oldest first, so clearing or deleting touches only theirs. A message
 * sent is pushed to the receiver (type CHAT) with its fields as the push's extras; a user who
 * blocked the other, or was blocked, can't send. A user's language is their
 * profile's "language". A gift sent is paid in cards, earned as diamonds; in a call the receiver is
 * pushed its animation, and a gift asked for (gift/ask) is pushed to the one asked, each with the
 * gift's image.
 * Liked-me: the users who follow the caller. Each new profile's "chatVideoPrice" is CHAT_VIDEO_PRICE.
 */
class ChatRoutes {
	/** Push type of a message (GamePushHandler passes it to CallSessionManager). */
	static final int CHAT = 40;
	/** The diamond price of a private video sent in a chat, each new profile's "chatVideoPrice" (a setting). */
	static final String CHAT_VIDEO_PRICE = "20";

	static void add(LocalServer s) {
		Map<String, List<JsonObject>> talks = new HashMap<String, List<JsonObject>>();
		s.on("msg/send", c -> {
			User to = s.user(c.need("toId"));
			if (to == c.user || GameRoutes.blocks(c.user, to)) {
				throw new Fail("110301", "You can't send messages to this user");
			}
			int type = c.num("type", 1);
			if (type == 1 ? c.str("text") == null || c.str("text").isEmpty() : c.str("url") == null) {
				throw new Fail("400", "Empty message");
			}
			JsonObject m = obj("msgId", "" + s.nextId++, "fromId", c.user.uid, "toId", to.uid, "type", type,
					"text", c.str("text"), "translation", c.str("translation"), "thumbUrl", c.str("thumbUrl"),
					"url", c.str("url"), "priv", "1".equals(c.str("priv")), "time", System.currentTimeMillis());
			talk(talks, c.user.uid, to.uid).add(m);
			talk(talks, to.uid, c.user.uid).add(m.deepCopy());
			List<Object> kv = new ArrayList<Object>();
			for (String k : m.keySet()) {
				kv.add(k);
				kv.add(m.get(k).isJsonNull() ? null : m.get(k).getAsString());
			}
			s.push(to.uid, CHAT, c.user, kv.toArray());
			return m;
		});
		// The last "size" messages with a msgId below "before" (all when 0), oldest first.
		s.on("msg/history", c -> {
			List<JsonObject> t = talk(talks, c.user.uid, c.need("uid"));
			int before = c.num("before", 0), size = c.num("size", 20);
			JsonArray out = new JsonArray();
			for (JsonObject m : t) {
				if (before == 0 || Integer.parseInt(m.get("msgId").getAsString()) < before) {
					out.add(m);
				}
			}
			while (out.size() > size) {
				out.remove(0);
			}
			return out;
		});
		// A gift of the gift list: its price in cards goes from the sender to the receiver as diamonds.
		s.on("gift/send", c -> {
			User to = s.user(c.need("tid"));
			String id = c.need("giftId");
			for (String[] g : GameRoutes.GIFTS) {
				if (g[0].equals(id)) {
					int price = Integer.parseInt(g[2]);
					if (c.user.num("cardCount") < price) {
						throw new Fail("", "Not enough cards");
					}
					c.user.cards(-price, "gift");
					to.add("diamond", price * GameRoutes.CARD_DIAMONDS);
					to.gifts.merge(id, 1, Integer::sum);
					LocalServer.Game call = s.busy(c.user.uid);
					if (call != null && call.status == 1 && to.uid.equals(call.peer(c.user.uid))) {
						// in their call the receiver sees the gift's animation, with the diamonds it earned
						s.push(to.uid, GameRoutes.SMALL_GAME, c.user, "gid", call.gid, "acT", 7, "giftId", id, "fid", c.user.uid,
								"offset", price * GameRoutes.CARD_DIAMONDS, "imageUrl", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/gift/" + id + ".png");
					}
					return obj("giftId", id, "tid", to.uid, "cardCount", c.user.num("cardCount"));
				}
			}
			throw new Fail("404", "No such gift");
		});
		// In a call, asks the peer tid for gift giftId: they are offered to send it for WAIT seconds.
		s.on("gift/ask", c -> {
			User to = s.user(c.need("tid"));
			String id = c.need("giftId");
			LocalServer.Game g = s.busy(c.user.uid);
			if (g == null || g.status != 1 || !to.uid.equals(g.peer(c.user.uid))) {
				throw new Fail("110108", "The call is not answered");
			}
			for (String[] gift : GameRoutes.GIFTS) {
				if (gift[0].equals(id)) {
					s.push(to.uid, GameRoutes.SMALL_GAME, c.user, "gid", g.gid, "acT", 12, "giftId", id, "fid", c.user.uid,
							"timer", GameRoutes.WAIT, "imageUrl", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/gift/" + id + ".png");
					return obj("giftId", id, "tid", to.uid);
				}
			}
			throw new Fail("404", "No such gift");
		});
		s.on("user/likedme", c -> {
			JsonArray out = new JsonArray();
			for (User u : s.users.values()) {
				if (u.follows.contains(c.user.uid)) {
					out.add(u.p);
				}
			}
			return out;
		});
		s.on("user/language", c -> {
			User u = s.user(c.need("uid"));
			return obj("uid", u.uid, "language", u.p.has("language") ? u.p.get("language").getAsString() : null);
		});
		s.on("msg/clear", c -> {
			talk(talks, c.user.uid, c.need("uid")).clear();
			return null;
		});
		s.on("msg/delete", c -> {
			String id = c.need("msgId");
			talk(talks, c.user.uid, c.need("uid")).removeIf(m -> id.equals(m.get("msgId").getAsString()));
			return null;
		});
	}

	static List<JsonObject> talk(Map<String, List<JsonObject>> talks, String owner, String peer) {
		return talks.computeIfAbsent(owner + "/" + peer, k -> new ArrayList<JsonObject>());
	}
}
