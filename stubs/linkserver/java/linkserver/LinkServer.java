// Stand-in for the two app-link servers (apps/front.php and exit/applist.php), not the real ones:
// one small local server that answers both paths from the data file stubs/linkserver/apps.txt
// (name, package and icon file, tab-separated) and serves the icons in stubs/linkserver/icons.
// Run it from the project root after mvn test-compile:
//   java -cp target/test-classes linkserver.LinkServer [port, 80 by default]
package linkserver;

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

public class LinkServer {
	private static final Path DIR = Paths.get("stubs", "linkserver");
	private final HttpServer server;

	public LinkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/apps/front.php", this::answerList);
		server.createContext("/exit/applist.php", this::answerList);
		server.createContext("/icons/", this::answerIcon);
		server.start();
	}

	/** {"data": [{"AppName", "PkgName", "AppIcon"}, ...]}, one entry a line of the data file. */
	private void answerList(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
		StringBuilder json = new StringBuilder();
		for (String line : Files.readAllLines(DIR.resolve("apps.txt"), StandardCharsets.UTF_8)) {
			String[] app = line.split("\t");
			if (app.length == 3) {
				json.append(json.length() == 0 ? "" : ",").append("{\"AppName\":").append(quote(app[0]))
						.append(",\"PkgName\":").append(quote(app[1])).append(",\"AppIcon\":")
						.append(quote(iconBase + app[2])).append('}');
			}
		}
		send(exchange, 200, "application/json",
				("{\"data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8));
	}

	private void answerIcon(HttpExchange exchange) throws IOException {
		Path icon = DIR.resolve("icons").resolve(
				Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		if (Files.isRegularFile(icon)) {
			send(exchange, 200, "image/png", Files.readAllBytes(icon));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new LinkServer(port);
		System.out.println("Link server stand-in on 127.0.0.1:" + port);
	}
}
