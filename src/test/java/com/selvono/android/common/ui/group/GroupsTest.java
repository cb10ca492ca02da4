/*
 * Robolectric tests drive the circle-group screens of the app against a local app server and check
 * both what the screens show and what the server stored. Before each test two users are registered
 * through the Social helper. Each test first builds its server state through direct API calls made
 * with a user's token (creating a group, joining, befriending), then logs a user into the app with
 * Social.login, and only then opens an activity. Assertions read the server's tables through
 * LocalAppServer, so every check confirms that a UI action really reached the server.
 */
package com.selvono.android.common.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.provider.api.CircleGroupProvider;
import com.selvono.android.common.ui.communicate.CaptureActivity;
import com.selvono.android.common.ui.communicate.ChatTest;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;


import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Circle groups — create, edit, info and members by page, invitations, quitting. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	/**
	 * Phone numbers double as login names; UNKNOWN is never registered, so it stands for a contact
	 * who has no account.
	 */
	static final String OWNER = "13800000001";
	static final String MEMBER = "13800000002";
	static final String UNKNOWN = "13700000008";
	/**
	 * Arrays returned by Social.register: index 0 is the user id sent as "UserId", and index 1 is
	 * the token passed first to Social.call.
	 */
	String[] owner;
	String[] member;

	@Before
	public void users() throws Exception {
		// Reset comes before the registrations, so every test starts with the same two users and
		// the groups it makes itself.
		Social.reset();
		owner = Social.register(OWNER, "群主");
		member = Social.register(MEMBER, "小白");
	}

	/** A group made on the server by the owner's other device; returns its id. */
	static int group(String token, String name) throws Exception {
		// Flags go to the server as strings; IsSecret "0" gives a non-secret group, unlike the
		// private group created in createGroupWithNameAndRange, whose stored IsSecret reads true.
		// The new id is read from the reply's response.CircleId.
		return Social.call(token, "Circle/CircleGroupAdd", "CircleName", name, "IsSecret", "0", "IsShow", "1",
				"ParentId", "1").getAsJsonObject("response").get("CircleId").getAsInt();
	}

	static JsonObject onServer(int groupId) {
		// Reads the server's own "circle" row keyed by group id, bypassing the app, so the
		// assertions see what was actually saved.
		return LocalAppServer.state().table("circle").get(groupId);
	}

	static JsonArray list(int groupId, String name) {
		// A group that has never had an invite or member change may lack the named array;
		// returning an empty array keeps size() and contains() checks from failing on null while
		// Social.waitFor polls.
		JsonArray a = onServer(groupId).getAsJsonArray(name);
		return a == null ? new JsonArray() : a;
	}

	/** The group as the logged-in app user sees it. */
	static MyGroupEntity entity(int groupId) {
		// Goes through the app's provider rather than the server table; every test calls this
		// after Social.login, so the detail is fetched for the logged-in user.
		return new CircleGroupProvider(RuntimeEnvironment.getApplication()).getCircleGroupDetail(groupId).getResponse();
	}

	/** Joins the user to the group through an application that the owner accepts. */
	static void join(String[] user, String ownerToken, int groupId) throws Exception {
		// The application alone does not make the user a member; the owner's audit with Status "1"
		// below accepts it, so the owner's token is required.
		Social.call(user[1], "Circle/CircleGroupApplyJoin", "CircleId", "" + groupId);
		Social.call(ownerToken, "Circle/CircleGroupApplyJoinAudit", "CircleId", "" + groupId, "UserId", user[0],
				"Status", "1");
	}

	static String dialogText() {
		// Joins every text in the most recent dialog's window, so a check can look for a phrase
		// anywhere in it.
		return Social.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Scrolls the list to its end as a finger would, so that the next page is asked for. */
	public static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
		// Reports the whole adapter as visible from position 0, which puts the last row on screen;
		// with 20 rows loaded the call is onScroll(list, 0, 20, 20).
		l.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
		// The idle state that follows the scroll is the signal the members screen uses to load
		// more, so both calls are needed.
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void createGroupWithNameAndRange() throws Exception {
		Social.login(OWNER);
		final GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class).setup().get();
		View create = add.findViewById(R.id.tv_titlebar_right);
		// the empty group-name check: create stays off until a name is typed
		assertFalse(create.isEnabled());
		((EditText) add.findViewById(R.id.et_group_name)).setText("周末爬山");
		assertTrue(create.isEnabled());
		add.findViewById(R.id.rl_group_range).performClick();
		GroupRangeSelectActivity range = Social.next(GroupRangeSelectActivity.class);
		range.findViewById(R.id.rl_private).performClick();
		range.findViewById(R.id.tv_titlebar_right).performClick();
		Social.idle();
		assertEquals(add.getString(R.string.range_private),
				((TextView) add.findViewById(R.id.tv_group_range)).getText().toString());

		create.performClick();
		// The user picker starts only after the create request succeeds, so waiting for a started
		// activity means the group exists on the server and add.groupId is set.
		Social.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		UserSelectActivity select = Social.next(UserSelectActivity.class);
		JsonObject made = onServer(add.groupId);
		assertEquals("周末爬山", made.get("CircleName").getAsString());
		// Choosing rl_private in the range screen is what makes the stored group secret.
		assertTrue(made.get("IsSecret").getAsBoolean());
		select.finish();
		// Closing the picker that the create step opened leaves the create screen finishing as
		// well.
		assertTrue(add.isFinishing());

		final MyGroupListActivity mine = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
		// The list is expected to hold two groups, with the new one second.
		Social.waitFor(() -> mine.groups.size() == 2);
		assertEquals("周末爬山", mine.groups.get(1).getCircleName());
	}

	@Test
	public void editNamePhotoAndIntroduction() throws Exception {
		int id = group(owner[1], "读书会");
		Social.login(OWNER);
		final GroupEditActivity edit = Robolectric.buildActivity(GroupEditActivity.class,
				new Intent().putExtra("MyGroupEntity", entity(id))).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.et_group_name);
		assertEquals("读书会", name.getText().toString());
		// the empty group-name check
		name.setText("   ");
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());

		name.setText("周末读书会");
		((EditText) edit.findViewById(R.id.et_group_description)).setText("每周六下午");
		// A real 8×8 JPEG is written to the cache dir so the edit screen has an actual file to
		// upload.
		File photo = new File(edit.getCacheDir(), "group.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		edit.findViewById(R.id.im_group_icon).performClick();
		// The picker's answer is delivered straight to onActivityResult with request code 10051
		// and the file's URI as its data.
		edit.onActivityResult(10051, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		Social.waitFor(() -> edit.isFinishing());
		assertTrue(edit.isFinishing());
		assertEquals("周末读书会", onServer(id).get("CircleName").getAsString());
		assertEquals("每周六下午", onServer(id).get("Description").getAsString());
		// The stored icon begins with "http", showing the local file was uploaded and replaced by
		// a URL.
		assertTrue(onServer(id).get("Icon").getAsString().startsWith("http"));
	}

	@Test
	public void infoAndMembersPageByPage() throws Exception {
		int id = group(owner[1], "跑步团");
		for (int i = 0; i < 24; i++) {
			// Registers 24 users, numbers 13600000000 to 13600000023, and has each join through an
			// accepted application; together with the owner that gives 25 members.
			join(Social.register("1360000" + String.format("%04d", i), "跑友" + i), owner[1], id);
		}
		Social.login(OWNER);
		GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
				new Intent().putExtra("circleId", id).putExtra("groupEntity", entity(id))).setup().get();
		assertEquals("跑步团", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
		assertEquals("25", ((TextView) info.findViewById(R.id.tv_member_count)).getText().toString());
		info.findViewById(R.id.layout_group_member).performClick();
		final GroupMembersActivity members = Social.next(GroupMembersActivity.class);
		// The first page holds 20 members; the remaining 5 arrive only after scrolling, taking the
		// count from 20 to 25.
		Social.waitFor(() -> members.members.size() == 20);
		assertEquals(20, members.members.size());
		// the next page comes when the list is scrolled to its end
		scrollToEnd(members.listView.getRefreshableView());
		Social.waitFor(() -> members.members.size() == 25);
		assertEquals(25, members.members.size());
		assertEquals(25, members.memberAdapter.getCount());
	}

	@Test
	public void ownGroupOpensFromItsQrCodeWithItsMemberLabel() throws Exception {
		int id = group(owner[1], "夜跑团");
		Social.login(OWNER);
		final GroupInfoActivity card = Robolectric.buildActivity(GroupInfoActivity.class,
				new Intent().putExtra("circleId", id).putExtra("groupEntity", entity(id))).setup().get();
		// The QR code is drawn asynchronously, so its bitmap is awaited before it is used for the
		// scan below.
		Social.waitFor(() -> card.qrBitmap != null);
		// Only the owner belongs to the new group, so the member label reads count 1.
		assertTrue(Social.texts(card.findViewById(R.id.layout_group_member)).startsWith("群成员|1|"));

		// the main screen's 扫一扫 reads the card (and beeps)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		StartRunner.chooseCity(3, "上海");
		Task task = StartRunner.startApp();
		task.top().findViewById(R.id.lin_header_right1).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Menu item 1 of the header popup opens the capture screen.
		menu.performItemClick(null, 1, 1);
		// Feeding the group's own QR bitmap to the scanner should land on the same group's info
		// screen, with the same label and name.
		ChatTest.scan(task.settle(CaptureActivity.class), card.qrBitmap);
		GroupInfoActivity info = task.settle(GroupInfoActivity.class);
		assertEquals("群成员|1|", Social.texts(info.findViewById(R.id.layout_group_member)));
		assertEquals("夜跑团", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
	}

	@Test
	public void inviteContactsFriendsTypedNumberAndShare() throws Exception {
		int id = group(owner[1], "摄影组");
		String[] friend = Social.register("13800000003", "小红");
		Social.call(friend[1], "User/MyFriendApply", "UserId", owner[0], "Content", "hi");
		Social.call(owner[1], "User/AddMyFriend", "UserId", friend[0]);
		// The two contacts are 小白 at MEMBER's number, who has an account, and 王五 at UNKNOWN, who
		// does not.
		Social.contacts("小白", MEMBER, "王五", UNKNOWN);
		Social.login(OWNER);
		AddMemberSelectActivity add = Robolectric.buildActivity(AddMemberSelectActivity.class,
				new Intent().putExtra("circleId", id)).setup().get();

		// phone contacts, filtered by name, each invited
		add.findViewById(R.id.rela_add_by_contact).performClick();
		final InviteContactActivity contacts = Social.next(InviteContactActivity.class);
		Social.waitFor(() -> contacts.contacts.size() == 2);
		((EditText) contacts.findViewById(R.id.editText_seach)).setText("王");
		// Typing "王" narrows the list from 2 contacts to 1; clearing the field restores both.
		Social.waitFor(() -> contacts.contacts.size() == 1);
		assertEquals("王五", contacts.contacts.get(0).getName());
		((EditText) contacts.findViewById(R.id.editText_seach)).setText("");
		assertEquals(2, contacts.contacts.size());
		ListView rows = (ListView) contacts.findViewById(R.id.list_contact);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_status).performClick();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_status).performClick();
		// Inviting both rows splits by account: the registered contact is stored by user id in
		// _invites, the unknown number by phone in _phoneInvites.
		Social.waitFor(() -> list(id, "_invites").size() == 1 && list(id, "_phoneInvites").size() == 1);
		assertTrue(dialogText().contains("成功发送邀请"));
		assertTrue(list(id, "_invites").contains(new JsonPrimitive(Integer.valueOf(member[0]))));
		assertTrue(list(id, "_phoneInvites").contains(new JsonPrimitive(UNKNOWN)));

		// a friend picked from the friend list
		add.findViewById(R.id.rela_add_by_friends).performClick();
		final UserSelectActivity select = Social.next(UserSelectActivity.class);
		// Only 小红 is a friend of the owner, made by the apply and accept calls above, so the
		// picker shows exactly one row.
		Social.waitFor(() -> select.adapter != null && select.adapter.getCount() == 1);
		ListView friends = (ListView) select.findViewById(R.id.list_friends);
		View row = select.adapter.getView(0, null, friends);
		assertTrue(Social.texts(row).contains("小红"));
		row.findViewById(R.id.rl_friend).performClick();
		select.findViewById(R.id.tv_titlebar_right).performClick();
		// _invites grows from 1 to 2 once the friend is confirmed with the title bar button.
		Social.waitFor(() -> list(id, "_invites").size() == 2);
		assertTrue(list(id, "_invites").contains(new JsonPrimitive(Integer.valueOf(friend[0]))));

		// a number typed by hand: a wrong one is refused, a right one invited
		AddMemberSelectActivity again = Robolectric.buildActivity(AddMemberSelectActivity.class,
				new Intent().putExtra("circleId", id)).setup().get();
		again.findViewById(R.id.rela_add_by_phone).performClick();
		AddMemberByPhone byPhone = Social.next(AddMemberByPhone.class);
		EditText phone = (EditText) byPhone.findViewById(R.id.editText_phoneNumber);
		// "12345" is rejected with the invalid-number message and no request is made.
		phone.setText("12345");
		byPhone.findViewById(R.id.btn_addmember).performClick();
		assertTrue(dialogText().contains(byPhone.getString(R.string.activity_phoneNumber_nullity)));
		phone.setText("137 0000 0007");
		byPhone.findViewById(R.id.btn_addmember).performClick();
		Social.waitFor(() -> dialogText().contains("成功发送邀请"));
		// The number typed with spaces is stored with its spaces removed, as "13700000007".
		assertTrue(list(id, "_phoneInvites").contains(new JsonPrimitive("13700000007")));

		// the invitation shared to WeChat
		again.findViewById(R.id.rela_add_by_wx).performClick();
		Social.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Sharing the invitation to WeChat is confirmed only by this toast text.
		assertEquals("选择微信好友成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitGroup() throws Exception {
		int id = group(owner[1], "羽毛球");
		join(member, owner[1], id);
		Social.login(MEMBER);
		final GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
				new Intent().putExtra("circleId", id).putExtra("groupEntity", entity(id))).setup().get();
		// The member, not the owner, is logged in, so the screen offers quitting.
		assertEquals("群主：群主", ((TextView) info.findViewById(R.id.tv_group_owner)).getText().toString());
		assertEquals(View.VISIBLE, info.quitText.getVisibility());
		info.quitText.performClick();
		// After quitting, the join button replaces the quit button, and the server's _members list
		// no longer contains the member's id.
		Social.waitFor(() -> info.joinText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, info.quitText.getVisibility());
		assertFalse(list(id, "_members").contains(new JsonPrimitive(Integer.valueOf(member[0]))));
	}
}
