package com.brarano.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the server replacement (see LocalServer): uploads. "upload" (open: a new user uploads
 * an avatar before signing up) keeps the file's bytes ({"type","path","data": Base64}) in memory
 * and answers {"url"}, where GET serves them back. GET /gift/<id>.png serves a gift's image.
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
		// each gift's image: a plain circle of its own colour
		s.http.createContext("/gift/", ex -> {
			String id = ex.getRequestURI().getPath().substring(6).replace(".png", "");
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if ((x - 32) * (x - 32) + (y - 32) * (y - 32) < 900) {
						img.setRGB(x, y, 0xff000000 | id.hashCode() * 0x9e3779b1 & 0xffffff);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			ex.sendResponseHeaders(200, out.size());
			ex.getResponseBody().write(out.toByteArray());
			ex.close();
		});
	}
}
