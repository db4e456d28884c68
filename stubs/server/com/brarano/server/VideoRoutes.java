package com.brarano.server;

import com.brarano.server.LocalServer.Call;
import com.brarano.server.LocalServer.Fail;
import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.brarano.server.LocalServer.obj;

/**
 * Part of the server replacement (see LocalServer): album videos (public album "2",
 * private album "1", counted in the profile's "privateVideoCount"), the cover video, the video
 * feed, the host list, unlocking a private video (one card), likes and comments. Lists are
 * paged: "page" from 0, replies {"list", "more"}.
 */
class VideoRoutes {
	static final int PAGE = 12;

	final List<JsonObject> videos = new ArrayList<JsonObject>();
	final List<JsonObject> comments = new ArrayList<JsonObject>();
	/** "uid vid" of each private video unlocked or liked. */
	final Set<String> unlocked = new HashSet<String>(), liked = new HashSet<String>();

	static void add(LocalServer s) {
		new VideoRoutes().routes(s);
	}

	void routes(LocalServer s) {
		s.on("album/list", c -> {
			String uid = c.str("uid") == null ? c.user.uid : c.str("uid"), type = c.str("albumType");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject v : videos) {
				if (v.get("uid").getAsString().equals(uid) && (type == null || "0".equals(type) || type.equals(str(v, "type")))) {
					out.add(v);
				}
			}
			return page(c, out);
		});
		s.on("album/save", c -> {
			JsonObject v = obj("id", "" + s.nextId++, "uid", c.user.uid, "albumUrl", c.need("albumUrl"),
					"thumbUrl", c.need("thumbUrl"), "type", "1".equals(c.str("type")) ? "1" : "2", "isHead", "0",
					"createTime", System.currentTimeMillis(), "commentNum", 0, "videoLikes", 0,
					"sender", obj("userId", c.user.uid, "nickname", str(c.user.p, "nickName"), "avatarId", str(c.user.p, "headImg")));
			v.addProperty("vid", v.get("id").getAsString());
			videos.add(0, v);
			c.user.add("privateVideoCount", "1".equals(str(v, "type")) ? 1 : 0);
			if ("true".equals(c.str("isCover"))) {
				cover(c.user, v);
			}
			return view(c.user, v);
		});
		s.on("album/delete", c -> {
			int n = 0;
			for (String id : c.need("ids").split(",")) {
				JsonObject v = find(id);
				if (v != null && own(c.user, v) && !"1".equals(str(v, "isHead"))) {
					videos.remove(v);
					c.user.add("privateVideoCount", "1".equals(str(v, "type")) ? -1 : 0);
					n++;
				}
			}
			return obj("count", n);
		});
		s.on("album/setcover", c -> {
			JsonObject v = find(c.need("id"));
			if (v == null || !own(c.user, v)) {
				throw new Fail("404", "No such video");
			}
			cover(c.user, v);
			return view(c.user, v);
		});
		s.on("album/buy", c -> {
			JsonObject v = find(c.need("vid"));
			if (v == null) {
				throw new Fail("404", "No such video");
			}
			if (!"1".equals(view(c.user, v).get("isBuy").getAsString())) {
				if (c.user.num("cardCount") < 1) {
					throw new Fail("", "Not enough cards");
				}
				c.user.cards(-1, "video");
				s.users.get(str(v, "uid")).add("diamond", GameRoutes.CARD_DIAMONDS);
				unlocked.add(c.user.uid + " " + str(v, "id"));
			}
			return view(c.user, v);
		});
		s.on("album/grouplist", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject v : videos) {
				User o = s.users.get(str(v, "uid"));
				if (o != c.user && !GameRoutes.blocks(c.user, o)) {
					out.add(v);
				}
			}
			return page(c, out);
		});
		s.on("videogame/viewer/matchs", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (User o : s.users.values()) {
				if (o != c.user && o.num("role") != 0 && !GameRoutes.blocks(c.user, o)) {
					out.add(o.p);
				}
			}
			return page(c, out);
		});
		s.on("video/like", c -> {
			JsonObject v = find(c.need("vid"));
			if (v == null) {
				throw new Fail("404", "No such video");
			}
			String k = c.user.uid + " " + str(v, "id");
			boolean like = !"false".equals(c.str("like"));
			if (like != liked.contains(k)) {
				v.addProperty("videoLikes", v.get("videoLikes").getAsInt() + (like ? 1 : -1));
			}
			if (like) {
				liked.add(k);
			} else {
				liked.remove(k);
			}
			return view(c.user, v);
		});
		s.on("video/comment/list", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject m : comments) {
				if (m.get("vid").getAsString().equals(c.need("vid"))) {
					out.add(m);
				}
			}
			JsonObject o = page(c, out);
			o.addProperty("count", out.size());
			return o;
		});
		s.on("video/comment/save", c -> {
			JsonObject v = find(c.need("vid"));
			if (v == null) {
				throw new Fail("404", "No such video");
			}
			JsonObject m = obj("id", "" + s.nextId++, "vid", str(v, "id"), "uid", c.user.uid, "nickName",
					str(c.user.p, "nickName"), "headImg", str(c.user.p, "headImg"), "comment", c.need("comment"),
					"createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "replyId", c.str("replyId"));
			comments.add(0, m);
			v.addProperty("commentNum", v.get("commentNum").getAsInt() + 1);
			return m;
		});
	}

	/** The video as viewer sees it: isBuy 1 for their own, public and unlocked videos. */
	JsonObject view(User viewer, JsonObject v) {
		JsonObject o = v.deepCopy();
		boolean open = own(viewer, v) || !"1".equals(str(v, "type")) || unlocked.contains(viewer.uid + " " + str(v, "id"));
		o.addProperty("isBuy", open ? 1 : 0);
		return o;
	}

	JsonObject page(Call c, List<JsonObject> all) {
		int from = Math.max(0, c.num("page", 0)) * PAGE;
		JsonArray a = new JsonArray();
		for (int i = from; i < all.size() && i < from + PAGE; i++) {
			a.add(all.get(i).has("albumUrl") ? view(c.user, all.get(i)) : all.get(i));
		}
		return obj("list", a, "more", from + PAGE < all.size());
	}

	void cover(User u, JsonObject head) {
		for (JsonObject v : videos) {
			if (own(u, v)) {
				v.addProperty("isHead", v == head ? "1" : "0");
			}
		}
		u.p.addProperty("vcr_url", str(head, "albumUrl"));
	}

	JsonObject find(String id) {
		for (JsonObject v : videos) {
			if (str(v, "id").equals(id)) {
				return v;
			}
		}
		return null;
	}

	static boolean own(User u, JsonObject v) {
		return u.uid.equals(str(v, "uid"));
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
