/*
 * An administrator works through a dynamic's menu in circle 1, on two dynamics posted by another
 * user. menu clicks a row's "more" control and returns the newest dialog, and dynamic reads the
 * stored row, so every action is checked both on screen and in the server's data. The steps run in
 * order on shared state: essence on and off, a report, freezing and gagging the poster, putting
 * the older dynamic on top and taking it off from its detail page, then deleting the newer one.
 */
package com.selvono.android.common.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An administrator's actions from a dynamic's menu; the seed's admin, who may delete. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAdminTest {

	/**
	 * Rows are taken from the inner adapter, so row 0 is the first dynamic with no header offset.
	 */
	static Dialog menu(CircleDynamicListActivity page, int row) {
		ListView list = page.adapter.listView.getRefreshableView();
		page.adapter.adapter.getView(row, null, list).findViewById(R.id.lin_dynamic_more).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Returns null once the dynamic has been deleted on the server.
	 */
	static JsonObject dynamic(int id) {
		return LocalAppServer.state().table("dynamic").get(id);
	}

	@Test
	public void topEssenceReportFreezeAndGag() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		DynamicPostTest.freshEventBus();
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		// the seed's admin, by phone number
		Social.register("13800000100", "管理员");
		// Element 0 is the poster's user id and element 1 the token its dynamics are posted with.
		String[] poster = Social.register("13900000402", "发帖人");
		// 新帖 is posted last, so it is row 0 and newer, and 旧帖 row 1.
		for (String title : new String[] { "旧帖", "新帖" }) {
			Social.call(poster[1], "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", title, "Content", title,
					"Images", "[]");
		}
		Social.login("13800000100");
		final CircleDynamicListActivity page = DynamicPostTest.circlePage(1);
		Social.waitFor(() -> page.adapter.dynamicItems.size() == 2);
		final int newer = page.adapter.dynamicItems.get(0).getId();
		final int older = page.adapter.dynamicItems.get(1).getId();

		// essence, then not
		Dialog menu = menu(page, 0);
		// The menu an administrator opens on someone else's dynamic has no edit button.
		assertNull(menu.findViewById(R.id.btn_edit));
		menu.findViewById(R.id.btn_essence).performClick();
		Social.waitFor(() -> page.adapter.dynamicItems.get(0).isIsEssence());
		assertTrue(dynamic(newer).get("IsEssence").getAsBoolean());
		// The same button clicked again removes the essence mark.
		menu(page, 0).findViewById(R.id.btn_essence).performClick();
		Social.waitFor(() -> !page.adapter.dynamicItems.get(0).isIsEssence());
		assertFalse(dynamic(newer).get("IsEssence").getAsBoolean());

		// report with a reason
		menu(page, 0).findViewById(R.id.btn_report).performClick();
		// Picking the ad reason files the report straight away, with Reason 广告 and RelateId set to
		// the dynamic.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_report_ad).performClick();
		Social.waitFor(() -> !LocalAppServer.state().table("report").isEmpty());
		JsonObject report = LocalAppServer.state().table("report").values().iterator().next();
		assertEquals("广告", report.get("Reason").getAsString());
		assertEquals(newer, report.get("RelateId").getAsInt());

		// freeze the poster, after the confirmation
		menu(page, 0).findViewById(R.id.btn_userfreeze).performClick();
		DynamicPostTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Social.waitFor(() -> "冻结成功".equals(ShadowToast.getTextOfLatestToast()));
		// The user table is keyed by numeric id, so the poster's id string is parsed.
		JsonObject user = LocalAppServer.state().table("user").get(Integer.parseInt(poster[0]));
		assertTrue(user.get("_frozen").getAsBoolean());

		// gag the poster for an hour
		menu(page, 0).findViewById(R.id.btn_usergag).performClick();
		// Gagging needs a duration from one dialog and then a confirmation from another.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_usergag_one_hour).performClick();
		DynamicPostTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Social.waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user.has("_gagUntil"));

		// on top: it leaves the list for the header's top rows; taken off top from its own page
		menu(page, 1).findViewById(R.id.btn_on_top).performClick();
		// The topped dynamic leaves the list, which keeps only the newer one.
		Social.waitFor(() -> page.adapter.dynamicItems.size() == 1);
		assertTrue(dynamic(older).get("IsTop").getAsBoolean());
		Social.waitFor(() -> page.adapter.headerView.topPostLayout.getChildCount() == 2);
		assertTrue(Social.texts(page.adapter.headerView.topPostLayout).contains("旧帖"));
		final DynamicCommentListActivity detail = Robolectric.buildActivity(DynamicCommentListActivity.class,
				new Intent().putExtra("dynamicId", older)).setup().get();
		Social.waitFor(() -> detail.dynamicDetail != null);
		// Opens the title bar menu that holds the top control.
		detail.findViewById(R.id.lin_header_right1).performClick();
		// the title bar menu is the last view put on the page
		detail.mainLayout.getChildAt(detail.mainLayout.getChildCount() - 1).findViewById(R.id.im_top).performClick();
		Social.waitFor(() -> !detail.isTop);
		assertFalse(dynamic(older).get("IsTop").getAsBoolean());

		// the poster's dynamic deleted from the menu
		menu(page, 0).findViewById(R.id.btn_circle_delete).performClick();
		Social.waitFor(() -> page.adapter.dynamicItems.isEmpty());
		assertNull(dynamic(newer));
	}

	@After
	public void circlesOnTheMainScreen() {
		// The static mode is restored for later tests.
		AppConfig.circleMode = 1;
	}
}
