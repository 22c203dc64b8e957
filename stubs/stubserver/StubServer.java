/*
 * Serves HTTP on the loopback address: handle answers /files/ paths from the uploaded images or
 * the files folder, and for every other path it parses the query and form parameters and
 * dispatches by path through route and api while holding the server's lock. The routes read and
 * change the JSON store loaded from the data file, so calls share state (accounts, SMS codes, the
 * last logged-in user, uploads) and later calls see earlier changes. A Refused thrown by a check
 * becomes a code-0 reply (status 0 on legacy paths), an unmatched path a 404, and any other
 * exception a 500. Instances come only from start, and stop closes the server and shuts down its
 * thread pool.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the campus app's backend, which can't be had (not the real server). A small HTTP server on the
 * loopback address that the app reaches as its HTTP proxy: it answers every path the app calls, by path, from an
 * in-memory store loaded from a JSON data file and changed by the calls, and serves the files under the data
 * file's folder files/ as http://api.example/files/... Its SMS gateway only keeps the codes and prints them.
 */
public final class StubServer {

	private static final int PAGE_SIZE = 10;
	private static final String[] PROFILE = { "userId", "username", "userpic", "mobile", "major", "class",
			"collegeName", "schoolName", "classId", "xuehao", "className" };
	private static final String[] ROOM = { "classroomId", "classroomname", "headmaster", "xuefen", "zskc", "ct",
			"classroompic", "address", "classroomstart", "classroomend", "jianjie", "chiScore", "queScore",
			"qianScore", "zuoScore", "zuoti", "hscore", "nhudong", "sscore" };
	private static final String[] SHARE = { "shareId", "shareName", "sharecontent", "sharefile", "addtime", "status",
			"sptime", "lottery", "type", "commentcotent" };
	private static final String[] SIGN = { "qId", "name", "type", "start", "end", "level", "score" };

	private final HttpServer http;
	private final ExecutorService pool;
	private final JSONObject db;
	private final File files;
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private String lastLogin = "";

	/** A refused call: answered with code 0 (status 0 on the legacy paths) and this message. */
	private static final class Refused extends RuntimeException {
		Refused(String msg) {
			super(msg, null, false, false);
		}
	}

	/** Request parameters (query string and form body). */
	private static final class P extends HashMap<String, String> {
		String s(String key) {
			String v = get(key);
			return v == null ? "" : v;
		}
	}

