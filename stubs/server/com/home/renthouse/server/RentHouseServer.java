/*
 * Answers the app's API calls from memory. serve routes each request by its URI prefix, request
 * reads the data parameter as a JSON object, and handle picks the action by the name between /api/
 * and .json. Calls that need no login are answered there, and any other name needs a token known
 * to userByToken before handleUser takes it. Each reply carries code "1" with optional data, or
 * code "0" with a message; a thrown exception also becomes a code "0" reply with HTTP 200. All
 * state lives in this instance's maps, and handle and the upload lookup run while synchronized on
 * it.
 */
package com.home.renthouse.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's backend server (test scope): answers the app's {@code /api/<method>.json?data=<JSON>}
 * calls on 127.0.0.1:8731 from in-memory state seeded from {@code data.json} beside this class, and serves the
 * placeholder images in {@code img/}, uploaded avatars and the banner pages.
 */
public class RentHouseServer extends NanoHTTPD {

	public static final int PORT = 8731;
	public static final String HOST = "http://127.0.0.1:" + PORT;
	private static final String DIR = "stubs/server/com/home/renthouse/server/";
	private static RentHouseServer running;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final JsonObject db;
	private final List<JsonObject> houses = new ArrayList<JsonObject>();
	private final Map<String, JsonObject> houseById = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> roomById = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> houseOfRoom = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> villages = new HashMap<String, JsonObject>();
	private final Map<String, User> userByPhone = new HashMap<String, User>();
	private final Map<String, User> userByToken = new HashMap<String, User>();
	private final Map<String, String> registerCodes = new HashMap<String, String>();
	private final Map<String, String> findCodes = new HashMap<String, String>();
	/** Custom house id to (user id to chosen room id). */
	private final Map<String, Map<String, String>> customChoices = new HashMap<String, Map<String, String>>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int seq = 1000;

	static class User {
		JsonObject info = new JsonObject();
		String password;
		String referrer = "";
		Set<String> hobbies = new LinkedHashSet<String>();
		/** Viewing list entries: "1:houseId" or "2:roomId". */
		List<String> choose = new ArrayList<String>();
		List<JsonObject> schedules = new ArrayList<JsonObject>(), applies = new ArrayList<JsonObject>(),
				repairs = new ArrayList<JsonObject>(), advices = new ArrayList<JsonObject>(), pays = new ArrayList<JsonObject>();
	}

