// Stand-in for the app's carstop backend: a small in-memory HTTP server (JDK only).
package carstop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CarstopServer {
	static final Path CONFIG = Path.of("src/main/res/raw/config");
	static final Path DATA = Path.of("stubs/server/carstop-data.txt");
	static final double RADIUS_M = 1000;

	static class Admin {
		int aid;
		String aname, apwd, atele;
		int pid;
	}

	static class Carpark {
		String cname, cmoney, ctele, aname, caddress;
		double clatitude, clongitude;
		int csize, cway, copenness, cmodel, cfree, coatu;
	}

	private static HttpServer running;

	private final Map<Integer, String> provinces = new HashMap<>();
	private final List<Admin> admins = new ArrayList<>();
	private final List<Carpark> carparks = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start();
		InetSocketAddress a = server.getAddress();
		System.out.println("carstop server listening on http://" + a.getHostString() + ":" + a.getPort() + "/carstop/");
	}

	/** Starts the server once per JVM; returns quietly when the port is already taken. */
	public static synchronized void startIfNeeded() {
		if (running != null) {
			return;
		}
		try {
			running = start();
		} catch (BindException e) {
			// another server (perhaps an earlier one) already listens there
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static HttpServer start() throws IOException {
		Properties config = new Properties();
		try (Reader r = Files.newBufferedReader(CONFIG, StandardCharsets.UTF_8)) {
			config.load(r);
		}
		String ip = config.getProperty("ip", "127.0.0.1").trim();
		int port = Integer.parseInt(config.getProperty("port", "8080").trim());
		CarstopServer state = new CarstopServer();
		state.load(DATA);
		HttpServer server = HttpServer.create(new InetSocketAddress(ip, port), 0);
		server.createContext("/", state::handle);
		server.start();
		return server;
	}

	void load(Path file) throws IOException {
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("province")) {
				provinces.put(Integer.parseInt(f[1]), f[2]);
			} else if (f[0].equals("admin")) {
				Admin a = new Admin();
				a.aid = Integer.parseInt(f[1]);
				a.aname = f[2];
				a.apwd = f[3];
				a.atele = f[4];
				a.pid = Integer.parseInt(f[5]);
				admins.add(a);
			} else if (f[0].equals("carpark")) {
				Carpark c = new Carpark();
				c.cname = f[1];
				c.cmoney = f[2];
				c.ctele = f[3];
				c.aname = f[4];
				c.caddress = f[5];
				c.clatitude = Double.parseDouble(f[6]);
				c.clongitude = Double.parseDouble(f[7]);
				c.csize = Integer.parseInt(f[8]);
				c.cway = Integer.parseInt(f[9]);
				c.copenness = Integer.parseInt(f[10]);
				c.cmodel = Integer.parseInt(f[11]);
				c.cfree = Integer.parseInt(f[12]);
				c.coatu = Integer.parseInt(f[13]);
				carparks.add(c);
			}
		}
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!ex.getRequestMethod().equals("POST")) {
				send(ex, 404, "{\"msg\":\"not found\"}");
				return;
			}
			Map<String, String> form = parseForm(ex.getRequestBody());
			switch (path) {
			case "/carstop/admin/loginAdmin":
				send(ex, 200, login(form));
				break;
			case "/carstop/admin/addAdmin":
				addAdmin(ex, form);
				break;
			case "/carstop/Carpark/findCarpark":
				send(ex, 200, find(form, Double.POSITIVE_INFINITY));
				break;
			case "/carstop/Carpark/findfeeCarpark3":
				send(ex, 200, find(form, 3));
				break;
			case "/carstop/Carpark/findfeeCarpark6":
				send(ex, 200, find(form, 6));
				break;
			case "/carstop/Carpark/findfeeCarpark9":
				send(ex, 200, find(form, 9));
				break;
			case "/carstop/Carpark/addCarpark":
				send(ex, 200, addCarpark(form));
				break;
			default:
				send(ex, 404, "{\"msg\":\"not found\"}");
			}
		} finally {
			ex.close();
		}
	}

	synchronized String login(Map<String, String> form) {
		String tele = form.get("admin.atele");
		String pwd = form.get("admin.apwd");
		for (Admin a : admins) {
			if (a.atele.equals(tele) && a.apwd.equals(pwd)) {
				return "{\"msg\":{\"admins\":[{\"aid\":" + a.aid + ",\"aname\":" + str(a.aname)
						+ ",\"apwd\":" + str(a.apwd) + ",\"atele\":" + str(a.atele)
						+ ",\"pname\":" + str(provinces.getOrDefault(a.pid, "")) + "}]}}";
			}
		}
		return "{\"msg\":\"failure\"}";
	}

	synchronized void addAdmin(HttpExchange ex, Map<String, String> form) throws IOException {
		String tele = form.getOrDefault("admin.atele", "").trim();
		if (tele.isEmpty()) {
			send(ex, 400, "{\"msg\":\"failure\"}");
			return;
		}
		int next = 1;
		for (Admin a : admins) {
			if (a.atele.equals(tele)) {
				send(ex, 409, "{\"msg\":\"failure\"}");
				return;
			}
			next = Math.max(next, a.aid + 1);
		}
		Admin a = new Admin();
		a.aid = next;
		a.aname = form.getOrDefault("admin.aname", "");
		a.apwd = form.getOrDefault("admin.apwd", "");
		a.atele = tele;
		a.pid = parseInt(form.get("admin.province.pid"));
		admins.add(a);
		send(ex, 200, "{\"msg\":\"ok\"}");
	}

	/** Car parks within 1000 m of the posted point, nearest first, with a fee under maxFee. */
	synchronized String find(Map<String, String> form, double maxFee) {
		List<Carpark> found = new ArrayList<>();
		Map<Carpark, Double> dist = new HashMap<>();
		try {
			double lat = Double.parseDouble(form.getOrDefault("latitude", "").trim());
			double lng = Double.parseDouble(form.getOrDefault("longitude", "").trim());
			for (Carpark c : carparks) {
				double d = distance(lat, lng, c.clatitude, c.clongitude);
				if (d <= RADIUS_M && (maxFee == Double.POSITIVE_INFINITY || fee(c) < maxFee)) {
					found.add(c);
					dist.put(c, d);
				}
			}
		} catch (NumberFormatException e) {
			// no usable position: no car parks
		}
		found.sort(Comparator.comparing(dist::get));
		StringBuilder sb = new StringBuilder("{\"carparks\":[");
		for (int i = 0; i < found.size(); i++) {
			Carpark c = found.get(i);
			if (i > 0) {
				sb.append(',');
			}
			sb.append("{\"cname\":").append(str(c.cname))
					.append(",\"cimg\":\"\"")
					.append(",\"cmoney\":").append(str(c.cmoney))
					.append(",\"ctele\":").append(str(c.ctele))
					.append(",\"aname\":").append(str(c.aname))
					.append(",\"caddress\":").append(str(c.caddress))
					.append(",\"clatitude\":").append(c.clatitude)
					.append(",\"clongitude\":").append(c.clongitude)
					.append(",\"csize\":").append(c.csize)
					.append(",\"cway\":").append(c.cway)
					.append(",\"copenness\":").append(c.copenness)
					.append(",\"cmodel\":").append(c.cmodel)
					.append(",\"cfree\":").append(c.cfree)
					.append(",\"coatu\":").append(c.coatu)
					.append('}');
		}
		return sb.append("]}").toString();
	}

	synchronized String addCarpark(Map<String, String> form) {
		String name = form.getOrDefault("carpark.cname", "").trim();
		Admin owner = null;
		for (Admin a : admins) {
			if (String.valueOf(a.aid).equals(form.getOrDefault("carpark.admin.aid", "").trim())) {
				owner = a;
			}
		}
		Carpark c = new Carpark();
		try {
			c.clatitude = Double.parseDouble(form.getOrDefault("carpark.clatitude", "").trim());
			c.clongitude = Double.parseDouble(form.getOrDefault("carpark.clongitude", "").trim());
		} catch (NumberFormatException e) {
			return "{\"msg\":\"failure\"}";
		}
		if (name.isEmpty() || owner == null || Double.isNaN(c.clatitude) || Double.isNaN(c.clongitude)) {
			return "{\"msg\":\"failure\"}";
		}
		c.cname = name;
		c.caddress = form.getOrDefault("carpark.caddress", "");
		c.cmoney = form.getOrDefault("carpark.cexp", "");
		c.cway = parseInt(form.get("carpark.cway"));
		c.aname = owner.aname;
		c.ctele = "";
		carparks.add(c);
		return "{\"msg\":\"ok\"}";
	}

	static double fee(Carpark c) {
		try {
			return Double.parseDouble(c.cmoney.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static Map<String, String> parseForm(InputStream in) throws IOException {
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			form.putIfAbsent(key, value);
		}
		return form;
	}

	static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : (s == null ? "" : s).toCharArray()) {
			switch (ch) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (ch < 0x20) {
					sb.append(String.format("\\u%04x", (int) ch));
				} else {
					sb.append(ch);
				}
			}
		}
		return sb.append('"').toString();
	}

	static void send(HttpExchange ex, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
