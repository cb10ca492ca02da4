/*
 * Static helpers for the friend and group tests. Server-side setup goes over HTTP straight to
 * LocalAppServer, acting as other users' phones, while login goes through the app's own
 * UserAccountProvider, so the two sides meet only on the server. Background requests run on real
 * threads, so waitFor and settle make progress by idling Robolectric's main looper between short
 * real sleeps. reset must run first in each test, and a phone must be registered before login uses
 * it.
 */
package com.selvono.android.common.ui.friends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.android.pc.ioc.event.EventBus;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.google.gson.JsonParser;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.api.UserAccountProvider;
import com.selvono.android.common.model.provider.dao.MyDatabase;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Shared steps of the friend and group tests: users on the server stand-in, logging in, waiting. */
public class Social {

	/** A fresh start for each test: the server stand-in empty, the IM reading its tokens, no one left on the bus. */
	public static void reset() {
		LocalAppServer.start();
		LocalAppServer.reset();
		// The IM client maps a token to its user through the server, so the IM connection opened
		// at login belongs to the logged-in user.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscribers")).clear();
		// the database helper is kept in static fields, which outlive one test's app: open this one's
		OpenHelperManager.setHelper(null);
		for (String name : new String[] { "database", "chatDao", "userDao", "BrowsingHistoryDao", "friendsDao",
				"chatGroupDao", "userPropertyDao", "topSessionDao" }) {
			// Every static database field is cleared before init, so the DAOs are rebuilt against
			// this test's application.
			ReflectionHelpers.setStaticField(MyDatabase.class, name, null);
		}
		MyDatabase.init(RuntimeEnvironment.getApplication());
	}

	/** Registers a user on the server stand-in (as that user's own phone would); returns {id, token}. */
	public static String[] register(String phone, String nickName) throws Exception {
		LocalAppServer.start();
		// The captcha is generated and then read back from the server with lastCaptcha, in place
		// of the SMS a user would receive.
		call(null, "User/GenerateCaptcha", "Phone", phone, "Type", "0");
		JsonObject r = call(null, "User/PhoneRegister", "Phone", phone, "NickName", nickName, "Icon", "",
				"Captcha", LocalAppServer.lastCaptcha(phone)).getAsJsonObject("response");
		return new String[] { r.get("UserId").getAsString(), r.get("Token").getAsString() };
	}

	/** Logs the app in as the registered phone, as its login screens do; returns the user id. */
	public static int login(String phone) {
		UserAccountProvider api = new UserAccountProvider(RuntimeEnvironment.getApplication());
		api.generateCaptcha(phone, 1);
		LoginWrapper lw = api.phoneLoginWithCaptcha(phone, LocalAppServer.lastCaptcha(phone));
		// The login response is saved before the IM connection is made, and the looper is then
		// idled so the work both post can run.
		AppContext.getInstance().getAccountManager().saveLogin(lw.getResponse());
		AppContext.getInstance().getTokenService().connectWithStoredToken();
		idle();
		return lw.getResponse().getUserID();
	}

	/** One API call to the server stand-in as the user with that token (another device). */
	public static JsonObject call(String token, String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Parameters are name/value pairs, and an odd count throws ArrayIndexOutOfBoundsException
		// on params[i + 1]. Values are URL-encoded and names are not, so ("Phone", "139 0",
		// "Type", "0") gives Phone=139+0&Type=0.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(LocalAppServer.getBaseUrl() + "/api/v1/" + path)
				.openConnection();
		// Writing a body turns the request into a POST.
		c.setDoOutput(true);
		// Calls without a token, such as registration, send no Token header.
		if (token != null) {
			c.setRequestProperty("Token", token);
		}
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		// An error status makes getInputStream throw, so a failed server call fails the test at
		// once.
		InputStream in = c.getInputStream();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		// The body must be a single JSON object; callers read their data under its "response"
		// member.
		return JsonParser.parseString(text).getAsJsonObject();
	}

	public static void idle() {
		// Runs what the main looper has due within one second of its clock.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Lets the looper and the background tasks run until the condition holds (at most about 10 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds of an idle and a 25 ms sleep, about 10 s of sleeping; a condition
		// already true skips the loop and gets one last idle.
		for (int i = 0; i < 400 && !condition.call(); i++) {
			idle();
			Thread.sleep(25);
		}
		idle();
		// A condition still false is only printed, with the caller's frame from the stack; nothing
		// throws, so the test's own assertions decide.
		if (!condition.call()) {
			System.out.println("waitFor: still waiting at " + new Throwable().getStackTrace()[1]);
		}
	}

	/** Lets the looper and the background tasks run for a moment. */
	public static void settle() throws Exception {
		// Twenty rounds of 25 ms, about half a second, with no condition to stop early.
		for (int i = 0; i < 20; i++) {
			idle();
			Thread.sleep(25);
		}
	}

	/** Builds and shows the screen that the activity started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
		}
		// The screen is built from the very intent that was started, so its extras arrive.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of the visible, non-empty text views under the view, in order, each followed by "|". */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A view that is not VISIBLE hides its whole subtree. Buttons are text views too, so a row
		// with a name, an empty hint and a labelled button yields name|label|.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				sb.append(((TextView) view).getText()).append('|');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					sb.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}

	/** Puts these (name, phone) pairs in the phone's address book, served as the contacts provider does. */
	public static void contacts(final String... namesAndPhones) {
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// Paths containing raw_contacts get only _id rows and every other query gets data
				// rows; projection, selection and order are ignored, so each query returns all
				// contacts.
				boolean raw = uri.getPath().contains("raw_contacts");
				MatrixCursor c = new MatrixCursor(raw ? new String[] { "_id" }
						: new String[] { "mimetype", "raw_contact_id", "data1", "_id" });
				for (int i = 0; i < namesAndPhones.length; i += 2) {
					// Contact ids start at 1 and each contact gets a name row and a phone row: the
					// second pair has id 2, a name row with _id 4 and a phone row with _id 5.
					long id = i / 2 + 1;
					if (raw) {
						c.addRow(new Object[] { id });
					} else {
						c.addRow(new Object[] { "vnd.android.cursor.item/name", id, namesAndPhones[i], id * 2 });
						c.addRow(new Object[] { "vnd.android.cursor.item/phone_v2", id, namesAndPhones[i + 1], id * 2 + 1 });
					}
				}
				return c;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}

	/** The phone's SMS service, so that SmsManager can split and send (the sending is Robolectric's). */
	public static void smsService() {
		final Binder binder = new Binder();
		// The proxy answers asBinder with the binder and any other call with 0, false or null by
		// return type, so every call succeeds doing nothing.
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				(proxy, method, args) -> method.getName().equals("asBinder") ? binder
						: method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
		// attachInterface lets the binder hand back this proxy when queried in the same process.
		binder.attachInterface(sms, ISms.class.getName());
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
	}
}
