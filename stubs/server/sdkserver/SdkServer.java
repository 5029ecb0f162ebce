// Stand-in for the SDK's ad server on 127.0.0.1:18765: /init serves init.json, /key?key=K&gid=G
// answers G.K of keys.properties (else 404), /stat?action=A&count=N counts and prints the reports.
package sdkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {
	public static final Map<String, Integer> stats = new ConcurrentHashMap<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		stats.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
		server.createContext("/", exchange -> {
			Properties query = new Properties();
			String raw = exchange.getRequestURI().getRawQuery();
			query.load(new StringReader(URLDecoder.decode(raw == null ? "" : raw, StandardCharsets.UTF_8).replace('&', '\n')));
			String path = exchange.getRequestURI().getPath(), answer = "ok";
			if (path.equals("/init")) {
				answer = Files.readString(Paths.get("stubs/server/init.json"));
			} else if (path.equals("/key")) {
				Properties keys = new Properties();
				try (FileReader reader = new FileReader("stubs/server/keys.properties", StandardCharsets.UTF_8)) {
					keys.load(reader);
				}
				answer = keys.getProperty(query.getProperty("gid") + "." + query.getProperty("key"));
			} else if (path.equals("/stat")) {
				int total = stats.merge(query.getProperty("action"), Integer.parseInt(query.getProperty("count")), Integer::sum);
				System.out.println("SdkServer stat " + query + ", " + total + " in all");
			}
			byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
