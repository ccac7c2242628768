/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine that the
 * services post to. It computes each answer from the request and its data file (data.txt here).
 * Start: java -cp <classes> server.Server [port] [data file]; port 8585, the app's default address.
 * A handler answers one path: register(path, handler) adds one, a path ending in "/" takes all under it.
 */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Server {
	/** One path's answers, from the posted form fields and the data file. */
	public interface Handler {
		Answer handle(String path, Map<String, String> form, Data data) throws Exception;
	}

	public static final class Answer {
		final int status;
		final String body;

		public Answer(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** The data file: one record a line, its fields split by "|"; the first field is its kind. */
	public static final class Data {
		private final List<String[]> rows = new ArrayList<String[]>();

		Data(String file) throws IOException {
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty() && !line.startsWith("#"))
					rows.add(line.split("\\|", -1));
			}
		}

		/** The records of one kind. */
		public List<String[]> rows(String kind) {
			List<String[]> list = new ArrayList<String[]>();
			for (String[] row : rows)
				if (row[0].equals(kind))
					list.add(row);
			return list;
		}

		/** The last field of the record of this kind and key, or null. */
		public String value(String kind, String key) {
			for (String[] row : rows(kind))
				if (row.length > 2 && row[1].equals(key))
					return row[row.length - 1];
			return null;
		}
	}

	private static final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();

	public static void register(String path, Handler handler) {
		routes.put(path, handler);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8585;
		final Data data = new Data(args.length > 1 ? args[1] : "stubs/server/data.txt");
		register("/get", new CodeHandler());
		register("/profile", new CodeHandler());
		register("/page/", new PageHandler());
		register("/99,111,99,116,97,112,113,118,107,48,114,106,114", new NotiHandler());
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Server stand-in on http://localhost:" + port + "/");
		while (true) {
			final Socket socket = server.accept();
			new Thread(() -> serve(socket, data)).start();
		}
	}

	/**
	 * Answers one HTTP/1.1 request and closes the connection. Header lines are only split at their
	 * colon: a name that isn't a valid token (the app sends some) is let pass, as a lenient server does.
	 */
	private static void serve(Socket socket, Data data) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = line(in).split(" ");
			int length = 0;
			for (String header; !(header = line(in)).isEmpty();) {
				int colon = header.indexOf(':');
				if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
					length = Integer.parseInt(header.substring(colon + 1).trim());
			}
			byte[] body = new byte[length];
			for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0;)
				n += r;
			String path = request[1].replaceFirst("\\?.*", "");
			Answer answer;
			try {
				Handler handler = route(path);
				answer = handler == null ? new Answer(404, "Not Found")
						: handler.handle(path, form(new String(body, StandardCharsets.UTF_8)), data);
			} catch (Exception e) {
				answer = new Answer(500, "Internal Server Error");
			}
			System.out.println(request[0] + " " + request[1] + " -> " + answer.status);
			byte[] out = answer.body.getBytes(StandardCharsets.UTF_8);
			String reason = answer.status == 200 ? "OK" : answer.status == 400 ? "Bad Request"
					: answer.status == 404 ? "Not Found" : "Internal Server Error";
			OutputStream os = s.getOutputStream();
			os.write(("HTTP/1.1 " + answer.status + " " + reason + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
					+ out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			os.write(out);
			os.flush();
		} catch (Exception e) {
			System.out.println("Request failed: " + e);
		}
	}

	/** One line of the request's head, without its line end. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';)
			if (c != '\r')
				line.write(c);
		return line.toString("UTF-8");
	}

	private static Handler route(String path) {
		if (routes.containsKey(path))
			return routes.get(path);
		for (Map.Entry<String, Handler> e : routes.entrySet())
			if (e.getKey().endsWith("/") && path.startsWith(e.getKey()))
				return e.getValue();
		return null;
	}

	/** The fields of a form-encoded body, in their order. */
	static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	/** The text's digest in lower-case hex, as the app makes it. */
	public static String hex(String algorithm, String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
