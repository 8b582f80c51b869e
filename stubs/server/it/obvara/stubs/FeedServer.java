// Stand-in for the feed servers (config.example, device.feeds.example, polls.example,
// shortlink.example, app-config.example), which cannot be had here. The JVM finds them on this
// machine through stubs/hosts (-Djdk.net.hosts.file). It serves stubs/feeds/<host>/<path> over HTTP
// on port 80 and over HTTPS on port 443, and does the poll server's work: it counts votes and
// answers each poll's percentages. Its TLS certificate is made by keytool in target/feeds.p12, the
// test JVM's trust store (-Djavax.net.ssl.trustStore).
package it.obvara.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
	private static final Path ROOT = Paths.get("stubs", "feeds");
	private static final Path KEYSTORE = Paths.get("target", "feeds.p12");
	private static final String PASSWORD = "feedserver";
	private static HttpServer server;
	private static final Map<String, String> overrides = new HashMap<>();
	private static final Map<String, int[]> votes = new HashMap<>();

	/** Starts the server on ports 80 and 443 once, with the seeded vote counts. */
	public static synchronized void start() throws IOException {
		reset();
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		for (HttpServer s : new HttpServer[] { server, tls }) {
			s.setExecutor(Executors.newCachedThreadPool());
			s.createContext("/", FeedServer::handle);
			s.start();
		}
	}

	/** The servers' certificate for all the feed hosts, made once with the JDK's keytool. */
	private static SSLContext tlsContext() throws IOException {
		try {
			if (!Files.exists(KEYSTORE)) {
				Files.createDirectories(KEYSTORE.getParent());
				String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
				Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "feeds", "-keyalg", "RSA",
						"-keysize", "2048", "-validity", "36500", "-dname", "CN=feeds.example",
						"-ext", "SAN=dns:config.example,dns:device.feeds.example,dns:polls.example,"
								+ "dns:shortlink.example,dns:app-config.example",
						"-storetype", "PKCS12", "-keystore", KEYSTORE.toString(), "-storepass", PASSWORD)
						.inheritIO().start();
				if (p.waitFor() != 0) throw new IOException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(KEYSTORE.toFile())) {
				store.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			// The first engine sets up the JDK's TLS tables now, before Robolectric puts Conscrypt
			// first among the security providers: their EC parameters lack the JDK's binary curves.
			context.createSSLEngine();
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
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
