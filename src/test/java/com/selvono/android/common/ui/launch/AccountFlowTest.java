/*
 * Drives registration, password, captcha and third-party logins through the account screens under
 * Robolectric, talking to LocalAppServer and to Platform, whose outcome each test sets. Each test
 * starts from a started, reset server and a cleared LoginActivity.loginListener. Each ends by
 * setting MatchingCaptchaActivity.finished and waiting for Task's background work to go idle.
 * Flows move between screens through the helpers: waitNext polls until the expected activity has
 * been started, and next builds it with that intent. type, dialogText, clickInDialog and
 * pickAndCrop play the user's taps and answer the album and crop requests.
 */
package com.selvono.android.common.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.album.CropImageActivity;
import com.selvono.android.rrsy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import localserver.LocalAppServer;

/** The account screens driven as a user does, against the server and ShareSDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

	/**
	 * The phone every flow uses. seedUser puts it on the server as an existing user where a test
	 * needs one.
	 */
	static final String PHONE = "13800000001";

	@Before
	public void setUp() {
		LocalAppServer.start();
		LocalAppServer.reset();
		// loginListener is static, so clearing it keeps a listener from a previous test out of
		// this one.
		LoginActivity.loginListener = null;
	}

	@After
	public void tearDown() throws Exception {
		MatchingCaptchaActivity.finished = true;
		// the screens' loads answer within this test, not in the next one's setup
		waitFor("background", Task::backgroundIdle);
	}

	// ---- jobs

	@Test
	public void registerByPhone() throws Exception {
		// btn_register starts the phone-number screen for registration.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btn_register).performClick();
		RegisterPhoneNumberActivity reg = next(login, RegisterPhoneNumberActivity.class);
		MatchingCaptchaActivity match = sendCaptcha(reg, PHONE);
		// lastCaptcha gives the code the server issued for this phone, so the typed code matches.
		type(match, R.id.captcha_input_chaptcha, LocalAppServer.lastCaptcha(PHONE));
		match.findViewById(R.id.btn_next).performClick();
		// waitNext rather than next, because the captcha check answers asynchronously before the
		// profile screen starts.
		UserInfoPhoneNumberActivity info = waitNext(match, UserInfoPhoneNumberActivity.class);

		type(info, R.id.phoneRegister_userName, "小周");
		info.findViewById(R.id.phoneRegister_chooiceIcon).performClick();
		// 从相册选择 starts the album pick that pickAndCrop then answers.
		clickInDialog("从相册选择");
		pickAndCrop(info);
		// The save action lives in the title bar's view, so it is found through
		// getTitleBar().getView().
		info.getTitleBar().getView().findViewById(R.id.tv_titlebar_right).performClick();
		waitNext(info, MainActivity.class);

		// The toast, the stored nickname, the non-empty icon and the login state together confirm
		// the registration, including the upload.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject user = LocalAppServer.state().userByPhone(PHONE);
		assertEquals("小周", user.get("NickName").getAsString());
		assertTrue(user.get("Icon").getAsString().length() > 0);
		assertTrue(accounts().isLoggedIn());
	}

	@Test
	public void loginByPasswordFromLoginAndSavedNumberScreens() throws Exception {
		seedUser(PHONE, "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.editText_regisiterNumber, PHONE);
		type(login, R.id.editText_passWord, "wrong");
		login.findViewById(R.id.registerBtn).performClick();
		// A wrong password is reported in a dialog, read through dialogText.
		waitFor("wrong password tip", () -> dialogText().contains("用户名或密码错误"));
		assertFalse(accounts().isLoggedIn());

		type(login, R.id.editText_passWord, "secret1");
		login.findViewById(R.id.registerBtn).performClick();
		waitFor("login", () -> login.isFinishing());
		assertNotNull(accounts().getLogin().getToken());
		assertEquals(PHONE, accounts().getCurrentUser().getPhone());

		// logged out, leaving a login gate of the main screen goes to the saved-number screen
		logOut();
		// City 3, 上海, is chosen before startApp. Task then follows the screens the app starts, and
		// settle returns the one of the given class.
		StartRunner.chooseCity(3, "上海");
		Task task = StartRunner.startApp();
		// im_post needs a login, so it leads to LoginActivity. Backing out of that goes to the
		// saved-number screen.
		task.top(MainActivity.class).findViewById(R.id.im_post).performClick();
		task.settle(LoginActivity.class).onBackPressed();
		LoginSaveNumberActivity saved = task.settle(LoginSaveNumberActivity.class);
		// The saved number outlived logOut and is shown with the +86 prefix.
		assertEquals("+86 " + PHONE, ((TextView) saved.findViewById(R.id.loginPhone)).getText().toString());
		// 切换账号 offers the account kinds: the phone number opens the login screen
		saved.findViewById(R.id.changeNumber).performClick();
		// login_phoneNumber is the phone option among the account kinds.
		saved.findViewById(R.id.login_phoneNumber).performClick();
		task.settle(LoginActivity.class).onBackPressed();
		// Backing out returns to the same saved-number screen, so the reference held in saved is
		// still the live screen.
		task.settle(LoginSaveNumberActivity.class);
		type(saved, R.id.loginPassWord, "secret1");
		saved.findViewById(R.id.phoneLogin).performClick();
		waitFor("saved-number login", () -> saved.isFinishing());
		assertTrue(accounts().isLoggedIn());
		// A login from this screen starts LaunchActivity.
		assertEquals(LaunchActivity.class.getName(),
				shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginByCaptcha() throws Exception {
		seedUser(PHONE, "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.problem).performClick();
		// problem opens a list dialog: item 1 leads to captcha login, and item 0, used in the next
		// test, to password reset.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		RegisterPhoneNumberActivity reg = next(login, RegisterPhoneNumberActivity.class);
		MatchingCaptchaActivity match = sendCaptcha(reg, PHONE);
		type(match, R.id.captcha_input_chaptcha, LocalAppServer.lastCaptcha(PHONE));
		match.findViewById(R.id.btn_next).performClick();
		// A correct captcha for the seeded phone logs in and starts MainActivity.
		waitNext(match, MainActivity.class);
		assertEquals(PHONE, accounts().getCurrentUser().getPhone());
	}

	@Test
	public void resetPasswordThenLogIn() throws Exception {
		seedUser(PHONE, "old-one");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.problem).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		MatchingCaptchaActivity match = sendCaptcha(next(login, RegisterPhoneNumberActivity.class), PHONE);
		type(match, R.id.captcha_input_chaptcha, LocalAppServer.lastCaptcha(PHONE));
		match.findViewById(R.id.btn_next).performClick();
		SetPswActivity set = waitNext(match, SetPswActivity.class);

		type(set, R.id.setpsw_psw, "new-one");
		type(set, R.id.setpsw_again_psw, "new-two");
		set.findViewById(R.id.complete).performClick();
		// Mismatched entries are refused with a dialog and no wait is needed to see it.
		assertTrue(dialogText().contains("两次输入的密码不一致"));

		type(set, R.id.setpsw_again_psw, "new-one");
		set.findViewById(R.id.complete).performClick();
		waitFor("password set", () -> set.isFinishing());
		// _password is the server's stored password field, the same one that seedUser fills.
		assertEquals("new-one", LocalAppServer.state().userByPhone(PHONE).get("_password").getAsString());

		logOut();
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		type(again, R.id.editText_regisiterNumber, PHONE);
		type(again, R.id.editText_passWord, "new-one");
		again.findViewById(R.id.registerBtn).performClick();
		// Logging in with new-one shows the reset took effect end to end.
		waitFor("login with the new password", () -> again.isFinishing());
		assertTrue(accounts().isLoggedIn());
	}

	@Test
	public void thirdPartyLoginRegistersWithANewPortraitThenBinds() throws Exception {
		// Platform.getAccount(QZone.NAME) gives the QQ account's data. Its userName is what the
		// profile screen later shows.
		Platform.getAccount(QZone.NAME).put("userName", "QQ小明");
		// The first attempt ends in CANCEL, and after idling the user is still logged out.
		Platform.setOutcome(QZone.NAME, Platform.CANCEL);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btn_login_qq).performClick();
		idle();
		assertFalse(accounts().isLoggedIn());

		// an unknown QQ account is sent to the profile screen, filled from QQ
		Platform.setOutcome(QZone.NAME, Platform.COMPLETE);
		login.findViewById(R.id.btn_login_qq).performClick();
		ChangeUserPortraitActivity profile = waitNext(login, ChangeUserPortraitActivity.class);
		waitFor("profile from QQ", () -> "QQ小明".equals(text(profile, R.id.phoneRegister_userName)));
		// change the portrait: pick, crop, upload with the registration
		profile.findViewById(R.id.phoneRegister_chooiceIcon).performClick();
		clickInDialog("从相册选择");
		pickAndCrop(profile);
		// After the crop, portraitPath holds the local file URI.
		assertTrue(profile.portraitPath.startsWith("file:"));
		profile.getTitleBar().getView().findViewById(R.id.tv_titlebar_right).performClick();
		// Registering uploads that file, so the current user's icon becomes an http URL.
		waitNext(profile, LaunchActivity.class);
		String icon = accounts().getCurrentUser().getIcon();
		assertTrue(icon, icon.startsWith("http"));
		// The first row of the server's user table carries the same icon.
		assertEquals(icon, LocalAppServer.state().table("user").values().iterator().next().get("Icon").getAsString());

		// the same QQ account now logs straight in
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		// The same QQ account, now registered, goes straight to LaunchActivity with the QQ
		// nickname.
		again.findViewById(R.id.btn_login_qq).performClick();
		waitNext(again, LaunchActivity.class);
		assertEquals("QQ小明", accounts().getCurrentUser().getNickName());

		BindActivity bind = Robolectric.setupActivity(BindActivity.class);
		type(bind, R.id.editText_regisitername, "loubazhanghao");
		type(bind, R.id.editText_passWord, "pw");
		// A successful bind shows 账号绑定成功. Its 确定 finishes the screen with result code 3001.
		bind.findViewById(R.id.registerBtn).performClick();
		waitFor("bound", () -> dialogText().contains("账号绑定成功"));
		clickInDialog("确定");
		assertTrue(bind.isFinishing());
		assertEquals(3001, shadowOf(bind).getResultCode());
	}

	@Test
	public void qqAndWeiboSignUpWithTheirOwnProfilesAndShowTheLoginType() throws Exception {
		// Each round builds its own LoginActivity, profile and MainActivity, and the login left by
		// the QQ round is still current when the Weibo round starts.
		for (String platform : new String[] { QZone.NAME, SinaWeibo.NAME }) {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			// Clicks the login button for this round's platform.
			login.findViewById(QZone.NAME.equals(platform) ? R.id.btn_login_qq : R.id.btn_login_sina).performClick();
			ChangeUserPortraitActivity profile = waitNext(login, ChangeUserPortraitActivity.class);
			// the profile's avatar, served by the server stand-in, is shown (and kept) and signed up with
			waitFor("avatar", () -> profile.portraitPath != null
					&& ImageLoader.getInstance().getDiscCache().get(profile.portraitPath).exists());
			type(profile, R.id.phoneRegister_userName, "新朋友");
			profile.getTitleBar().getView().findViewById(R.id.tv_titlebar_right).performClick();
			waitNext(profile, LaunchActivity.class);
			String icon = accounts().getCurrentUser().getIcon();
			// Signing up uploads the kept picture, so the icon lies under the server's /res/photo/
			// path.
			assertTrue(icon, icon.startsWith(LocalAppServer.getBaseUrl() + "/res/photo/"));
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			main.findViewById(R.id.fl_me).performClick();
			// fl_me opens the me tab, whose tv_me_logintype reads QQ号码登录 after QZone and 微博登录
			// after SinaWeibo.
			assertEquals(QZone.NAME.equals(platform) ? "QQ号码登录" : "微博登录", text(main, R.id.tv_me_logintype));
		}
	}

	@Test
	public void logoutClearsTheLoginAndRestartsLoggedOut() throws Exception {
		seedUser(PHONE, "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.editText_regisiterNumber, PHONE);
		type(login, R.id.editText_passWord, "secret1");
		login.findViewById(R.id.registerBtn).performClick();
		// Waits on the login state rather than on the screen finishing.
		waitFor("login", () -> accounts().isLoggedIn());

		com.selvono.android.common.ui.homepage.SettingActivity setting =
				Robolectric.setupActivity(com.selvono.android.common.ui.homepage.SettingActivity.class);
		// The seeded user has a password, so exitly logs out directly and starts MainActivity.
		setting.findViewById(R.id.exitly).performClick();
		waitNext(setting, MainActivity.class);
		assertFalse(accounts().isLoggedIn());
		// After logout, getLogin returns null, beyond isLoggedIn being false.
		assertNull(accounts().getLogin());

		LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
		SplashActivity splash = next(launch, SplashActivity.class);
		// Advances the main looper by 2600 ms, enough for the splash to finish and start
		// LaunchActivity again while still logged out.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600));
		assertTrue(splash.isFinishing());
		Intent back = shadowOf(splash).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), back.getComponent().getClassName());
		assertFalse(accounts().isLoggedIn());
	}

	// ---- branches

	@Test
	public void registerBranchesShowTheCodesMessages() throws Exception {
		// The seeded PHONE serves as the already registered number.
		seedUser(PHONE, "secret1");
		RegisterPhoneNumberActivity reg = Robolectric.buildActivity(RegisterPhoneNumberActivity.class,
				new Intent().putExtra("style", "register")).setup().get();
		reg.findViewById(R.id.registerBtn).performClick();
		assertTrue(dialogText().contains("请输入正确的11位手机号码"));
		type(reg, R.id.editText_regisiterNumber, "1380000");
		reg.findViewById(R.id.registerBtn).performClick();
		// Both an empty field and a 7-digit number get the 11-digit message.
		assertTrue(dialogText().contains("请输入正确的11位手机号码"));
		type(reg, R.id.editText_regisiterNumber, PHONE);
		reg.findViewById(R.id.registerBtn).performClick();
		// A well-formed but registered number is refused only after the server check, hence the
		// wait.
		waitFor("registered phone", () -> dialogText().contains("该手机号码已经注册过了"));

		// A second number that is not registered goes through the send to the captcha screen.
		MatchingCaptchaActivity match = sendCaptcha(Robolectric.buildActivity(RegisterPhoneNumberActivity.class,
				new Intent().putExtra("style", "register")).setup().get(), "13800000002");
		// Types a code that differs from the issued one: 111111 when 000000 was issued, otherwise
		// 000000.
		type(match, R.id.captcha_input_chaptcha, "000000".equals(LocalAppServer.lastCaptcha("13800000002")) ? "111111" : "000000");
		match.findViewById(R.id.btn_next).performClick();
		// The refusal may come as a dialog or a toast. String.valueOf turns a null toast into
		// "null" instead of throwing.
		waitFor("wrong captcha", () -> dialogText().contains("验证码有误")
				|| String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码"));
	}

	@Test
	public void captchaCountdownResendAndNetworkFailure() throws Exception {
		seedUser(PHONE, "secret1");
		// Opened directly in login style for PHONE, which starts the countdown.
		MatchingCaptchaActivity match = Robolectric.buildActivity(MatchingCaptchaActivity.class,
				new Intent().putExtra("style", "login").putExtra("phoneNumber", PHONE)).setup().get();
		// The countdown label begins with digits followed by a non-digit.
		waitFor("countdown", () -> text(match, R.id.captcha_timejump).matches("\\d+\\D.*"));
		assertEquals(View.GONE, match.findViewById(R.id.captcha_sendcaptcha_again).getVisibility());
		Message zero = new Message();
		Bundle data = new Bundle();
		data.putString("time", "0");
		zero.setData(data);
		// A message with time 0, handed straight to a CountdownHandler for this screen, ends the
		// countdown without waiting it out, and the resend control shows.
		new CountdownHandler(match).handleMessage(zero);
		assertEquals(View.VISIBLE, match.findViewById(R.id.captcha_sendcaptcha_again).getVisibility());
		match.findViewById(R.id.captcha_sendcaptcha_again).performClick();
		// The resend is done when the server holds a captcha for PHONE and the callback's
		// loadingDialog has hidden.
		waitFor("resent", () -> LocalAppServer.lastCaptcha(PHONE) != null && !match.callback.loadingDialog.isShowing());
		assertEquals(View.GONE, match.findViewById(R.id.captcha_sendcaptcha_again).getVisibility());

		// Points the server URL at port 1 on localhost, so the login request fails and the network
		// toast appears.
		System.setProperty(LocalAppServer.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			type(login, R.id.editText_regisiterNumber, PHONE);
			type(login, R.id.editText_passWord, "secret1");
			login.findViewById(R.id.registerBtn).performClick();
			waitFor("network failure", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("操作失败[你的网络貌似不给力，重新连接试试……]", ShadowToast.getTextOfLatestToast());
			assertFalse(accounts().isLoggedIn());
		} finally {
			// In finally, so the server is started again even when an assert above fails.
			LocalAppServer.start();
		}
	}

	// ---- helpers

	static AccountService accounts() {
		return AppContext.getInstance().getAccountService();
	}

	/** Logs out as the settings screen does (the user has a password, so no password step). */
	static void logOut() throws Exception {
		// logout takes an activity, so a BindActivity is built only to pass in.
		accounts().logout(Robolectric.setupActivity(BindActivity.class));
		waitFor("logout", () -> !accounts().isLoggedIn());
	}

	/**
	 * Stores a user with id 900 and the fields the flows read. Seeding twice replaces the same
	 * row.
	 */
	static void seedUser(String phone, String password) {
		JsonObject u = new JsonObject();
		u.addProperty("Id", 900);
		u.addProperty("Phone", phone);
		u.addProperty("NickName", "老用户");
		u.addProperty("Icon", "");
		u.addProperty("_password", password);
		u.addProperty("_im", "im-900");
		LocalAppServer.state().table("user").put(900, u);
	}

	/** Types the phone on the phone screen, confirms the send and opens the captcha screen. */
	static MatchingCaptchaActivity sendCaptcha(RegisterPhoneNumberActivity reg, String phone) throws Exception {
		type(reg, R.id.editText_regisiterNumber, phone);
		reg.findViewById(R.id.registerBtn).performClick();
		// The send prompt is a dialog quoting the phone. Its confirm label comes from the
		// activity_register_sendNumber_Ok string.
		waitFor("send prompt", () -> dialogText().contains(phone));
		clickInDialog(reg.getString(R.string.activity_register_sendNumber_Ok));
		MatchingCaptchaActivity match = waitNext(reg, MatchingCaptchaActivity.class);
		// Once the captcha screen has started, the server holds a captcha for this phone.
		assertNotNull(LocalAppServer.lastCaptcha(phone));
		return match;
	}

	/** Answers the album pick with a real image file and the crop screen with the same file. */
	static void pickAndCrop(Activity host) throws Exception {
		// Writes an 8x8 PNG, so both answers carry a URI to a decodable file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri uri = Uri.fromFile(file);
		// getNextStartedActivityForResult consumes the requests in order: first the pick, then the
		// crop that the pick result triggers.
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(uri));
		// Idles so the crop result is handled before the caller continues.
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Polls every 10 ms for up to 15 s, idling the main looper first so posted callbacks run
		// before each check.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			// The check comes before the deadline test, so a condition met at the last poll still
			// passes.
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The failure message carries the current dialog text and the latest toast.
				fail("timed out waiting for " + what + "; dialog: " + dialogText() + "; toast: "
						+ ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(10);
		}
	}

	/** Builds the activity that from started last, after checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Consumes the started intent and fails on a wrong class instead of building the wrong
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T waitNext(final Activity from, Class<T> cls) throws Exception {
		// peekNextStartedActivity does not consume, so next can still take the intent. The wait
		// ends only when the next queued start is of cls.
		waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
				&& cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return next(from, cls);
	}

	/** The texts of the dialog shown last, or "" when none is showing. */
	static String dialogText() {
		// A missing or hidden dialog gives "", so stale text never matches.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Every TextView text, Buttons included, is joined depth-first with a trailing |. For
		// example, a message M laid out before a button OK gives M|OK|.
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	static void clickInDialog(String label) {
		View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		// When nothing matches, the failure lists the dialog's texts. The idle after the click
		// lets the handlers' effects show.
		assertNotNull("no button " + label + " in " + dialogText(), found);
		found.performClick();
		idle();
	}

	static View find(View v, String label) {
		// Exact, case-sensitive match on the Button text; depth-first, and the first match wins.
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
