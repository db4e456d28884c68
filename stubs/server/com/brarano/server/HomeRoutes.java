package com.brarano.server;

import com.brarano.server.LocalServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the server replacement (see LocalServer): the newest release of the app and the hosts
 * to discover.
 */
public class HomeRoutes {
	/** The newest release: versionCode, versionName, desc and downloadUrl (none until one is published). */
	static final JsonObject release = LocalServer.obj("versionCode", 1, "versionName", "1.0");

	/** Publishes a new release; its file is offered under the server's download path. */
	public static void publish(int versionCode, String versionName, String desc) {
		LocalServer s = LocalServer.get();
		synchronized (s) {
			release.addProperty("versionCode", versionCode);
			release.addProperty("versionName", versionName);
			release.addProperty("desc", desc);
			release.addProperty("downloadUrl", "http://" + s.http.getAddress().getHostString() + ":"
					+ s.http.getAddress().getPort() + "/download/app-" + versionName + ".apk");
		}
	}

	static void add(LocalServer s) {
		s.open("checkVersion", c -> release);
		// the first page of hosts: the other users signed in and not in a call
		s.on("user/presenter/*", c -> {
			JsonArray hosts = new JsonArray();
			for (User o : s.users.values()) {
				if (o != c.user && o.sId != null && s.busy(o.uid) == null && !GameRoutes.blocks(c.user, o)) {
					hosts.add(o.p);
				}
			}
			return hosts;
		});
	}
}
