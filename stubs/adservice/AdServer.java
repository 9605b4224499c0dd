/*
 * Replacement for the app's own ad server (ExitActivity.HOST_URL), which can't be had here.
 * It serves /bow_adservice/ on 127.0.0.1:80 (stubs/hosts points the app's host there) from a
 * data file of apps, one a line: package name, app name, description and icon file (relative to
 * the data file), separated by tabs.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
	static final String BASE = "/bow_adservice/";

	private final HttpServer server;
	private final File data;
	private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
	private final AtomicInteger listRequests = new AtomicInteger();

	private AdServer(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext(BASE, this::handle);
		server.start();
	}

	public static AdServer start(File data) throws IOException {
		return new AdServer(data);
	}

	public void stop() {
		server.stop(0);
	}

	/** How often clickedpackagename was counted with this adtype. */
	public int clicks(String clickedPackage, String adtype) {
		return clicks.getOrDefault(clickedPackage + " " + adtype, 0);
	}

	/** How many getadexit.php requests came in. */
	public int listRequests() {
		return listRequests.get();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(BASE.length());
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		try {
			if (name.equals("getadexit.php")) {
				listRequests.incrementAndGet();
				reply(exchange, 200, "application/json", apps(form.get("packagename"),
						"http://" + exchange.getRequestHeaders().getFirst("Host") + BASE).getBytes(StandardCharsets.UTF_8));
			} else if (name.equals("updatecount.php")) {
				int count = clicks.merge(form.get("clickedpackagename") + " " + form.get("adtype"), 1, Integer::sum);
				reply(exchange, 200, "text/plain", String.valueOf(count).getBytes(StandardCharsets.UTF_8));
			} else {
				for (String[] app : lines()) {
					if (app[3].equals(name)) {
						reply(exchange, 200, "image/png", Files.readAllBytes(new File(data.getParentFile(), name).toPath()));
						return;
					}
				}
				reply(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The apps other than the asking one; success is 0 when none is left. */
	private String apps(String askingPackage, String base) throws IOException, JSONException {
		JSONArray list = new JSONArray();
		for (String[] app : lines()) {
			if (!app[0].equals(askingPackage)) {
				list.put(new JSONObject().put("package_name", app[0]).put("app_name", app[1])
						.put("app_desc", app[2]).put("app_icon", base + app[3]));
			}
		}
		return new JSONObject().put("success", list.length() > 0 ? 1 : 0).put("data", list).toString();
	}

	private List<String[]> lines() throws IOException {
		return Files.readAllLines(data.toPath()).stream().filter(l -> !l.isEmpty()).map(l -> l.split("\t")).toList();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
