package com.brarano.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Replacement for the app's own backend, which can't be had here: a small server on 127.0.0.1 (free
 * ports) keeping users, sessions, profiles, cards and diamonds, calls, matches, tasks, invites,
 * reports and withdrawals in memory, answering the HTTP API of common.ApiUrls and its push socket
 * (ApiUrls.wsUrl) from that state. Nothing is canned; the gift and task lists are its settings.
 * <p>
 * Wire format. Request: POST to an ApiUrls URL, headers "uid" and "sId" naming the signed-in
 * session, body the request object as JSON (query parameters count as body fields). Reply, always
 * HTTP 200: {"result":0,"data":...}; a request lacking what it needs gets
 * {"result":1,"errcode":"...","errmsg":"...","errdata":{"subTitle":"..."}} (plus "hostList" where
 * others can be called instead). Push: the socket /meow.do?uid=..&sId=.. receives one JSON text
 * frame per push, {"type":N,"msgTime":"ms","sender":{"userId","nickname","avatarId","gender"},
 * "extra_params_video_game":{"key":"value",...}}; pushes to a user not connected wait for them.
 * <p>
 * Entry points: {@link #start()} (HTTP port), {@link #pointApp()} (also sets the brarano.* system
 * properties ApiUrls reads), {@link #get()}. Adding an endpoint, in a routes method:
 * {@code on("path/under/the/api/base", c -> { ...; return data; });} ("*" matches one path
 * segment, read with c.seg[i]; {@code open(...)} for requests made before sign-in).
 */
public class LocalServer {
	public static final String BASE = "/v/1.1.3/t/3/";

	public interface Handler {
		Object handle(Call c) throws Fail;
	}

	/** An error reply. */
	public static class Fail extends Exception {
		final String code;
		JsonArray hostList;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}

		JsonObject toJson() {
			JsonObject o = new JsonObject(), d = new JsonObject();
			o.addProperty("result", 1);
			o.addProperty("errcode", code);
			o.addProperty("errmsg", getMessage());
			d.addProperty("subTitle", getMessage());
			o.add("errdata", d);
			o.add("hostList", hostList);
			return o;
		}
	}

	/** One request: its path segments, its fields and the signed-in user (null on open routes). */
	public static class Call {
		public String[] seg;
		public JsonObject body = new JsonObject();
		public User user;

		public String str(String k) {
			JsonElement e = body.get(k);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		public String need(String k) throws Fail {
			String v = str(k);
			if (v == null || v.isEmpty()) {
				throw new Fail("400", "Missing " + k);
			}
			return v;
		}

		public int num(String k, int def) {
			try {
				return str(k) == null ? def : (int) Double.parseDouble(str(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The nested object k as a call of its own, e.g. the "data" a wrapper request holds. */
		public Call sub(String k) {
			Call c = new Call();
			c.user = user;
			c.seg = seg;
			c.body = body.get(k) instanceof JsonObject ? body.getAsJsonObject(k) : new JsonObject();
			return c;
		}
	}

	public static class User {
		public final String uid;
		/** The profile as the app reads it (UserInfo's JSON names). */
		public final JsonObject p = new JsonObject();
		public final JsonObject stats = new JsonObject();
		public final Map<String, Integer> tasks = new LinkedHashMap<String, Integer>();
		public final List<JsonObject> cardLog = new ArrayList<JsonObject>();
		public final List<JsonObject> videos = new ArrayList<JsonObject>();
		public final List<String> blocked = new ArrayList<String>();
		/** Users this one follows (newest first); gifts received: gift id to count. */
		public final List<String> follows = new ArrayList<String>();
		public final Map<String, Integer> gifts = new LinkedHashMap<String, Integer>();
		public String password, email, sId, paypal, emailAccount, inviteCode, boundCode, checkin;
		public int matchType = -1;
		public long waiting;

		User(String uid) {
			this.uid = uid;
		}

		public int num(String k) {
			return p.has(k) ? p.get(k).getAsInt() : 0;
		}

		public void add(String k, int n) {
			p.addProperty(k, num(k) + n);
		}

		public void stat(String k, int n) {
			stats.addProperty(k, stats.has(k) ? stats.get(k).getAsInt() + n : n);
		}

		public void cards(int n, String why) {
			add("cardCount", n);
			JsonObject e = new JsonObject();
			e.addProperty("num", n);
			e.addProperty("type", why);
			e.addProperty("time", "" + System.currentTimeMillis());
			cardLog.add(0, e);
		}
	}

	public static class Game {
		public String gid, fid, tid;
		public boolean match;
		/** 0 ringing, 1 talking, 2 ended. */
		public int status;
		public int cards;
		public long end;
		/** When it started ringing (ms). */
		public long start = System.currentTimeMillis();

		public String peer(String uid) {
			return uid.equals(fid) ? tid : fid;
		}
	}

	static class Route {
		boolean open;
		Handler h;
	}

	static final Gson GSON = new Gson();
	private static LocalServer server;

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Game> games = new LinkedHashMap<String, Game>();
	public final Map<String, String> codes = new HashMap<String, String>();
	public final List<JsonObject> withdrawals = new ArrayList<JsonObject>();
	public final List<JsonObject> reports = new ArrayList<JsonObject>();
	final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	final Map<String, WebSocket> sockets = new HashMap<String, WebSocket>();
	final Map<String, List<String>> waitingPushes = new HashMap<String, List<String>>();
	final Random random = new Random();
	int nextId = 10000;
	HttpServer http;
	Socket ws;

	/** Starts the one server of this class loader on first call; returns its HTTP port. */
	public static synchronized int start() {
		if (server == null) {
			server = new LocalServer();
			server.listen();
		}
		return server.http.getAddress().getPort();
	}

	public static synchronized LocalServer get() {
		start();
		return server;
	}

	/**
	 * Points the app at this class loader's server (Robolectric gives each test configuration its
	 * own class loader): starts it on the first call and sets brarano.apiHost, brarano.wsHost,
	 * brarano.httpScheme and brarano.wsScheme to it on every call. Call it before ApiUrls loads.
	 * Returns the HTTP port.
	 */
	public static synchronized int pointApp() {
		int port = start();
		System.setProperty("brarano.apiHost", "127.0.0.1:" + port);
		System.setProperty("brarano.wsHost", "127.0.0.1:" + server.ws.getPort());
		System.setProperty("brarano.httpScheme", "http://");
		System.setProperty("brarano.wsScheme", "ws://");
		return port;
	}

	/** A JSON object of the given keys and values, in pairs. */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add("" + kv[i], GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	public int wsPort() {
		return ws.getPort();
	}

	void listen() {
		try {
			ChatRoutes.add(this);
			AccountRoutes.add(this);
			GameRoutes.add(this);
			CallRoutes.add(this);
			VideoRoutes.add(this);
			SocialRoutes.add(this);
			HomeRoutes.add(this);
			MoneyRoutes.add(this);
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", ex -> serve(ex));
			UploadRoutes.add(this);
			http.start();
			ws = new Socket();
			ws.start();
			ws.started.await();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void on(String path, Handler h) {
		Route r = new Route();
		r.h = h;
		routes.put(path, r);
	}

	public void open(String path, Handler h) {
		on(path, h);
		routes.get(path).open = true;
	}

	private Route find(String[] seg) {
		for (Map.Entry<String, Route> e : routes.entrySet()) {
			String[] p = e.getKey().split("/");
			boolean same = p.length == seg.length;
			for (int i = 0; same && i < p.length; i++) {
				same = p[i].equals("*") || p[i].equals(seg[i]);
			}
			if (same) {
				return e.getValue();
			}
		}
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		JsonObject out = new JsonObject();
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			Call c = new Call();
			c.seg = (path.startsWith(BASE) ? path.substring(BASE.length()) : path.substring(1)).split("/");
			String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				c.body = JsonParser.parseString(text).getAsJsonObject();
			}
			for (Map.Entry<String, String> q : query(ex.getRequestURI().getRawQuery()).entrySet()) {
				if (!c.body.has(q.getKey())) {
					c.body.addProperty(q.getKey(), q.getValue());
				}
			}
			Route r = find(c.seg);
			if (r == null) {
				throw new Fail("404", "No such request: " + path);
			}
			Object data;
			synchronized (this) {
				if (!r.open) {
					c.user = users.get(ex.getRequestHeaders().getFirst("uid"));
					if (c.user == null || c.user.sId == null
							|| !c.user.sId.equals(ex.getRequestHeaders().getFirst("sId"))) {
						throw new Fail("401", "Please sign in");
					}
				}
				data = r.h.handle(c);
			}
			out.addProperty("result", 0);
			out.add("data", GSON.toJsonTree(data));
		} catch (Fail f) {
			out = f.toJson();
		} catch (RuntimeException e) {
			out = new Fail("500", String.valueOf(e)).toJson();
		}
		byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> query(String q) {
		Map<String, String> m = new HashMap<String, String>();
		if (q != null) {
			for (String kv : q.split("&")) {
				String[] p = kv.split("=", 2);
				try {
					m.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
				} catch (IOException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
		return m;
	}

	// ---- state helpers shared by the routes ----

	public synchronized User newUser() {
		User u = new User("" + nextId++);
		u.p.addProperty("uId", u.uid);
		u.p.addProperty("chatVideoPrice", ChatRoutes.CHAT_VIDEO_PRICE);
		u.inviteCode = Integer.toString(Integer.parseInt(u.uid) * 7 + 1000, 36).toUpperCase();
		users.put(u.uid, u);
		return u;
	}

	public User user(String uid) throws Fail {
		User u = uid == null ? null : users.get(uid);
		if (u == null) {
			throw new Fail("404", "No such user");
		}
		return u;
	}

	/** Starts a new session for u; returns the profile with "sId". */
	public JsonObject signIn(User u) {
		u.sId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		JsonObject o = u.p.deepCopy();
		o.addProperty("sId", u.sId);
		return o;
	}

	/** The game of this user that is ringing or talking, or null. */
	public Game busy(String uid) {
		for (Game g : games.values()) {
			if (g.status < 2 && (uid.equals(g.fid) || uid.equals(g.tid))) {
				return g;
			}
		}
		return null;
	}

	/** Sends a push to uid now, or when uid next connects. kv: extra keys and values, in pairs. */
	public synchronized void push(String uid, int type, User from, Object... kv) {
		JsonObject m = new JsonObject(), s = new JsonObject(), x = new JsonObject();
		m.addProperty("type", type);
		m.addProperty("msgTime", "" + System.currentTimeMillis());
		if (from != null) {
			s.addProperty("userId", from.uid);
			s.add("nickname", from.p.get("nickName"));
			s.add("avatarId", from.p.get("headImg"));
			s.addProperty("gender", from.num("gender"));
			m.add("sender", s);
		}
		for (int i = 0; i + 1 < kv.length; i += 2) {
			x.addProperty("" + kv[i], kv[i + 1] == null ? null : "" + kv[i + 1]);
		}
		m.add("extra_params_video_game", x);
		WebSocket w = sockets.get(uid);
		if (w != null && w.isOpen()) {
			w.send(m.toString());
		} else {
			waitingPushes.computeIfAbsent(uid, k -> new ArrayList<String>()).add(m.toString());
		}
	}

	class Socket extends WebSocketServer {
		final CountDownLatch started = new CountDownLatch(1);

		Socket() {
			super(new InetSocketAddress("127.0.0.1", 0));
			setReuseAddr(true);
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake hs) {
			Map<String, String> q = query(hs.getResourceDescriptor().replaceFirst("^[^?]*\\??", ""));
			synchronized (LocalServer.this) {
				User u = users.get(q.get("uid"));
				if (u == null || u.sId == null || !u.sId.equals(q.get("sId"))) {
					conn.close(4001, "Please sign in");
					return;
				}
				conn.setAttachment(u.uid);
				sockets.put(u.uid, conn);
				List<String> held = waitingPushes.remove(u.uid);
				for (int i = 0; held != null && i < held.size(); i++) {
					conn.send(held.get(i));
				}
			}
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			synchronized (LocalServer.this) {
				sockets.remove(conn.<String>getAttachment(), conn);
			}
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
		}

		@Override
		public void onStart() {
			started.countDown();
		}
	}
}
