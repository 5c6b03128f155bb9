// Stand-in for the vendor's billing, ad and config server (tw.server and tw.adserver), which can't be had: a JDK HTTP
// server on this machine with only the endpoints that this code sends, each answering from the request in the format
// its caller parses (see README).
package com.qualatec.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TwServer {
	// the keys that the SDK names: settings and pay records, cloud storage, the update check
	private static final String SETTINGS_KEY = "qualatec";
	private static final String STORAGE_KEY = "REPLACE_WITH_24_CHAR_KEY";
	private static final String UPDATE_KEY = "YOUR_KEY";
	private static final int SETTINGS_VERSION = 1;
	private static final long DAY = 24L * 3600 * 1000;

	/** A redeem code: its items {itemId, itemNum}, how often it may be used, and when it is valid. */
	private static final class Code {
		final int[][] items;
		final int uses;
		final long from;
		final long until;
		final Set<String> users = new HashSet<String>();

		Code(int[][] items, int uses, long from, long until) {
			this.items = items;
			this.uses = uses;
			this.from = from;
			this.until = until;
		}
	}

	private static TwServer running;

	private final HttpServer http;
	private final String base;
	private final String settings;
	private final Map<String, String> storage = new HashMap<String, String>();
	private final Map<String, Code> codes = new HashMap<String, Code>();
	private final Map<String, String> terminals = new HashMap<String, String>();
	/** The latest version of each game on each channel ("applicationId/channelId"). */
	private final Map<String, Integer> versions = new HashMap<String, Integer>();
	/** The pay and init records that the SDK uploaded. */
	private final List<String> records = new ArrayList<String>();

	private TwServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		String plain = new String(Files.readAllBytes(Paths.get("src/main/config/twpay.xml")), StandardCharsets.UTF_8);
		settings = plain.substring(plain.indexOf("<?xml"));
		long now = System.currentTimeMillis();
		codes.put("TWGIFT", new Code(new int[][] {{4, 5000}, {0, 3}}, 1000, now - DAY, now + 365 * DAY));
		codes.put("TWCAR", new Code(new int[][] {{7, 1}}, 1, now - DAY, now + 365 * DAY));
		codes.put("TWSOON", new Code(new int[][] {{4, 1000}}, 1000, now + 30 * DAY, now + 365 * DAY));
		codes.put("TWOLD", new Code(new int[][] {{4, 1000}}, 1000, now - 365 * DAY, now - DAY));
		versions.put("204/1001", 2);
		http.createContext("/PayMobilePbs/", this::pay);
		http.createContext("/TwAd/", this::ads);
		http.createContext("/files/", exchange -> answer(exchange, file(exchange.getRequestURI().getPath())));
		http.start();
	}

	/** Starts the server once and points the SDK's tw.server and tw.adserver at it. */
	public static synchronized TwServer start() throws IOException {
		if (running == null) {
			running = new TwServer();
			System.setProperty("tw.server", running.base + "/PayMobilePbs");
			System.setProperty("tw.adserver", running.base + "/TwAd");
		}
		return running;
	}

	private void pay(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/PayMobilePbs/".length());
		String body = read(exchange);
		Map<String, String> form = form(body);
		Gson gson = new Gson();
		String answer;
		try {
			switch (id) {
				case "16": // the version of the settings
					answer = String.valueOf(SETTINGS_VERSION);
					break;
				case "17": // the settings of a version
					answer = body.trim().equals(String.valueOf(SETTINGS_VERSION)) ? des(Cipher.ENCRYPT_MODE, SETTINGS_KEY, settings) : "";
					break;
				case "3": // pay and init records
					records.add(des(Cipher.DECRYPT_MODE, SETTINGS_KEY, body));
					answer = "0000";
					break;
				case "11": { // cloud storage: set, or the value already stored when it differs
					JsonObject entry = gson.fromJson(des(Cipher.DECRYPT_MODE, STORAGE_KEY, form.get("data")), JsonObject.class);
					String key = entry.get("key").getAsString();
					String value = entry.get("data").getAsString();
					String stored = storage.get(key);
					if (stored == null || stored.equals(value)) {
						storage.put(key, value);
						answer = storageAnswer("0000", "");
					} else {
						answer = storageAnswer("0000", des(Cipher.ENCRYPT_MODE, STORAGE_KEY, stored));
					}
					break;
				}
				case "12": { // cloud storage: get
					String stored = storage.get(form.get("key"));
					answer = stored == null ? storageAnswer("0001", "not found")
							: storageAnswer("0000", des(Cipher.ENCRYPT_MODE, STORAGE_KEY, stored));
					break;
				}
				case "15":
					answer = redeem(form.get("activityCode"), form.get("appId") + "/" + form.get("userId"));
					break;
				case "7":
					answer = update(gson.fromJson(des(Cipher.DECRYPT_MODE, UPDATE_KEY, body), JsonObject.class));
					break;
				default:
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
			}
		} catch (Exception e) {
			answer = "";
		}
		answer(exchange, answer.getBytes(StandardCharsets.UTF_8));
	}

	private static String storageAnswer(String code, String content) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("content", content);
		return answer.toString();
	}

	private synchronized String redeem(String activityCode, String user) {
		Code code = codes.get(activityCode);
		long now = System.currentTimeMillis();
		JsonObject answer = new JsonObject();
		if (code == null) {
			answer.addProperty("resultCode", "0051");
		} else if (code.users.size() >= code.uses) {
			answer.addProperty("resultCode", "0052");
		} else if (now < code.from) {
			answer.addProperty("resultCode", "0053");
		} else if (code.users.contains(user)) {
			answer.addProperty("resultCode", "0054");
		} else if (now > code.until) {
			answer.addProperty("resultCode", "0055");
		} else {
			code.users.add(user);
			JsonArray items = new JsonArray();
			for (int[] item : code.items) {
				JsonObject content = new JsonObject();
				content.addProperty("itemId", item[0]);
				content.addProperty("itemNum", item[1]);
				content.addProperty("itemContent", item[1] + " x " + item[0]);
				items.add(content);
			}
			answer.addProperty("resultCode", "0000");
			answer.add("resultContent", items);
		}
		return answer.toString();
	}

	/** The latest version of the asking game on its channel; the version it runs when the table has none. */
	private String update(JsonObject request) throws Exception {
		String application = request.get("applicationId").getAsString();
		Integer known = versions.get(application + "/" + request.get("channelId").getAsString());
		int latest = known != null ? known : Integer.parseInt(request.get("versionCode").getAsString());
		JsonObject version = new JsonObject();
		version.addProperty("channelId", request.get("channelId").getAsString());
		version.addProperty("applicationId", application);
		version.addProperty("versionCode", String.valueOf(latest));
		version.addProperty("versionName", latest + ".0");
		version.addProperty("forcedUpdate", "0");
		version.addProperty("downloadType", "apk");
		version.addProperty("downloadUrl", base + "/files/" + application + "-" + latest + ".apk");
		version.addProperty("description", "Version " + latest + ".0");
		version.addProperty("windowType", "window");
		return des(Cipher.ENCRYPT_MODE, UPDATE_KEY, version.toString());
	}

	private void ads(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/TwAd/".length());
		JsonObject request = new Gson().fromJson(read(exchange), JsonObject.class);
		JsonObject answer = new JsonObject();
		answer.addProperty("resultcode", "0000");
		if (path.equals("uploadterminal")) {
			String terminal = string(request, "devid") + "/" + string(request, "appid");
			synchronized (terminals) {
				if (!terminals.containsKey(terminal)) {
					terminals.put(terminal, String.valueOf(terminals.size() + 1));
				}
				answer.addProperty("tid", terminals.get(terminal));
			}
		} else if (path.equals("gettablead")) {
			answer.addProperty("verno", "1");
			JsonArray ads = new JsonArray();
			for (int i = 1; i <= 2; i++) {
				JsonObject ad = new JsonObject();
				ad.addProperty("iid", i);
				ad.addProperty("adid", String.valueOf(i));
				ad.addProperty("title", "Game " + i);
				ad.addProperty("content", "Ad " + i + " for channel " + string(request, "cid"));
				ad.addProperty("img1_v", base + "/files/ad" + i + ".png");
				ad.addProperty("img1_h", base + "/files/ad" + i + ".png");
				ad.addProperty("downappurl", base + "/files/game" + i + ".apk");
				ads.add(ad);
			}
			answer.add("datalist", ads);
			answer.addProperty("recordnum", String.valueOf(ads.size()));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		answer(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A download: for an image, an ad-sized picture of one rounded box in a colour of its own; some bytes for anything else. */
	private static byte[] file(String path) throws IOException {
		if (path.endsWith(".png")) {
			java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(200, 300, java.awt.image.BufferedImage.TYPE_INT_ARGB);
			java.awt.Graphics2D box = picture.createGraphics();
			box.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(Math.floorMod(path.hashCode(), 97) * 0.618034f % 1f, 0.7f, 0.85f)));
			box.fillRoundRect(10, 10, 180, 280, 30, 30);
			box.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			javax.imageio.ImageIO.write(picture, "png", png);
			return png.toByteArray();
		}
		return path.getBytes(StandardCharsets.UTF_8);
	}

	private static String string(JsonObject json, String name) {
		return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
	}

	private static String des(int mode, String key, String text) throws Exception {
		boolean triple = key.length() == 24;
		Cipher cipher = Cipher.getInstance(triple ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		cipher.init(mode, SecretKeyFactory.getInstance(triple ? "DESede" : "DES")
				.generateSecret(triple ? new DESedeKeySpec(keyBytes) : new DESKeySpec(keyBytes)));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String read(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString("UTF-8");
		}
	}

	private static void answer(HttpExchange exchange, byte[] answer) throws IOException {
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
}
