// Stand-in for the feed servers (config.example, device.feeds.example, polls.example,
// shortlink.example, app-config.example), which cannot be had here. The JVM finds them on this
// machine through stubs/hosts (-Djdk.net.hosts.file). It serves stubs/feeds/<host>/<path> and does
// the poll server's work: it counts votes and answers each poll's percentages.
package it.obvara.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
	private static final Path ROOT = Paths.get("stubs", "feeds");
	private static HttpServer server;
	private static final Map<String, String> overrides = new HashMap<>();
	private static final Map<String, int[]> votes = new HashMap<>();

	/** Starts the server on port 80 once, with the seeded vote counts. */
	public static synchronized void start() throws IOException {
		reset();
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", FeedServer::handle);
		server.start();
	}

	/** Serves body at url instead of its file, until the next start(). */
	public static synchronized void serve(String url, String body) {
		overrides.put(url.replaceFirst("^https?://", ""), body);
	}

	private static synchronized void reset() throws IOException {
		overrides.clear();
		votes.clear();
		try {
			JSONObject seed = new JSONObject(Files.readString(ROOT.resolve("polls.example/voti.json")));
			for (Iterator<String> ids = seed.keys(); ids.hasNext(); ) {
				String id = ids.next();
				JSONArray counts = seed.getJSONArray(id);
				int[] c = new int[counts.length()];
				for (int i = 0; i < c.length; i++) c[i] = counts.getInt(i);
				votes.put(id, c);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		byte[] body;
		String type = "application/json; charset=UTF-8";
		synchronized (FeedServer.class) {
			String override = overrides.get(host + path);
			if (override != null) {
				body = override.getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/mobtgcomvoto.jsp")) {
				body = vote(query.get("pollID"), query.get("answers"));
			} else if (path.endsWith("/mobtgcomsondaggio.jsp")) {
				body = results(query.get("pollID"));
			} else {
				Path file = ROOT.resolve(host + path).normalize();
				if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
					body = null;
				} else {
					body = Files.readAllBytes(file);
					String name = file.getFileName().toString();
					type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? type : "text/html; charset=UTF-8";
				}
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Adds one vote to each answer index in the comma-separated list. */
	private static byte[] vote(String pollId, String answers) {
		int[] counts = votes.get(pollId);
		if (counts == null) return null;
		if (answers != null && !answers.isEmpty()) {
			for (String a : answers.split(",")) {
				int index = Integer.parseInt(a);
				if (index >= 0 && index < counts.length) counts[index]++;
			}
		}
		return ("{\"result\":\"ok\",\"pollID\":\"" + pollId + "\"}").getBytes(StandardCharsets.UTF_8);
	}

	/** {"poll":{"answer":[{"percentage":"P"},...]}}, one decimal, from the counts held. */
	private static byte[] results(String pollId) {
		int[] counts = votes.get(pollId);
		if (counts == null) return null;
		int total = 0;
		for (int c : counts) total += c;
		StringBuilder answer = new StringBuilder();
		for (int c : counts) {
			double p = total == 0 ? 0 : 100.0 * c / total;
			answer.append(answer.length() > 0 ? "," : "")
					.append(String.format(Locale.ROOT, "{\"percentage\":\"%.1f\"}", p));
		}
		return ("{\"poll\":{\"answer\":[" + answer + "]}}").getBytes(StandardCharsets.UTF_8);
	}
}
