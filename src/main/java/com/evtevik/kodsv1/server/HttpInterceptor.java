package com.evtevik.kodsv1.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpInterceptor {

	/**
	 * GET the url and return its body; throws when the request fails. The system property
	 * "kodsv1.server" (e.g. http://127.0.0.1:8080), when set, replaces the url's scheme, host and port.
	 */
	public static String readContentFromUrl(String url) throws IOException {
		URL u = new URL(url);
		String server = System.getProperty("kodsv1.server");
		if (server != null) {
			u = new URL(server + u.getFile());
		}
		HttpURLConnection connection = (HttpURLConnection) u.openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
