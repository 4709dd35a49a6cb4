/*
 * Stand-in for the app's web server, which can't be had here. It answers the app's POST
 * mobile/<name> calls from history-data.json, reads the parameters from the request headers as
 * GsonRequest sends them, and keeps users, favourites and feedback in memory. Any GET (the image
 * paths) is answered with one placeholder PNG. It listens on 127.0.0.1 only; run it alone with a
 * port argument (0 picks a free port).
 */
package com.belrino.history.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryServer {

	/** The shared secret whose SHA-1 the app sends as "token" (HomeTemplate.TOKEN). */
	private static final String SECRET = "YOUR_API_TOKEN";

	/** A registered user. */
	public static class User {
		public long id;
		public String name;
		public String password;
		public String email;
		public long star;
		/** Collected items as "type:id", type 1 history, 2 knowledge, 3 joker. */
		public List<String> collects = new ArrayList<String>();
		public List<String> messages = new ArrayList<String>();
	}

	public final Map<Long, User> users = new LinkedHashMap<Long, User>();

	private final JsonObject mData;
	private final int mPageSize;
	private final byte[] mPlaceholder;
	private final HttpServer mServer;

	public HistoryServer(int port) throws IOException {
		mData = JsonParser.parseReader(new InputStreamReader(resource("history-data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		mPageSize = mData.get("pageSize").getAsInt();
		mPlaceholder = resource("placeholder.png").readAllBytes();
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public static void main(String[] args) throws IOException {
		HistoryServer server = new HistoryServer(Integer.parseInt(args[0]));
		System.out.println("history server at " + server.getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private static InputStream resource(String name) {
		return HistoryServer.class.getResourceAsStream("/" + name);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Headers headers = exchange.getRequestHeaders();
		int status = 200;
		byte[] body = mPlaceholder;
		String type = "image/png";
		if ("POST".equals(exchange.getRequestMethod())) {
			JsonElement answer = null;
			if (!sha1(SECRET).equals(headers.getFirst("token"))) {
				status = 403;
			} else if (path.startsWith("/mobile/")) {
				answer = answer(path.substring("/mobile/".length()), headers);
				status = answer == null ? 404 : 200;
			} else {
				status = 404;
			}
			body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonElement answer(String method, Headers h) {
		User user = users.get(number(h, "user"));
		switch (method) {
		case "index":
			JsonObject home = new JsonObject();
			home.add("ads", mData.get("ads"));
			home.add("historys", mData.get("historys"));
			home.add("knowledges", page("knowledges", 1).get("list"));
			home.add("jokers", page("jokers", 1).get("list"));
			return home;
		case "joker":
			return page("jokers", (int) number(h, "page"));
		case "knowledge":
			return page("knowledges", (int) number(h, "page"));
		case "star":
			JsonObject stars = new JsonObject();
			stars.add("list", mData.get("stars"));
			return stars;
		case "starDetail":
			return find("stars", number(h, "star"));
		case "register":
			return register(decoded(h, "name"), text(h, "password"), text(h, "email"), number(h, "star"));
		case "login":
			for (User u : users.values()) {
				if (u.name.equals(decoded(h, "name")) && u.password.equals(text(h, "password"))) {
					JsonObject vo = result(1, "登录成功");
					vo.addProperty("id", u.id);
					vo.addProperty("name", u.name);
					vo.addProperty("star", u.star);
					return vo;
				}
			}
			return result(0, "用户名或密码错误");
		case "collect":
			String item = number(h, "type") + ":" + number(h, "id");
			if (user == null) {
				return result(0, "请先登录");
			} else if (find(list(number(h, "type")), number(h, "id")) == null) {
				return result(0, "收藏的内容不存在");
			} else if (user.collects.contains(item)) {
				return result(2, "已经收藏过了");
			}
			user.collects.add(item);
			return result(1, "收藏成功");
		case "myCollect":
			JsonObject collect = new JsonObject();
			collect.add("historys", new JsonArray());
			collect.add("knowledges", new JsonArray());
			collect.add("jokers", new JsonArray());
			for (String c : user == null ? new ArrayList<String>() : user.collects) {
				long type = Long.parseLong(c.substring(0, c.indexOf(':')));
				long id = Long.parseLong(c.substring(c.indexOf(':') + 1));
				collect.getAsJsonArray(list(type)).add(find(list(type), id));
			}
			return collect;
		case "sendMessage":
			if (user == null || decoded(h, "message").isEmpty()) {
				return result(0, "反馈发送失败");
			}
			user.messages.add(decoded(h, "message"));
			return result(1, "感谢你的反馈");
		case "updateUser":
			User u = users.get(number(h, "id"));
			if (u == null) {
				return result(0, "用户不存在");
			}
			u.password = text(h, "password");
			u.email = text(h, "email");
			u.star = number(h, "star");
			return result(1, "修改成功");
		default:
			return null;
		}
	}

	private JsonObject register(String name, String password, String email, long star) {
		if (name.isEmpty() || password.isEmpty()) {
			return result(0, "用户名和密码不能为空");
		}
		for (User u : users.values()) {
			if (u.name.equals(name)) {
				return result(2, "用户名已存在");
			}
		}
		User user = new User();
		user.id = users.size() + 1;
		user.name = name;
		user.password = password;
		user.email = email;
		user.star = star;
		users.put(user.id, user);
		return result(1, "注册成功");
	}

	/** One page of a list; currentPage is 0 when no page follows it. */
	private JsonObject page(String name, int page) {
		JsonArray all = mData.getAsJsonArray(name);
		int total = (all.size() + mPageSize - 1) / mPageSize;
		JsonArray list = new JsonArray();
		for (int i = Math.max(page - 1, 0) * mPageSize; i < Math.min(page * mPageSize, all.size()); i++) {
			list.add(all.get(i));
		}
		JsonObject vo = new JsonObject();
		vo.addProperty("currentPage", page < total ? page : 0);
		vo.addProperty("totalPage", total);
		vo.add("list", list);
		return vo;
	}

	/** The list an item type belongs to, as DetailActivity sends it. */
	private static String list(long type) {
		return type == 1 ? "historys" : type == 2 ? "knowledges" : "jokers";
	}

	private JsonObject find(String name, long id) {
		for (JsonElement e : mData.getAsJsonArray(name)) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject result(int code, String msg) {
		JsonObject vo = new JsonObject();
		vo.addProperty("code", code);
		vo.addProperty("msg", msg);
		return vo;
	}

	/** A header parameter as sent. */
	private static String text(Headers h, String key) {
		String value = h.getFirst(key);
		return value == null ? "" : value;
	}

	/** A parameter the app URL-encodes: name and message. */
	private static String decoded(Headers h, String key) {
		return URLDecoder.decode(text(h, key), StandardCharsets.UTF_8);
	}

	private static long number(Headers h, String key) {
		try {
			return Long.parseLong(text(h, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String sha1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
