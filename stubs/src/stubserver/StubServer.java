/*
 * Runs the JDK HTTP server and dispatches each request by exact path to a Handler that area route
 * classes register through route. A request's query string and form body become one parameter map
 * wrapped in a Req; the handler's return value, or a thrown Fail's answer, is written out as JSON
 * with HTTP 200, while any other exception gives a 500 with its text. Paths under /pic/ and the
 * web-page prefixes are answered before route lookup, from uploaded files, the fixed PNG or the
 * store's webPages entries.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's server (and the card gateway): the JDK's HTTP server on loopback, answering the app's
 * form posts from an in-memory store seeded from stubs/data. Start alone with
 * `java -cp … stubserver.StubServer [port]`.
 */
public class StubServer {

	/**
	 * The returned object is serialised with fastjson, so it is usually an Ans but can be any
	 * JSON-serialisable value.
	 */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	public final Store store = new Store();

	/**
	 * A plain HashMap: it is filled by registerAll before the server starts taking requests, and
	 * is only read afterwards.
	 */
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	private HttpServer http;

	/**
	 * Routes are registered before the server is created, so no request can see a half-filled
	 * table; port 0 lets the system pick a free port, which port() then reports.
	 */
	public static StubServer start(int port) throws Exception {
		StubServer s = new StubServer();
		registerAll(s);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		// Daemon threads, so request handling never keeps the JVM alive on its own; main keeps it
		// running instead.
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		s.http.start();
		return s;
	}

	private static void registerAll(StubServer s) {
		stubserver.routes.CoreRoutes.register(s);
		stubserver.routes.HomeRoutes.register(s);
		stubserver.routes.ProductRoutes.register(s);
		stubserver.routes.ActivityAreaRoutes.register(s);
		stubserver.routes.BuyingRoutes.register(s);
		stubserver.routes.PaySdkRoutes.register(s);
		stubserver.routes.PersonalRoutes.register(s);
		stubserver.routes.SdksRoutes.register(s);
		stubserver.routes.ScreensRoutes.register(s);
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String root() {
		return "http://127.0.0.1:" + port();
	}

	/**
	 * A picture URL: every path under /pic/ but an uploaded file's answers the same small PNG
	 */
	public String pic(String name) {
		return root() + "/pic/" + name + ".png";
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			// The upload key keeps its leading slash: "/pic/a/b.jpg" looks up "/a/b.jpg".
			if (path.startsWith("/pic/")) {
				// a file uploaded under that save-key (UpYun's bucket domain), else the one PNG
				JSONObject upload = store.find("uploads", "path", path.substring(4));
				// The type is guessed only for an uploaded file; a name the JDK cannot place, or
				// no upload, falls back to image/png.
				String type = upload == null ? null : URLConnection.guessContentTypeFromName(path);
				reply(ex, 200, type == null ? "image/png" : type, upload == null ? Store.PNG : upload.getBytes("file"));
				return;
			}
			if (path.startsWith("/web/") || path.startsWith("/h5/")) {
				page(ex, path);
				return;
			}
			// The query string is read first and the body second, so a name sent in both takes the
			// body's value.
			Map<String, String> params = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(ex.getRequestBody()), "UTF-8"), params);
			Handler handler = routes.get(path);
			Object answer;
			if (handler == null) {
				reply(ex, 404, "text/plain", ("no route " + path).getBytes("UTF-8"));
				return;
			}
			// Only Fail is caught here; any other exception from a handler reaches the outer catch
			// and becomes a 500.
			try {
				answer = handler.handle(new Req(this, params));
			} catch (Fail f) {
				answer = f.answer();
			}
			// Circular-reference detection is off, so a row that appears twice in one answer is
			// written out in full both times instead of as a fastjson $ref.
			String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
			reply(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * The web pages the app shows in its web view: a plain page titled as the store's webPages entry for the path
	 */
	private void page(HttpExchange ex, String path) throws Exception {
		// The first entry, in the map's iteration order, whose path is a prefix of the request
		// wins, so a shorter prefix listed earlier hides longer ones.
		for (Object o : store.obj("webPages").values()) {
			JSONObject page = (JSONObject) o;
			if (path.startsWith(page.getString("path"))) {
				String title = page.getString("title");
				String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
						+ "</h1></body></html>";
				reply(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
				return;
			}
		}
		reply(ex, 404, "text/plain", ("no page " + path).getBytes("UTF-8"));
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		// A pair without '=' gives its name an empty value, and a repeated name keeps its last
		// value.
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(k, v);
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is sent ahead of the body; for an empty body the JDK server treats 0 as an
		// unknown length and uses chunked encoding.
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		// Without an argument the server listens on 8080; joining the current thread never
		// returns, which keeps the process up while the daemon request threads serve.
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server at " + s.root());
		Thread.currentThread().join();
	}
}
