package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the image host that scores are uploaded to, on this machine only: a POST to
 * /upload stores the image and answers {"id": ..., "link": ...}; a GET of /ID.png serves it back.
 */
public class UploadServer {
	private final HttpServer server;
	private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger lastId = new AtomicInteger();

	public UploadServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/upload", this::upload);
		server.createContext("/", this::serve);
		server.start();
	}

	private void upload(HttpExchange exchange) throws IOException {
		String id = Integer.toString(lastId.incrementAndGet());
		images.put(id, exchange.getRequestBody().readAllBytes());
		String link = "http://localhost:" + server.getAddress().getPort() + "/" + id + ".png";
		String answer = "{\"id\":\"" + id + "\",\"link\":\"" + link + "\"}";
		reply(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] image = images.get(exchange.getRequestURI().getPath().replaceAll("^/|\\.png$", ""));
		if (image == null) {
			reply(exchange, 404, "text/plain", new byte[0]);
		} else {
			reply(exchange, 200, "image/png", image);
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
