// Stand-in for the learning server: answers each path with the file kept for it under data/ (a path P is
// served from data/P.json, or data/P for a whole file), and logs each request with its parameters.
// The app reaches it through http.proxyHost/http.proxyPort, so the app's own addresses stay as they are.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
	/** Each request as "path?params", params decoded, in arrival order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
	private final File data;
	private final HttpServer server;

	public StubServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Serves body for path from now on, in place of its file. */
	public void answer(String path, String body) {
		answers.put(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Forgets the logged requests and the replaced answers. */
	public void reset() {
		requests.clear();
		answers.clear();
	}

	public void stop() {
		server.stop(0);
	}

	/** Sends every http request of this JVM to the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(readAll(ex.getRequestBody()), "UTF-8");
		String params = URLDecoder.decode((query == null ? "" : query) + (query != null && !body.isEmpty() ? "&" : "") + body, "UTF-8");
		requests.add(path + "?" + params);
		System.out.println("stub server: " + ex.getRequestMethod() + " " + path + " " + params);
		byte[] out = answers.get(path);
		File file = new File(data, path + ".json");
		if (out == null && !file.isFile()) {
			file = new File(data, path);
		}
		if (out == null && file.isFile()) {
			out = Files.readAllBytes(file.toPath());
		}
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		}
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		new StubServer(data, port);
		System.out.println("stub server on 127.0.0.1:" + port + ", data " + data.getAbsolutePath());
	}
}