	public RentHouseServer() {
		super("127.0.0.1", PORT);
		db = JsonParser.parseString(new String(resource("data.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement d : db.getAsJsonArray("districts")) {
			for (JsonElement v : d.getAsJsonObject().getAsJsonArray("villages")) {
				villages.put(s(v.getAsJsonObject(), "name"), v.getAsJsonObject());
			}
		}
		for (JsonElement e : db.getAsJsonArray("houses")) {
			JsonObject h = e.getAsJsonObject();
			houses.add(h);
			houseById.put(s(h, "houseId"), h);
			if (h.has("rooms")) {
				double min = Double.MAX_VALUE;
				for (JsonElement r : h.getAsJsonArray("rooms")) {
					roomById.put(s(r.getAsJsonObject(), "roomId"), r.getAsJsonObject());
					houseOfRoom.put(s(r.getAsJsonObject(), "roomId"), h);
					min = Math.min(min, num(s(r.getAsJsonObject(), "presetrent")));
				}
				h.addProperty("presetrent", String.valueOf((int) min));
			}
		}
	}

	/** Starts the server in this JVM once; a port already taken means another class loader runs it. */
	public static synchronized void startOnce() {
		if (running != null && running.isAlive()) {
			return;
		}
		// A stopped instance is started again rather than rebuilt, so the users, lists and
		// payments made before stopRunning are still there afterwards; only a JVM with no instance
		// yet reads data.json afresh.
		RentHouseServer server = running != null ? running : new RentHouseServer();
		try {
			// The BindException branch below treats a port that is already in use as a running
			// copy of this server and returns without changing running.
			server.start(SOCKET_READ_TIMEOUT, true);
			running = server;
		} catch (BindException e) {
			// already running
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the server this JVM started, keeping its state for the next startOnce (an unreachable server). */
	public static synchronized void stopRunning() {
		if (running != null) {
			running.stop();
		}
	}

	public static void main(String[] args) throws Exception {
		// Run standalone with daemon set to false, this blocks nothing and keeps no reference in
		// running, so stopRunning cannot stop it.
		new RentHouseServer().start(SOCKET_READ_TIMEOUT, false);
		System.out.println("RentHouseServer on " + HOST);
	}

	@Override
	public Response serve(IHTTPSession session) {
		String uri = session.getUri();
		try {
			if (uri.startsWith("/img/")) {
				return image(resource("img/" + uri.substring(5)), "image/png");
			}
			if (uri.startsWith("/upload/")) {
				synchronized (this) {
					return image(uploads.get(uri.substring(8)), "image/jpeg");
				}
			}
			if (uri.startsWith("/page/banner")) {
				JsonObject b = db.getAsJsonArray("banners").get(Integer.parseInt(uri.replaceAll("\\D", "")) - 1).getAsJsonObject();
				return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
						+ s(b, "title") + "</title></head><body><h3>" + s(b, "title") + "</h3><p>" + s(b, "content") + "</p></body></html>");
			}
			if (uri.startsWith("/api/") && uri.endsWith(".json")) {
				Map<String, String> files = new HashMap<String, String>();
				if (session.getMethod() == Method.POST) {
					session.parseBody(files);
				}
				JsonObject q = request(session);
				JsonObject reply;
				synchronized (this) {
					reply = handle(uri.substring(5, uri.length() - 5), q, files);
				}
				return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(reply));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(fail("服务器错误")));
		}
		return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
	}

	/** The data parameter as NanoHTTPD decodes it; if a decoded value broke the JSON, the raw JSON with each value decoded. */
	private JsonObject request(IHTTPSession session) throws Exception {
		List<String> data = session.getParameters().get("data");
		String json = data == null || data.isEmpty() || data.get(0) == null ? "{}" : data.get(0);
		try {
			return JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			String raw = session.getQueryParameterString();
			JsonObject o = JsonParser.parseString(raw.substring(raw.indexOf("data=") + 5)).getAsJsonObject();
			JsonObject decoded = new JsonObject();
			for (Map.Entry<String, JsonElement> en : o.entrySet()) {
				decoded.add(en.getKey(), en.getValue().isJsonPrimitive()
						? gson.toJsonTree(URLDecoder.decode(en.getValue().getAsString(), "UTF-8")) : en.getValue());
			}
			return decoded;
		}
	}

	private JsonObject handle(String m, JsonObject q, Map<String, String> files) throws Exception {
		switch (m) {
		// ---- accounts
		case "sendRegisterCode":
		case "sendFindPasswdCode": {
			String phone = s(q, "phone");
			boolean register = m.equals("sendRegisterCode");
			if (!phone.matches("1\\d{10}")) {
				return fail("手机号格式不正确");
			}
			if (register == userByPhone.containsKey(phone)) {
				return fail(register ? "该手机号已注册" : "该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			(register ? registerCodes : findCodes).put(phone, code);
			return ok(obj("captcha", code));
		}
		case "register": {
			String phone = s(q, "phone");
			if (!phone.matches("1\\d{10}")) {
				return fail("手机号格式不正确");
			}
			if (userByPhone.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (s(q, "password").isEmpty()) {
				return fail("请输入密码");
			}
			// The code is checked only when the request carries a captcha key, so a request
			// without one registers on phone and password alone; on success any stored code for
			// the phone is dropped.
			if (q.has("captcha") && !s(q, "captcha").equals(registerCodes.get(phone))) {
				return fail("验证码错误");
			}
			registerCodes.remove(phone);
			User u = new User();
			u.password = s(q, "password");
			String token = UUID.randomUUID().toString().replace("-", "");
			for (String k : new String[] { "name", "company", "email", "sex", "note", "home_province", "home_city", "school",
					"occupation", "avatar", "location_province", "location_city", "birthday" }) {
				u.info.addProperty(k, "");
			}
			u.info.addProperty("userId", "U" + (++seq));
			u.info.addProperty("phone", phone);
			u.info.addProperty("nick_name", "租客" + phone.substring(7));
			u.info.addProperty("token", token);
			userByPhone.put(phone, u);
			userByToken.put(token, u);
			return ok(obj("token", token, "userInfo", u.info));
		}
		case "login": {
			User u = userByPhone.get(s(q, "phone"));
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (!u.password.equals(s(q, "password"))) {
				return fail("密码错误");
			}
			return ok(obj("token", s(u.info, "token"), "userInfo", u.info));
		}
		case "validateFindPasswdCode": {
			String phone = s(q, "phone");
			User u = userByPhone.get(phone);
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (!s(q, "captcha").equals(findCodes.get(phone))) {
				return fail("验证码错误");
			}
			findCodes.remove(phone);
			if (!s(q, "password").isEmpty()) {
				u.password = s(q, "password");
			}
			return ok(null);
		}
		case "registerReferee": {
			User u = userByPhone.get(s(q, "phone"));
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (!userByPhone.containsKey(s(q, "referrer")) || s(q, "referrer").equals(s(q, "phone"))) {
				return fail("推荐人手机号未注册");
			}
			u.referrer = s(q, "referrer");
			return ok(null);
		}
		case "getKeywordList": {
			JsonArray list = new JsonArray();
			if (s(q, "typeid").equals("6")) {
				int i = 0;
				for (JsonElement k : db.getAsJsonArray("keywords")) {
					list.add(obj("keyword", k.getAsString(), "sortid", String.valueOf(++i), "typeid", "6"));
				}
			}
			return ok(obj("keywords", list));
		}
		case "getConditionKeywordList": {
			JsonArray list = new JsonArray();
			for (JsonElement e : db.getAsJsonArray("districts")) {
				JsonObject d = e.getAsJsonObject();
				list.add(obj("keyword", s(d, "name"), "value", s(d, "name"), "distractid", s(d, "id"), "sortid", s(d, "id"), "typeid", "1"));
			}
			return ok(obj("d", list));
		}
		case "getIndexContents":
			return home(userByToken.get(s(q, "token")));
		case "getWholeList":
		case "getSharedList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject h : normal(m.equals("getWholeList") ? "1" : "2")) {
				if (fits(h, q) && (s(q, "district").isEmpty() || s(q, "district").equals(s(h, "district")))) {
					list.add(item(h));
				}
			}
			return ok(obj("house", page(list, q)));
		}
		case "getHousesRoomsList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			String type = s(q, "type");
			for (JsonObject h : normal(type.equals("1") || type.equals("2") ? type : null)) {
				if (fits(h, q) && matches(h, s(q, "keyWord"))) {
					list.add(item(h));
				}
			}
			return ok(obj("house", page(list, q)));
		}
		case "getHouseDetails":
		case "getRoomDetails":
		case "getCustomRoomDetails": {
			JsonObject h = houseById.get(s(q, "houseId"));
			boolean custom = m.equals("getCustomRoomDetails");
			if (h == null || custom != h.has("custom") || !custom && !s(h, "renttype").equals(m.equals("getHouseDetails") ? "1" : "2")) {
				return fail("房源不存在");
			}
			return ok(detail(h, userByToken.get(s(q, "token")), null));
		}
		// ---- map
		case "getDistrictHouseList": {
			JsonArray list = new JsonArray();
			for (JsonElement e : db.getAsJsonArray("districts")) {
				JsonObject d = e.getAsJsonObject();
				list.add(obj("district", s(d, "name"), "village", "", "latitude", s(d, "lat"), "longitude", s(d, "lng"),
						"total", String.valueOf(count("district", s(d, "name")))));
			}
			return ok(obj("districtTotal", list));
		}
		case "getVillageHouseList": {
			JsonArray list = new JsonArray();
			for (JsonElement e : db.getAsJsonArray("districts")) {
				JsonObject d = e.getAsJsonObject();
				if (s(q, "district").isEmpty() || s(q, "district").equals(s(d, "name"))) {
					for (JsonElement v : d.getAsJsonArray("villages")) {
						String name = s(v.getAsJsonObject(), "name");
						list.add(obj("district", s(d, "name"), "village", name, "latitude", s(v.getAsJsonObject(), "lat"),
								"longitude", s(v.getAsJsonObject(), "lng"), "total", String.valueOf(count("village", name))));
					}
				}
			}
			return ok(obj("districtTotal", list));
		}
		case "getVillageWholeList":
		case "getVillageSharedList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject h : normal(m.equals("getVillageWholeList") ? "1" : "2")) {
				if (s(h, "village").equals(s(q, "village"))) {
					list.add(item(h));
				}
			}
			return ok(obj("house", page(list, q)));
		}
		case "getCustomRoomList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject h : houses) {
				if (h.has("custom") && fits(h, q) && matches(h, s(q, "keyWord"))) {
					list.add(item(h));
				}
			}
			return ok(obj("customRoomlist", page(list, q)));
		}
		case "getEquipmentList":
			return ok(obj("keywords", gson.toJsonTree(equipment(null))));
		default:
			break;
		}
		User u = userByToken.get(s(q, "token"));
		if (u == null) {
			return fail("请先登录");
		}
		return handleUser(m, q, u, files);
	}

	private JsonObject handleUser(String m, JsonObject q, User u, Map<String, String> files) throws Exception {
		switch (m) {
		case "getUserInfo":
			return ok(obj("token", s(u.info, "token"), "userInfo", u.info));
		case "updateUserInfo":
			for (String k : new String[] { "company", "email", "home_city", "home_province", "location_city", "location_province",
					"nick_name", "note", "occupation", "school", "sex", "birthday" }) {
				if (q.has(k)) {
					u.info.addProperty(k, s(q, k));
				}
			}
			return ok(obj("token", s(u.info, "token"), "userInfo", u.info));
		case "upload": {
			if (files.get("file") == null) {
				return fail("请选择图片");
			}
			// The uploaded file is read from the temporary path that parseBody recorded under
			// "file" and kept only in memory. Its name joins the user id and a hash of the bytes,
			// so the same image sent again by the same user gets the same name and replaces the
			// earlier copy.
			byte[] bytes = Files.readAllBytes(new File(files.get("file")).toPath());
			String name = s(u.info, "userId") + "_" + Integer.toHexString(Arrays.hashCode(bytes)) + ".jpg";
			uploads.put(name, bytes);
			// The returned address is served by the /upload/ branch of serve as image/jpeg,
			// whatever the bytes are.
			return ok(obj("imgPath", HOST + "/upload/" + name));
		}
		case "updateUserIcon":
			if (s(q, "icon").isEmpty()) {
				return fail("请先上传头像");
			}
			u.info.addProperty("avatar", s(q, "icon"));
			return ok(obj("token", s(u.info, "token"), "userInfo", u.info));
		case "getUserInterests":
		case "updateUserInterests": {
			if (m.equals("updateUserInterests")) {
				u.hobbies.clear();
				u.hobbies.addAll(Arrays.asList(s(q, "hobby").split(",")));
			}
			JsonArray list = new JsonArray();
			int i = 0;
			for (JsonElement e : db.getAsJsonArray("interests")) {
				String k = s(e.getAsJsonObject(), "keyword");
				list.add(obj("sortid", String.valueOf(++i), "keyword", k, "keyname", s(e.getAsJsonObject(), "keyname"),
						"value", u.hobbies.contains(k) ? "1" : ""));
			}
			return ok(obj("interests", list));
		}
		// ---- viewing list and appointments
		case "addHouseToList": {
			String key;
			if (s(q, "renttype").equals("1")) {
				JsonObject h = houseById.get(s(q, "houseId"));
				if (h == null || !normal("1").contains(h)) {
					return fail("房源不存在");
				}
				key = "1:" + s(h, "houseId");
			} else {
				JsonObject h = houseOfRoom.get(s(q, "roomId"));
				if (h == null || h.has("custom") || !s(q, "houseId").isEmpty() && !s(q, "houseId").equals(s(h, "houseId"))) {
					return fail("请选择房间");
				}
				if (s(roomById.get(s(q, "roomId")), "rentstatus").equals("4")) {
					return fail("该房间已出租");
				}
				key = "2:" + s(q, "roomId");
			}
			if (u.choose.contains(key)) {
				return fail("该房源已在看房清单中");
			}
			u.choose.add(key);
			return ok(null);
		}
		case "getChooseHouseList": {
			JsonArray whole = new JsonArray(), shared = new JsonArray();
			for (String key : u.choose) {
				if (key.startsWith("1:")) {
					whole.add(item(houseById.get(key.substring(2))));
				} else {
					shared.add(roomItem(key.substring(2)));
				}
			}
			return ok(obj("wholelist", whole, "sharedlist", shared));
		}
		case "deleteChooseHouse":
			if (!u.choose.remove((s(q, "renttype").equals("1") ? "1:" : "2:") + s(q, "houseId"))) {
				return fail("看房清单中没有该房源");
			}
			return ok(null);
		case "addOrderHouseList": {
			List<String> hs = strings(q.getAsJsonArray("houses")), rs = strings(q.getAsJsonArray("rooms"));
			if (hs.isEmpty() && rs.isEmpty()) {
				return fail("请选择看房房源");
			}
			if (s(q, "appointmenttime").isEmpty()) {
				return fail("请选择看房时间");
			}
			List<String> names = new ArrayList<String>();
			JsonObject first = null;
			for (String id : hs) {
				JsonObject h = houseById.get(id);
				if (h == null || !normal("1").contains(h)) {
					return fail("房源不存在");
				}
				names.add(s(h, "housename"));
				first = first == null ? h : first;
			}
			for (String id : rs) {
				JsonObject h = houseOfRoom.get(id);
				if (h == null || h.has("custom")) {
					return fail("房间不存在");
				}
				names.add(s(h, "housename") + " " + s(roomById.get(id), "roomname"));
				first = first == null ? h : first;
			}
			JsonObject sc = obj("scheduleId", "S" + (++seq), "appointmenttime", s(q, "appointmenttime"), "appointconfirmtime", "",
					"reservationtime", s(q, "reservationtime"), "remarks", s(q, "remarks"), "choosestatus", "3", "content", join("、", names),
					"total", String.valueOf(names.size()), "managername", s(first, "housekeeper"), "managermobile", s(first, "housekeeper_phone"),
					"houses", gson.toJsonTree(hs), "rooms", gson.toJsonTree(rs));
			u.schedules.add(0, sc);
			for (String id : hs) {
				u.choose.remove("1:" + id);
			}
			for (String id : rs) {
				u.choose.remove("2:" + id);
			}
			return ok(obj("content", "预约成功，管家" + s(first, "housekeeper") + "将在24小时内与您联系确认看房时间"));
		}
		case "getScheduleList": {
			JsonArray list = new JsonArray();
			for (JsonObject sc : u.schedules) {
				list.add(without(sc, "houses", "rooms", "reservationtime"));
			}
			return ok(obj("schedule", list));
		}
		case "getScheduleDetails":
			for (JsonObject sc : u.schedules) {
				if (s(sc, "scheduleId").equals(s(q, "scheduleId"))) {
					JsonArray whole = new JsonArray(), shared = new JsonArray();
					for (String id : strings(sc.getAsJsonArray("houses"))) {
						whole.add(item(houseById.get(id)));
					}
					for (String id : strings(sc.getAsJsonArray("rooms"))) {
						shared.add(roomItem(id));
					}
					return ok(obj("schedule", without(sc, "houses", "rooms", "reservationtime"), "wholelist", whole, "sharedlist", shared));
				}
			}
			return fail("日程不存在");
		// ---- custom houses
		case "addCustomRoomToList": {
			JsonObject h = houseById.get(s(q, "houseId"));
			if (h == null || !h.has("custom")) {
				return fail("房源不存在");
			}
			if (houseOfRoom.get(s(q, "roomId")) != h) {
				return fail("请选择房间");
			}
			Map<String, String> chosen = choices(h);
			String uid = s(u.info, "userId");
			if (chosen.containsValue(s(q, "roomId")) && !s(q, "roomId").equals(chosen.get(uid))) {
				return fail("该房间已被其他租客选择");
			}
			chosen.put(uid, s(q, "roomId"));
			return ok(null);
		}
		case "getChooseCustomRoomList": {
			JsonArray list = new JsonArray();
			for (JsonObject h : houses) {
				String roomId = h.has("custom") ? choices(h).get(s(u.info, "userId")) : null;
				if (roomId != null) {
					JsonObject it = item(h);
					it.addProperty("myChooseRoomId", roomId);
					it.addProperty("presetrent", s(roomById.get(roomId), "presetrent"));
					list.add(it);
				}
			}
			return ok(obj("myCustomRoomlist", list));
		}
		case "addCustom": {
			JsonObject district = null;
			for (JsonElement e : db.getAsJsonArray("districts")) {
				district = s(e.getAsJsonObject(), "id").equals(s(q, "districtid")) ? e.getAsJsonObject() : district;
			}
			if (district == null) {
				return fail("请选择区域");
			}
			if (s(q, "layouttype").isEmpty() || s(q, "presetrent").isEmpty() || s(q, "position").isEmpty() || s(q, "checkintime").isEmpty()) {
				return fail("请填写完整的定制信息");
			}
			List<String> equip = new ArrayList<String>();
			for (JsonElement e : db.getAsJsonArray("equipment")) {
				if (s(q, s(e.getAsJsonObject(), "valuename")).equals("1")) {
					equip.add(s(e.getAsJsonObject(), "equipmentid"));
				}
			}
			u.applies.add(0, obj("id", "C" + (++seq), "district", s(district, "name"), "latitude", s(district, "lat"),
					"longitude", s(district, "lng"), "layout", s(q, "layouttype"), "presetrent", s(q, "presetrent"),
					"position", s(q, "position"), "checkintime", s(q, "checkintime"), "auditstatus", "1", "auditopinion", "",
					"equipment", join(",", equip)));
			return ok(null);
		}
		case "getCustomApplyList": {
			JsonArray list = new JsonArray();
			for (JsonObject a : u.applies) {
				JsonArray tags = new JsonArray();
				for (JsonObject k : equipment(s(a, "equipment"))) {
					if (s(k, "isExist").equals("1") && tags.size() < 3) {
						tags.add(s(k, "keyname"));
					}
				}
				list.add(obj("id", s(a, "id"), "housename", s(a, "position") + " " + s(a, "layout") + "室", "layout", s(a, "layout"),
						"district", s(a, "district"), "village", s(a, "position"), "presetrent", s(a, "presetrent"),
						"auditstatus", s(a, "auditstatus"), "latitude", s(a, "latitude"), "longitude", s(a, "longitude"),
						"thumburl", img("grey"), "imageUrl", img("grey"), "tags", tags));
			}
			return ok(obj("customApplyList", list));
		}
		case "getCustomApplyDetails":
			for (JsonObject a : u.applies) {
				if (s(a, "id").equals(s(q, "customApplyId"))) {
					return ok(obj("commont", without(a, "id", "latitude", "longitude", "equipment"),
							"equipment", gson.toJsonTree(equipment(s(a, "equipment")))));
				}
			}
			return fail("定制申请不存在");
		case "getMyHouseList": {
			JsonArray whole = new JsonArray(), shared = new JsonArray();
			for (JsonObject p : u.pays) {
				JsonObject h = houseById.get(s(p, "houseId"));
				if (h != null && s(p, "status").equals("1") && s(p, "payTypeid").equals("7")) {
					JsonObject it = s(p, "roomId").isEmpty() ? item(h) : roomItem(s(p, "roomId"));
					it.addProperty("houseId", s(h, "houseId"));
					(s(h, "renttype").equals("1") ? whole : shared).add(it);
				}
			}
			return ok(obj("houseList", whole, "roomList", shared));
		}
		case "getMyPaymentDetails":
			for (JsonObject p : u.pays) {
				if (houseById.containsKey(s(p, "houseId"))) {
					return ok(detail(houseById.get(s(p, "houseId")), u, s(p, "roomId")));
				}
			}
			return fail("暂无预定房源");
		// ---- repairs and advice
		case "addRepair": {
			JsonObject kind = null;
			for (JsonObject k : equipment(null)) {
				kind = s(k, "equipmentid").equals(s(q, "equipmentid")) ? k : kind;
			}
			if (kind == null) {
				return fail("请选择报修设备");
			}
			if (s(q, "faultdesc").trim().isEmpty()) {
				return fail("请描述故障情况");
			}
			String id = String.valueOf(++seq);
			u.repairs.add(0, obj("id", id, "repairno", "BX" + stamp("yyyyMMdd") + id, "equipment", s(kind, "keyname"),
					"faultdesc", s(q, "faultdesc").trim(), "repairtime", s(q, "repairtime"), "posttime", now(), "confirmtime", "",
					"linktime", "", "completetime", "", "status", "1", "managername", "", "managermobile", "", "userid", s(u.info, "userId")));
			return ok(null);
		}
		case "getRepairList":
			return ok(obj("repairList", gson.toJsonTree(u.repairs)));
		case "addAdvice":
			if (s(q, "descript").trim().isEmpty()) {
				return fail("请输入意见内容");
			}
			u.advices.add(0, obj("id", String.valueOf(++seq), "adviceuser", s(u.info, "nick_name"), "advicemobile",
					s(q, "advicemobile").isEmpty() ? s(u.info, "phone") : s(q, "advicemobile"), "descript", s(q, "descript").trim(),
					"imageurl", s(q, "imageurl"), "thumbimageurl", s(q, "imageurl"), "inputtime", now()));
			return ok(null);
		case "getAdviceList":
			return ok(obj("adviceList", gson.toJsonTree(u.advices)));
		// ---- payment
		case "sendPay": {
			// Nothing is charged here. txnAmt is taken as an amount in fen and stored in yuan with
			// two decimals, so "12345" becomes "123.45". The payment is saved with status "0", and
			// the reply always reports respCode "00" with a tn made of the timestamp and seven
			// random digits.
			int fen = (int) num(s(q, "txnAmt"));
			if (fen <= 0) {
				return fail("支付金额有误");
			}
			String time = stamp("yyyyMMddHHmmss"), payNo = "P" + time + (++seq);
			String tn = time + String.format("%07d", random.nextInt(10000000));
			// payPeriod is split on runs of non-digits, so a value like "2023年05月" yields year and
			// month. Anything with fewer than two digit groups leaves both empty.
			String[] period = s(q, "payPeriod").split("\\D+");
			u.pays.add(0, obj("status", "0", "customer_no", s(q, "customerNo"), "amount", String.format("%.2f", fen / 100.0),
					"paytype", s(q, "payType"), "pay_period_year", period.length > 1 ? period[0] : "", "pay_period_month", period.length > 1 ? period[1] : "",
					"pay_no", payNo, "user_id", s(u.info, "userId"), "user_name", s(u.info, "nick_name"), "post_time", now(),
					"complete_time", now(), "unionpay_tn", tn, "remarks", s(q, "orderDesc"), "payTypeid", s(q, "payTypeid"),
					"payUnit", s(q, "payUnit"), "houseId", s(q, "houseId"), "roomId", s(q, "roomId"), "renttype", s(q, "renttype")));
			JsonObject r = ok(null);
			r.add("result", obj("tn", tn, "respCode", "00", "txnTime", time, "respMsg", "success", "pay_no", payNo));
			return r;
		}
		case "getPayLogList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject p : u.pays) {
				list.add(without(p, "payTypeid", "payUnit", "houseId", "roomId", "renttype"));
			}
			return ok(obj("payLogList", page(list, q)));
		}
		default:
			return fail("接口不存在");
		}
	}

	// ---- views of the state

	private JsonObject home(User u) {
		JsonArray banners = new JsonArray(), like = new JsonArray(), recommend = new JsonArray();
		int i = 0;
		for (JsonElement e : db.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			banners.add(obj("title", s(b, "title"), "imageurl", img(s(b, "img")), "thumbnailurl", img(s(b, "img")),
					"linkurl", HOST + "/page/banner" + (++i) + ".html", "typeid", "1"));
		}
		Set<String> districts = new LinkedHashSet<String>();
		Set<JsonObject> seen = new LinkedHashSet<JsonObject>();
		if (u != null) {
			for (String key : u.choose) {
				JsonObject h = key.startsWith("1:") ? houseById.get(key.substring(2)) : houseOfRoom.get(key.substring(2));
				districts.add(s(h, "district"));
				seen.add(h);
			}
		}
		List<JsonObject> all = normal(null);
		Collections.reverse(all);
		for (JsonObject h : all) {
			if (h.has("recommend")) {
				recommend.add(item(h));
			}
			if (like.size() < 6 && !seen.contains(h) && (districts.isEmpty() || districts.contains(s(h, "district")))) {
				like.add(item(h));
			}
		}
		return ok(obj("banners", banners, "like", like, "recommend", recommend));
	}

	/** The house as a list row (House). */
	private JsonObject item(JsonObject h) {
		JsonObject it = without(h, "imgs", "equipment", "commont", "rooms", "recommend", "custom");
		it.addProperty("houseid", s(h, "houseId"));
		it.addProperty("thumburl", img(h.getAsJsonArray("imgs").get(0).getAsString()));
		it.addProperty("imageUrl", img(h.getAsJsonArray("imgs").get(0).getAsString()));
		if (h.has("rooms")) {
			it.addProperty("roomcount", String.valueOf(h.getAsJsonArray("rooms").size()));
		}
		if (h.has("custom")) {
			int chosen = choices(h).size();
			it.addProperty("customusercount", String.valueOf(chosen));
			it.addProperty("customstatus", chosen < h.getAsJsonArray("rooms").size() ? "1" : "2");
		}
		return it;
	}

	/** A room of a shared house as a list row, keyed by its room id as the app keys it. */
	private JsonObject roomItem(String roomId) {
		JsonObject r = roomById.get(roomId), h = houseOfRoom.get(roomId);
		JsonObject it = item(h);
		it.addProperty("houseId", roomId);
		it.addProperty("roomId", roomId);
		it.addProperty("roomname", s(r, "roomname"));
		it.addProperty("housename", s(h, "housename") + " " + s(r, "roomname"));
		it.addProperty("survey", s(h, "survey") + " " + s(r, "roomname"));
		it.addProperty("acreage", s(r, "acreage"));
		it.addProperty("presetrent", s(r, "presetrent"));
		if (r.getAsJsonArray("tags").size() > 0) {
			it.add("tags", r.get("tags"));
		}
		return it;
	}

	/** HouseDetailResponse.Data for the house; the user's chosen room of a custom house, or the given one. */
	private JsonObject detail(JsonObject h, User u, String myRoom) {
		JsonArray imgs = new JsonArray(), commont = new JsonArray(), periphery = new JsonArray(), others = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("imgs")) {
			imgs.add(obj("imageurl", img(e.getAsString()), "imgurl", img(e.getAsString()), "thumbnailurl", img(e.getAsString()), "title", s(h, "housename")));
		}
		commont.add(obj("keyname", "楼层", "keyvalue", s(h, "floor")));
		for (Map.Entry<String, JsonElement> e : h.getAsJsonObject("commont").entrySet()) {
			commont.add(obj("keyname", e.getKey(), "keyvalue", e.getValue().getAsString()));
		}
		for (Map.Entry<String, JsonElement> e : villages.get(s(h, "village")).getAsJsonObject("periphery").entrySet()) {
			periphery.add(obj("keyname", e.getKey(), "content", e.getValue().getAsString()));
		}
		Map<String, String> chosen = h.has("custom") ? choices(h) : new HashMap<String, String>();
		if (myRoom == null && u != null) {
			myRoom = chosen.get(s(u.info, "userId"));
		}
		if (h.has("rooms")) {
			for (JsonElement e : h.getAsJsonArray("rooms")) {
				JsonObject r = e.getAsJsonObject().deepCopy();
				r.addProperty("thumburl", img(h.getAsJsonArray("imgs").get(0).getAsString()));
				if (chosen.containsValue(s(r, "roomId"))) {
					r.addProperty("rentstatus", "3");
				}
				others.add(r);
			}
		}
		JsonObject data = obj("house", item(h), "imgs", imgs, "commont", commont, "equipment", gson.toJsonTree(equipment(s(h, "equipment"))),
				"periphery", periphery, "others", others);
		if (myRoom != null) {
			data.addProperty("myChooseRoomId", myRoom);
		}
		return data;
	}

	/** Equipment kinds (HouseConfig); isExist "1" for the ids listed in present, all when present is null. */
	private List<JsonObject> equipment(String present) {
		List<String> ids = present == null ? null : Arrays.asList(present.split(","));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray("equipment")) {
			JsonObject k = e.getAsJsonObject().deepCopy();
			k.addProperty("icon", img(s(k, "icon")));
			k.addProperty("icon2", img("grey"));
			k.addProperty("sortid", s(k, "equipmentid"));
			k.addProperty("isExist", ids == null || ids.contains(s(k, "equipmentid")) ? "1" : "2");
			list.add(k);
		}
		return list;
	}

	// ---- filters and paging

	/** Houses that are not custom, of the rent type ("1", "2", or null for both). */
	private List<JsonObject> normal(String renttype) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject h : houses) {
			if (!h.has("custom") && (renttype == null || renttype.equals(s(h, "renttype")))) {
				list.add(h);
			}
		}
		return list;
	}

	private int count(String key, String value) {
		int n = 0;
		for (JsonObject h : normal(null)) {
			n += value.equals(s(h, key)) ? 1 : 0;
		}
		return n;
	}

	/** pricerange "min-max" (min inclusive, max exclusive, either side may be empty), layout "n" or "n-", distance in metres from latitude/longitude. */
	private boolean fits(JsonObject h, JsonObject q) {
		String price = s(q, "pricerange"), layout = s(q, "layout"), distance = s(q, "distance");
		double rent = num(s(h, "presetrent"));
		if (price.contains("-")) {
			String min = price.substring(0, price.indexOf('-')), max = price.substring(price.indexOf('-') + 1);
			if (!min.isEmpty() && rent < num(min) || !max.isEmpty() && rent >= num(max)) {
				return false;
			}
		}
		if (!layout.isEmpty()) {
			int rooms = (int) num(s(h, "layout"));
			if (layout.endsWith("-") ? rooms < num(layout.replace("-", "")) : rooms != num(layout)) {
				return false;
			}
		}
		if (!distance.isEmpty() && !s(q, "latitude").isEmpty() && !s(q, "longitude").isEmpty()) {
			double la1 = Math.toRadians(num(s(q, "latitude"))), la2 = Math.toRadians(num(s(h, "latitude")));
			double dLng = Math.toRadians(num(s(h, "longitude")) - num(s(q, "longitude")));
			double metres = 6371000 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng)));
			return metres <= num(distance);
		}
		return true;
	}

	/** Every word of the keyword occurs in the name, title, district, community or tags. */
	private boolean matches(JsonObject h, String keyword) {
		String text = s(h, "housename") + s(h, "survey") + s(h, "district") + s(h, "village") + h.get("tags");
		for (String w : keyword.trim().split("\\s+")) {
			if (!text.contains(w)) {
				return false;
			}
		}
		return true;
	}

	private JsonArray page(List<JsonObject> list, JsonObject q) {
		int index = Math.max(1, (int) num(s(q, "pageindex"))), size = (int) num(s(q, "pagesize"));
		size = size <= 0 ? 20 : size;
		JsonArray page = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
			page.add(list.get(i));
		}
		return page;
	}

	private Map<String, String> choices(JsonObject h) {
		if (!customChoices.containsKey(s(h, "houseId"))) {
			customChoices.put(s(h, "houseId"), new LinkedHashMap<String, String>());
		}
		return customChoices.get(s(h, "houseId"));
	}

	// ---- small helpers

	private static JsonObject ok(JsonObject data) {
		JsonObject r = obj("code", "1", "msg", "success");
		if (data != null) {
			r.add("data", data);
		}
		return r;
	}

	private static JsonObject fail(String msg) {
		return obj("code", "0", "msg", msg);
	}

	/** A JSON object from key, value pairs (String or JsonElement values). */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) kv[i + 1]);
			} else {
				o.addProperty((String) kv[i], (String) kv[i + 1]);
			}
		}
		return o;
	}

	private static JsonObject without(JsonObject o, String... keys) {
		JsonObject c = o.deepCopy();
		for (String k : keys) {
			c.remove(k);
		}
		return c;
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	private static double num(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static List<String> strings(JsonArray a) {
		List<String> list = new ArrayList<String>();
		if (a != null) {
			for (JsonElement e : a) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	private static String join(String sep, List<String> parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(sb.length() == 0 ? "" : sep).append(p);
		}
		return sb.toString();
	}

	private static String img(String name) {
		return HOST + "/img/" + name + ".png";
	}

	private static String stamp(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String now() {
		return stamp("yyyy-MM-dd HH:mm:ss");
	}

	private static Response image(byte[] bytes, String mime) {
		if (bytes == null) {
			return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
		}
		return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(bytes), bytes.length);
	}

	/** A file beside this class, from the class path or else from the source tree under the working directory. */
	private static byte[] resource(String name) {
		if (name.contains("..")) {
			return null;
		}
		try {
			InputStream in = RentHouseServer.class.getResourceAsStream(name);
			if (in == null) {
				File f = new File(DIR + name);
				if (!f.isFile()) {
					return null;
				}
				in = new FileInputStream(f);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}
