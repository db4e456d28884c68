package com.brarano.app.net;

import com.brarano.app.core.MeowApp;
import com.brarano.server.LocalServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Test helper: one server replacement per JVM with the app pointed at it (call start() before
 * ApiUrls loads, e.g. in @BeforeClass), users made on it and requests sent as any of them.
 */
public final class TestServer {
	private TestServer() {
	}

	public static int start() {
		return LocalServer.pointApp();
	}

	/** A new user signed up on the server: {uid, sId}. */
	public static String[] signUp(String nickName, int gender) {
		JsonObject d = post(null, "signup", "{\"nickName\":\"" + nickName + "\",\"gender\":" + gender + "}")
				.getAsJsonObject("data");
		return new String[]{d.get("uId").getAsString(), d.get("sId").getAsString()};
	}

	/** Makes user ({uid, sId}) the app's signed-in user. */
	public static void signIn(String[] user) {
		MeowApp.getInstance().setAccount(user[0], user[1]);
	}

	/** Sends json to path (under the API base) as user, or signed out when null; returns the reply. */
	public static JsonObject post(String[] user, String path, String json) {
		try {
			start();
			URL url = new URL("http://" + System.getProperty("brarano.apiHost") + LocalServer.BASE + path);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setDoOutput(true);
			if (user != null) {
				c.setRequestProperty("uid", user[0]);
				c.setRequestProperty("sId", user[1]);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return JsonParser.parseString(s.next()).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
