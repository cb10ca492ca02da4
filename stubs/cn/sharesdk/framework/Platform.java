/* Stand-in for ShareSDK's Platform, the base of each share and social sign-in platform. In process,
 * nothing leaves the machine: authorize(), showUser(), listFriend() and share() answer at once, on
 * the calling thread, through the set PlatformActionListener. authorize() signs in the account that
 * getAccount(name) holds for the platform (a test may fill in userName, userIcon, userGender "m"/"f",
 * location, description, friends; the userId is made when the account is first asked for; at sign-in
 * an account without a userIcon gets an avatar picture, written where the server stand-in serves its
 * files, res/photo) and stores it with a fresh token in the platform's db; showUser() answers that
 * account's profile in the platform's own keys; share() answers with the values that were asked to
 * be shared. A test may make a platform cancel or fail with setOutcome(name, CANCEL or ERROR). */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import localserver.LocalAppServer;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/** Outcomes for setOutcome. */
	public static final int COMPLETE = 0;
	public static final int CANCEL = 1;
	public static final int ERROR = 2;

	private static final HashMap<String, HashMap<String, Object>> ACCOUNTS = new HashMap<String, HashMap<String, Object>>();
	private static final HashMap<String, Integer> OUTCOMES = new HashMap<String, Integer>();
	private static final HashMap<String, PlatformDb> DBS = new HashMap<String, PlatformDb>();

	private final String name;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
	}

	/** Test hook: the account signed in to the named platform on this device (mutable). */
	public static synchronized HashMap<String, Object> getAccount(String name) {
		HashMap<String, Object> account = ACCOUNTS.get(name);
		if (account == null) {
			account = new HashMap<String, Object>();
			account.put("userId", UUID.randomUUID().toString().replace("-", ""));
			ACCOUNTS.put(name, account);
		}
		return account;
	}

	/** Test hook: how the named platform's actions end from now on (COMPLETE, CANCEL or ERROR). */
	public static synchronized void setOutcome(String name, int outcome) {
		OUTCOMES.put(name, outcome);
	}

	/**
	 * The argument is ignored here; with ShareSDK, true makes sign-in go through a web page
	 * instead of the platform's client app.
	 */
	public void SSOSetting(boolean disabled) {
		// there is no client app to sign in through; the setting changes nothing
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		synchronized (Platform.class) {
			PlatformDb db = DBS.get(name);
			if (db == null) {
				db = new PlatformDb();
				DBS.put(name, db);
			}
			return db;
		}
	}

	/**
	 * The listener is called before this returns, on the caller's thread; ShareSDK calls it later
	 * from a thread of its own.
	 */
	public void authorize() {
		if (!ended(ACTION_AUTHORIZING)) {
			listener.onComplete(this, ACTION_AUTHORIZING, getDb().signIn(profile(getAccount(name))));
		}
	}

	/** True while the platform holds a signed-in account. */
	public boolean isValid() {
		return getDb().isValid();
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	/** Answers the signed-in account's profile (signing it in first when it is not). */
	public void showUser(String account) {
		if (!ended(ACTION_USER_INFOR)) {
			if (!getDb().isValid()) {
				getDb().signIn(profile(getAccount(name)));
			}
			listener.onComplete(this, ACTION_USER_INFOR, userInfo(getDb()));
		}
	}

	/** Answers page number page (of count users each) of the account's "friends" as "users". */
	@SuppressWarnings("unchecked")
	public void listFriend(int count, int page, String account) {
		if (!ended(ACTION_GETTING_FRIEND_LIST)) {
			List<Object> friends = (List<Object>) getAccount(name).get("friends");
			List<Object> users = new ArrayList<Object>();
			for (int i = page * count; friends != null && i < friends.size() && i < (page + 1) * count; i++) {
				users.add(friends.get(i));
			}
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("users", users);
			listener.onComplete(this, ACTION_GETTING_FRIEND_LIST, res);
		}
	}

	public void share(ShareParams params) {
		if (!ended(ACTION_SHARE)) {
			listener.onComplete(this, ACTION_SHARE, params.toMap());
		}
	}

	/** Fills in what the account's profile has and the test left out: an avatar served by the server stand-in. */
	protected HashMap<String, Object> profile(HashMap<String, Object> account) {
		if (!account.containsKey("userIcon")) {
			String fileName = name + "-" + account.get("userId") + ".png";
			File file = new File(LocalAppServer.getResFolder(), "photo/" + fileName);
			file.getParentFile().mkdirs();
			try {
				OutputStream out = new FileOutputStream(file);
				Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			account.put("userIcon", LocalAppServer.getBaseUrl() + "/res/photo/" + fileName);
		}
		return account;
	}

	/** The profile that showUser answers, in this platform's keys; by default the db's values. */
	protected HashMap<String, Object> userInfo(PlatformDb db) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("userId", db.getUserId());
		res.put("userName", db.get("userName"));
		res.put("userIcon", db.get("userIcon"));
		res.put("userGender", db.get("userGender"));
		return res;
	}

	/** Reports a cancel or failure set by setOutcome; false when the action is to complete. */
	private boolean ended(int action) {
		Integer outcome;
		synchronized (Platform.class) {
			outcome = OUTCOMES.get(name);
		}
		if (outcome != null && outcome == CANCEL) {
			listener.onCancel(this, action);
			return true;
		}
		if (outcome != null && outcome == ERROR) {
			listener.onError(this, action, new RuntimeException(name + " action " + action + " failed"));
			return true;
		}
		return false;
	}

	/** What to share; each platform reads the fields it supports. */
	public static class ShareParams {
		public String text;
		public String imageUrl;
		public String title;
		public String titleUrl;
		public String url;
		public String site;
		public String siteUrl;
		public String comment;
		public String address;
		public int shareType;
		public Bitmap imageData;

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		/** The fields that were set, by name. */
		HashMap<String, Object> toMap() {
			HashMap<String, Object> res = new HashMap<String, Object>();
			for (Field field : ShareParams.class.getFields()) {
				try {
					Object value = field.get(this);
					if (!Modifier.isStatic(field.getModifiers()) && value != null
							&& !Integer.valueOf(0).equals(value)) {
						res.put(field.getName(), value);
					}
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			return res;
		}
	}
}
