/*
 * Exercises the points screens against the local app server, which the tests both drive through
 * the screens and read or change directly through its state. Each test opens the points home with
 * home(), which waits until the grid, the sign-in button's text and all background work have
 * settled. It then follows screens with Screens.next and checks both the shown text and the
 * server's stored Score. users restarts and resets the server and logs in ME before every test, so
 * the home page starts at 0 points.
 */
package com.selvono.android.common.ui.setting.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvono.android.common.Task;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.homepage.Screens;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;
import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Points, sign-in, prizes and their exchange, invite codes, how to earn. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * Phone of the logged-in user; the server's record for that user is looked up by it.
	 */
	static final String ME = "13900000031";
	String[] other;
	/**
	 * The server's id for ME, from which the invite code is derived.
	 */
	int myId;

	@Before
	public void users() throws Exception {
		LocalAppServer.start();
		// Started and then reset, so each test sees only the users registered here.
		LocalAppServer.reset();
		// The IM client resolves user ids through the local server.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		Social.register(ME, "阿明呀");
		other = Social.register("13900000032", "小白白");
		myId = Social.login(ME);
	}

	static JsonObject user(String phone) {
		// The tests change this record in place (prizeExchangeAfterCaptcha sets Score) and read
		// Score back from it to check the server's side.
		return LocalAppServer.state().userByPhone(phone);
	}

	static String toast() {
		// String.valueOf turns a missing toast into the text null, so contains checks on it never
		// throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static ActivityJiFenHomePage home() throws Exception {
		final ActivityJiFenHomePage home = Robolectric.setupActivity(ActivityJiFenHomePage.class);
		// loaded when the fresh answers are in too, not only the kept ones
		Screens.waitFor("points home", () -> home.gridView.getAdapter() != null
				&& Screens.text(home, R.id.txt_sign).length() > 0 && Task.backgroundIdle());
		return home;
	}

	@Test
	public void homeShowsPointsAndSignsInOncePerDay() throws Exception {
		final ActivityJiFenHomePage home = home();
		assertEquals("阿明呀", Screens.text(home, R.id.UserName));
		assertEquals("0", Screens.text(home, R.id.GoldMine));
		assertEquals("今天还未签到", Screens.text(home, R.id.sign));
		// Two prizes are on offer: the tests use position 0, which costs 100, and position 1,
		// which costs 300.
		assertEquals(2, home.gridView.getAdapter().getCount());
		// a second home page, opened before the sign-in, still offers it
		final ActivityJiFenHomePage stale = home();

		// A sign-in adds 5 points and disables the button, and the page and the server's Score
		// must agree on the total.
		home.findViewById(R.id.txt_sign).performClick();
		Screens.waitFor("signed", () -> !home.findViewById(R.id.txt_sign).isEnabled());
		assertEquals("5", Screens.text(home, R.id.GoldMine));
		assertEquals("你已经连续签到1天", Screens.text(home, R.id.sign));
		assertEquals(5, user(ME).get("Score").getAsInt());

		// signing in again the same day is refused as the server says
		stale.findViewById(R.id.txt_sign).performClick();
		// The refusal toast carries the server's error code and message as the server gave them.
		Screens.waitFor("refused", () -> ShadowToast.showedToast("[code=1000302]今天已经签到过了"));
		assertEquals(5, user(ME).get("Score").getAsInt());
		final ActivityJiFenHomePage later = home();
		Screens.waitFor("signed state", () -> !later.findViewById(R.id.txt_sign).isEnabled());
		// A home page opened after the sign-in shows the signed state instead of offering it.
		assertEquals("已签到", Screens.text(later, R.id.txt_sign));
	}

	@Test
	public void prizeExchangeAfterCaptcha() throws Exception {
		// Set on the server before the home page loads, so the page shows 150.
		user(ME).addProperty("Score", 150);
		ActivityJiFenHomePage home = home();
		// 保温杯 costs 300: too few points, no exchange offered
		home.gridView.performItemClick(null, 1, 1);
		ActivityPrzeDetail dear = Screens.next(home, ActivityPrzeDetail.class);
		assertEquals(View.GONE, dear.findViewById(R.id.getPrize).getVisibility());
		assertEquals(View.VISIBLE, dear.findViewById(R.id.ungetPrize).getVisibility());

		// 电影票 costs 100
		home.gridView.performItemClick(null, 0, 0);
		// The intent is peeked rather than taken, so Screens.next still finds it, and the same
		// intent is handed back later together with the result.
		Intent open = shadowOf(home).peekNextStartedActivity();
		final ActivityPrzeDetail detail = Screens.next(home, ActivityPrzeDetail.class);
		assertEquals("电影票", Screens.text(detail, R.id.txtName));
		detail.findViewById(R.id.getPrize).performClick();
		EditText code = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_captcha);
		// A wrong code is turned away on the device: a toast appears and Score does not change.
		code.setText("0000");
		Screens.clickInDialog("确定");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(150, user(ME).get("Score").getAsInt());

		// detail.captcha holds the expected code in pieces, and joined they form the right answer.
		code.setText(String.join("", detail.captcha));
		Screens.clickInDialog("确定");
		Screens.waitFor("exchanged", detail::isFinishing);
		// 150 minus the 100 the prize costs.
		assertEquals(50, user(ME).get("Score").getAsInt());
		// The detail screen finishes with result code 30002. The test passes that result back to
		// home itself, and home then shows the new score.
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(30002, shadowOf(detail).getResultCode());
		shadowOf(home).receiveResult(open, 30002, result);
		assertEquals("50", Screens.text(home, R.id.GoldMine));

		// it is among "my prizes"
		home.findViewById(R.id.getmine).performClick();
		final ActivityHouseMoney mine = Screens.next(home, ActivityHouseMoney.class);
		// The prize list loads asynchronously; the one exchange makes one entry.
		Screens.waitFor("my prizes", () -> mine.prizeList.size() == 1);
		View cell = mine.prizeAdapter.getView(0, null, null);
		assertEquals("电影票", ((TextView) cell.findViewById(R.id.prize_name)).getText());
	}

	@Test
	public void inviteCodes() throws Exception {
		ActivityJiFenHomePage home = home();
		home.findViewById(R.id.makemoney).performClick();
		ActivityPrizeCenter tasks = Screens.next(home, ActivityPrizeCenter.class);
		LinearLayout rules = (LinearLayout) tasks.findViewById(R.id.rules);
		// The earning rules are eight rows, and the third of them is 邀请好友.
		assertEquals(8, rules.getChildCount());
		View invite = rules.getChildAt(2);
		assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.rulename)).getText());
		invite.performClick();
		ActivityMineInfo info = Screens.next(tasks, ActivityMineInfo.class);
		info.findViewById(R.id.btnInfo).performClick();
		Screens.waitFor("my code", () -> info.subtitle != null);
		// A code is R followed by 100000 plus the user id, so id 7 gives R100007.
		assertEquals("我的邀请码：R" + (100000 + myId), info.subtitle);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// entering another's code: an unknown one is refused, a valid one gives both the points
		final VerifyInviteCodeActivity verify = Robolectric.setupActivity(VerifyInviteCodeActivity.class);
		((EditText) verify.findViewById(R.id.editText_code)).setText("R999999");
		verify.findViewById(R.id.inviteBtn).performClick();
		Screens.waitFor("refused", () -> toast().contains("邀请码无效"));
		((EditText) verify.findViewById(R.id.editText_code)).setText("R" + (100000 + Integer.parseInt(other[0])));
		verify.findViewById(R.id.inviteBtn).performClick();
		Screens.waitFor("accepted", verify::isFinishing);
		// A valid code credits both users 20 points, up from 0.
		assertEquals(20, user(ME).get("Score").getAsInt());
		assertEquals(20, user("13900000032").get("Score").getAsInt());
	}

	@Test
	public void howToEarnShowsTheServersRules() throws Exception {
		ActivityJiFenHomePage home = home();
		home.findViewById(R.id.makemoney).performClick();
		ActivityPrizeCenter tasks = Screens.next(home, ActivityPrizeCenter.class);
		tasks.findViewById(R.id.tv_titlebar_right).performClick();
		ActivityMineHow how = Screens.next(tasks, ActivityMineHow.class);
		// The rules page is a WebView loaded from the server.
		String url = shadowOf((WebView) how.findViewById(R.id.houwTo)).getLastLoadedUrl();
		assertEquals(LocalAppServer.getBaseUrl() + "/api/home/JiFenDescription", url);
		// The URL is fetched over HTTP from the running local server to check that it serves the
		// 5-points sign-in rule that homeShowsPointsAndSignsInOncePerDay relies on.
		InputStream in = new URL(url).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(page.contains("签到：每天签到得5积分"));
	}
}
