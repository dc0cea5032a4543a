package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the Mr Nom server: a plain in-memory HTTP server on loopback that answers the
 * requests of NetworkManager with JSON. Start it with: java stubs/server/MrNomServer.java [port]
 */
public class MrNomServer {
	/** The password of each player */
	private static final Map<String, String> passwords = new ConcurrentHashMap<>();
	/** The player of each access token */
	private static final Map<String, String> players = new ConcurrentHashMap<>();
	/** The push token of each player */
	public static final Map<String, String> pushTokens = new ConcurrentHashMap<>();
	/** The highscores as {username, score, time} */
	private static final List<Object[]> highscores = new CopyOnWriteArrayList<>();

	/** Start the server on the port of the first argument, 1337 when none is given */
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 1337);
	}

	/** @return The server, running on that port of loopback (0: any free one) */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", MrNomServer::answer);
		server.start();
		return server;
	}

	/** Answer a request, with an error status for bad input, a taken name, wrong credentials or a bad access token */
	private static void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes()), answer = "{}";
		String player = players.get(String.valueOf(exchange.getRequestURI().getQuery()).replace("accessToken=", ""));
		String name = field(body, "username"), password = field(body, "password");
		int status = player == null ? 401 : 201;
		try {
			switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()) {
				case "POST /register" -> status = name.length() < 5 || password.length() < 5 || !field(body, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 400
						: passwords.putIfAbsent(name, password) == null ? 201 : 409;
				case "POST /login" -> {
					status = password.equals(passwords.get(name)) ? 200 : 401;
					if (status == 200) {
						String token = UUID.randomUUID().toString();
						players.put(token, name);
						answer = "{\"access_token\":\"" + token + "\"}";
					}
				}
				case "GET /highscores/global" -> {
					status = 200;
					answer = highscores(null);
				}
				case "GET /highscores/local" -> {
					status = player == null ? 401 : 200;
					answer = highscores(player);
				}
				case "POST /highscores" -> {
					if (player != null) {
						highscores.add(new Object[] {player, Integer.parseInt(field(body, "score")), Long.parseLong(field(body, "time"))});
					}
				}
				case "POST /fcm_registration_token" -> {
					if (player != null) {
						pushTokens.put(player, field(body, "registration_token"));
					}
				}
				default -> status = 404;
			}
		} catch (NumberFormatException e) {
			status = 400;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, answer.getBytes().length);
		exchange.getResponseBody().write(answer.getBytes());
		exchange.close();
	}

	/** @return The highscores of a player, or everyone's for null, as a JSON array, best first */
	public static String highscores(String player) {
		return highscores.stream()
				.filter(h -> player == null || h[0].equals(player))
				.sorted(Comparator.comparingInt(h -> -(Integer) h[1]))
				.map(h -> "{\"username\":\"" + ((String) h[0]).replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"score\":" + h[1] + ",\"time\":" + h[2] + "}")
				.collect(Collectors.joining(",", "[", "]"));
	}

	/** @return The value of a field of a flat JSON object as text, empty when it is missing */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9]+))").matcher(json);
		return !m.find() ? "" : m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2);
	}
}