	private StubServer(int port, String dataFile) throws IOException, JSONException {
		File data = new File(dataFile).getAbsoluteFile();
		db = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		files = new File(data.getParentFile(), "files").getCanonicalFile();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port, String dataFile) throws IOException {
		try {
			return new StubServer(port, dataFile);
		} catch (JSONException e) {
			throw new IOException("bad data file " + dataFile, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code the stand-in SMS gateway sent to this number, or null. */
	public synchronized String smsCode(String mobile) {
		return sms.get(mobile);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
				args.length > 1 ? args[1] : "stubs/data/campus.json");
		System.out.println("Stub server on 127.0.0.1:" + s.port());
	}

	// ---------------------------------------------------------------- transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] raw = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/")) {
				byte[] b = file(path);
				send(ex, b == null ? 404 : 200, b == null ? "text/plain" : mime(path),
						b == null ? "not found".getBytes(StandardCharsets.UTF_8) : b);
				return;
			}
			P p = params(ex, raw);
			boolean legacy = path.endsWith(".asp") || path.endsWith("/login/getVerifys") && p.containsKey("phone");
			Object out;
			try {
				synchronized (this) {
					out = route(path, p, raw);
				}
			} catch (Refused r) {
				out = legacy ? asp(0, r.getMessage(), new JSONObject()) : reply(0, r.getMessage(), new JSONObject());
			}
			if (out == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (out instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized byte[] file(String path) throws IOException {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		File f = new File(files, path.substring(7)).getCanonicalFile();
		return f.getPath().startsWith(files.getPath() + File.separator) && f.isFile()
				? Files.readAllBytes(f.toPath()) : null;
	}

	private static String mime(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "gif": return "image/gif";
		case "txt": return "text/plain; charset=utf-8";
		case "html": case "htm": return "text/html; charset=utf-8";
		case "mp4": return "video/mp4";
		case "pdf": return "application/pdf";
		default: return "application/octet-stream";
		}
	}

	/** Query string and form body; raw bodies (non-ASCII: the app's URLConnection callers) are taken as they are. */
	private static P params(HttpExchange ex, byte[] raw) {
		P p = new P();
		parse(p, ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.toLowerCase().startsWith("multipart/")) {
			parse(p, new String(raw, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void parse(P p, String s) {
		if (s == null) {
			return;
		}
		boolean encoded = s.chars().allMatch(c -> c < 128);
		for (String kv : s.split("&")) {
			if (kv.trim().isEmpty()) {
				continue;
			}
			int i = kv.indexOf('=');
			p.put(decode(i < 0 ? kv : kv.substring(0, i), encoded).trim(), decode(i < 0 ? "" : kv.substring(i + 1), encoded));
		}
	}

	private static String decode(String s, boolean encoded) {
		try {
			return encoded ? URLDecoder.decode(s, "UTF-8") : s;
		} catch (Exception e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- envelopes and store helpers

	private static JSONObject reply(int code, String msg, Object data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data);
	}

	private static JSONObject ok(String msg, Object data) throws JSONException {
		return reply(1, msg, data);
	}

	private static JSONObject ok(String msg) throws JSONException {
		return reply(1, msg, new JSONObject());
	}

	private static JSONObject asp(int status, String detail, Object data) throws JSONException {
		return new JSONObject().put("status", status).put("detail", detail).put("data", data);
	}

	private static JSONObject lists(Object lists) throws JSONException {
		return new JSONObject().put("lists", lists);
	}

	private static void need(boolean ok, String msg) {
		if (!ok) {
			throw new Refused(msg);
		}
	}

	private JSONArray table(String name) throws JSONException {
		if (!db.has(name)) {
			db.put(name, new JSONArray());
		}
		return db.getJSONArray(name);
	}

	/** Rows of a table whose fields equal the given key/value pairs. */
	private List<JSONObject> rows(String name, String... kv) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = table(name);
		next: for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			for (int k = 0; k < kv.length; k += 2) {
				if (!o.optString(kv[k]).equals(kv[k + 1])) {
					continue next;
				}
			}
			out.add(o);
		}
		return out;
	}

	private JSONObject row(String name, String... kv) throws JSONException {
		List<JSONObject> r = rows(name, kv);
		return r.isEmpty() ? null : r.get(0);
	}

	private String nextId(String name, String key) throws JSONException {
		int max = 0;
		for (JSONObject o : rows(name)) {
			max = Math.max(max, toInt(o.optString(key)));
		}
		return String.valueOf(max + 1);
	}

	private static JSONObject pick(JSONObject o, String... keys) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : keys) {
			r.put(k, o.optString(k));
		}
		return r;
	}

	private static JSONObject child(JSONObject o, String key) throws JSONException {
		if (o.optJSONObject(key) == null) {
			o.put(key, new JSONObject());
		}
		return o.getJSONObject(key);
	}

	private static JSONObject peek(JSONObject o, String key) {
		JSONObject c = o == null ? null : o.optJSONObject(key);
		return c == null ? new JSONObject() : c;
	}

	/** An unset profile field goes out as null, which the app reads as the text "null". */
	private static Object unset(JSONObject o, String key) {
		return o.optString(key).isEmpty() ? JSONObject.NULL : o.optString(key);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whether a timetable row's weeks of term ("1-16", "1-8,10") hold the asked week; no weeks or no week: all. */
	private static boolean inWeeks(String zhou, String week) {
		if (zhou.isEmpty() || week.isEmpty()) {
			return true;
		}
		for (String part : zhou.split(",")) {
			String[] range = part.split("-");
			if (toInt(week) >= toInt(range[0]) && toInt(week) <= toInt(range[range.length - 1])) {
				return true;
			}
		}
		return false;
	}

	private static int sum(List<JSONObject> l, String key) {
		int n = 0;
		for (JSONObject o : l) {
			n += toInt(o.optString(key));
		}
		return n;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> l) {
		l.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
		return l;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void verified(P p) {
		need(p.s("verification").matches("[0-9a-fA-F]{32}"), "校验失败");
	}

	private JSONObject user(P p) throws JSONException {
		verified(p);
		JSONObject u = row("users", "userId", p.s("userId"));
		need(u != null, "用户不存在");
		return u;
	}

	private static void mobileOk(String m) {
		need(m.matches("1[3-9]\\d{9}"), "手机号码格式不正确");
	}

	private static void passwordOk(String pwd) {
		need(pwd.matches("[0-9a-zA-Z]{6,16}"), "密码必须由6-16位数字、字母组成");
	}

	private String sendSms(String mobile, int digits) {
		String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
		sms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	private void codeOk(String mobile, String code) {
		need(!code.isEmpty() && code.equals(sms.get(mobile)), "验证码错误");
	}

	private JSONObject registered(String mobile) throws JSONException {
		JSONObject u = row("users", "mobile", mobile);
		need(u != null, "该手机号未注册");
		return u;
	}

	private JSONObject newUser(String mobile, String password, String name) throws JSONException {
		mobileOk(mobile);
		need(row("users", "mobile", mobile) == null, "手机号码已注册");
		passwordOk(password);
		JSONObject u = new JSONObject();
		for (String k : PROFILE) {
			u.put(k, "");
		}
		u.put("userId", nextId("users", "userId")).put("mobile", mobile).put("password", password)
				.put("username", name.isEmpty() ? mobile : name).put("gender", "0");
		table("users").put(u);
		sms.remove(mobile);
		return u;
	}

	private boolean inRoom(JSONObject room, String uid) throws JSONException {
		JSONArray m = room.optJSONArray("members");
		for (int i = 0; m != null && i < m.length(); i++) {
			if (m.getJSONObject(i).optString("userId").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	private List<String> courseIds(String classroomId) throws JSONException {
		List<String> ids = new ArrayList<String>();
		for (JSONObject c : rows("courses", "classroomId", classroomId)) {
			ids.add(c.optString("courseId"));
		}
		return ids;
	}

	private List<JSONObject> inCourses(String name, List<String> courseIds, String... kv) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows(name, kv)) {
			if (courseIds.contains(o.optString("courseId"))) {
				out.add(o);
			}
		}
		return out;
	}

	private static boolean answered(JSONObject a) {
		return !a.optString("myanswerId", "0").equals("0") || !a.optString("mymiaosu").isEmpty()
				|| !a.optString("myfilepic").isEmpty();
	}

	private static void mine(JSONObject out, JSONObject a) throws JSONException {
		out.put("myanswerId", a.optString("myanswerId", "0")).put("mymiaosu", a.optString("mymiaosu"))
				.put("myfilepic", a.optString("myfilepic")).put("mycomment", a.optString("mycomment"));
	}

	private static void graded(JSONObject out, JSONObject w) throws JSONException {
		out.put("lottery", w.optString("lottery", "0")).put("commentcotent", w.optString("commentcotent"))
				.put("commenttime", w.optString("commenttime"));
	}

	/** A homework as one user sees it: level 0 open, 1 all answered, 2 reviewed. */
	private static JSONObject homework(JSONObject hw, String uid) throws JSONException {
		JSONObject w = peek(hw.optJSONObject("work"), uid);
		JSONObject answers = peek(w, "answers");
		JSONArray tm = new JSONArray();
		JSONArray qs = hw.getJSONArray("tmlists");
		boolean all = true;
		for (int i = 0; i < qs.length(); i++) {
			JSONObject q = qs.getJSONObject(i);
			JSONObject a = peek(answers, q.optString("subjectId"));
			JSONObject t = pick(q, "subjectId", "atitle", "answer", "type", "miaosu", "filepic");
			mine(t, a);
			tm.put(t);
			all &= answered(a);
		}
		JSONObject o = pick(hw, "zyId", "courseId", "title", "ct", "endtime");
		o.put("level", !w.optString("commenttime").isEmpty() ? "2" : all ? "1" : "0");
		graded(o, w);
		return o.put("tmlists", tm);
	}

	/** An interaction as one user sees it: status 0 open, 1 answered, 2 reviewed. */
	private static JSONObject interaction(JSONObject h, String uid) throws JSONException {
		JSONObject w = peek(h.optJSONObject("work"), uid);
		JSONObject o = pick(h, "zyId", "courseId", "subjectId", "title", "ct", "endtime", "atitle", "answer", "type",
				"miaosu", "filepic");
		o.put("status", !w.optString("commenttime").isEmpty() ? "2" : answered(w) ? "1" : "0");
		graded(o, w);
		mine(o, w);
		return o;
	}

	private static JSONArray each(List<JSONObject> l, String... keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : l) {
			a.put(pick(o, keys));
		}
		return a;
	}

	// ---------------------------------------------------------------- routes

	private Object route(String path, P p, byte[] raw) throws Exception {
		switch (path) {
		case "/login.asp":
			return legacySms(p.s("phone"), p.s("type"));
		case "/VerifyPass.asp": {
			registered(p.s("username"));
			codeOk(p.s("username"), p.s("verifyCode"));
			return asp(1, "验证成功", new JSONObject());
		}
		case "/ChangePass.asp": {
			JSONObject u = registered(p.s("username"));
			codeOk(p.s("username"), p.s("verifyCode"));
			passwordOk(p.s("newPwd"));
			need(p.s("newPwd").equals(p.s("againNewPwd")), "两次输入密码不一致");
			u.put("password", p.s("newPwd"));
			sms.remove(p.s("username"));
			return asp(1, "密码修改成功", new JSONObject());
		}
		case "/ModifyPass.asp": {
			List<JSONObject> c = rows("users", "password", p.s("oldPwd"));
			JSONObject u = row("users", "password", p.s("oldPwd"), "userId", lastLogin);
			u = u != null ? u : c.size() == 1 ? c.get(0) : null;
			need(u != null, "原密码错误");
			passwordOk(p.s("newPwd"));
			need(p.s("newPwd").equals(p.s("againPassword")), "两次输入新密码不一致");
			u.put("password", p.s("newPwd"));
			return asp(1, "修改密码成功", new JSONObject());
		}
		case "/reg_xieyi.asp":
			return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
					+ db.optString("agreement") + "</body></html>";
		case "/config.asp": {
			JSONObject u = row("users", "userId", p.s("uid"));
			return new JSONObject().put("android", new JSONObject().put("uid", u == null ? "" : p.s("uid")));
		}
		case "/api/tongzhi_main_list.asp":
			return new JSONObject().put("ret", 0).put("data", new JSONObject().put("newslist",
					new JSONArray(pageRows(newsList(), p.s("page")))));
		case "/api/tongzhi_info.asp": {
			JSONObject n = row("news", "id", p.s("id"));
			JSONObject item = new JSONObject().put("zhuangtai", n == null ? "1" : "0").put("content",
					n == null ? "" : n.optString("content"));
			return new JSONObject().put("mydata", new JSONObject().put("list", new JSONArray().put(item)));
		}
		}
		return path.startsWith("/api/curriculum/") ? api(path.substring(16), p, raw) : null;
	}

	private List<JSONObject> newsList() throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : rows("news")) {
			l.add(pick(n, "id", "tit", "content", "adddate"));
		}
		l.sort((a, b) -> b.optString("adddate").compareTo(a.optString("adddate")));
		return l;
	}

	/** login.asp (type 2: registration) and getVerifys with type 3 (password reset): the code goes by SMS only. */
	private JSONObject legacySms(String phone, String type) throws JSONException {
		mobileOk(phone);
		if ("2".equals(type)) {
			need(row("users", "mobile", phone) == null, "该手机号已注册");
		} else {
			need("3".equals(type), "参数错误");
			registered(phone);
		}
		sendSms(phone, 5);
		return asp(1, "发送短信成功", new JSONObject());
	}

	private Object api(String api, P p, byte[] raw) throws Exception {
		switch (api) {
		// ---- account
		case "login/postlogin": {
			verified(p);
			JSONObject u = row("users", "mobile", p.s("mobile"));
			need(u != null, "用户不存在");
			need(u.optString("password").equals(p.s("password")), "密码错误");
			lastLogin = u.optString("userId");
			return ok("登录成功", pick(u, PROFILE));
		}
		case "login/getVerifys": {
			if (p.containsKey("verifyCode")) {
				mobileOk(p.s("phone"));
				need(row("users", "mobile", p.s("phone")) == null, "该手机号已注册");
				codeOk(p.s("phone"), p.s("verifyCode"));
				need(p.s("password").equals(p.s("againPassword")), "两次输入密码不一致");
				return asp(1, "注册成功", pick(newUser(p.s("phone"), p.s("password"), ""), PROFILE));
			}
			if (p.containsKey("phone")) {
				return legacySms(p.s("phone"), p.s("type"));
			}
			verified(p);
			mobileOk(p.s("mobile"));
			need(row("users", "mobile", p.s("mobile")) == null, "手机号码已注册");
			sendSms(p.s("mobile"), 6);
			return ok("发送短信成功");
		}
		case "login/checkgetVerifys":
			verified(p);
			need(row("users", "mobile", p.s("mobile")) == null, "手机号码已注册");
			codeOk(p.s("mobile"), p.s("code"));
			return ok("验证成功");
		case "login/register": {
			verified(p);
			need(row("users", "mobile", p.s("mobile")) == null, "手机号码已注册");
			codeOk(p.s("mobile"), p.s("code"));
			JSONObject u = newUser(p.s("mobile"), p.s("password"), p.s("user_name"));
			return ok("注册成功", pick(u, "userId", "username", "userpic", "mobile", "major", "class", "collegeName",
					"schoolName", "gender"));
		}
		case "fgetVerifys":
			verified(p);
			registered(p.s("mobile"));
			sendSms(p.s("mobile"), 6);
			return ok("发送短信成功");
		case "fcheckgetVerifys":
			verified(p);
			registered(p.s("mobile"));
			codeOk(p.s("mobile"), p.s("code"));
			return ok("验证成功");
		case "forget": {
			verified(p);
			JSONObject u = registered(p.s("mobile"));
			codeOk(p.s("mobile"), p.s("code"));
			passwordOk(p.s("password"));
			u.put("password", p.s("password"));
			sms.remove(p.s("mobile"));
			return ok("密码已重置");
		}
		case "center/checkgetVerifys":
			user(p);
			mobileOk(p.s("newmobile"));
			need(row("users", "mobile", p.s("newmobile")) == null, "该手机号已注册");
			sendSms(p.s("newmobile"), 6);
			return ok("发送短信成功");
		case "center/editmobile": {
			JSONObject u = user(p);
			mobileOk(p.s("newmobile"));
			need(row("users", "mobile", p.s("newmobile")) == null, "该手机号已注册");
			codeOk(p.s("newmobile"), p.s("code"));
			u.put("mobile", p.s("newmobile"));
			sms.remove(p.s("newmobile"));
			return ok("手机号修改成功");
		}
		case "center/gender": {
			JSONObject u = user(p);
			need(p.s("gender").matches("[12]"), "性别参数错误");
			u.put("gender", p.s("gender"));
			return ok("修改成功");
		}
		case "center/editPic": {
			JSONObject u = user(p);
			String s = new String(raw, StandardCharsets.ISO_8859_1);
			int from = s.indexOf("\r\n\r\n"), to = s.lastIndexOf("\r\n--");
			need(from >= 0 && to > from + 4, "请上传头像");
			String path = "/files/upload/" + u.optString("userId") + "-" + (uploads.size() + 1) + ".jpg";
			uploads.put(path, s.substring(from + 4, to).getBytes(StandardCharsets.ISO_8859_1));
			u.put("userpic", "http://api.example" + path);
			return ok("上传成功", new JSONObject().put("userpic", u.optString("userpic")));
		}
		// ---- school and college
		case "school": {
			JSONArray a = new JSONArray();
			for (JSONObject s : rows("schools")) {
				if ((p.s("region_id").isEmpty() || s.optString("region_id").equals(p.s("region_id")))
						&& s.optString("school_name").contains(p.s("key").trim())) {
					a.put(pick(s, "schoolId", "school_name", "region_id"));
				}
			}
			return ok("", a);
		}
		case "college": {
			JSONArray a = new JSONArray();
			for (JSONObject c : rows("colleges", "schoolId", p.s("schoolId"))) {
				if (c.optString("college_name").contains(p.s("key").trim())) {
					a.put(pick(c, "collegeId", "college_name"));
				}
			}
			return ok("", a);
		}
		case "center/updateschool": {
			JSONObject u = user(p);
			JSONObject s = row("schools", "schoolId", p.s("schoolId"));
			need(s != null, "学校不存在");
			if (!u.optString("schoolId").equals(p.s("schoolId"))) {
				u.put("collegeId", "").put("collegeName", "");
			}
			u.put("schoolId", p.s("schoolId")).put("schoolName", s.optString("school_name"));
			return ok("修改成功");
		}
		case "center/updatecollege": {
			JSONObject u = user(p);
			JSONObject c = row("colleges", "collegeId", p.s("collegeId"));
			need(c != null, "学院不存在");
			JSONObject s = row("schools", "schoolId", c.optString("schoolId"));
			u.put("collegeId", p.s("collegeId")).put("collegeName", c.optString("college_name"))
					.put("schoolId", c.optString("schoolId")).put("schoolName", s == null ? "" : s.optString("school_name"));
			return ok("修改成功");
		}
		// ---- classes and notices
		case "classes/add": {
			user(p);
			JSONObject c = row("classes", "yaoqingcode", p.s("yaoqingcode").trim());
			need(c != null, "邀请码错误");
			return ok("", pick(c, "classId", "classname", "classpic", "ct", "headmaster"));
		}
		case "classes/twoadd": {
			JSONObject u = user(p);
			JSONObject c = row("classes", "classId", p.s("classId"));
			need(c != null, "班级不存在");
			need(!u.optString("classId").equals(p.s("classId")), "你已加入该班级");
			u.put("classId", p.s("classId")).put("className", c.optString("classname")).put("classJoin", now());
			return ok("加入班级成功");
		}
		case "classes/noticeList": {
			JSONObject u = user(p);
			String classId = p.s("classId").isEmpty() ? u.optString("classId") : p.s("classId");
			List<JSONObject> l = newestFirst(rows("notices", "type", "3", "classId", classId));
			return ok("", lists(each(pageRows(l, p.s("page")), "noticeId", "noticetitle", "noticetmiaosu", "addtime")));
		}
		case "classes/membername": {
			user(p);
			JSONArray a = new JSONArray();
			for (JSONObject m : rows("users", "classId", p.s("classId"))) {
				if (m.optString("classId").isEmpty()) {
					continue;
				}
				a.put(new JSONObject().put("studentName", m.optString("username")).put("studentPic", m.optString("userpic"))
						.put("gender", m.optString("gender", "0")).put("jointime", m.optString("classJoin"))
						.put("zhuanye", unset(m, "major")).put("xueyuan", m.optString("collegeName"))
						.put("xuehao", unset(m, "xuehao")).put("classes", unset(m, "className"))
						.put("school", unset(m, "schoolName")));
			}
			return ok("", lists(paged(a, p)));
		}
		case "classes/paper": {
			JSONObject u = user(p);
			JSONObject c = row("classes", "classId", u.optString("classId"));
			need(c != null && c.optJSONObject("paper") != null, "暂无论文");
			return ok("", lists(pick(c.getJSONObject("paper"), "paperName", "studentName", "addtime")));
		}
		case "noticeDetail": {
			String uid = user(p).optString("userId");
			JSONObject n = row("notices", "noticeId", p.s("noticeId"));
			need(n != null, "通知不存在");
			if (!n.has("readers")) {
				n.put("readers", new JSONArray());
			}
			if (!n.getJSONArray("readers").toString().contains("\"" + uid + "\"")) {
				n.getJSONArray("readers").put(uid);
			}
			String mine = peek(n, "receipts").optString(uid);
			return ok("", pick(n, "noticeId", "noticetitle", "noticetconent", "receipt", "addtime", "file")
					.put("myreceipt", mine).put("qian", mine.isEmpty() ? 0 : 1));
		}
		case "classes/receiptPost": {
			JSONObject u = user(p);
			JSONObject n = row("notices", "noticeId", p.s("noticeId"));
			need(n != null, "通知不存在");
			need(!n.optString("type").equals("3") || n.optString("classId").equals(u.optString("classId")),
					"你还没有加入该班级，不能回执");
			need(("," + n.optString("receipt") + ",").contains("," + p.s("receipt") + ",") && !p.s("receipt").isEmpty(),
					"请选择回执选项");
			child(n, "receipts").put(u.optString("userId"), p.s("receipt"));
			return ok("提交成功");
		}
		case "notice/lists": {
			JSONObject u = user(p);
			String uid = u.optString("userId");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject n : rows("notices")) {
				JSONObject owner = n.optString("type").equals("3")
						? u.optString("classId").equals(n.optString("classId")) ? row("classes", "classId", n.optString("classId")) : null
						: row("classrooms", "classroomId", n.optString("classroomId"));
				if (owner == null || !n.optString("type").equals("3") && !inRoom(owner, uid)) {
					continue;
				}
				JSONObject o = pick(n, "noticeId", "noticetitle", "addtime", "type");
				o.put("classname", owner.optString(owner.has("classname") ? "classname" : "classroomname"));
				o.put("yd", n.optJSONArray("readers") != null && n.getJSONArray("readers").toString().contains("\"" + uid + "\"") ? "2" : "1");
				l.add(o);
			}
			return ok("", lists(new JSONArray(newestFirst(l))));
		}
		// ---- classrooms
		case "classroom/add": {
			JSONObject u = user(p);
			JSONObject r = row("classrooms", "yaoqingcode", p.s("yaoqingcode").trim());
			need(r != null, "邀请码错误");
			need(!inRoom(r, u.optString("userId")), "你已加入该课堂");
			return ok("", pick(r, "classroomId", "classroomname", "ct", "classroompic", "headmaster", "xuefen", "zskc"));
		}
		case "classroom/postAdd": {
			JSONObject u = user(p);
			JSONObject r = row("classrooms", "classroomId", p.s("classroomId"));
			need(r != null, "课堂不存在");
			need(!inRoom(r, u.optString("userId")), "你已加入该课堂");
			if (!r.has("members")) {
				r.put("members", new JSONArray());
			}
			r.getJSONArray("members").put(new JSONObject().put("userId", u.optString("userId")).put("jointime", now()));
			return ok("加入课堂成功");
		}
		case "classroom/lists": {
			String uid = user(p).optString("userId");
			JSONArray a = new JSONArray();
			for (JSONObject r : rows("classrooms")) {
				if (inRoom(r, uid)) {
					List<JSONObject> n = newestFirst(rows("notices", "classroomId", r.optString("classroomId")));
					a.put(pick(r, ROOM).put("noticetitle", n.isEmpty() ? "" : n.get(0).optString("noticetitle")));
				}
			}
			return ok("", lists(a));
		}
		case "classroom/score": {
			List<JSONObject> l = rows("scores", "classroomId", p.s("classroomId"), "userId", user(p).optString("userId"));
			return ok("", lists(paged(each(newestFirst(l), "score", "name", "type", "addtime"), p)).put("counts", sum(l, "score")));
		}
		case "classroom/course":
			user(p);
			return ok("", lists(paged(each(rows("courses", "classroomId", p.s("classroomId")), "courseId", "courseName",
					"address", "courseStart", "courseEnd", "status", "startdate", "enddate"), p)));
		case "classroom/resources":
			user(p);
			return ok("", lists(paged(each(rows("units", "classroomId", p.s("classroomId")), "unitId", "title", "addtime"), p)));
		case "classroom/unitResources": {
			user(p);
			JSONObject unit = row("units", "classroomId", p.s("classroomId"), "unitId", p.s("unitId"));
			need(unit != null, "单元不存在");
			return ok("", lists(unit.optJSONArray("items") == null ? new JSONArray() : unit.getJSONArray("items")));
		}
		case "classroom/membername": {
			user(p);
			JSONObject r = row("classrooms", "classroomId", p.s("classroomId"));
			need(r != null, "课堂不存在");
			JSONArray a = new JSONArray(), m = r.optJSONArray("members");
			for (int i = 0; m != null && i < m.length(); i++) {
				String sid = m.getJSONObject(i).optString("userId");
				JSONObject s = row("users", "userId", sid);
				if (s != null) {
					a.put(new JSONObject().put("studentId", sid).put("studentName", s.optString("username"))
							.put("major", s.optString("major")).put("xuehao", unset(s, "xuehao"))
							.put("score", String.valueOf(sum(rows("scores", "classroomId", p.s("classroomId"), "userId", sid), "score")))
							.put("jointime", m.getJSONObject(i).optString("jointime"))
							.put("studentPic", s.optString("userpic")).put("gender", s.optString("gender", "0")));
				}
			}
			return ok("", lists(paged(a, p)));
		}
		case "classroom/studentscore":
		case "classroom/studentkaoqin":
		case "classroom/studenthudong":
		case "classroom/studentzuoye":
		case "classroom/studentfenxiang":
			user(p);
			return student(api.substring(10), p);
		// ---- lessons (courses)
		case "course/share":
			return ok("", lists(paged(each(rows("shares", "courseId", p.s("courseId"), "userId", user(p).optString("userId")), SHARE), p)));
		case "course/resources": {
			String uid = user(p).optString("userId");
			JSONArray a = new JSONArray();
			for (JSONObject hw : pageRows(rows("homework", "courseId", p.s("courseId")), p.s("page"))) {
				a.put(homework(hw, uid));
			}
			return ok("", lists(a));
		}
		case "course/hudong": {
			String uid = user(p).optString("userId");
			JSONArray a = new JSONArray();
			for (JSONObject h : rows("interactions", "courseId", p.s("courseId"))) {
				a.put(interaction(h, uid));
			}
			return ok("", lists(paged(a, p)));
		}
		case "course/qiandaoList": {
			List<JSONObject> l = rows("signins", "courseId", p.s("courseId"), "userId", user(p).optString("userId"));
			return ok("", lists(paged(each(l, SIGN), p)).put("total", l.size()));
		}
		case "course/newziyuan": {
			user(p);
			List<JSONObject> l = p.s("type").isEmpty() ? rows("ziyuan", "courseId", p.s("courseId"))
					: rows("ziyuan", "courseId", p.s("courseId"), "type", p.s("type"));
			return ok("", paged(each(l, "title", "addtime", "pic", "url", "type", "leixing"), p));
		}
		case "course/resourcesPost":
			return answer(user(p).optString("userId"), p);
		case "course/qiandao": {
			JSONObject r = row("signins", "qId", p.s("qId"), "userId", user(p).optString("userId"));
			need(r != null && (p.s("courseId").isEmpty() || r.optString("courseId").equals(p.s("courseId"))), "签到不存在");
			String level = r.optString("level");
			need(level.equals("0"), level.equals("4") ? "你已签到" : level.equals("2") ? "你已请假" : "签到失败，签到时间已过");
			JSONObject course = row("courses", "courseId", r.optString("courseId"));
			JSONObject room = course == null ? null : row("classrooms", "classroomId", course.optString("classroomId"));
			r.put("level", "4").put("score", room == null ? "1" : room.optString("qianScore", "1"));
			return ok("签到成功");
		}
		case "course/qingjia": {
			List<JSONObject> l = rows("signins", "courseId", p.s("courseId"), "userId", user(p).optString("userId"));
			need(!p.s("content").trim().isEmpty(), "请填写请假原因");
			need(rows("signins", "courseId", p.s("courseId"), "userId", p.s("userId"), "level", "4").isEmpty(), "你已签到，无法请假");
			List<JSONObject> open = rows("signins", "courseId", p.s("courseId"), "userId", p.s("userId"), "level", "0");
			need(!l.isEmpty() && !open.isEmpty(), "没有可以请假的签到");
			for (JSONObject r : open) {
				r.put("level", "2").put("reason", p.s("content").trim());
			}
			return ok("请假成功");
		}
		case "course/sharePost": {
			JSONObject u = user(p);
			need(row("courses", "courseId", p.s("courseId")) != null
					|| p.s("courseId").isEmpty() && row("classrooms", "classroomId", p.s("classroomId")) != null, "课时不存在");
			need(!p.s("shareName").trim().isEmpty(), "请填写分享标题");
			need(p.s("type").matches("[1-4]"), "请选择分享类型");
			table("shares").put(new JSONObject().put("shareId", nextId("shares", "shareId")).put("courseId", p.s("courseId"))
					.put("classroomId", p.s("classroomId")).put("userId", u.optString("userId")).put("shareName", p.s("shareName").trim())
					.put("sharecontent", p.s("sharecontent")).put("sharefile", p.s("sharefile")).put("addtime", now())
					.put("status", "1").put("sptime", "").put("lottery", "0").put("type", p.s("type")).put("commentcotent", ""));
			return ok("分享成功");
		}
		// ---- timetable and feedback
		case "kcb": {
			String uid = user(p).optString("userId");
			JSONArray a = new JSONArray();
			for (JSONObject t : rows("timetable")) {
				JSONObject r = row("classrooms", "classroomId", t.optString("classroomId"));
				if (r != null && inRoom(r, uid) && inWeeks(t.optString("zhou"), p.s("zhoushu"))) {
					a.put(pick(t, "courseName", "address", "start", "end", "weeks"));
				}
			}
			return ok("", a);
		}
		case "suggest": {
			JSONObject u = user(p);
			need(!p.s("content").trim().isEmpty(), "请填写信息");
			table("suggestions").put(new JSONObject().put("userId", u.optString("userId")).put("content", p.s("content"))
					.put("addtime", now()));
			return ok("提交成功");
		}
		}
		return null;
	}

	private static List<JSONObject> pageRows(List<JSONObject> l, String page) {
		int from = Math.min((Math.max(toInt(page), 1) - 1) * PAGE_SIZE, l.size());
		return new ArrayList<JSONObject>(l.subList(from, Math.min(from + PAGE_SIZE, l.size())));
	}

	/** The page `page` of a list, 10 a page; all of it when no page is sent. */
	private static JSONArray paged(JSONArray a, P p) throws JSONException {
		if (p.s("page").isEmpty()) {
			return a;
		}
		JSONArray r = new JSONArray();
		for (int i = (Math.max(toInt(p.s("page")), 1) - 1) * PAGE_SIZE; i < a.length() && r.length() < PAGE_SIZE; i++) {
			r.put(a.get(i));
		}
		return r;
	}

	/** The five per-student tabs of a classroom member. */
	private JSONObject student(String tab, P p) throws JSONException {
		String classroomId = p.s("classroomId"), sid = p.s("studentId");
		List<String> courses = courseIds(classroomId);
		JSONArray a = new JSONArray();
		int total = 0;
		switch (tab) {
		case "studentscore": {
			List<JSONObject> l = newestFirst(rows("scores", "classroomId", classroomId, "userId", sid));
			a = each(l, "name", "addtime", "score", "type");
			total = sum(l, "score");
			break;
		}
		case "studentkaoqin": {
			List<JSONObject> l = inCourses("signins", courses, "userId", sid);
			a = each(l, SIGN);
			total = sum(l, "score");
			break;
		}
		case "studenthudong":
			for (JSONObject h : inCourses("interactions", courses)) {
				JSONObject o = interaction(h, sid);
				a.put(o);
				total += toInt(o.optString("lottery"));
			}
			break;
		case "studentzuoye":
			for (JSONObject hw : inCourses("homework", courses)) {
				JSONObject o = homework(hw, sid);
				a.put(o);
				total += toInt(o.optString("lottery"));
			}
			break;
		default: {
			List<JSONObject> l = inCourses("shares", courses, "userId", sid);
			l.addAll(rows("shares", "courseId", "", "classroomId", classroomId, "userId", sid));
			a = each(l, SHARE);
			total = sum(l, "lottery");
		}
		}
		return ok("", lists(paged(a, p)).put("zjifen", String.valueOf(total)));
	}

	/** An answer to a homework question or an interaction, matched by zyId and subjectId; kept once given. */
	private JSONObject answer(String uid, P p) throws JSONException {
		JSONObject q = null, mine = null;
		JSONObject hw = row("homework", "zyId", p.s("zyId"));
		if (hw != null) {
			JSONArray qs = hw.getJSONArray("tmlists");
			for (int i = 0; i < qs.length() && q == null; i++) {
				if (qs.getJSONObject(i).optString("subjectId").equals(p.s("subjectId"))) {
					q = qs.getJSONObject(i);
					mine = child(child(child(child(hw, "work"), uid), "answers"), p.s("subjectId"));
				}
			}
		} else {
			q = row("interactions", "zyId", p.s("zyId"), "subjectId", p.s("subjectId"));
			mine = q == null ? null : child(child(q, "work"), uid);
		}
		need(q != null, "题目不存在");
		if (answered(mine)) {
			return ok("已提交");
		}
		if (q.optString("type").equals("1")) {
			JSONObject options = new JSONObject(q.optString("answer", "{}"));
			need(options.has(p.s("answerId")), "请选择答案");
			mine.put("myanswerId", p.s("answerId"));
		} else {
			need(!p.s("miaosu").trim().isEmpty() || !p.s("filepic").isEmpty(), "请填写答案");
			mine.put("myanswerId", "0").put("mymiaosu", p.s("miaosu").trim()).put("myfilepic", p.s("filepic"));
		}
		return ok("提交成功");
	}
}
