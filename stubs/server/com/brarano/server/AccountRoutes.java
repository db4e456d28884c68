package com.brarano.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the server replacement (see LocalServer): sign-up, sign-in by password or e-mail code,
 * sessions and profiles. An account name (an e-mail) or auth id, kept as the user's email, signs in
 * with its password or with the access token a checked e-mail code gave for it.
 */
class AccountRoutes {
	/** Profile keys a user may not set on their own. */
	static final String KEPT = ",uId,cardCount,diamond,vipStatus,matchPrice,sId,password,email,accountName,authId,accessToken,";

	static void add(LocalServer s) {
		s.open("signup", c -> {
			String account = account(c);
			if (account != null && byEmail(s, account) != null) {
				throw new LocalServer.Fail("110203", "Account already exists");
			}
			if (c.str("accessToken") != null && !c.str("accessToken").equals(s.codes.get("token " + account))) {
				throw new LocalServer.Fail("110204", "Sign-in expired");
			}
			LocalServer.User u = s.newUser();
			u.email = account;
			u.p.addProperty("nickName", c.need("nickName"));
			update(u, c);
			u.password = c.str("password");
			u.cards(2, "signup");
			// what a match charges: the card anchor/call spends when it is answered
			u.p.addProperty("matchPrice", "1");
			return s.signIn(u);
		});
		s.open("signin", c -> {
			LocalServer.User u = byEmail(s, account(c));
			u = u != null ? u : s.users.get(c.str("uid"));
			String token = u == null ? null : s.codes.get("token " + u.email);
			if (u == null || !(c.str("accessToken") != null ? c.str("accessToken").equals(token)
					: u.password != null && u.password.equals(c.str("password")))) {
				throw new LocalServer.Fail("110201", "Wrong account or password");
			}
			return s.signIn(u);
		});
		s.open("pincode/email/apply", c -> {
			String code = "" + (100000 + s.random.nextInt(900000));
			s.codes.put(c.need("email").toLowerCase(), code);
			return null;
		});
		s.open("pincode/email/auth", c -> {
			String email = c.need("email").toLowerCase();
			if (!c.need("code").equals(s.codes.get(email))) {
				throw new LocalServer.Fail("110202", "Wrong code");
			}
			s.codes.remove(email);
			String token = Long.toHexString(s.random.nextLong());
			s.codes.put("token " + email, token);
			LocalServer.User u = byEmail(s, email);
			JsonObject o = u == null ? new JsonObject() : s.signIn(u);
			o.addProperty("isNew", u == null);
			o.addProperty("accessToken", token);
			return o;
		});
		s.on("auth/signout", c -> {
			c.user.sId = null;
			return null;
		});
		// the profile with "giftCount", how many gifts the user received
		s.on("user/profile", c -> {
			String id = c.str("userId") != null ? c.str("userId") : c.str("tid");
			LocalServer.User u = s.user(id == null ? c.user.uid : id);
			JsonObject p = u.p.deepCopy();
			p.addProperty("giftCount", u.gifts.values().stream().mapToInt(Integer::intValue).sum());
			return p;
		});
		s.on("user/update", c -> {
			update(c.user, c);
			return c.user.p;
		});
	}

	/** Copies the request's fields into the profile, except the kept ones. */
	static void update(LocalServer.User u, LocalServer.Call c) {
		for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
			if (!KEPT.contains("," + e.getKey() + ",")) {
				u.p.add(e.getKey(), e.getValue());
			}
		}
		if (c.str("email") != null) {
			u.email = c.str("email").toLowerCase();
		}
	}

	/** The account name, auth id or e-mail a request names, lower case. */
	static String account(LocalServer.Call c) {
		String a = c.str("accountName") != null ? c.str("accountName") : c.str("authId") != null ? c.str("authId") : c.str("email");
		return a == null ? null : a.toLowerCase();
	}

	static LocalServer.User byEmail(LocalServer s, String email) {
		for (LocalServer.User u : s.users.values()) {
			if (email != null && email.equalsIgnoreCase(u.email)) {
				return u;
			}
		}
		return null;
	}
}
