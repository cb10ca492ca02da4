/*
 * Drives MainActivity under Robolectric against a local app server that each test starts and
 * resets, then seeds with users, posts, groups and update info through server calls and
 * StartRunner helpers. Each test taps views and checks header texts, fragment contents, started
 * activities, dialogs, notifications or rows in the server's tables. The static helpers share a
 * few rules: open() builds the activity and then waits 1.5 s, passwordUser() gives a user the
 * password "secret1" that typeLogin() types, and loggedOut() deletes the stored login so the next
 * guarded tap asks again. AppConfig.circleMode is a static shared with other tests, so any test
 * that changes it restores it to 1.
 */
package com.selvono.android.common.ui;

import static com.selvono.android.common.ui.friends.Social.call;
import static com.selvono.android.common.ui.friends.Social.next;
import static com.selvono.android.common.ui.friends.Social.texts;
import static com.selvono.android.common.ui.friends.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.model.provider.DefaultFileDao;
import com.selvono.android.common.ui.base.map.SearchActivity;
import com.selvono.android.common.ui.base.switchcity.SwitchCityActivity;
import com.selvono.android.common.ui.circle.DynamicPostActivity;
import com.selvono.android.common.ui.communicate.ChatGroupListActivity;
import com.selvono.android.common.ui.friends.MyFriendsActivity;
import com.selvono.android.common.ui.group.GroupAddActivity;
import com.selvono.android.common.ui.homepage.Screens;
import com.selvono.android.common.ui.homepage.SettingActivity;
import com.selvono.android.common.ui.launch.BindActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.ui.setting.integral.ActivityJiFenHomePage;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The main screen: its tabs, login prompts, city switch, "me" tab, update check and network banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// The server is started before it is reset, so the reset acts on the running server;
		// everything a test later reads was seeded by that test.
		LocalAppServer.start();
		LocalAppServer.reset();
	}

	@Test
	public void showsTheCitysCircleAndDynamicsAndEachTab() throws Exception {
		// The stored login carries city id 3 named 上海, which is why the header's left text is
		// expected to read 上海 below.
		String token = StartRunner.storeLogin("13800000011", 3, "上海");
		call(token, "CircleDynamic/CircleDynamicAdd", "CityId", "3", "Content", "外滩看夜景");
		// A group of the user's in the circle the group tab lists.
		call(token, "Circle/CircleGroupAdd", "CircleName", "跑步小组", "ParentId",
				"" + AppContext.getInstance().getCircleApi().getCurrentCircleId());
		// With circleMode 2 the circle tab lists the city's circles instead.
		AppConfig.circleMode = 2;
		// circleMode is static, so the finally block restores 1 even when the assertion fails; the
		// second open() below relies on mode 1 to show the single-circle fragment.
		try {
			MainActivity list = open();
			// The regex requires 上海圈 to appear somewhere before 美食 in the fragment's concatenated
			// texts.
			assertTrue(texts(list.circleListFragment.getView()).matches(".*上海圈.*美食.*"));
		} finally {
			AppConfig.circleMode = 1;
		}

		MainActivity main = open();
		// The fragment fills in after a background load, so the assertions only run once the
		// seeded post has appeared.
		waitFor(() -> texts(main.singleCircleFragment.getView()).contains("外滩看夜景"));
		assertTrue(texts(main.singleCircleFragment.getView()).contains("上海圈"));
		assertEquals("上海", text(main, R.id.header_left));

		main.findViewById(R.id.im_circle_group).performClick();
		waitFor(() -> texts(main.groupFragment.getView()).contains("跑步小组"));
		assertTrue(texts(main.groupFragment.getView()).contains("跑步小组"));
		assertEquals(main.getString(R.string.bottom_group), text(main, R.id.header_title));
		main.findViewById(R.id.fl_message).performClick();
		assertEquals(main.getString(R.string.bottom_message), text(main, R.id.header_title));
		main.findViewById(R.id.fl_me).performClick();
		assertEquals(main.getString(R.string.bottom_me), text(main, R.id.header_title));
		assertEquals("用户0011", text(main, R.id.tv_nickname));
	}

	@Test
	public void theChosenCitysCircleTakesPostsSearchAndGroupsFromTheStart() throws Exception {
		// The first user posts one dynamic to circle 1 in city 1 and one to circle 2 in city 3;
		// only the second may show once 上海 is picked. The other user gets the password "secret1"
		// so that typeLogin can log in as them.
		String other = StartRunner.register("13800000016");
		call(other, "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "CityId", "1", "Title", "公园野餐",
				"Content", "北京");
		call(other, "CircleDynamic/CircleDynamicAdd", "CircleId", "2", "CityId", "3", "Title", "世纪公园跑步",
				"Content", "上海");
		call(StartRunner.register("13800000017"), "User/ChangePassword", "OldPassword", "", "NewPassword", "secret1");
		// a fresh install chooses 上海: the main page lists 上海圈's dynamics
		Task task = StartRunner.startApp();
		// With no city stored, the fresh start puts the city picker on top of the task.
		SwitchCityActivity pick = task.top(SwitchCityActivity.class);
		waitFor(() -> texts(pick.findViewById(R.id.switch_city_list)).contains("上海"));
		click(pick.findViewById(R.id.switch_city_list), "上海");
		MainActivity main = task.settle(MainActivity.class);
		assertTrue(texts(main.singleCircleFragment.getView()).contains("世纪公园跑步"));

		// logged in at the post button, the new post lands in 上海圈
		main.findViewById(R.id.im_post).performClick();
		LoginActivity login = task.settle(LoginActivity.class);
		typeLogin(login, "13800000017");
		Activity post = task.settle();
		((EditText) post.findViewById(R.id.et_title)).setText("外滩夜景");
		post.findViewById(R.id.tv_titlebar_right).performClick();
		task.settle();
		// Finds the saved dynamic by title in the server's table and checks that it went to circle
		// 2, the circle whose posts the main page showed. get() throws if no such post was saved.
		assertEquals(2, LocalAppServer.state().table("dynamic").values().stream()
				.filter(d -> "外滩夜景".equals(d.get("Title").getAsString())).findFirst().get().get("CircleId").getAsInt());

		// search looks in 上海圈
		main.findViewById(R.id.lin_header_right2).performClick();
		SearchActivity search = task.settle(SearchActivity.class);
		((EditText) search.findViewById(R.id.editText_seach)).setText("公园");
		// On this screen the view with id cancel is what runs the search.
		search.findViewById(R.id.cancel).performClick();
		task.settle();
		String found = texts(search.findViewById(R.id.listView));
		// The list text is the failure message, so a failing run shows what the search returned.
		assertTrue(found, found.contains("世纪公园跑步") && !found.contains("公园野餐"));
		search.onBackPressed();

		// a new group is kept under 上海圈: the group tab lists it after the app is started again
		main.findViewById(R.id.lin_header_right1).performClick();
		// Position 0 of the plus menu is the entry that opens GroupAddActivity.
		main.popupItemListener.onItemClick(null, null, 0, 0);
		GroupAddActivity add = task.settle(GroupAddActivity.class);
		((EditText) add.findViewById(R.id.et_group_name)).setText("外滩摄影");
		add.findViewById(R.id.tv_titlebar_right).performClick();
		// settle() returns the top activity once things are quiet; backing out of it returns to
		// the main screen.
		task.settle().onBackPressed();
		// A second start of the app must still list the new group, so it has to come from stored
		// or server data rather than the old activity's memory.
		MainActivity again = StartRunner.startApp().top(MainActivity.class);
		again.findViewById(R.id.im_circle_group).performClick();
		waitFor(() -> texts(again.groupFragment.getView()).contains("外滩摄影"));
		assertTrue(texts(again.groupFragment.getView()).contains("外滩摄影"));
	}

	@Test
	public void loginPromptsGoBackToWhatAsked() throws Exception {
		// The user exists and has a password but is not logged in, so every guarded entry below
		// starts a login screen.
		passwordUser("13800000012");
		MainActivity main = open();
		// The "me" tab's entries ask for a login first.
		main.findViewById(R.id.fl_me).performClick();
		main.findViewById(R.id.rela_me_friends).performClick();
		// This only checks that a login screen was started; nobody logs in here.
		next(LoginActivity.class);
		// The post button: after the login the post screen opens for the circle shown.
		main.findViewById(R.id.im_post).performClick();
		login("13800000012");
		// After login() the next started activity is the post screen, and its circleId extra must
		// equal the circle the fragment shows.
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(DynamicPostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(main.singleCircleFragment.getCircleId(), post.getIntExtra("circleId", -1));

		// The group tab, the search button and the plus menu ask again after a logout.
		loggedOut();
		main.findViewById(R.id.im_circle_group).performClick();
		login("13800000012");
		assertEquals(main.getString(R.string.bottom_group), text(main, R.id.header_title));
		assertTrue(main.messageFragment.isLoaded());

		loggedOut();
		main.findViewById(R.id.lin_header_right2).performClick();
		login("13800000012");
		next(SearchActivity.class);

		loggedOut();
		main.findViewById(R.id.lin_header_right1).performClick();
		main.popupItemListener.onItemClick(null, null, 0, 0);
		login("13800000012");
		next(GroupAddActivity.class);

		// Back asks before leaving; "ok" closes the app.
		main.onBackPressed();
		// The helper walks the dialog's view tree for a text of exactly 确定 and clicks it.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(main.isFinishing());
	}

	@Test
	public void cityButtonSwitchesCityAndSearchAndPostOpen() throws Exception {
		StartRunner.storeLogin("13800000013", 3, "上海");
		MainActivity main = open();
		main.findViewById(R.id.header_left).performClick();
		// peek leaves the intent in the queue, so next() below can still take the same picker
		// intent; the tap must use request code 10003.
		assertEquals(10003, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		SwitchCityActivity pick = next(SwitchCityActivity.class);
		waitFor(() -> texts(pick.findViewById(R.id.switch_city_list)).contains("厦门"));
		click(pick.findViewById(R.id.switch_city_list), "厦门");
		waitFor(() -> pick.isFinishing());
		// Robolectric does not deliver results between activities, so the picker's result code and
		// intent are handed to the main screen by hand.
		shadowOf(main).receiveResult(new Intent(main, SwitchCityActivity.class), shadowOf(pick).getResultCode(),
				shadowOf(pick).getResultIntent());
		waitFor(() -> texts(main.singleCircleFragment.getView()).contains("厦门圈"));
		assertTrue(texts(main.singleCircleFragment.getView()).contains("厦门圈"));
		assertEquals("厦门", text(main, R.id.header_left));

		main.findViewById(R.id.lin_header_right2).performClick();
		next(SearchActivity.class);
		main.findViewById(R.id.im_post).performClick();
		next(DynamicPostActivity.class);
	}

	@Test
	public void meTabShowsTheUserAndOpensItsEntries() throws Exception {
		StartRunner.storeLogin("13800000014", 3, "上海");
		MainActivity main = open();
		main.findViewById(R.id.fl_me).performClick();
		assertEquals("用户0014", text(main, R.id.tv_nickname));
		assertEquals("手机号码登录", text(main, R.id.tv_me_logintype));
		main.findViewById(R.id.rela_me_friends).performClick();
		next(MyFriendsActivity.class);
		main.findViewById(R.id.rela_me_chatgroup).performClick();
		next(ChatGroupListActivity.class);
		main.findViewById(R.id.rela_me_integral).performClick();
		next(ActivityJiFenHomePage.class);
		main.findViewById(R.id.rela_me_setting).performClick();
		next(SettingActivity.class);
		main.findViewById(R.id.bindly).performClick();
		next(BindActivity.class);
	}

	@Test
	public void aGuestsTabTapOpensOneLoginScreenThatReturnsLoggedIn() throws Exception {
		passwordUser("13800000018");
		Task task = StartRunner.startApp();
		task.top().findViewById(R.id.im_circle_group).performClick();
		LoginActivity login = task.settle(LoginActivity.class);
		// The task's stack must hold exactly one login screen above the main screen, and after the
		// login only the main screen is left.
		assertEquals("[MainActivity, LoginActivity]", task.toString());
		typeLogin(login, "13800000018");
		MainActivity main = task.settle(MainActivity.class);
		assertEquals("[MainActivity]", task.toString());
		assertEquals(main.getString(R.string.bottom_group), text(main, R.id.header_title));
	}

	@Test
	public void aGuestWhoBacksOutOfTheLoginCanPullTheGroupList() throws Exception {
		StartRunner.chooseCity(3, "上海");
		Task task = StartRunner.startApp();
		task.top().findViewById(R.id.im_circle_group).performClick();
		// Backing out of the login leaves a guest on the main screen; the group list's
		// pull-to-refresh must still end rather than spin.
		task.settle(LoginActivity.class).onBackPressed();
		MainActivity main = task.settle(MainActivity.class);
		PullToRefreshListView groups = (PullToRefreshListView) main.findViewById(R.id.list_group);
		groups.setRefreshing();
		task.settle(MainActivity.class);
		assertFalse(groups.isRefreshing());
	}

	@Test
	public void aBoundAccountShowsBoundAfterLoggingInAgainWithItsPoints() throws Exception {
		passwordUser("13800000019");
		Task task = StartRunner.startApp();
		MainActivity main = task.top(MainActivity.class);
		logInAtMeRow(task, main, R.id.bindly, "13800000019");
		// Before the bind, the 我 tab offers the bind with points.
		assertEquals("绑定二手房账号,送积分", text(main, R.id.txt_bind));
		main.findViewById(R.id.bindly).performClick();
		BindActivity bind = task.settle(BindActivity.class);
		((EditText) bind.findViewById(R.id.editText_regisitername)).setText("ershoufang19");
		((EditText) bind.findViewById(R.id.editText_passWord)).setText("pw");
		bind.findViewById(R.id.registerBtn).performClick();
		waitFor(() -> Screens.dialogText().contains("账号绑定成功"));
		Screens.clickInDialog("确定");
		task.settle(MainActivity.class);

		// logged out from the settings and in again: the 我 tab reads the bind from the login
		main.findViewById(R.id.rela_me_setting).performClick();
		// The exitly entry in the settings logs out and returns to the main screen.
		task.settle(SettingActivity.class).findViewById(R.id.exitly).performClick();
		main = task.settle(MainActivity.class);
		logInAtMeRow(task, main, R.id.rela_me_integral, "13800000019");
		// After the new login the 我 tab shows the account as bound, and the points page shows
		// 2000.
		assertEquals("已绑定二手房账号", text(main, R.id.txt_bind));
		main.findViewById(R.id.rela_me_integral).performClick();
		assertEquals("2000", text(task.settle(ActivityJiFenHomePage.class), R.id.GoldMine));
	}

	@Test
	public void passwordChangedFromTheSettingsByAUserWhoHasOne() throws Exception {
		passwordUser("13800000016");
		MainActivity main = open();
		main.findViewById(R.id.fl_me).performClick();
		main.findViewById(R.id.rela_me_setting).performClick();
		SettingActivity settings = next(SettingActivity.class);
		// Changing the password asks for a login first; the set-password screen opens once it
		// succeeds.
		settings.findViewById(R.id.Changepassword).performClick();
		login("13800000016");
		SetPswActivity set = next(SetPswActivity.class);
		((EditText) set.findViewById(R.id.setpsw_psw)).setText("secret2");
		((EditText) set.findViewById(R.id.setpsw_again_psw)).setText("secret2");
		set.findViewById(R.id.complete).performClick();
		waitFor(() -> set.isFinishing());
		// The server keeps the new password in the user's _password field.
		assertEquals("secret2", LocalAppServer.state().userByPhone("13800000016").get("_password").getAsString());
	}

	@Test
	public void updateDialogDownloadsOrCloses() throws Exception {
		// A 300 KiB file of zero bytes is placed where the server serves the 2.0 package, so the
		// download has something to fetch.
		File apk = new File(LocalAppServer.getResFolder(), "apk/app-2.0.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[300 * 1024]);
		// Flag 1 gives an update that can be declined; the call with flag 2 further down is the
		// forced case.
		LocalAppServer.setLatestVersion("2.0", 1, "修复问题");
		MainActivity main = open();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本：2.0"));
		// External storage is reported mounted before the download button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download notification under id 2 must exist while the download runs and is removed
		// once it has ended; its kept content view still shows the final 100%.
		Notification progress = shadowOf(notifications).getNotification(2);
		assertNotNull(progress);
		waitFor(() -> shadowOf(notifications).getNotification(2) == null);
		assertNull(shadowOf(notifications).getNotification(2));
		// apply inflates the notification's RemoteViews into real views so the progress text can
		// be read.
		View bar = progress.contentView.apply(main, null);
		assertEquals("100%", ((TextView) bar.findViewById(R.id.update_download_pb_value)).getText().toString());

		// Clearing the recorded dialogs makes getLatestAlertDialog() see only the dialog of the
		// next open().
		ShadowAlertDialog.reset();
		main = open();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Declining an update that is not forced closes the dialog and keeps the activity.
		assertTrue(!dialog.isShowing() && !main.isFinishing());

		// A forced update closes the app when refused.
		LocalAppServer.setLatestVersion("3.0", 2, "必须更新");
		ShadowAlertDialog.reset();
		MainActivity forced = open();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(forced.isFinishing());

		// the app's own version (its User-Agent says 1.0) is not offered, whatever the served flag
		LocalAppServer.setLatestVersion("1.0", 1, "");
		ShadowAlertDialog.reset();
		open();
		// With the served version equal to the app's own, no update dialog is shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void networkBannerFollowsTheConnection() throws Exception {
		StartRunner.storeLogin("13800000015", 3, "上海");
		MainActivity main = open();
		View banner = main.singleCircleFragment.getView().findViewById(R.id.rl_network_error);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved first so it can be restored; each change is followed by the
		// connectivity broadcast the screen listens for.
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(wifi);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> banner.getVisibility() == View.GONE);
		assertEquals(View.GONE, banner.getVisibility());
	}

	static MainActivity open() throws Exception {
		// setup() runs create, start and resume; settle() then gives the first loads time to
		// finish.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Lets the looper and the background tasks run for a moment. */
	static void settle() throws Exception {
		// The condition only turns true 1.5 s later, so waitFor keeps polling for that whole time
		// whatever the app does.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** A registered user with the password "secret1", not logged in here; the city 上海 is chosen. */
	static void passwordUser(String phone) throws Exception {
		// A freshly registered user has no password, hence the empty old one.
		call(StartRunner.register(phone), "User/ChangePassword", "OldPassword", "", "NewPassword", "secret1");
		StartRunner.chooseCity(3, "上海");
	}

	/** Logs in on the login screen that was just started, as the user types it. */
	static void login(String phone) throws Exception {
		LoginActivity login = next(LoginActivity.class);
		typeLogin(login, phone);
		// The login screen finishes only on a successful login, so this also checks that the login
		// worked.
		waitFor(() -> login.isFinishing());
		assertTrue(login.isFinishing());
	}

	/** Types the phone and the password "secret1" on the login screen and logs in. */
	static void typeLogin(LoginActivity login, String phone) {
		((EditText) login.findViewById(R.id.editText_regisiterNumber)).setText(phone);
		((EditText) login.findViewById(R.id.editText_passWord)).setText("secret1");
		login.findViewById(R.id.registerBtn).performClick();
	}

	/** A guest taps a row of the 我 tab, which asks for a login, and logs in there. */
	static void logInAtMeRow(Task task, MainActivity main, int row, String phone) throws InterruptedException {
		main.findViewById(R.id.fl_me).performClick();
		main.findViewById(row).performClick();
		// Waits for the login screen the row started, logs in, and waits until the main screen is
		// on top again.
		typeLogin(task.settle(LoginActivity.class), phone);
		task.settle(MainActivity.class);
	}

	/** The stored login is gone (as after a logout). */
	static void loggedOut() {
		// Removes the file named login from the App store, the same effect a logout has on the
		// stored login.
		new DefaultFileDao(RuntimeEnvironment.getApplication()).deleteFile(DefaultFileDao.StoreType.App, "login");
	}

	/** Clicks the view under root whose text is the given one (a list row: its item). */
	static void click(View root, String text) {
		// For a list, a row matches when its first text equals the given one: texts() ends each
		// text with "|", so the row must start with text + "|". The item position adds the first
		// visible position to the child index.
		if (root instanceof ListView) {
			ListView list = (ListView) root;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).startsWith(text + "|")) {
					list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
					return;
				}
			}
		} else if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		} else if (root instanceof ViewGroup) {
			// Every child is searched, so more than one matching view can be clicked.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
			return;
		}
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
		// not in the layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
