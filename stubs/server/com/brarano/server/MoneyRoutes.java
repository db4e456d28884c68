package com.brarano.server;

import com.brarano.server.LocalServer.Call;
import com.brarano.server.LocalServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): coin packs with the daily free gift card, VIP
 * packages, pay channels, orders (created unpaid; marked paid only when the billing service answers
 * paid, which adds the coins or makes the user VIP; the app's report only reads the order back),
 * diamond bills (call earnings and withdrawals, from the calls and withdrawals kept) and purchase
 * reports.
 */
public class MoneyRoutes {
	/** Coin packs: id, coins, price. */
	static final int[][] PACKS = {{1, 60, 99}, {2, 300, 499}, {3, 650, 999}, {4, 1400, 1999}, {5, 3000, 3999}};
	/** VIP packages: id, days, price, auto-renew. */
	static final int[][] VIPS = {{11, 30, 999, 1}, {12, 90, 2499, 0}, {13, 365, 7999, 0}};
	static final String[][] CHANNELS = {{"Google Pay", "1", "google"}, {"Card", "2", "card"}};
	static final int GIFT_COINS = 20;
	public static final Map<String, JsonObject> ORDERS = new HashMap<String, JsonObject>();
	/** The day each user last took the free gift card. */
	static final Map<String, String> GIFT_DAY = new HashMap<String, String>();
	/** Purchase reports as received, with the sender's uid. */
	public static final List<JsonObject> REPORTS = new ArrayList<JsonObject>();

	static void add(LocalServer s) {
		s.on("payment/card/package", c -> {
			JsonArray a = new JsonArray();
			for (int[] p : PACKS) {
				a.add(pack(p));
			}
			a.add(obj("id", 0, "points", GIFT_COINS, "name", "Free gift", "amount", "Free", "available",
					giftTaken(c) ? "0" : "1"));
			return a;
		});
		s.on("payment/vip/packages", c -> {
			JsonArray a = new JsonArray();
			for (int[] v : VIPS) {
				a.add(vip(v));
			}
			return a;
		});
		s.on("payment/channel", c -> {
			product(c.need("productId"));
			JsonArray a = new JsonArray();
			for (String[] ch : CHANNELS) {
				a.add(obj("name", ch[0], "logo", "", "type", ch[1], "eType", ch[2]));
			}
			return a;
		});
		s.on("payment/order/create", c -> {
			JsonObject p = product(c.need("productId"));
			c.need("type");
			JsonObject o = obj("orderId", "o" + s.nextId++, "uid", c.user.uid, "productId", p.get("id"), "state", 0);
			ORDERS.put(o.get("orderId").getAsString(), o);
			return o;
		});
		s.on("payment/yoolla/retcallback", c -> {
			JsonObject o = ORDERS.get(c.need("orderId"));
			if (o == null || !c.user.uid.equals(o.get("uid").getAsString())) {
				throw new Fail("110501", "No such order");
			}
			return o;
		});
		s.on("videogame/recharge", c -> {
			if (giftTaken(c)) {
				throw new Fail("110503", "The free gift card is taken today");
			}
			GIFT_DAY.put(c.user.uid, today());
			c.user.cards(GIFT_COINS, "gift");
			return obj("cardCount", c.user.num("cardCount"));
		});
		s.on("match/diamondhistory", c -> {
			List<JsonObject> bills = new ArrayList<JsonObject>();
			for (LocalServer.Game g : s.games.values()) {
				if (g.cards > 0 && c.user.uid.equals(g.tid)) {
					bills.add(obj("hId", g.gid, "type", "1", "offset", "+" + g.cards * GameRoutes.CARD_DIAMONDS,
							"startTime", "" + g.end));
				}
			}
			for (JsonObject w : s.withdrawals) {
				if (c.user.uid.equals(w.get("uid").getAsString())) {
					bills.add(obj("hId", w.get("id"), "type", "8", "offset", "-" + w.get("diamond").getAsInt(),
							"startTime", w.get("startTime")));
				}
			}
			bills.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
			return bills;
		});
		s.on("firebase/log", c -> {
			JsonObject r = c.body.deepCopy();
			r.addProperty("uid", c.user.uid);
			REPORTS.add(r);
			return r;
		});
	}

	/**
	 * The billing service's paid answer for orderId, as the store tells the pay service (not through
	 * the app): an unpaid order turns paid and adds its coins or makes its user VIP.
	 */
	public static void billingPaid(String orderId) throws Fail {
		LocalServer s = LocalServer.get();
		synchronized (s) {
			JsonObject o = ORDERS.get(orderId);
			if (o == null || o.get("state").getAsInt() != 0) {
				return;
			}
			o.addProperty("state", 1);
			JsonObject p = product(o.get("productId").getAsString());
			LocalServer.User u = s.users.get(o.get("uid").getAsString());
			if (p.has("days")) {
				u.p.addProperty("vipStatus", "1");
			} else {
				u.cards(p.get("points").getAsInt(), "recharge");
			}
		}
	}

	static JsonObject pack(int[] p) {
		return obj("id", p[0], "points", p[1], "name", p[1] + " coins", "amount", price(p[2]), "ios_id", "coins_" + p[1]);
	}

	static JsonObject vip(int[] v) {
		return obj("id", v[0], "days", v[1], "name", v[1] + " days VIP", "amount", price(v[2]), "ios_id", "vip_" + v[1],
				"autoRenew", v[3]);
	}

	static String price(int cents) {
		return String.format("$%d.%02d", cents / 100, cents % 100);
	}

	/** The coin pack or VIP package of this id; the free gift card is not sold. */
	static JsonObject product(String id) throws Fail {
		for (int[] p : PACKS) {
			if (id.equals("" + p[0])) {
				return pack(p);
			}
		}
		for (int[] v : VIPS) {
			if (id.equals("" + v[0])) {
				return vip(v);
			}
		}
		throw new Fail("110500", "No such product");
	}

	static boolean giftTaken(Call c) {
		return today().equals(GIFT_DAY.get(c.user.uid));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
