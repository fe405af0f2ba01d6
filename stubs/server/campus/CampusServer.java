/*
 * Stand-in for the campus servers and the weather feed that the app calls (api.campus.example,
 * jobs.campus.example, dorm.campus.example, www.weather.com.cn and the image and file hosts).
 * One small HTTP server that is also the HTTP proxy the app is pointed at (http.proxyHost /
 * http.proxyPort): it routes each request by its host and path, and computes every answer from
 * the request and the JSON files in its data folder.
 * Run alone: java campus.CampusServer <port> <data folder>
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CampusServer {
	static final String API = "api.campus.example/zjicms/services/api";

	private final HttpServer server;
	private final File data;
	/** requests received, as "host+path" and their parameters, in order */
	private final List<Map<String, String>> received = new ArrayList<>();

	public CampusServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		CampusServer s = new CampusServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("campus stand-in listening on port " + s.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** the parameters of each request received for that route (host + path), oldest first */
	public synchronized List<Map<String, String>> received(String route) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : received) {
			if (route.equals(r.get("route"))) {
				list.add(r);
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = uri.getRawPath();
			Map<String, String> params = new LinkedHashMap<>();
			parse(uri.getRawQuery(), params);
			if ("POST".equals(ex.getRequestMethod())) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			}
			String route = host + path;
			synchronized (this) {
				Map<String, String> r = new LinkedHashMap<>(params);
				r.put("route", route);
				received.add(r);
			}
			JsonElement reply = route(route, params);
			if (reply != null) {
				send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = new File(new File(data, "files"), URLDecoder.decode(path, "UTF-8"));
			if (file.isFile()) {
				send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, "text/plain", ("not found: " + route).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** the answer for one route, or null when the route is not served */
	private JsonElement route(String route, Map<String, String> p) throws IOException {
		switch (route) {
		case API + "/news/getNews.do":
			return result("News", page(load("news.json").getAsJsonArray(), p));
		case API + "/user/login.do": return Login.login(this, p);
		case "dorm.campus.example//manage/user/queryUserInfoForOldApp": return Login.profile(this, p);
		case API + "/edu/sendLeaveword.do": return Login.leaveword(p);
		case API + "/news/getNewsByCategory.do": return Notices.byCategory(this, p);
		case API + "/activity/getLectureList.do": return Notices.lectures(this, p);
		case API + "/meeting/fetchCurrentMeeting.do": return Meetings.current(this, p);
		case API + "/meeting/getMeetingWeek.do": return Meetings.oneWeek(this, p);
		case API + "/org/getOrgCategory.do": return Directory.orgCategory(this, p);
		case API + "/org/getMembersByOrgId.do": return Directory.members(this, p);
		case API + "/org/queryMembersInfo.do": return Directory.queryMembers(this, p);
		case API + "/org/getCollCategory.do": return Directory.collCategory(this, p);
		case API + "/org/getCollYear.do": return Directory.collYear(this, p);
		case API + "/org/getClassInfo.do": return Directory.classInfo(this, p);
		case API + "/org/getStuBasicInfo.do": return Directory.students(this, p);
		case API + "/org/getStuBasicInfoByParam.do": return Directory.queryStudents(this, p);
		case API + "/app/sendVistInfo.do": return Start.received(p, "userId", "deviceType", "Version");
		case API + "/device/registerDevice.do": return Start.received(p, "deviceType", "version", "macAdress");
		case API + "/update/clientUpdate.do": return Start.clientUpdate(this, p);
		case "www.weather.com.cn/adat/sk/101210101.html": return Start.weather(this, route);
		case "jobs.campus.example/edu/getNewStudentStat": return Statistics.newStudentStat(this, p);
		case "jobs.campus.example/edu/getEmploymentInfo.do": return Employment.info(this, p);
		case "jobs.campus.example/edu/getEmploymentDetail": return Employment.detail(this, p);
		default:
			return null;
		}
	}

	// ---- helpers shared by the routes ----

	/** a data file of the data folder, parsed */
	JsonElement load(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()),
				StandardCharsets.UTF_8));
	}

	/** {"res":true, key:items} */
	static JsonObject result(String key, JsonElement items) {
		JsonObject o = new JsonObject();
		o.addProperty("res", true);
		o.add(key, items);
		return o;
	}

	/** the page pageNo (from 1) of pageSize entries */
	static JsonArray page(JsonArray all, Map<String, String> p) {
		int no = Integer.parseInt(p.getOrDefault("pageNo", "1"));
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		JsonArray page = new JsonArray();
		for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
