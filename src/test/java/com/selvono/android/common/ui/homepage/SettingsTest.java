/*
 * Covers browsing history, collected dynamics and the settings screens under Robolectric. It
 * reuses HomePageTest's post, open and adapter helpers and Screens' waiting and dialog helpers.
 * Each test starts from Social.reset with two registered users and ME logged in. History is read
 * from the app's BrowsingHistoryManager, collections and passwords from server state, and display
 * switches from UserSettingStore, so each screen is checked against the store it writes to.
 */
package com.selvono.android.common.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.utils.DefaultPrefs;
import com.selvono.android.rrsy.R;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Browsing history, the collection list and the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static final String ME = "13900000021";
	/**
	 * Register results: [0] is the user id and [1] the token that server calls are made with.
	 */
	String[] me;
	String[] other;
	int myId;

	@Before
	public void users() throws Exception {
		Social.reset();
		me = Social.register(ME, "阿明呀");
		other = Social.register("13900000022", "小白白");
		myId = Social.login(ME);
	}

	static List<BrowsingHistory> saved() {
		// Loads the history afresh on every call, so waiting lambdas see entries that screens
		// stored meanwhile.
		return AppContext.getInstance().getBrowsingHistoryManager().loadHistories();
	}

	/** Opens the dynamic of that home page row, as a tap on it does, and waits for its detail. */
	static void read(HomePageActivity page, int row, final String title) throws Exception {
		// Tapping a DynamicAdapter row starts DynamicCommentListActivity. Building it with
		// Screens.next is what leads to the history entry that the wait then checks.
		HomePageTest.dynamics(page).getView(row, null, HomePageTest.list(page)).performClick();
		Screens.next(page, DynamicCommentListActivity.class);
		// Waits until entry 0 has this title, so the last dynamic read is listed first. For
		// example, reading 第二帖, 第一帖, 第二帖 ends as [第二帖, 第一帖].
		Screens.waitFor("read " + title, () -> saved().size() > 0 && title.equals(saved().get(0).getTitle()));
	}

	@Test
	public void browsingHistoryRecordsListsAndDeletes() throws Exception {
		// ME's own posts, so they appear on ME's page. Row 0 is the later one, 第二帖.
		HomePageTest.post(me[1], "第一帖");
		HomePageTest.post(me[1], "第二帖");
		HomePageActivity page = HomePageTest.open(myId, "阿明呀");
		read(page, 0, "第二帖");
		read(page, 1, "第一帖");
		// reading one again updates its entry instead of adding one
		read(page, 0, "第二帖");
		// Three reads of two dynamics leave two entries.
		assertEquals(2, saved().size());

		BrowingHistoryActivity history = Robolectric.setupActivity(BrowingHistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("第二帖", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText());

		// one: opened from the history and deleted there, it leaves the history
		list.performItemClick(null, 1, 0);
		final DynamicCommentListActivity first = Screens.next(history, DynamicCommentListActivity.class);
		// The delete click waits until the detail has loaded far enough to show the delete
		// control.
		Screens.waitFor("detail", () -> first.findViewById(R.id.lin_dynamic_deletebtn).getVisibility() == View.VISIBLE);
		first.findViewById(R.id.tv_dynamic_deletebtn).performClick();
		Screens.clickInDialog("确定");
		// The history adapter held from before drops to one row, so deleting the dynamic also
		// removed its history entry on the screen that was already open.
		Screens.waitFor("deleted", () -> list.getAdapter().getCount() == 1);
		assertEquals(1, saved().size());

		// all, after the confirmation
		history.findViewById(R.id.tv_titlebar_right).performClick();
		// The title bar's right action clears all history after 确定. No wait follows, so the clear
		// is checked right after the click and idle.
		Screens.clickInDialog("确定");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, saved().size());
		assertEquals(View.VISIBLE, history.emptyView.getVisibility());
	}

	@Test
	public void collectionListsAndRemoves() throws Exception {
		// OTHER's post is collected by ME through a direct server call with Status 1, without
		// going through the detail screen.
		int id = HomePageTest.post(other[1], "好物分享");
		Social.call(me[1], "CircleDynamic/CircleDynamicCollection", "DynamicId", "" + id, "Status", "1", "CommentId", "0");
		final CircleDynamicCollectionActivity mine = Robolectric.setupActivity(CircleDynamicCollectionActivity.class);
		// The collection adapter fills asynchronously, so the test waits for its single row.
		Screens.waitFor("collections", () -> mine.adapter.getCount() == 1);
		View row = mine.adapter.getView(0, null, null);
		assertEquals("好物分享", ((TextView) row.findViewById(R.id.content)).getText());
		// The row names the post's author, 小白白, not ME who collected it.
		assertEquals("小白白", ((TextView) row.findViewById(R.id.tv_name)).getText());

		// The right title action switches rows to edit mode, so a newly built row shows
		// btn_delete.
		mine.findViewById(R.id.tv_titlebar_right).performClick();
		row = mine.adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
		row.findViewById(R.id.btn_delete).performClick();
		Screens.waitFor("removed", () -> mine.adapter.getCount() == 0);
		// The server keeps a user's collections under _collections, which is empty after the
		// remove.
		assertEquals(0, LocalAppServer.state().userByPhone(ME).getAsJsonObject("_collections").size());
	}

	@Test
	public void settingsSwitchesCacheVersionAndPassword() throws Exception {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);

		// night mode on and off
		settings.findViewById(R.id.browsesetting).performClick();
		BrowingSettingActivity browse = Screens.next(settings, BrowingSettingActivity.class);
		// On the browse screen sw_preload toggles night mode. The mode is checked in the store, in
		// browse.mode and in the open SettingActivity's nightMode.
		browse.findViewById(R.id.sw_preload).performClick();
		// Idles so posted work runs before nightMode and the store are read.
		Social.idle();
		assertTrue(UserSettingStore.getInstance().loadSetting().isIsNightMode());
		assertEquals(android.R.style.Theme_Black_NoTitleBar, browse.mode);
		assertTrue(settings.nightMode);
		browse.findViewById(R.id.sw_preload).performClick();
		assertFalse(UserSettingStore.getInstance().loadSetting().isIsNightMode());
		assertEquals(android.R.style.Theme_Light_NoTitleBar, browse.mode);

		// pictures off and preloading on are stored, and the home page shows no pictures
		settings.findViewById(R.id.layout_auxiliary).performClick();
		SettingAuxiliaryActivity aux = Screens.next(settings, SettingAuxiliaryActivity.class);
		// On the auxiliary screen, sw_loadpic turns pictures off and sw_preload turns preloading
		// on. The same id means night mode on the browse screen.
		aux.findViewById(R.id.sw_loadpic).performClick();
		aux.findViewById(R.id.sw_preload).performClick();
		assertFalse(UserSettingStore.getInstance().loadSetting().isIsLoadPic());
		assertTrue(UserSettingStore.getInstance().loadSetting().isIsPreLoad());
		// A dynamic with one image posted as ME, so it shows on ME's page. With pictures off, its
		// gv_images grid is GONE.
		Social.call(me[1], "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "CityId", "1", "Type", "0",
				"Title", "看图", "Content", "图", "Images", "[{\"ImageUrl\":\"/res/a.png\"}]");
		HomePageActivity page = HomePageTest.open(myId, "阿明呀");
		View row = HomePageTest.dynamics(page).getView(0, null, HomePageTest.list(page));
		assertEquals(View.GONE, row.findViewById(R.id.gv_images).getVisibility());

		// clearing the cache empties the kept data
		DefaultPrefs.putString("kept", "answer", aux);
		// A value stored under kept beforehand and read back as "" shows that the clear reached
		// DefaultPrefs.
		aux.findViewById(R.id.layout_clear_cach).performClick();
		Screens.clickInDialog("确定");
		// The clear runs behind progressDialog; once it hides, the work is done.
		Screens.waitFor("cleared", () -> !aux.progressDialog.isShowing());
		assertEquals("", DefaultPrefs.getString("kept", aux));

		settings.findViewById(R.id.versionly).performClick();
		// versionly opens VersionActivity titled 版本信息. Changepassword then starts SetPswActivity.
		assertEquals("版本信息", Screens.title(Screens.next(settings, VersionActivity.class)));
		settings.findViewById(R.id.Changepassword).performClick();
		assertEquals(SetPswActivity.class.getName(), Screens.started(settings));
	}

	@Test
	public void logoutAsksForAPasswordFirst() throws Exception {
		final SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// exitLayout is visible for the logged-in ME.
		assertEquals(View.VISIBLE, settings.exitLayout.getVisibility());
		// no password yet: the password screen comes first, still logged in
		settings.findViewById(R.id.exitly).performClick();
		// The password screen starts asynchronously. peekNextStartedActivity does not consume it,
		// so Screens.started can still read it below.
		Screens.waitFor("asked", () -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(SetPswActivity.class.getName(), Screens.started(settings));
		assertTrue(AppContext.getInstance().getAccountManager().isLoggedIn());

		// With a password now on the server, the second exit logs out and starts MainActivity.
		Social.call(me[1], "User/ChangePassword", "NewPassword", "pw123456");
		settings.findViewById(R.id.exitly).performClick();
		Screens.waitFor("logged out", () -> !AppContext.getInstance().getAccountManager().isLoggedIn());
		assertEquals(MainActivity.class.getName(), Screens.started(settings));
	}
}
