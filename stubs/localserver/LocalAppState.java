/*
 * Stand-in for the app server's data and rules (see LocalAppServer): users, tokens and captchas,
 * circles and cities (from seed.json), dynamics, comments, likes and collections, friends, chat
 * groups, circle groups, points and prizes. Records are kept as JSON objects under the field names
 * of the app's entity classes; every answer is passed through the wrapper class that the app's
 * provider parses, so that its shape is the one the app reads. Fields whose name starts with "_"
 * are the server's own and never reach the app. What the real server tells the other user, it
 * sends as the app's receivers read it: friend and circle notices through the IM stand-in
 * (RongIMClient.deliverMessage), dynamic notices through the push stand-in (PushManager.push).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;
import com.selvono.android.common.model.entity.*;
import com.selvono.android.common.model.entity.rongyun.CircleGroup;
import com.selvono.android.common.model.entity.rongyun.FriendApplyMsg;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LocalAppState {

	// meta.status values: 0 and "Ok" is success; errors carry "[code=N]text" as their msg.
	public static final int OK = 0;
	public static final int NOT_LOGGED_IN = 128;
	public static final int PHONE_TAKEN = 1000001;
	public static final int PHONE_FREE = 1000101;
	public static final int BAD_CAPTCHA = 1000102;
	public static final int BAD_PASSWORD = 1000103;
	public static final int NOT_BOUND = 1000104;
	public static final int NOT_FOUND = 1000404;
	public static final int NOT_ALLOWED = 1000403;
	public static final int TOO_FEW_POINTS = 1000301;
	public static final int DONE_ALREADY = 1000302;
	/** Chat group ids start above this, apart from circle ids: the invite content is asked for by id alone. */
	public static final int CHAT_GROUP_BASE = 100000;

	private final Gson gson = new Gson();
	private final Random random = new Random();
	/**
	 * All records live only in these in-memory maps, and the constructor refills them from
	 * seed.json alone, so users, dynamics and everything else the app creates are gone once the
	 * process ends; a real app server keeps its accounts and posts across restarts.
	 */
	private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<String, Map<Integer, JsonObject>>();
	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final JsonObject seed;
	private Map<String, String> p;
	private String agent;
	private int me;

	public LocalAppState() {
		seed = readSeed();
		for (String name : new String[] { "city", "circle", "prize", "rule" }) {
			for (JsonElement e : seed.getAsJsonArray(name)) {
				JsonObject o = e.getAsJsonObject();
				put(name, o.get("Id").getAsInt(), o);
			}
		}
		lastIds.put("chatgroup", CHAT_GROUP_BASE);
	}

	/** seed.json from the class path, else from the source folder (stubs/localserver). */
	private static JsonObject readSeed() {
		try {
			InputStream in = LocalAppState.class.getResourceAsStream("seed.json");
			if (in == null) {
				in = Files.newInputStream(new File("stubs/localserver/seed.json").toPath());
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			try {
				return JsonParser.parseReader(reader).getAsJsonObject();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("seed.json", e);
		}
	}

	// ---- what tests and runners read

	public String lastCaptcha(String phone) {
		return captchas.get(phone);
	}

	/** The records of one kind: user, city, circle (circle groups too), dynamic, comment, chatgroup, prize, rule, report, esf (bound accounts). */
	public synchronized Map<Integer, JsonObject> table(String name) {
		Map<Integer, JsonObject> t = tables.get(name);
		if (t == null) {
			t = new LinkedHashMap<Integer, JsonObject>();
			tables.put(name, t);
		}
		return t;
	}

	public synchronized JsonObject userByPhone(String phone) {
		for (JsonObject u : table("user").values()) {
			if (phone != null && phone.equals(str(u, "Phone"))) {
				return u;
			}
		}
		return null;
	}

	/** The user that an IM token (from login or GetRongCloudToken) names, or 0. */
	public synchronized int userOfImToken(String imToken) {
		for (JsonObject u : table("user").values()) {
			if (imToken != null && imToken.equals(str(u, "_im"))) {
				return u.get("Id").getAsInt();
			}
		}
		return 0;
	}

	/** The version that CheckUpdate offers, as UpdateEntity fields. */
	public synchronized JsonObject latestVersion() {
		return seed.getAsJsonObject("version");
	}

	/** Makes CheckUpdate offer this version to an older app: update 2 forced, else optional; the file is res/apk/app-VERSION.apk. */
	public synchronized void setLatestVersion(String version, int update, String changeLog) {
		File apk = new File(LocalAppServer.getResFolder(), "apk/app-" + version + ".apk");
		seed.add("version", o("Version", version, "Update", update, "ChangeLog", changeLog,
				"FileSize", apk.length() / 1024 + "KB", "Url", LocalAppServer.getBaseUrl() + "/res/apk/" + apk.getName()));
	}

	/** The HTML of /api/home/JiFenDescription: the point rules. */
	public synchronized String describePoints() {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>怎么玩</title></head><body><h3>积分规则</h3><ul>");
		for (JsonObject r : table("rule").values()) {
			html.append("<li>").append(str(r, "Name")).append("：").append(str(r, "Description")).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	// ---- the API

	private static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	/** Answers "/api/v1/" + path (lower case) with the JSON body; null for an unknown path. */
	String call(String path, Map<String, String> params, String token, String userAgent) {
		this.p = params;
		this.agent = userAgent == null ? "" : userAgent;
		Integer uid = token == null ? null : tokens.get(token);
		me = uid == null || !table("user").containsKey(uid) ? 0 : uid;
		try {
			return route(path);
		} catch (Fail f) {
			JsonObject w = new JsonObject();
			// An unregistered third-party account is answered with the bare text the login screen
			// checks; every other error carries its code.
			w.add("meta", meta(f.status, f.status == NOT_BOUND ? f.getMessage() : "[code=" + f.status + "]" + f.getMessage()));
			return w.toString();
		}
	}

	private String route(String path) {
		JsonObject u;
		JsonObject o;
		List<JsonObject> list;
		switch (path) {
		// ---------------- account
		case "user/generatecaptcha": {
			String phone = s("Phone");
			need(phone.length() > 0, BAD_CAPTCHA, "请输入手机号码");
			boolean known = userByPhone(phone) != null;
			need(!(i("Type") == 0 && known), PHONE_TAKEN, "该手机号码已经注册过了");
			need(i("Type") == 0 || known, NOT_FOUND, "该手机号码还没有注册");
			// The code is only stored here, where lastCaptcha lets a test or runner read it; no
			// text message goes to the phone, unlike a real server, which must deliver the code to
			// the phone before the user can type it in.
			captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
			return answer(EntityWrapper.class, null, 0);
		}
		case "user/checkphoneexists":
			need(userByPhone(s("Phone")) != null, PHONE_FREE, "该手机号码未注册");
			return answer(EntityWrapper.class, null, 0);
		case "user/captchaconfirm": {
			// For a new phone (registering) the answer is whether the captcha matches; for a known
			// one (password forgotten) it is the login that the captcha opens, or none.
			boolean match = s("Captcha").length() > 0 && s("Captcha").equals(captchas.get(s("Phone")));
			u = userByPhone(s("Phone"));
			if (u == null) {
				return answer(MatchWrapper.class, new JsonPrimitive(match), 0);
			}
			return answer(LoginWrapper.class, match ? login(u, 0) : null, 0);
		}
		case "user/phoneregister":
			checkCaptcha();
			need(userByPhone(s("Phone")) == null, PHONE_TAKEN, "该手机号码已经注册过了");
			u = newUser(s("NickName"), s("Icon"));
			u.addProperty("Phone", s("Phone"));
			for (JsonObject g : table("circle").values()) {
				if (remove(arr(g, "_phoneInvites"), new JsonPrimitive(s("Phone")))) {
					arr(g, "_invites").add(id(u));
				}
			}
			return answer(LoginWrapper.class, login(u, 0), 0);
		case "user/userlogin":
			u = userByPhone(s("AccountName"));
			need(u != null && str(u, "_password").length() > 0 && str(u, "_password").equals(s("Password")),
					BAD_PASSWORD, "用户名或密码错误");
			return answer(LoginWrapper.class, login(u, 0), 0);
		case "user/phoneloginwithcaptcha":
			checkCaptcha();
			u = userByPhone(s("Phone"));
			need(u != null, NOT_FOUND, "该手机号码还没有注册");
			return answer(LoginWrapper.class, login(u, 0), 0);
		case "user/thirdaccountlogin":
			u = null;
			for (JsonObject x : table("user").values()) {
				if (has(arr(x, "_third"), s("Type") + ":" + s("OpenId"))) {
					u = x;
				}
			}
			need(u != null, NOT_BOUND, "账号不存在");
			return answer(LoginWrapper.class, login(u, i("Type") == 1 ? 1 : 3), 0);
		case "user/thirdacountregister":
			u = newUser(s("nickName"), s("Icon"));
			arr(u, "_third").add(s("type") + ":" + s("openId"));
			return answer(LoginWrapper.class, login(u, i("Type") == 1 ? 1 : 3), 0);
		case "user/accountbind":
			// the second-hand-house account is kept as the user's; its first bind earns the rule's points
			u = user();
			if (num(u, "EsfUserId") == 0) {
				int esf = next("esf");
				put("esf", esf, o("AccountName", s("AccountName"), "UserId", me));
				u.addProperty("EsfUserId", esf);
				earn(u, "绑定二手房账号");
			}
			return answer(EntityWrapper.class, null, 0);
		case "user/changepassword":
			u = user();
			// the token names the user: with no old password sent, the new one is set
			need(s("OldPassword").length() == 0 || s("OldPassword").equals(str(u, "_password")), BAD_PASSWORD, "原密码错误");
			need(s("NewPassword").length() > 0, BAD_PASSWORD, "请输入新密码");
			u.addProperty("_password", s("NewPassword"));
			return answer(EntityWrapper.class, null, 0);
		case "user/passwordisnull":
			return answer(PasswordIsNullWrapper.class, new JsonPrimitive(str(user(), "_password").length() == 0), 0);
		case "user/userdetail":
			return answer(UserDetailWrapper.class, person(find("user", i("userid"))), 0);
		case "user/getrongcloudtoken":
			return answer(StringResultEntityWrapper.class, user().get("_im"), 0);
		case "user/addigetuiclientid":
			user().addProperty("_clientId", s("ClientId"));
			return answer(EntityWrapper.class, null, 0);
		case "useraction/useractionadd":
			put("action", next("action"), o("UserId", me, "Action", s("Action"), "AddTime", now()));
			return answer(EntityWrapper.class, null, 0);
		case "user/userfreeze":
			user();
			find("user", i("UserId")).addProperty("_frozen", i("Status") != 0);
			return answer(EntityWrapper.class, null, 0);
		case "user/usergag":
			user();
			find("user", i("UserId")).addProperty("_gagUntil", now() + d("Seconds"));
			return answer(EntityWrapper.class, null, 0);
		// ---------------- profile
		case "user/getuserinfo":
			return answer(HomePageDetailWapper.class, homePage(find("user", i("UserId"))), 0);
		case "user/usersexchange":
			user().addProperty("Sex", i("Sex"));
			return answer(EntityWrapper.class, null, 0);
		case "user/usersignaturechange":
			user().addProperty("Signature", s("Signature"));
			return answer(EntityWrapper.class, null, 0);
		case "user/usericonchange":
			user().addProperty("Icon", s("Icon"));
			return answer(EntityWrapper.class, null, 0);
		case "user/usernicknamechange":
			need(s("NickName").trim().length() > 0, NOT_ALLOWED, "昵称不能为空");
			user().addProperty("NickName", s("NickName").trim());
			return answer(EntityWrapper.class, null, 0);
		// ---------------- friends
		case "user/friendlist":
			list = new ArrayList<JsonObject>();
			for (JsonElement f : arr(user(), "_friends")) {
				list.add(person(find("user", f.getAsInt())));
			}
			return answer(FriendListWrapper.class, array(list), list.size());
		case "user/myfriendapply":
			u = find("user", i("UserId"));
			need(id(u) != loggedIn(), NOT_ALLOWED, "不能添加自己为好友");
			if (!has(arr(u, "_friends"), me) && !has(arr(u, "_applies"), me)) {
				arr(u, "_applies").add(me);
				tell(id(u), new FriendApplyMsg(ContentChatExtraEntity.TYPE_FRIENDAPPLY, friend(user()), s("Content")));
			}
			return answer(FriendWrapper.class, person(u), 0);
		case "user/addmyfriend":
			u = find("user", i("UserId"));
			need(remove(arr(user(), "_applies"), new JsonPrimitive(id(u))) || has(arr(u, "_friends"), me),
					NOT_FOUND, "没有该用户的好友申请");
			if (!has(arr(u, "_friends"), me)) {
				arr(u, "_friends").add(me);
				arr(user(), "_friends").add(id(u));
				tell(id(u), new FriendApplyMsg(ContentChatExtraEntity.TYPE_FRIENDADD, friend(user()), "我通过了你的好友请求"));
			}
			return answer(FriendWrapper.class, person(u), 0);
		case "user/usercontactadd":
			list = new ArrayList<JsonObject>();
			for (String phone : s("phone").split(",")) {
				u = userByPhone(phone.trim());
				if (u != null) {
					list.add(person(u));
				}
			}
			return answer(FriendListWrapper.class, array(list), list.size());
		// ---------------- chat groups
		case "group/createchatgroup": {
			o = o("GroupId", next("chatgroup"), "_owner", loggedIn());
			arr(o, "_members").add(me);
			addIds(arr(o, "_members"), s("UserIds"));
			o.addProperty("GroupName", "");
			put("chatgroup", o.get("GroupId").getAsInt(), o);
			return answer(ChatGroupInfoWrapper.class, chatGroup(o), 0);
		}
		case "group/getchatgrouplist":
			list = new ArrayList<JsonObject>();
			loggedIn();
			for (JsonObject g : table("chatgroup").values()) {
				if (has(arr(g, "_members"), me)) {
					list.add(chatGroup(g));
				}
			}
			return answer(ChatGroupListWrapper.class, array(list), list.size());
		case "group/getchatgroupinfo":
			loggedIn();
			return answer(ChatGroupInfoWrapper.class, chatGroup(find("chatgroup", i("GroupId"))), 0);
		case "group/joinchatgroup":
			// members add anyone; anyone else may only join themself
			o = find("chatgroup", i("GroupId"));
			need(has(arr(o, "_members"), loggedIn()) || s("UserIds").trim().equals("" + me), NOT_ALLOWED, "你不是该群成员");
			addIds(arr(o, "_members"), s("UserIds"));
			return answer(ChatGroupInfoWrapper.class, chatGroup(o), 0);
		case "group/kickchatgroup":
			o = chatMember();
			need(o.get("_owner").getAsInt() == me, NOT_ALLOWED, "只有群主可以移除成员");
			for (String id : s("UserIds").split(",")) {
				if (id.trim().length() > 0 && Integer.parseInt(id.trim()) != me) {
					remove(arr(o, "_members"), new JsonPrimitive(Integer.parseInt(id.trim())));
				}
			}
			return answer(EntityWrapper.class, null, 0);
		case "group/quitchatgroup":
			o = chatMember();
			remove(arr(o, "_members"), new JsonPrimitive(me));
			if (arr(o, "_members").size() == 0) {
				table("chatgroup").remove(o.get("GroupId").getAsInt());
			} else if (o.get("_owner").getAsInt() == me) {
				o.add("_owner", arr(o, "_members").get(0));
			}
			return answer(EntityWrapper.class, null, 0);
		case "group/modifygroupname":
			need(s("GroupName").trim().length() > 0, NOT_ALLOWED, "群名称不能为空");
			chatMember().addProperty("GroupName", s("GroupName").trim());
			return answer(EntityWrapper.class, null, 0);
		// ---------------- cities and circles
		case "circle/getcitylist":
			return answer(CityListEntityWrapper.class, array(new ArrayList<JsonObject>(table("city").values())), table("city").size());
		case "circle/checkhascircle":
			return answer(ResultBooleanEntityWrapper.class, new JsonPrimitive(cityCircle(i("city")) != null), 0);
		case "circle/getcirclemain":
			return answer(CircleMainWrapper.class, circleMain(i("city")), 0);
		case "circle/getcircledetail":
			return answer(CircleDetailWrapper.class, circleDetail(circleOf(i("circleId"), i("city"))), 0);
		case "circle/circleattentionstatus":
			o = find("circle", i("CircleId"));
			remove(arr(o, "_attention"), new JsonPrimitive(loggedIn()));
			if (i("Status") == 1) {
				arr(o, "_attention").add(me);
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/getcirclelist":
			list = new ArrayList<JsonObject>();
			for (JsonObject c : table("circle").values()) {
				if (!c.has("_group") && i("parentId") == num(c, "ParentId")
						&& (i("city") == 0 || num(c, "_city") == 0 || num(c, "_city") == i("city"))) {
					list.add(circleDetail(c));
				}
			}
			return answer(AddCicleListWrapper.class, array(list), list.size());
		case "circle/circlesign": {
			o = find("circle", i("CircleId"));
			JsonObject signs = obj(o, "_signs");
			JsonArray sign = signs.has("" + loggedIn()) ? signs.getAsJsonArray("" + me) : new JsonArray();
			need(sign.size() == 0 || !today().equals(sign.get(0).getAsString()), DONE_ALREADY, "今天已经签到过了");
			int days = sign.size() > 0 && yesterday().equals(sign.get(0).getAsString()) ? sign.get(1).getAsInt() + 1 : 1;
			sign = new JsonArray();
			sign.add(today());
			sign.add(days);
			signs.add("" + me, sign);
			return answer(SignWrapper.class, new JsonPrimitive(days), 0);
		}
		// ---------------- dynamics
		case "circledynamic/circledynamicadd": {
			u = writer();
			JsonObject c = circleOf(i("CircleId"), i("CityId"));
			int id = next("dynamic");
			double now = now();
			JsonArray images = images(s("Images"));
			o = o("Id", id, "CircleId", num(c, "Id"), "CircleName", str(c, "CircleName"), "LabelId", i("LabelId"),
					"Title", s("Title"), "Content", s("Content"), "Abstract", abstractOf(s("Content")), "Images", images,
					"IsPic", images.size() > 0, "UserId", me, "AddTime", now, "LastCommentTime", now, "Type", i("Type"),
					"Lat", d("Lat"), "Lng", d("Lng"), "CityId", i("CityId"), "CityName", s("CityName"), "Location", s("Location"),
					"ShareUrl", LocalAppServer.getBaseUrl() + "/m/dynamic/" + id, "_floor", 0);
			put("dynamic", id, o);
			JsonObject posted = dynamic(o);
			posted.addProperty("Score", earn(u, "发布动态"));
			return answer(DynamicDetailWapper.class, posted, 0);
		}
		case "circledynamic/circledynamicget_tb":
			list = new ArrayList<JsonObject>();
			for (JsonObject x : table("dynamic").values()) {
				if ((i("CircleId") == 0 || num(x, "CircleId") == i("CircleId"))
						&& (i("LabelId") == 0 || num(x, "LabelId") == i("LabelId"))
						&& (i("Type") != 2 || x.get("IsEssence") != null && x.get("IsEssence").getAsBoolean())
						&& matches(x, s("Keyword"))) {
					list.add(x);
				}
			}
			return dynamicPage(list, "LastCommentTime");
		case "circledynamic/circledynamictop":
			list = new ArrayList<JsonObject>();
			o = circleOf(i("circleId"), i("city"));
			for (JsonObject x : table("dynamic").values()) {
				if (num(x, "CircleId") == num(o, "Id") && x.has("IsTop") && x.get("IsTop").getAsBoolean()) {
					list.add(dynamic(x));
				}
			}
			return answer(DynamicListWrapper.class, array(list), list.size());
		case "circledynamic/circledynamicsearch":
			list = new ArrayList<JsonObject>();
			for (JsonObject x : table("dynamic").values()) {
				if ((i("CircleId") == 0 || num(x, "CircleId") == i("CircleId"))
						&& (i("City") == 0 || num(x, "CityId") == i("City"))
						&& s("Keyword").length() > 0 && matches(x, s("Keyword"))) {
					list.add(x);
				}
			}
			return searchPage(list);
		case "circledynamic/circledynamicdetail":
			o = dynamic(find("dynamic", i("dynamicId")));
			return answer(DynamicDetailWapper.class, o, 0);
		case "circledynamic/getmlink":
			return answer(StringResultEntityWrapper.class, find("dynamic", i("dynamicId")).get("ShareUrl"), 0);
		case "circledynamic/circledynamicedit":
			o = find("dynamic", i("DynamicId"));
			need(num(o, "UserId") == loggedIn(), NOT_ALLOWED, "只能编辑自己的动态");
			o.addProperty("Title", s("Title"));
			o.addProperty("Content", s("Content"));
			o.addProperty("Abstract", abstractOf(s("Content")));
			if (!"true".equals(s("ImageIgnore"))) {
				o.add("Images", images(s("Images")));
			}
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamicdelete":
			o = find("dynamic", i("DynamicId"));
			need(num(o, "UserId") == loggedIn() || manages(num(o, "CircleId")) || admin(user()), NOT_ALLOWED, "没有权限删除该动态");
			table("dynamic").remove(num(o, "Id"));
			for (Iterator<JsonObject> it = table("comment").values().iterator(); it.hasNext();) {
				if (num(it.next(), "DynamicId") == num(o, "Id")) {
					it.remove();
				}
			}
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamictopstatus":
			user();
			find("dynamic", i("DynamicId")).addProperty("IsTop", i("Status") == 1);
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamicessencestatus":
			user();
			find("dynamic", i("DynamicId")).addProperty("IsEssence", i("Status") == 1);
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamicreport":
			user();
			put("report", next("report"), o("UserId", me, "Type", i("Type"), "RelateId", i("RelateId"),
					"Reason", s("Reason"), "AddTime", now()));
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamiccollection":
			// Status 1 collects (again: CommentId is the last comment read), 0 drops the collection.
			o = find("dynamic", i("DynamicId"));
			remove(arr(o, "_collected"), new JsonPrimitive(loggedIn()));
			obj(user(), "_collections").remove("" + num(o, "Id"));
			if (i("Status") == 1) {
				obj(user(), "_collections").addProperty("" + num(o, "Id"), i("CommentId"));
				arr(o, "_collected").add(me);
			}
			return answer(EntityWrapper.class, null, 0);
		case "circledynamic/circledynamiccollectionget":
			list = new ArrayList<JsonObject>();
			for (Map.Entry<String, JsonElement> e : obj(user(), "_collections").entrySet()) {
				JsonObject x = table("dynamic").get(Integer.parseInt(e.getKey()));
				if (x != null) {
					list.add(0, o("Id", num(x, "Id"), "Title", str(x, "Title").length() > 0 ? str(x, "Title") : str(x, "Abstract"),
							"userid", num(x, "UserId"), "NickName", str(find("user", num(x, "UserId")), "NickName"),
							"CommentNum", commentCount(num(x, "Id")), "LastCommentId", e.getValue().getAsInt(),
							"NewLastCommentId", num(x, "LastCommentId"), "circlename", str(x, "CircleName"),
							"time", (long) (x.get("AddTime").getAsDouble() * 1000)));
				}
			}
			return answer(CollectionDetailWapper.class, array(after(list, i("lastId"), i("pageSize"))), list.size());
		case "circledynamic/circledynamicsupportnew2": {
			// status 1 likes, 0 takes the like back; the answer is the likers and the points earned.
			u = user();
			o = find("dynamic", i("DynamicId"));
			boolean before = obj(o, "_liked").has("" + me);
			if (i("status") != 1) {
				obj(o, "_liked").remove("" + me);
			} else if (!before) {
				obj(o, "_liked").addProperty("" + me, now());
				pushNotice(o, 2, "");
			}
			JsonObject likes = new JsonObject();
			likes.add("SupportList", supporters(o, 10));
			likes.addProperty("Score", i("status") == 1 && !before ? earn(u, "点赞") : 0);
			return answer(SupportUserListWrapper.class, likes, obj(o, "_liked").size());
		}
		case "circledynamic/circledynamicsupportlist":
			o = find("dynamic", i("DynamicId"));
			list = new ArrayList<JsonObject>();
			for (JsonElement e : supporters(o, Integer.MAX_VALUE)) {
				list.add(e.getAsJsonObject());
			}
			return answer(SupportUserWrapper.class, array(after(list, i("LastId"), i("PageSize"))), list.size());
		// ---------------- comments
		case "circledynamic/circledynamiccommentaddnew": {
			u = writer();
			JsonObject dyn = find("dynamic", i("DynamicId"));
			JsonObject parent = i("RefId") == 0 ? null : find("comment", i("RefId"));
			int id = next("comment");
			o = o("Id", id, "DynamicId", num(dyn, "Id"), "UserId", me, "RefId", i("RefId"), "Comment", s("Comment"),
					"Images", images(s("Images")), "AddTime", now());
			if (parent == null) {
				dyn.addProperty("_floor", num(dyn, "_floor") + 1);
				o.addProperty("Floor", num(dyn, "_floor"));
			} else {
				o.addProperty("_top", parent.has("_top") ? num(parent, "_top") : num(parent, "Id"));
			}
			put("comment", id, o);
			dyn.addProperty("LastCommentTime", now());
			dyn.addProperty("LastCommentId", id);
			pushNotice(dyn, 1, s("Comment"));
			return answer(DynamicCommentWrapper.class, o("Score", earn(u, "评论")), 0);
		}
		case "circledynamic/circledynamiccommentlist_tb": {
			list = new ArrayList<JsonObject>();
			for (JsonObject c : table("comment").values()) {
				if (num(c, "DynamicId") == i("DynamicId") && !c.has("_top") && (i("UserId") == 0 || num(c, "UserId") == i("UserId"))) {
					list.add(c);
				}
			}
			if (i("Type") == 1) {
				Collections.reverse(list);
			}
			return commentPage(list, i("LastId") == 0 ? Math.max(0, i("PageIndex") - 1) * i("PageSize") : 0);
		}
		case "circledynamic/circledynamicsubcommentlist_tb":
			list = new ArrayList<JsonObject>();
			for (JsonObject c : table("comment").values()) {
				if (c.has("_top") && num(c, "_top") == i("CommentId")) {
					list.add(c);
				}
			}
			return commentPage(list, 0);
		case "circledynamic/circledynamiccommentdelete": {
			o = find("comment", i("CommentId"));
			JsonObject dyn = find("dynamic", num(o, "DynamicId"));
			need(num(o, "UserId") == loggedIn() || num(dyn, "UserId") == me, NOT_ALLOWED, "没有权限删除该评论");
			for (Iterator<JsonObject> it = table("comment").values().iterator(); it.hasNext();) {
				JsonObject c = it.next();
				if (c == o || c.has("_top") && num(c, "_top") == num(o, "Id")) {
					it.remove();
				}
			}
			return answer(AddCicleListWrapper.class, null, 0);
		}
		// ---------------- circle groups
		case "circle/getmycirclegrouplist":
			list = new ArrayList<JsonObject>();
			loggedIn();
			for (JsonObject g : table("circle").values()) {
				if (g.has("_group") && has(arr(g, "_members"), me)
						&& (i("ParentId") == 0 || num(g, "ParentId") == i("ParentId"))) {
					list.add(group(g, d("LastMsgTime")));
				}
			}
			Collections.sort(list, descending("LastDynamicTime"));
			return answer(MyGroupListWrapper.class, array(list), list.size());
		case "circle/circlegroupadd":
			need(s("CircleName").trim().length() > 0, NOT_ALLOWED, "请输入圈子名称");
			o = o("Id", next("circle"), "CircleName", s("CircleName").trim(), "IsSecret", i("IsSecret") != 0,
					"IsShow", i("IsShow"), "ParentId", i("ParentId"), "UserId", loggedIn(), "InviteType", 0,
					"Description", "", "Icon", "", "_group", true);
			arr(o, "_members").add(me);
			put("circle", num(o, "Id"), o);
			return answer(MyGroupWrapper.class, group(o, 0), 0);
		case "circle/circlegroupedit":
			o = groupOf(i("circleId"));
			need(manages(num(o, "Id")), NOT_ALLOWED, "只有圈主可以修改");
			o.addProperty("CircleName", s("circleName"));
			o.addProperty("IsSecret", "true".equals(s("isSecret")));
			o.addProperty("Description", s("description"));
			o.addProperty("InviteType", i("inviteType"));
			o.addProperty("Icon", s("Icon"));
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupdetail":
			return answer(MyGroupWrapper.class, group(groupOf(i("circleId")), 0), 0);
		case "circle/circlegroupsearch":
			list = new ArrayList<JsonObject>();
			for (JsonObject g : table("circle").values()) {
				if (g.has("_group") && str(g, "CircleName").contains(s("keyword"))
						&& (i("parentId") == 0 || num(g, "ParentId") == i("parentId"))
						&& (!g.get("IsSecret").getAsBoolean() || has(arr(g, "_members"), me))) {
					list.add(group(g, 0));
				}
			}
			return answer(MyGroupListWrapper.class, array(after(list, i("LastId"), i("PageSize"))), list.size());
		case "circle/getcirclegroupmember": {
			o = groupOf(i("CircleId"));
			list = new ArrayList<JsonObject>();
			for (JsonElement m : arr(o, i("Status") == 2 ? "_applies" : "_members")) {
				list.add(member(o, m.getAsInt()));
			}
			return answer(GroupUserListWrapper.class, array(after(list, i("LastId"), i("PageSize"))), list.size());
		}
		case "circle/circlegroupapplyjoin":
			o = groupOf(i("CircleId"));
			need(!has(arr(o, "_members"), loggedIn()), DONE_ALREADY, "你已经是圈子成员了");
			if (!has(arr(o, "_applies"), me)) {
				arr(o, "_applies").add(me);
				tell(num(o, "UserId"), circleNotice(ContentCircleGroupExtraEntity.TYPE_APPLY, o, "申请加入"));
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupapplyjoinaudit":
			o = groupOf(i("CircleId"));
			need(manages(num(o, "Id")), NOT_ALLOWED, "只有圈主可以审核");
			need(remove(arr(o, "_applies"), new JsonPrimitive(i("UserId"))), NOT_FOUND, "没有该申请");
			if (i("Status") == 1 && !has(arr(o, "_members"), i("UserId"))) {
				arr(o, "_members").add(i("UserId"));
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupinvitejoin":
			o = groupOf(i("CircleId"));
			need(has(arr(o, "_members"), loggedIn()), NOT_ALLOWED, "只有圈子成员可以邀请");
			for (String id : s("UserId").split(",")) {
				if (id.trim().length() > 0) {
					int uid = find("user", Integer.parseInt(id.trim())).get("Id").getAsInt();
					if (!has(arr(o, "_members"), uid) && !has(arr(o, "_invites"), uid)) {
						arr(o, "_invites").add(uid);
						tell(uid, circleNotice(ContentCircleGroupExtraEntity.TYPE_INVITE, o, "邀请你加入"));
					}
				}
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupinvite":
			o = groupOf(i("CircleId"));
			need(has(arr(o, "_members"), loggedIn()), NOT_ALLOWED, "只有圈子成员可以邀请");
			u = userByPhone(s("Phone"));
			if (u == null) {
				arr(o, "_phoneInvites").add(s("Phone"));
			} else if (!has(arr(o, "_members"), id(u)) && !has(arr(o, "_invites"), id(u))) {
				arr(o, "_invites").add(id(u));
				tell(id(u), circleNotice(ContentCircleGroupExtraEntity.TYPE_INVITE, o, "邀请你加入"));
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupinvitejoinaudit":
			o = groupOf(i("CircleId"));
			need(remove(arr(o, "_invites"), new JsonPrimitive(loggedIn())), NOT_FOUND, "没有该邀请");
			if (i("Status") == 1 && !has(arr(o, "_members"), me)) {
				arr(o, "_members").add(me);
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/circlegroupexit":
			o = groupOf(i("CircleId"));
			need(remove(arr(o, "_members"), new JsonPrimitive(loggedIn())), NOT_FOUND, "你不是圈子成员");
			if (num(o, "UserId") == me && arr(o, "_members").size() > 0) {
				o.add("UserId", arr(o, "_members").get(0));
			}
			return answer(EntityWrapper.class, null, 0);
		case "circle/getcirclegroupinvitecontent": {
			// asked with a chat group's id (above CHAT_GROUP_BASE) or a circle group's
			int id = i("CircleId");
			boolean chat = id > CHAT_GROUP_BASE;
			o = chat ? chatGroup(find("chatgroup", id)) : groupOf(id);
			String name = chat ? str(o, str(o, "GroupName").length() > 0 ? "GroupName" : "TempGroupName") : str(o, "CircleName");
			return answer(CircleGroupInviteContentWrapper.class, o("CircleId", id, "CircleName", name,
					"CircleIcon", str(o, chat ? "GroupIcon" : "Icon"), "NickName", str(find("user", num(o, chat ? "_owner" : "UserId")), "NickName"),
					"MemberCount", arr(o, "_members").size(), "Content", (chat ? "邀请你加入群聊「" : "邀请你加入圈子「") + name + "」",
					"InviteUrl", LocalAppServer.getBaseUrl() + "/m/circle/" + id + "?ischat=" + (chat ? 1 : 0) + "&circleid=" + id), 0);
		}
		// ---------------- points and prizes
		case "jifen/jifenindexpageinfo":
			u = user();
			o = o("UserId", me, "NickName", str(u, "NickName"), "Icon", str(u, "Icon"), "Score", num(u, "Score"),
					"GainJiFen", num(u, "_gained"));
			list = new ArrayList<JsonObject>();
			for (JsonObject r : table("rule").values()) {
				JsonObject rule = r.deepCopy();
				rule.addProperty("ComplateNum", num(u, "_done" + num(r, "Id") + today()));
				list.add(rule);
			}
			o.add("JiFenRules", array(list));
			return answer(JiFenDetailWrapper.class, o, 0);
		case "jifen/jifenprizelist":
			return answer(UserPrize.class, array(new ArrayList<JsonObject>(table("prize").values())), table("prize").size());
		case "jifen/myprizelist":
			list = new ArrayList<JsonObject>();
			for (JsonElement e : arr(user(), "_prizes")) {
				list.add(e.getAsJsonObject());
			}
			return answer(UserPrize.class, array(list), list.size());
		case "jifen/jifenduijiang": {
			u = user();
			JsonObject prize = find("prize", i("prizeId"));
			need(num(u, "Score") >= num(prize, "Score"), TOO_FEW_POINTS, "积分不足");
			u.addProperty("Score", num(u, "Score") - num(prize, "Score"));
			arr(u, "_prizes").add(prize.deepCopy());
			return answer(DuiHuanResult.class, new JsonPrimitive(num(u, "Score")), 0);
		}
		case "jifen/addjifeninfo":
			u = user();
			return answer(DuiHuanResult.class, new JsonPrimitive(earn(u, s("JiFenName"))), 0);
		case "jifen/userinvitecode":
			return answer(VerifyInviteCode.class, new JsonPrimitive("R" + (100000 + loggedIn())), 0);
		case "jifen/verifyinvitecode": {
			u = user();
			JsonObject owner = null;
			for (JsonObject x : table("user").values()) {
				if (s("inviteCode").trim().equalsIgnoreCase("R" + (100000 + id(x)))) {
					owner = x;
				}
			}
			need(owner != null && owner != u, NOT_FOUND, "邀请码无效");
			need(!u.has("_invitedBy"), DONE_ALREADY, "你已经填写过邀请码了");
			u.addProperty("_invitedBy", id(owner));
			earn(u, "输入邀请码");
			earn(owner, "邀请好友");
			return answer(EntityWrapper.class, null, 0);
		}
		case "jifen/userissignature":
			u = user();
			return answer(SignResult.class, new JsonPrimitive(today().equals(str(u, "_signDay")) ? num(u, "_signNum") : 0), 0);
		case "jifen/addsignature": {
			u = user();
			need(!today().equals(str(u, "_signDay")), DONE_ALREADY, "今天已经签到过了");
			int days = signDays(u) + 1;
			u.addProperty("_signDay", today());
			u.addProperty("_signNum", days);
			return answer(SignScoreWrapper.class, o("Score", earn(u, "签到"), "SignatureNum", days), 0);
		}
		// ---------------- other
		case "common/getsharecontent":
			o = seed.getAsJsonObject("share").deepCopy();
			o.addProperty("DownloadUrl", LocalAppServer.getBaseUrl() + str(o, "DownloadUrl"));
			return answer(ShareContentWrapper.class, o, 0);
		case "app/checkupdate": {
			// the version the app sends in its User-Agent ("package/version (...)") against the served one
			o = latestVersion().deepCopy();
			String version = agent.contains("/") ? agent.substring(agent.indexOf('/') + 1).split(" ")[0] : "";
			o.addProperty("Update", below(version, str(o, "Version")) ? (num(o, "Update") == 2 ? 2 : 1) : 0);
			return answer(UpdateWrapper.class, o, 0);
		}
		default:
			return null;
		}
	}

	// ---- answers

	private JsonObject meta(int status, String msg) {
		return o("status", status, "msg", msg);
	}

	/**
	 * {"meta","response","totalsize"} read by the given wrapper class and written back, so only
	 * the fields (and types) that the wrapper and its entities declare go out.
	 */
	private String answer(Class<?> wrapper, JsonElement response, int total) {
		JsonObject w = o("totalsize", total);
		w.add("meta", meta(OK, "Ok"));
		if (response != null) {
			w.add("response", response);
		}
		JsonObject out = gson.toJsonTree(gson.fromJson(w, wrapper)).getAsJsonObject();
		out.add("meta", w.get("meta"));
		return out.toString();
	}

	private String dynamicPage(List<JsonObject> list, String timeField) {
		Collections.sort(list, descending(timeField));
		double lastTime = d("LastTime");
		int lastId = i("LastId");
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (JsonObject x : list) {
			double t = x.get(timeField).getAsDouble();
			if ((lastTime == 0 && lastId == 0) || t < lastTime || t == lastTime && num(x, "Id") < lastId) {
				if (page.size() < pageSize()) {
					page.add(dynamic(x));
				}
			}
		}
		return answer(DynamicListWrapper.class, array(page), list.size());
	}

	private String searchPage(List<JsonObject> list) {
		Collections.sort(list, descending("AddTime"));
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (JsonObject x : list) {
			if (i("LastId") == 0 || num(x, "Id") < i("LastId")) {
				if (page.size() < pageSize()) {
					page.add(dynamic(x));
				}
			}
		}
		return answer(SearchWapper.class, array(page), list.size());
	}

	/** Comments in floor order after the one whose Id is LastId, or from offset when none is sent. */
	private String commentPage(List<JsonObject> list, int offset) {
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (JsonObject c : after(list, i("LastId"), offset + pageSize())) {
			if (offset-- <= 0) {
				page.add(comment(c));
			}
		}
		return answer(CommentListWrapper.class, array(page), list.size());
	}

	/** The items after the one whose Id is lastId (all when 0), at most pageSize of them. */
	private List<JsonObject> after(List<JsonObject> list, int lastId, int pageSize) {
		List<JsonObject> page = new ArrayList<JsonObject>();
		boolean passed = lastId == 0;
		for (JsonObject x : list) {
			if (passed && page.size() < (pageSize > 0 ? pageSize : 20)) {
				page.add(x);
			}
			passed = passed || num(x, "Id") == lastId;
		}
		return page;
	}

	private int pageSize() {
		return i("PageSize") > 0 ? i("PageSize") : 20;
	}

	// ---- views: records with what the asking user sees

	/** The user fields under the names that the app's entities use for them. */
	private JsonObject person(JsonObject u) {
		int id = id(u);
		JsonObject v = o("Id", id, "UserId", id, "UserID", id, "MyUserId", id, "NickName", str(u, "NickName"),
				"Icon", str(u, "Icon"), "Sex", num(u, "Sex"), "Phone", str(u, "Phone"), "Signature", str(u, "Signature"),
				"Level", 1 + num(u, "Score") / 100, "myUserId", me,
				"IsFriend", has(arr(u, "_friends"), me), "IsFriends", has(arr(u, "_friends"), me));
		return v;
	}

	private JsonObject homePage(JsonObject u) {
		JsonObject v = person(u);
		List<JsonObject> dynamics = new ArrayList<JsonObject>();
		for (JsonObject x : table("dynamic").values()) {
			if (num(x, "UserId") == id(u)) {
				dynamics.add(0, dynamic(x));
			}
		}
		v.add("Dynamics", array(dynamics));
		v.add("RegisterTime", u.get("_registered"));
		return v;
	}

	private JsonObject dynamic(JsonObject x) {
		JsonObject v = with(x, person(find("user", num(x, "UserId"))));
		v.addProperty("Id", num(x, "Id"));
		int comments = commentCount(num(x, "Id"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : table("comment").values()) {
			if (num(c, "DynamicId") == num(x, "Id") && !c.has("_top") && list.size() < 3) {
				list.add(comment(c));
			}
		}
		v.addProperty("CommentNum", comments);
		v.add("Comments", array(list));
		v.addProperty("SupportNum", obj(x, "_liked").size());
		v.addProperty("IsSupport", obj(x, "_liked").has("" + me));
		v.addProperty("IsCollection", has(arr(x, "_collected"), me));
		v.addProperty("IsNew", now() - x.get("AddTime").getAsDouble() < 24 * 3600);
		v.addProperty("IsHot", comments + obj(x, "_liked").size() >= 10);
		v.add("Supports", supporters(x, 10));
		return v;
	}

	private int commentCount(int dynamicId) {
		int count = 0;
		for (JsonObject c : table("comment").values()) {
			count += num(c, "DynamicId") == dynamicId ? 1 : 0;
		}
		return count;
	}

	private JsonObject comment(JsonObject c) {
		JsonObject v = with(c, person(find("user", num(c, "UserId"))));
		v.addProperty("Id", num(c, "Id"));
		List<JsonObject> subs = new ArrayList<JsonObject>();
		int count = 0;
		for (JsonObject s : table("comment").values()) {
			if (!c.has("_top") && s.has("_top") && num(s, "_top") == num(c, "Id")) {
				count++;
				if (subs.size() < 3) {
					subs.add(comment(s));
				}
			}
		}
		v.add("SubComment", array(subs));
		v.addProperty("SubCommentNum", count);
		return v;
	}

	/** The latest likers of a dynamic first, at most max of them. */
	private JsonArray supporters(JsonObject x, int max) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Map.Entry<String, JsonElement> e : obj(x, "_liked").entrySet()) {
			JsonObject v = person(find("user", Integer.parseInt(e.getKey())));
			v.addProperty("AddTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) (e.getValue().getAsDouble() * 1000))));
			list.add(0, v);
		}
		return array(list.size() > max ? list.subList(0, max) : list);
	}

	private JsonObject circleDetail(JsonObject c) {
		JsonObject v = c.deepCopy();
		int dynamics = 0;
		for (JsonObject x : table("dynamic").values()) {
			if (num(x, "CircleId") == num(c, "Id")) {
				dynamics++;
			}
		}
		JsonArray sign = obj(c, "_signs").getAsJsonArray("" + me);
		boolean signed = sign != null && today().equals(sign.get(0).getAsString());
		v.addProperty("CircleId", num(c, "Id"));
		v.addProperty("DynamicNum", dynamics);
		v.addProperty("AttentionNum", arr(c, "_attention").size());
		v.addProperty("IsAttention", has(arr(c, "_attention"), me));
		v.addProperty("IsSign", signed);
		v.addProperty("ContinueSign", sign != null && (signed || yesterday().equals(sign.get(0).getAsString())) ? sign.get(1).getAsInt() : 0);
		return v;
	}

	/** The circles of a city (and those of every city): the followed ones, and the recommended others. */
	private JsonObject circleMain(int city) {
		List<JsonObject> followed = new ArrayList<JsonObject>();
		List<JsonObject> recommended = new ArrayList<JsonObject>();
		for (JsonObject x : table("circle").values()) {
			if (!x.has("_group") && (num(x, "_city") == city || num(x, "_city") == 0)) {
				if (has(arr(x, "_attention"), me)) {
					followed.add(circleDetail(x));
				} else if (x.has("IsRecommend") && x.get("IsRecommend").getAsBoolean()) {
					recommended.add(circleDetail(x));
				}
			}
		}
		JsonObject v = new JsonObject();
		v.add("AttentionCircle", array(followed));
		v.add("RecommandCircle", array(recommended));
		v.add("Adverts", new JsonArray());
		return v;
	}

	private JsonObject group(JsonObject g, double since) {
		JsonObject v = g.deepCopy();
		int owner = num(g, "UserId");
		v.addProperty("CircleId", num(g, "Id"));
		v.addProperty("NickName", str(find("user", owner), "NickName"));
		v.addProperty("IsManager", owner == me);
		v.addProperty("UnAuditMemberCount", owner == me ? arr(g, "_applies").size() : 0);
		v.addProperty("MemberCount", arr(g, "_members").size());
		v.addProperty("IsJoin", has(arr(g, "_members"), me) ? 1 : has(arr(g, "_applies"), me) ? 2 : 0);
		int total = 0;
		int fresh = 0;
		JsonObject last = null;
		for (JsonObject x : table("dynamic").values()) {
			if (num(x, "CircleId") == num(g, "Id")) {
				total++;
				fresh += x.get("AddTime").getAsDouble() > since ? 1 : 0;
				last = x;
			}
		}
		v.addProperty("TotalDynamicCount", total);
		v.addProperty("DynamicCount", fresh);
		if (last != null) {
			v.addProperty("LastDynamicTime", last.get("AddTime").getAsDouble());
			v.addProperty("LastDynamicNick", str(find("user", num(last, "UserId")), "NickName"));
			v.addProperty("LastDynamic", str(last, "Title").length() > 0 ? str(last, "Title") : str(last, "Abstract"));
		}
		List<JsonObject> members = new ArrayList<JsonObject>();
		for (JsonElement m : arr(g, "_members")) {
			members.add(member(g, m.getAsInt()));
		}
		v.add("Members", array(members));
		return v;
	}

	private JsonObject member(JsonObject g, int uid) {
		JsonObject v = person(find("user", uid));
		v.addProperty("Type", uid == num(g, "UserId") ? 1 : 0);
		v.addProperty("Description", str(find("user", uid), "Signature"));
		return v;
	}

	private JsonObject chatGroup(JsonObject g) {
		JsonObject v = g.deepCopy();
		List<JsonObject> members = new ArrayList<JsonObject>();
		StringBuilder name = new StringBuilder();
		for (JsonElement m : arr(g, "_members")) {
			members.add(person(find("user", m.getAsInt())));
			if (name.length() < 20) {
				name.append(name.length() > 0 ? "、" : "").append(str(find("user", m.getAsInt()), "NickName"));
			}
		}
		v.add("GroupMembers", array(members));
		v.addProperty("TempGroupName", name.toString());
		v.addProperty("OwnerUId", num(g, "_owner"));
		v.addProperty("UserId", me);
		v.addProperty("CurMember", members.size());
		v.addProperty("MaxMember", 500);
		v.addProperty("IsJoin", has(arr(g, "_members"), me));
		return v;
	}

	// ---- notices to the other user, as the real server sends them

	/** An IM notice from the asking user to user `to`, delivered to that user's IM id (the user id). */
	private void tell(int to, RongIMClient.MessageContent notice) {
		RongIMClient.registerMessageType(notice.getClass());
		RongIMClient.deliverMessage("" + me, RongIMClient.ConversationType.PRIVATE, "" + to, notice);
	}

	/** The user as the Friend JSON that a friend notice carries. */
	private String friend(JsonObject u) {
		return gson.toJson(gson.fromJson(person(u), Friend.class));
	}

	/** A circle notice about the asking user and group g: content follows the user's nickname. */
	private CircleGroup circleNotice(int type, JsonObject g, String content) {
		JsonObject u = user();
		return new CircleGroup(type, 0, me, str(u, "NickName"), str(u, "Phone"), "", "" + num(g, "Id"), str(g, "CircleName"),
				str(find("user", num(g, "UserId")), "NickName"), arr(g, "_members").size(), str(u, "NickName") + content);
	}

	/** Pushes a dynamic notice (MsgType 12; type 1 comment, 2 like) from the asking user to the author's app. */
	private void pushNotice(JsonObject dyn, int type, String comment) {
		String clientId = str(find("user", num(dyn, "UserId")), "_clientId");
		if (num(dyn, "UserId") == me || clientId.length() == 0) {
			return;
		}
		JsonObject u = user();
		JsonArray images = arr(dyn, "Images");
		int id = next("notice");
		lastIds.put("notice", id);
		JsonObject chat = o("MsgId", id, "MsgType", 12, "SenderId", me, "SenderName", str(u, "NickName"),
				"SenderIcon", str(u, "Icon"), "ContentType", 1, "SendTime", now(),
				"Content", str(u, "NickName") + (type == 1 ? "评论了你的动态" : "赞了你的动态"),
				"ContentDynamicExtraEntity", o("Type", type, "DynamicId", num(dyn, "Id"), "Content", comment,
						"DynamicContent", str(dyn, "Title").length() > 0 ? str(dyn, "Title") : str(dyn, "Abstract"),
						"DynamicImage", images.size() > 0 && images.get(0).isJsonObject() ? str(images.get(0).getAsJsonObject(), "ImageUrl") : ""));
		PushManager.push(clientId, gson.toJson(gson.fromJson(chat, Chat.class)).getBytes(StandardCharsets.UTF_8));
	}

	// ---- users, sessions and points

	private JsonObject newUser(String nickName, String icon) {
		int id = next("user");
		JsonObject u = o("Id", id, "NickName", nickName, "Icon", icon, "Sex", 0, "Signature", "", "Score", 0,
				"_im", "im-" + id + "-" + Long.toHexString(random.nextLong()), "_password", "", "_registered", now());
		put("user", id, u);
		return u;
	}

	/** loginType as the 我 tab reads it: 0 phone, 1 QQ, 3 Weibo. */
	private JsonObject login(JsonObject u, int loginType) {
		need(!u.has("_frozen") || !u.get("_frozen").getAsBoolean(), NOT_ALLOWED, "该账号已被冻结");
		String t = "t" + id(u) + "-" + Long.toHexString(random.nextLong());
		tokens.put(t, id(u));
		me = id(u);
		JsonObject v = person(u);
		v.addProperty("Token", t);
		v.addProperty("RongCloudToken", str(u, "_im"));
		v.addProperty("LoginType", loginType);
		v.addProperty("EsfUserId", num(u, "EsfUserId"));
		v.addProperty("UserType", admin(u) ? num(seed.getAsJsonObject("admin"), "UserType") : 0);
		v.addProperty("ExpirationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
		return v;
	}

	/** The asking user; fails with "not logged in" without a known token. */
	private JsonObject user() {
		need(me != 0, NOT_LOGGED_IN, "请先登录");
		return table("user").get(me);
	}

	/** The asking user's id; fails with "not logged in" without a known token. */
	private int loggedIn() {
		user();
		return me;
	}

	/** The asking user, who may write (not gagged). */
	private JsonObject writer() {
		JsonObject u = user();
		need(!u.has("_gagUntil") || u.get("_gagUntil").getAsDouble() < now(), NOT_ALLOWED, "你已被禁言");
		return u;
	}

	private void checkCaptcha() {
		need(s("Captcha").length() > 0 && s("Captcha").equals(captchas.get(s("Phone"))), BAD_CAPTCHA, "验证码错误");
	}

	/** Gives the points of the rule with that name, at most TimesEachDay times a day; returns them. */
	private int earn(JsonObject u, String ruleName) {
		for (JsonObject r : table("rule").values()) {
			if (str(r, "Name").contains(ruleName)) {
				String key = "_done" + num(r, "Id") + today();
				if (num(r, "TimesEachDay") > 0 && num(u, key) >= num(r, "TimesEachDay")) {
					return 0;
				}
				u.addProperty(key, num(u, key) + 1);
				u.addProperty("Score", num(u, "Score") + num(r, "JFenShu"));
				u.addProperty("_gained", num(u, "_gained") + num(r, "JFenShu"));
				return num(r, "JFenShu");
			}
		}
		return 0;
	}

	private int signDays(JsonObject u) {
		String day = str(u, "_signDay");
		return today().equals(day) || yesterday().equals(day) ? num(u, "_signNum") : 0;
	}

	/** The seed's admin, known by phone number. */
	private boolean admin(JsonObject u) {
		return str(u, "Phone").length() > 0 && str(u, "Phone").equals(str(seed.getAsJsonObject("admin"), "Phone"));
	}

	private boolean manages(int circleId) {
		JsonObject c = table("circle").get(circleId);
		return c != null && c.has("_group") && num(c, "UserId") == me;
	}

	private JsonObject chatMember() {
		JsonObject g = find("chatgroup", i("GroupId"));
		need(has(arr(g, "_members"), loggedIn()), NOT_ALLOWED, "你不是该群成员");
		return g;
	}

	private JsonObject groupOf(int id) {
		JsonObject g = find("circle", id);
		need(g.has("_group"), NOT_FOUND, "圈子不存在");
		return g;
	}

	/** The circle by id, or the city's main circle when the id is 0. */
	private JsonObject circleOf(int circleId, int city) {
		JsonObject c = circleId != 0 ? table("circle").get(circleId) : cityCircle(city);
		need(c != null, NOT_FOUND, "圈子不存在");
		return c;
	}

	private JsonObject cityCircle(int city) {
		for (JsonObject c : table("circle").values()) {
			if (!c.has("_group") && num(c, "_city") == city && num(c, "ParentId") == 0) {
				return c;
			}
		}
		return null;
	}

	private void addIds(JsonArray ids, String joined) {
		for (String id : joined.split(",")) {
			if (id.trim().length() > 0) {
				int uid = id(find("user", Integer.parseInt(id.trim())));
				if (!has(ids, uid)) {
					ids.add(uid);
				}
			}
		}
	}

	private JsonArray images(String json) {
		try {
			JsonElement e = JsonParser.parseString(json);
			return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException e) {
			return new JsonArray();
		}
	}

	private static String abstractOf(String content) {
		return content.length() > 100 ? content.substring(0, 100) : content;
	}

	private static boolean matches(JsonObject x, String keyword) {
		return keyword.length() == 0 || str(x, "Title").contains(keyword) || str(x, "Content").contains(keyword);
	}

	// ---- small helpers

	private void need(boolean ok, int status, String msg) {
		if (!ok) {
			throw new Fail(status, msg);
		}
	}

	private JsonObject find(String table, int id) {
		JsonObject o = table(table).get(id);
		need(o != null, NOT_FOUND, "内容不存在或已删除");
		return o;
	}

	private void put(String table, int id, JsonObject o) {
		table(table).put(id, o);
		Integer last = lastIds.get(table);
		lastIds.put(table, last == null ? id : Math.max(last, id));
	}

	private int next(String table) {
		Integer last = lastIds.get(table);
		return last == null ? 1 : last + 1;
	}

	private String s(String key) {
		String v = p.get(key.toLowerCase());
		return v == null ? "" : v;
	}

	private int i(String key) {
		try {
			return (int) Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private double d(String key) {
		try {
			return Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v)
					: v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
		}
		return o;
	}

	private static JsonObject with(JsonObject record, JsonObject extra) {
		JsonObject v = extra.deepCopy();
		for (Map.Entry<String, JsonElement> e : record.entrySet()) {
			v.add(e.getKey(), e.getValue());
		}
		return v;
	}

	private static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) {
			a.add(o);
		}
		return a;
	}

	private static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	private static JsonObject obj(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonObject());
		}
		return o.getAsJsonObject(key);
	}

	private static boolean has(JsonArray a, Object v) {
		return a.contains(v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
	}

	private static boolean remove(JsonArray a, JsonElement v) {
		return a.remove(v);
	}

	private static int id(JsonObject o) {
		return o.get("Id").getAsInt();
	}

	private static int num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static Comparator<JsonObject> descending(final String field) {
		return new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				double x = a.has(field) ? a.get(field).getAsDouble() : 0;
				double y = b.has(field) ? b.get(field).getAsDouble() : 0;
				return x != y ? Double.compare(y, x) : num(b, "Id") - num(a, "Id");
			}
		};
	}

	/** True when version a comes before b, number by number ("1.9" before "1.10"). */
	private static boolean below(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int d = part(x, k) - part(y, k);
			if (d != 0) {
				return d < 0;
			}
		}
		return false;
	}

	private static int part(String[] parts, int k) {
		try {
			return k < parts.length ? Integer.parseInt(parts[k].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double now() {
		return System.currentTimeMillis() / 1000.0;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
	}
}
