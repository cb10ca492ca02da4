/*
 * Drives the home page and profile-editing screens under Robolectric against LocalAppServer, with
 * two registered users and only the first logged in. The static helpers post, open, list, header
 * and dynamics are also used by SettingsTest. post creates a dynamic with a direct server call.
 * open builds HomePageActivity for a user id and waits until the name field is filled. The others
 * reach into the page's ListView, whose HeaderViewListAdapter wraps a DynamicAdapter behind a
 * header. The tests check which friend and edit actions are visible, what the server stored after
 * saves, and the weighted nickname length rule.
 */
package com.selvono.android.common.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.album.CropImageActivity;
import com.selvono.android.common.ui.friends.FriendApplyActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;
import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A user's home page, and editing one's profile. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * ME is the user that users() logs in. OTHER only owns the posts and the page that ME visits.
	 */
	static final String ME = "13900000011";
	static final String OTHER = "13900000012";
	/**
	 * Hold what Social.register returns. Index 0 is the user id, parsed with Integer.parseInt
	 * before a page is opened. Index 1 is the token that post and Social.call send requests as.
	 */
	String[] me;
	String[] other;
	/**
	 * Id returned by Social.login for ME; passing it to open shows one's own page.
	 */
	int myId;

	@Before
	public void users() throws Exception {
		// The server is started and reset before the registrations, so the users below are created
		// on a freshly reset server.
		LocalAppServer.start();
		LocalAppServer.reset();
		// The IM client resolves tokens through LocalAppServer.imUserId. This is set before
		// Social.login runs below.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		me = Social.register(ME, "阿明呀");
		other = Social.register(OTHER, "小白白");
		// Only ME logs in. Pages opened afterwards run as ME, which is why ME's page is titled 我
		// and OTHER's page offers friend actions.
		myId = Social.login(ME);
	}

	/** Posts a dynamic as the user with that token; returns its id. */
	static int post(String token, String title) throws Exception {
		// Circle, city and label are all 1 and type is 0; Content is the title plus a fixed
		// suffix. The new id is read from response.Id, so a reply without that member throws
		// instead of returning.
		return Social.call(token, "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "CityId", "1", "LabelId", "1",
				"Type", "0", "Title", title, "Content", title + "，一起来").getAsJsonObject("response").get("Id").getAsInt();
	}

	static HomePageActivity open(int userId, String nickName) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
				.putExtra("userid", userId).putExtra("nickname", nickName);
		// setup() runs create, start and resume, but the page's data arrive asynchronously. The
		// wait polls until the name TextView is non-empty before any assertion reads the page.
		final HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
		Screens.waitFor("home page", () -> Screens.text(page, R.id.name).length() > 0);
		return page;
	}

	static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.my_homepage);
	}

	static View header(Activity page) {
		// Position 0 of the wrapping HeaderViewListAdapter is the header, which holds the name and
		// the friend and message actions.
		return list(page).getAdapter().getView(0, null, list(page));
	}

	static DynamicAdapter dynamics(Activity page) {
		// Unwraps the header adapter to reach the DynamicAdapter, whose positions cover only the
		// dynamics and not the header.
		return (DynamicAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void homePageShowsDetailAndDynamics() throws Exception {
		// Both posts exist before the page opens, so its first load returns both.
		post(other[1], "周末爬山");
		post(other[1], "新店开张");
		HomePageActivity page = open(Integer.parseInt(other[0]), "小白白");
		assertEquals("小白白", Screens.title(page));
		assertEquals("小白白", Screens.text(page, R.id.name));
		assertEquals(2, dynamics(page).getCount());
		View row = dynamics(page).getView(0, null, list(page));
		// Row 0 holds 新店开张, the later of the two posts, so the list is newest first.
		assertEquals("新店开张", ((TextView) row.findViewById(R.id.tv_dynamic_title)).getText().toString());

		// another's page offers adding as friend (not chatting yet) and no edit
		assertEquals(View.GONE, page.findViewById(R.id.header_right).getVisibility());
		assertEquals(View.VISIBLE, header(page).findViewById(R.id.rela_addfriend).getVisibility());
		assertEquals(View.GONE, header(page).findViewById(R.id.rela_send_msg).getVisibility());
		// Add-friend starts FriendApplyActivity. Screens.started consumes that intent from the
		// activity's shadow.
		header(page).findViewById(R.id.rela_addfriend).performClick();
		assertEquals(FriendApplyActivity.class.getName(), Screens.started(page));

		// one's own page: "我", edit, no friend actions, the empty hint
		HomePageActivity mine = open(myId, "阿明呀");
		assertEquals("我", Screens.title(mine));
		assertEquals(View.GONE, header(mine).findViewById(R.id.ll_friend_info).getVisibility());
		// ME posted nothing, so the adapter has no rows.
		assertEquals(0, dynamics(mine).getCount());
		// lin_header_right1 is the edit entry on one's own page and starts SettingMineActivity.
		mine.findViewById(R.id.lin_header_right1).performClick();
		assertEquals(SettingMineActivity.class.getName(), Screens.started(mine));
	}

	@Test
	public void editProfileSavesOnServer() throws Exception {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// mydataly leads to the profile screen. Screens.next builds it with the intent that
		// SettingActivity started.
		settings.findViewById(R.id.mydataly).performClick();
		SettingMineActivity edit = Screens.next(settings, SettingMineActivity.class);
		// The screen starts with the nickname ME registered with.
		assertEquals("阿明呀", Screens.text(edit, R.id.nikename));

		((EditText) edit.findViewById(R.id.Introduction)).setText("爱爬山");
		// The counter shows signature length out of 50: 爱爬山 has 3 characters, so it reads 3/50.
		assertEquals("3/50", Screens.text(edit, R.id.number));
		edit.findViewById(R.id.ly2).performClick();
		// ly2 opens a list dialog of sexes. Item 1 shows 女 and is stored on the server as Sex 2,
		// as asserted below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("女", Screens.text(edit, R.id.sex));
		((EditText) edit.findViewById(R.id.nikename)).setText("小明同学");
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		// The test treats isFinishing as the sign that the save finished, and only then reads
		// server state.
		Screens.waitFor("saved", edit::isFinishing);

		// Reads the stored user directly from the server, so these asserts check what was sent,
		// not what the screen shows.
		JsonObject user = LocalAppServer.state().userByPhone(ME);
		assertEquals("小明同学", user.get("NickName").getAsString());
		assertEquals(2, user.get("Sex").getAsInt());
		assertEquals("爱爬山", user.get("Signature").getAsString());
		// A fresh instance shows the saved values, so they outlived the screen that saved them.
		SettingMineActivity again = Robolectric.setupActivity(SettingMineActivity.class);
		assertEquals("小明同学", Screens.text(again, R.id.nikename));
		assertEquals("爱爬山", Screens.text(again, R.id.Introduction));

		// avatar: pick from the album, crop, upload
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// Writes an 8x8 PNG to the cache dir, so the picked and cropped URI points to a decodable
		// image file.
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		again.findViewById(R.id.framely).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_scan_album).performClick();
		Intent pick = shadowOf(again).getNextStartedActivity();
		// getNextStartedActivity consumes intents in order. After the pick result comes back, the
		// next call yields the crop request that the result caused.
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(again).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The first wait is for the server user to get a non-empty Icon. The second is for the
		// locally held current user's icon to equal the file URI string, not a server URL.
		Screens.waitFor("avatar", () -> LocalAppServer.state().userByPhone(ME).get("Icon").getAsString().length() > 0);
		Screens.waitFor("avatar saved", () -> AppContext.getInstance().getAccountManager().getCurrentUser().getIcon()
				.equals(Uri.fromFile(photo).toString()));
	}

	@Test
	public void nicknameLengthRule() throws Exception {
		// Per the comments below, ab weighs 2 and 小明 weighs 4, so a wide character counts twice
		// toward the minimum of 4.
		SettingMineActivity edit = Robolectric.setupActivity(SettingMineActivity.class);
		// "ab" weighs 2, under the 4 that a nickname needs: refused, nothing sent
		((EditText) edit.findViewById(R.id.nikename)).setText("ab");
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		// Refusal shows a dialog. Screens.dialogText returns its text only while the dialog is
		// showing.
		assertTrue(Screens.dialogText().contains("昵称不得少于4个字符"));
		// two wide characters weigh 4: saved; an empty one is refused
		((EditText) edit.findViewById(R.id.nikename)).setText("小明");
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		// Finishing is the sign that 小明 passed the rule and was saved.
		Screens.waitFor("saved", edit::isFinishing);
		assertEquals("小明", LocalAppServer.state().userByPhone(ME).get("NickName").getAsString());
		// A new instance opened after the save, so it starts from the saved nickname before the
		// field is cleared.
		SettingMineActivity empty = Robolectric.setupActivity(SettingMineActivity.class);
		((EditText) empty.findViewById(R.id.nikename)).setText("");
		empty.findViewById(R.id.tv_titlebar_right).performClick();
		assertTrue(Screens.dialogText().contains("昵称不得少于4个字符"));

		// leaving with a change asks whether to save; "取消" leaves without saving
		SettingMineActivity leave = Robolectric.setupActivity(SettingMineActivity.class);
		((EditText) leave.findViewById(R.id.Introduction)).setText("改了");
		// header_left is the back action. With the signature changed, it asks before leaving.
		leave.findViewById(R.id.header_left).performClick();
		assertTrue(Screens.dialogText().contains("是否保存更改内容"));
		Screens.clickInDialog("取消");
		assertTrue(leave.isFinishing());
		// The signature was never saved in this test, so it is still empty after 取消 discards the
		// edit.
		assertEquals("", LocalAppServer.state().userByPhone(ME).get("Signature").getAsString());
	}
}
