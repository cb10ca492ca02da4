/*
 * Robolectric tests that open the share dialog as a calling screen would, tap one share option,
 * and check the toast, the share log kept in preferences, the clipboard or the follow-up share
 * screen. Before each test the local app server is reset, one user is registered and logged in,
 * and a bare host activity is built. post() adds a real dynamic through that server so the dialog
 * has content and a share URL. The tests share the tap, toast and logged helpers; toast and
 * Social.waitFor poll because share results arrive after the click returns.
 */
package com.selvono.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.CircleGroupInviteContent;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.provider.api.CircleGroupProvider;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.rrsy.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing a dynamic, the app and a group invitation through the share stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Filled by Social.register; its second element is passed as the caller of every Social.call
	 * in these tests.
	 */
	String[] me;
	Activity host;

	@Before
	public void setUp() throws Exception {
		LocalAppServer.start();
		// Reset runs after start, so each test begins from the server's initial state whether or
		// not an earlier test already started it.
		LocalAppServer.reset();
		me = Social.register("13800000031", "我");
		Social.login("13800000031");
		// Built through setup() so the activity is resumed and able to show the share dialog.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	DynamicDetail post() throws Exception {
		// Posts to circle 3 as the test user, then parses the server's "response" object into a
		// DynamicDetail whose share URL the copy-link check compares against.
		return new Gson().fromJson(Social.call(me[1], "CircleDynamic/CircleDynamicAdd", "CircleId", "3", "Title", "爬山",
				"Content", "今天去爬山了", "Type", "1").getAsJsonObject("response").toString(), DynamicDetail.class);
	}

	/** Opens the share dialog as the calling screen does and taps one option. */
	static Dialog tap(Activity host, int type, int sourceType, DynamicDetail detail, int groupId,
			CircleGroupInviteContent invite, int option) {
		// The fifth argument is always null in these tests; the dialog is shown before any view
		// lookup.
		Dialog dialog = ShareHelper.createShareDialog(host, type, sourceType, detail, null, groupId, invite);
		dialog.show();
		// The click runs the option's handler at once, but the share outcome comes later, so
		// callers wait on a toast or a log entry.
		dialog.findViewById(option).performClick();
		return dialog;
	}

	static void toast(final String text) throws Exception {
		Social.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Asserting after the wait makes a mismatch fail with both the expected and the latest
		// toast text.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Whether the share log kept for the action log service has an entry saying this. */
	static boolean logged(String text) {
		List<ErrorLogger> log = PrefsManager.getInstance().getErrorLogPrefs().get("errorloger");
		// A missing list, as before anything has been logged, is read as empty instead of failing.
		for (ErrorLogger entry : log == null ? new ArrayList<ErrorLogger>() : log) {
			// Joining the three fields lets one substring search match text in any of them; a null
			// field becomes the text "null" rather than throwing.
			if ((entry.getResultDescription() + entry.getRemark() + entry.getRequestParameter()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void dynamicSharedCancelledFailedAndLinkCopied() throws Exception {
		DynamicDetail d = post();
		tap(host, 1, 2, d, 0, null, R.id.tv_share_to_weixin);
		toast("分享成功");
		assertTrue(logged("分享成功"));

		// QZone is made to report a cancel, and the test then waits on the log entry rather than
		// on a toast.
		Platform.setOutcome(QZone.NAME, Platform.CANCEL);
		tap(host, 1, 2, d, 0, null, R.id.tv_share_to_qzon);
		Social.waitFor(() -> logged("用户取消分享"));
		assertTrue(logged("用户取消分享"));

		Platform.setOutcome(SinaWeibo.NAME, Platform.ERROR);
		tap(host, 1, 2, d, 0, null, R.id.tv_share_to_sina_weibo);
		toast("分享失败");

		tap(host, 1, 2, d, 0, null, R.id.tv_copy_url);
		toast(host.getString(R.string.copy_succeed));
		assertEquals(d.getShareUrl(), ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getText()
				.toString());
		// Both outcomes are put back to COMPLETE so later tests in the same run do not inherit the
		// cancel and the error.
		Platform.setOutcome(QZone.NAME, Platform.COMPLETE);
		Platform.setOutcome(SinaWeibo.NAME, Platform.COMPLETE);
	}

	@Test
	public void shareScreenCountsTheText() throws Exception {
		tap(host, 1, 2, post(), 0, null, R.id.tv_share_to_tx_weibo);
		ShareActivity screen = Social.next(ShareActivity.class);
		EditText text = (EditText) screen.findViewById(R.id.et_content);
		TextView count = (TextView) screen.findViewById(R.id.tv_num);
		assertEquals("今天去爬山了", text.getText().toString());
		// The counter shows 110 minus the text length: the 6-character post gives 104, 111
		// characters give -1 and the 4-character text gives 106.
		assertEquals("104", count.getText().toString());

		// new char[111] holds only '\0', so replacing it yields 111 copies of the same character,
		// one over the limit.
		text.setText(new String(new char[111]).replace('\0', '字'));
		assertEquals("-1", count.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.red), count.getCurrentTextColor());
		// Sending while over the limit is refused with a toast and the screen stays open.
		screen.findViewById(R.id.header_right).performClick();
		assertEquals("字数超出限制啦，请删减数字后重试", ShadowToast.getTextOfLatestToast());

		text.setText("风景很好");
		assertEquals("106", count.getText().toString());
		screen.findViewById(R.id.header_right).performClick();
		// Within the limit the send finishes the screen, and the success toast arrives afterwards.
		assertTrue(screen.isFinishing());
		toast("分享成功");
	}

	@Test
	public void appAndGroupInvitationShared() throws Exception {
		DynamicDetail app = new DynamicDetail();
		app.setContent("来圈子里看看");
		app.setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.selvono.android.rrsy");
		app.setTitle("我的积分");
		app.setId(-1);
		// Type 2 with source type 4 and an id of -1 shares the app itself rather than a post.
		Dialog dialog = tap(host, 2, 4, app, 0, null, R.id.tv_share_to_wx_friends);
		// The copy-link option is hidden for this kind of share.
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_copy_url).getVisibility());
		toast("分享成功");
		// The log records the app's package address on the local server, not the share URL set
		// above.
		assertTrue(logged(LocalAppServer.getBaseUrl() + "/res/apk/app.apk"));

		// Creates a group under parent 1 and reads its new id from the response's CircleId.
		int group = Social.call(me[1], "Circle/CircleGroupAdd", "CircleName", "读书会", "IsSecret", "0", "IsShow", "1",
				"ParentId", "1").getAsJsonObject("response").get("CircleId").getAsInt();
		CircleGroupInviteContent invite = new CircleGroupProvider(RuntimeEnvironment.getApplication())
				.getCircleGroupInviteContent(group).getResponse();
		// A group invitation passes no dynamic, only the group id and its invite content.
		tap(host, 1, 5, null, group, invite, R.id.tv_share_to_weixin);
		toast("邀请好友成功");
	}
}
