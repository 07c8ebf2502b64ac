// Stand-in for the music service, which can't be had: on 127.0.0.1 it answers
// GET /ws_music/service/song/get_logv2 with the show mode it was started with.
// Run: java -cp target/classes musicservice.MusicServiceStub <port> <mode>
package musicservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class MusicServiceStub {

	public static HttpServer start(int port, String mode) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ws_music/service/song/get_logv2", exchange -> {
			byte[] body = mode.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}
}
