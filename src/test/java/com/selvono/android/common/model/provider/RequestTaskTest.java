/*
 * Checks how request tasks started through the account service report to their callbacks, against
 * the local server. Some statuses reach onSuccess. An error status becomes a failure of the form
 * [code=N]text, which a finishing activity is not told unless the status is 128. Network failures
 * turn into fixed messages. Every test builds its Outcome before the call, so that the call's
 * tasks are counted for await.
 */
package com.selvono.android.common.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.Outcome;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.friends.Social;

import localserver.LocalAppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How RequestTask hands a request's outcome to the screen, through the account service's tasks. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	static final String PHONE = "13700000001";
	AccountService accounts;
	Activity screen;

	@Before
	public void setUp() {
		LocalAppServer.start();
		LocalAppServer.reset();
		accounts = AppContext.getInstance().getAccountService();
		screen = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * Called after every test because networkFailuresBecomeTheirMessages ends with the server
	 * stopped and the property set to its old address.
	 */
	@After
	public void pointBackAtTheServer() {
		LocalAppServer.start();
	}

	/**
	 * An activity that is already finishing, standing for a screen being closed.
	 */
	static Activity closing() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.finish();
		return activity;
	}

	@Test
	public void successAndPassThroughStatusesReachOnSuccess() throws Exception {
		// 1000101: the phone is not registered yet
		Outcome<EntityWrapper> free = new Outcome<EntityWrapper>();
		accounts.checkPhoneRegistered(screen, free, PHONE);
		assertEquals(1000101, free.await().result.getMeta().getStatus());
		assertNull(free.failure);

		// 0: the sign-up captcha is made
		Outcome<EntityWrapper> sent = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, sent, PHONE, 0);
		assertEquals(0, sent.await().result.getMeta().getStatus());
		// The server kept a captcha for the phone, so the request reached it.
		assertNotNull(LocalAppServer.lastCaptcha(PHONE));

		// 1000001: the phone is taken, still handed to onSuccess for the screen to read
		Social.register(PHONE, "阿青");
		Outcome<EntityWrapper> taken = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, taken, PHONE, 0);
		assertEquals(1000001, taken.await().result.getMeta().getStatus());
		assertNull(taken.failure);
		// Exactly one callback came: the taken status reached onSuccess, and onFailure was never
		// called as well.
		assertEquals(1, taken.calls);
	}

	@Test
	public void errorStatusBecomesItsMessageUnlessTheScreenIsClosing() throws Exception {
		String token = Social.register(PHONE, "阿青")[1];
		// The user gets a password, so that a login by password can be tried and a wrong one
		// refused.
		Social.call(token, "User/ChangePassword", "NewPassword", "pw123456");

		// a closing screen is told nothing; the one still open is told the message
		Outcome<LoginWrapper> late = new Outcome<LoginWrapper>();
		// Started first. Its task has finished by the time late.await returns, because await keeps
		// looping while any counted task still runs.
		accounts.loginByPhone(closing(), late, PHONE, "bad-one");
		Outcome<LoginWrapper> wrong = new Outcome<LoginWrapper>();
		accounts.loginByPhone(screen, wrong, PHONE, "bad-one");
		assertEquals("[code=1000103]用户名或密码错误", wrong.await().failure);
		assertNull(wrong.result);
		assertEquals(0, late.await().calls);

		// 128 (not logged in) is told even to a closing screen
		Outcome<PasswordIsNullWrapper> notIn = new Outcome<PasswordIsNullWrapper>();
		accounts.getPasswordStatus(closing(), notIn);
		assertEquals("[code=128]请先登录", notIn.await().failure);
	}

	@Test
	public void networkFailuresBecomeTheirMessages() throws Exception {
		// nothing listens there
		System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:1");
		Outcome<EntityWrapper> unreachable = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, unreachable, PHONE, 0);
		assertEquals("操作失败[你的网络貌似不给力，重新连接试试……]", unreachable.await().failure);
		assertNull(unreachable.result);

		// the server answers, but not with 200
		System.setProperty(AppConfig.SERVER_PROPERTY, LocalAppServer.getBaseUrl() + "/gone");
		Outcome<EntityWrapper> broken = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, broken, PHONE, 0);
		assertEquals("操作失败[服务器正在维护中，请5分钟后刷新]", broken.await().failure);

		// the server stopped
		LocalAppServer.start();
		String address = LocalAppServer.getBaseUrl();
		LocalAppServer.stop();
		System.setProperty(AppConfig.SERVER_PROPERTY, address);
		Outcome<EntityWrapper> stopped = new Outcome<EntityWrapper>();
		accounts.sendCaptcha(screen, stopped, PHONE, 0);
		// The same message as for an address with no listener.
		assertEquals("操作失败[你的网络貌似不给力，重新连接试试……]", stopped.await().failure);
	}
}
