package com.brarano.server;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server replacement (see LocalServer): uploads. "upload" (open: a new user uploads
 * an avatar before signing up) keeps the file's bytes ({"type","path","data": Base64}) in memory
 * and answers {"url"}, where GET serves them back.
 */
class UploadRoutes {
	static void add(LocalServer s) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		s.open("upload", c -> {
			String path = c.str("path"), name = files.size() + 1 + "";
			if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
				name += path.substring(path.lastIndexOf('.'));
			}
			files.put(name, Base64.getDecoder().decode(c.need("data")));
			return LocalServer.obj("url", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/file/" + name);
		});
		s.http.createContext("/file/", ex -> {
			byte[] b;
			synchronized (s) {
				b = files.get(ex.getRequestURI().getPath().substring(6));
			}
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) {
				ex.getResponseBody().write(b);
			}
			ex.close();
		});
	}
}
