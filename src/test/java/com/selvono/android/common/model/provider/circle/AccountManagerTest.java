/*
 * Drives registration and login through the account service against the local server, in the same
 * order the login screens use. It sends a captcha, tries a wrong code and the right one, and
 * registers with a nickname and a portrait. It then sets a password, logs out and logs back in
 * with that password, checking the stored login, the current user and the server's user row. The
 * second test reads the answer to a wrong password twice: straight from UserAccountProvider, and
 * through the service's callback. It also tries a phone that is not registered.
 */
package com.selvono.android.common.model.provider.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.Outcome;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.provider.api.UserAccountProvider;
import com.selvono.android.common.ui.friends.Social;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Registering and logging in through the account service, as the login screens call it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	static final String PHONE = "13700000002";
	AccountService accounts;
	Activity screen;

	@Before
	public void setUp() {
		LocalAppServer.start();
		LocalAppServer.reset();
		accounts = AppContext.getInstance().getAccountService();
		screen = Robolectric.setupActivity(Activity.class);
	}

	/** A picked portrait, as the photo picker hands it over. */
	static String portrait() throws Exception {
		// An 8×8 PNG written to the app's cache directory. Its file URI string is what register
		// takes as the portrait.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file).toString();
	}

	@Test
	public void registerByPhoneThenLogInAgainWithThePassword() throws Exception {
		Outcome<EntityWrapper> sent = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, sent, PHONE, 0);
		assertEquals(0, sent.await().result.getMeta().getStatus());
		// The code is read back from the server's own record of it.
		String captcha = LocalAppServer.lastCaptcha(PHONE);

		Outcome<MatchWrapper> wrongCode = new Outcome<MatchWrapper>();
		// Any six digits except the real code: a code of 000000 gets 111111, and any other code
		// gets 000000.
		accounts.verifyRegisterCaptcha(screen, wrongCode, PHONE, "000000".equals(captcha) ? "111111" : "000000");
		assertFalse(wrongCode.await().result.getResponse());
		Outcome<MatchWrapper> match = new Outcome<MatchWrapper>();
		accounts.verifyRegisterCaptcha(screen, match, PHONE, captcha);
		assertTrue(match.await().result.getResponse());

		Outcome<LoginWrapper> registered = new Outcome<LoginWrapper>();
		accounts.register(screen, registered, PHONE, "阿青", portrait(), captcha);
		assertEquals(0, registered.await().result.getMeta().getStatus());
		assertTrue(accounts.isLoggedIn());
		assertEquals(PHONE, accounts.getCurrentUser().getPhone());
		assertEquals("阿青", accounts.getCurrentUser().getNickName());
		JsonObject onServer = LocalAppServer.state().userByPhone(PHONE);
		assertEquals("阿青", onServer.get("NickName").getAsString());
		// A non-empty Icon shows that the portrait was stored with the user.
		assertTrue(onServer.get("Icon").getAsString().length() > 0);

		// a password, then out
		Outcome<EntityWrapper> password = new Outcome<EntityWrapper>();
		// The old password is empty because the account was made with a captcha.
		accounts.changePassword(screen, password, "", "pw123456");
		assertEquals(0, password.await().result.getMeta().getStatus());
		// Made before logout so that its executor counts logout's tasks and await waits for them.
		// logout takes no callback, so this Outcome is only waited on.
		Outcome<Object> out = new Outcome<Object>();
		accounts.logout(screen);
		out.await();
		assertFalse(accounts.isLoggedIn());
		assertNull(accounts.getLogin());

		Outcome<LoginWrapper> login = new Outcome<LoginWrapper>();
		accounts.loginByPhone(screen, login, PHONE, "pw123456");
		assertEquals(0, login.await().result.getMeta().getStatus());
		assertTrue(accounts.isLoggedIn());
		assertNotNull(accounts.getLogin().getToken());
		// The login's user id is the server's Id for the row that the registration created.
		assertEquals(onServer.get("Id").getAsInt(), accounts.getLogin().getUserID());
		assertEquals("阿青", accounts.getCurrentUser().getNickName());
		// the new token names the user to the server
		Outcome<PasswordIsNullWrapper> hasPassword = new Outcome<PasswordIsNullWrapper>();
		accounts.getPasswordStatus(screen, hasPassword);
		// false now that the password was set above.
		assertFalse(hasPassword.await().result.isResponse());
	}

	@Test
	public void wrongPasswordGetsAnErrorStatusAndMessage() throws Exception {
		// registered with a password on another phone
		String token = Social.register(PHONE, "阿青")[1];
		Social.call(token, "User/ChangePassword", "NewPassword", "pw123456");

		// the answer that the login task reads
		LoginWrapper answer = new UserAccountProvider(screen).userLogin(PHONE, "pw654321");
		assertEquals(1000103, answer.getMeta().getStatus());
		assertNull(answer.getResponse());

		// what the login screen is told: the message, whose text after ']' it shows
		Outcome<LoginWrapper> login = new Outcome<LoginWrapper>();
		accounts.loginByPhone(screen, login, PHONE, "pw654321");
		String message = login.await().failure;
		// For example, [code=1000103]用户名或密码错误 leaves 用户名或密码错误.
		assertEquals("用户名或密码错误", message.substring(message.indexOf(']') + 1));
		assertNull(login.result);
		assertFalse(accounts.isLoggedIn());

		// an unknown phone gets the same
		Outcome<LoginWrapper> stranger = new Outcome<LoginWrapper>();
		accounts.loginByPhone(screen, stranger, "13700000099", "pw123456");
		// The whole message, code included, equals the one for a wrong password.
		assertEquals(message, stranger.await().failure);
	}
}
