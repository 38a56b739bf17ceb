// Replacement for the servers the app calls and that can't be had here: the news server
// (apphost.example, news-host.example, ads.example) over http, and the Twitter API v1.1
// (api.twitter.com) and the YouTube Data API (www.googleapis.com) over https. It answers each
// request from its data, stubs/data/data.json and the images under stubs/data/dashboard/, and
// records the ad views and device registrations posted to it. stubs/hosts, given to the JVM,
// points those names at 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {

	static final File DATA = new File("stubs/data");

	/** The data answers come from; a test may change it, and start() reads it again. */
	public static JSONObject data;
	/** The form of each "adstatus" and "andenduser" request, in the order they came. */
	public static final List<Map<String, String>> adViews = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
	static boolean started;

	/** Starts the server once, on 127.0.0.1 ports 80 and 443; reads the data again, forgets records. */
	public static synchronized void start() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "data.json").toPath()), StandardCharsets.UTF_8));
		adViews.clear();
		devices.clear();
		if (started) {
			return;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		keys.load(new FileInputStream(System.getProperty("stub.keystore", "target/stub.p12")), password);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", ReplacementServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		started = true;
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (text != null) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return form;
	}

	static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (path.startsWith("/dashboard/index.php/api/")) {
				api(exchange, name, body);
			} else if (path.startsWith("/dashboard/")) {
				File file = new File(DATA, path.substring(1));
				if (!file.isFile() || path.contains("..")) {
					reply(exchange, 404, "{}");
				} else {
					send(exchange, 200, Files.readAllBytes(file.toPath()), "image/png");
				}
			} else if (path.equals("/oauth2/token")) {
				// Any Basic header that decodes to two colon-separated parts is accepted, whatever
				// the key and secret; Twitter checks them against a registered app and answers 403
				// with code 99 when they don't match.
				String[] basic = auth == null || !auth.startsWith("Basic ") ? new String[0]
						: new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":");
				if (basic.length != 2 || !"client_credentials".equals(body.get("grant_type"))) {
					reply(exchange, 403, "{\"errors\":[{\"code\":99,\"message\":\"Unable to verify your credentials\"}]}");
				} else {
					String token = UUID.randomUUID().toString();
					tokens.add(token);
					reply(exchange, 200, new JSONObject().put("token_type", "bearer").put("access_token", token).toString());
				}
			} else if (path.startsWith("/1.1/")) {
				JSONObject user = data.getJSONObject("twitter").optJSONObject(String.valueOf(query.get("screen_name")));
				if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
					reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				} else if (user == null) {
					reply(exchange, 404, "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}");
				} else if (name.equals("show.json")) {
					reply(exchange, 200, user.getJSONObject("profile").toString());
				} else {
					// Every path under /1.1/ other than show.json gets the whole stored timeline
					// with count ignored, while Twitter's user_timeline returns 20 tweets by
					// default.
					reply(exchange, 200, user.getJSONArray("timeline").toString());
				}
			} else if (path.equals("/youtube/v3/playlistItems")) {
				// Key, part, maxResults and pageToken are ignored and all stored items come in one
				// page; the YouTube Data API requires a key or token, pages five items by default
				// and answers 404 for an unknown playlist, where this gives an empty list.
				JSONArray items = data.getJSONObject("playlistItems").optJSONArray(String.valueOf(query.get("playlistId")));
				reply(exchange, 200, new JSONObject().put("kind", "youtube#playlistItemListResponse")
						.put("items", items == null ? new JSONArray() : items).toString());
			} else {
				reply(exchange, 404, "{}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "{}");
		}
	}

	/** The news server's calls: the last part of the path names it, the form carries its value. */
	static void api(HttpExchange exchange, String name, Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject();
		if (name.equals("newscategory") || name.equals("playlist")) {
			answer.put(name, data.getJSONArray(name));
		} else if (name.equals("newsList")) {
			JSONArray stories = data.getJSONArray("newsList"), list = new JSONArray();
			for (int i = 0; i < stories.length(); i++) {
				if (stories.getJSONObject(i).getString("cat").equals(form.get("id"))) {
					list.put(stories.getJSONObject(i));
				}
			}
			answer.put("newsList", list);
		} else if (name.equals("livetv")) {
			answer.put("URL", data.getJSONArray("livetv"));
		} else if (name.equals("ad")) {
			answer.put("Ad", data.getJSONArray("Ad"));
		} else if (name.equals("schedule")) {
			JSONArray day = data.getJSONObject("schedule").optJSONArray(String.valueOf(form.get("id")));
			answer.put("schedule", day == null ? new JSONArray() : day);
		} else if (name.equals("adstatus") && form.containsKey("ad_id")) {
			adViews.add(form);
			answer.put("status", "ok");
		} else if (name.equals("andenduser") && form.containsKey("regId")) {
			devices.add(form);
			answer.put("status", "ok");
		} else {
			reply(exchange, 404, "{}");
			return;
		}
		reply(exchange, 200, answer.toString());
	}

	static void reply(HttpExchange exchange, int code, String json) throws IOException {
		send(exchange, code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
