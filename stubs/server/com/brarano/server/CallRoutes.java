package com.brarano.server;

import com.brarano.server.LocalServer.Game;
import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): the call log and the random match's filter types
 * with their prices.
 */
class CallRoutes {
	/** Filter types (4 star, 0 female, 1 male), their titles and the coins each costs. */
	static final String[][] MATCH_TYPES = {{"4", "Stars", "2"}, {"0", "Women", "1"}, {"1", "Men", "1"}};

	static void add(LocalServer s) {
		s.on("call/history/*", c -> {
			boolean matches = c.num("type", 4) == 3;
			JsonArray a = new JsonArray();
			for (Game g : s.games.values()) {
				if (g.match == matches && (c.user.uid.equals(g.fid) || c.user.uid.equals(g.tid))) {
					User p = s.users.get(g.peer(c.user.uid));
					a.add(obj("gid", g.gid, "uId", p.uid, "nickName", p.p.get("nickName"), "headUrl", p.p.get("headImg"),
							"gender", p.num("gender"), "callType", c.user.uid.equals(g.fid) ? 1 : 0,
							"endType", g.status < 2 ? "talking" : g.cards > 0 ? "ended" : "missed",
							"offset", g.cards * GameRoutes.CARD_DIAMONDS, "startTime", "" + g.start));
				}
			}
			return a;
		});
		s.on("yolla/matchtype/list", c -> {
			JsonArray types = new JsonArray();
			JsonObject prices = new JsonObject();
			for (String[] t : MATCH_TYPES) {
				types.add(obj("id", t[0], "title", t[1]));
				prices.addProperty(t[0], Integer.parseInt(t[2]));
			}
			return obj("types", types, "prices", prices, "cardPrice", 1);
		});
	}
}
