// Stand-in for the vendor's account server, which answers ServerSettingsUtils.fetchDatabaseSettings.
// It serves the user's settings from a local file and, as the licence's server, always refuses the
// licence: every answer says DEMO_MODE:true and an EXPIRES_ON date already past.
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings file holds one block a user: a line "user NAME PASS_HASH", then that user's
 * KEY:value lines. Lines starting with '#' are comments.
 */
public class AccountServer {

	public static final String PATH = "/gpro/db_settings/db_connection.php";

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Account server stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Serves the settings file on 127.0.0.1 at port (0 picks a free one).
	 */
	public static HttpServer start(int port, Path settingsFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> answer(exchange, settingsFile));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path settingsFile) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String body = settingsFor(query.get("user"), query.get("pass"), Files.readAllLines(settingsFile));
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		int status = !exchange.getRequestURI().getPath().equals(PATH) ? 404 : body == null ? 403 : 200;
		exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Returns the user's lines, or null for an unknown user or a wrong hash.
	 */
	private static String settingsFor(String user, String pass, List<String> lines) {
		StringBuilder body = null;
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] words = line.split("\\s+");
			if (words[0].equals("user") && words.length == 3) {
				if (body != null)
					break;
				if (words[1].equals(user) && pass != null && words[2].equalsIgnoreCase(pass))
					body = new StringBuilder();
			} else if (body != null && !line.startsWith("DEMO_MODE:") && !line.startsWith("EXPIRES_ON:")) {
				body.append(line).append('\n');
			}
		}
		if (body == null)
			return null;
		body.append("DEMO_MODE:true\n");
		body.append("EXPIRES_ON:").append(LocalDate.now().minusDays(1)).append('\n');
		return body.toString();
	}
}
