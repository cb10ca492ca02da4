/*
 * Drives the friend screens end to end against the local app server: users are registered afresh
 * before each test, and each test logs one of them in, builds or clicks through the screens, and
 * waits for the asynchronous loads before asserting on rows, toasts and server state. The server's
 * user table is read directly through friendsOn and appliesOn to check both sides of a friendship.
 * One test goes through the app's main screen and tabs. The others build single screens and check
 * the friend list, requests and acceptance, SMS invitations, sharing and the paged Weibo friend
 * list.
 */
package com.selvono.android.common.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.rongyun.FriendApplyMsg;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.group.GroupsTest;
import com.selvono.android.common.ui.group.InviteContactActivity;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The friend list, a request and its acceptance, invitations by SMS, share and platform list. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	static final String ME = "13900000001";
	static final String OTHER = "13900000002";
	static final String UNKNOWN = "13700000009";
	/**
	 * Each user's first element is parsed as the numeric user id everywhere below. The second is
	 * what Social.call takes as the caller.
	 */
	String[] me;
	String[] other;

	/**
	 * Social.reset runs first, so each test starts from a server holding only these two users.
	 */
	@Before
	public void users() throws Exception {
		Social.reset();
		me = Social.register(ME, "阿明");
		other = Social.register(OTHER, "小白");
	}

	/**
	 * A user with no _friends array yet reads as empty, so size checks work before any friend is
	 * added.
	 */
	static JsonArray friendsOn(String id) {
		JsonArray a = LocalAppServer.state().table("user").get(Integer.valueOf(id)).getAsJsonArray("_friends");
		return a == null ? new JsonArray() : a;
	}

	/**
	 * As with friendsOn, a missing _applies array counts as no pending requests.
	 */
	static JsonArray appliesOn(String id) {
		JsonArray a = LocalAppServer.state().table("user").get(Integer.valueOf(id)).getAsJsonArray("_applies");
		return a == null ? new JsonArray() : a;
	}

	@Test
	public void friendListLoadsFromServerSortedWithIndex() throws Exception {
		// Names in Latin and Chinese script, so the sort and index must order them by initial:
		// Alice, then 李四 (L), then 张三 (Z).
		String[][] names = { { "13900000003", "张三" }, { "13900000004", "Alice" }, { "13900000005", "李四" } };
		for (String[] n : names) {
			String[] u = Social.register(n[0], n[1]);
			// Each new user asks me, and me accepts, so all three reach the server as my friends
			// before the screen loads.
			Social.call(u[1], "User/MyFriendApply", "UserId", me[0], "Content", "hi");
			Social.call(me[1], "User/AddMyFriend", "UserId", u[0]);
		}
		Social.login(ME);
		// The listener count is recorded before the screen opens, so the check after destroy shows
		// that the screen removed exactly what it added.
		int listening = NetBroadcastReceiver.listeners.size();
		ActivityController<MyFriendsActivity> screen = Robolectric.buildActivity(MyFriendsActivity.class).setup();
		final ListView list = (ListView) screen.get().findViewById(R.id.friend_list_view);
		// Three header rows, three friends and a footer make seven rows.
		Social.waitFor(() -> list.getAdapter().getCount() >= 7);

		ListAdapter adapter = list.getAdapter();
		// Friends start at position 3, after the three header rows.
		assertEquals("Alice", ((Friend) adapter.getItem(3)).getNickName());
		assertEquals("李四", ((Friend) adapter.getItem(4)).getNickName());
		assertEquals("张三", ((Friend) adapter.getItem(5)).getNickName());
		// The first friend under a letter shows that letter above its name.
		assertEquals("L|李四|", Social.texts(adapter.getView(4, null, list)));
		// The wrapped adapter's index points 'Z' at position 5, the same position 张三 holds in the
		// full list.
		assertEquals(5, ((SectionIndexer) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).getPositionForSection('Z'));
		// The footer row after the last friend counts the friends.
		assertEquals("3位联系人|", Social.texts(adapter.getView(6, null, list)));
		// The loaded friends are also stored in the local friend DAO.
		assertEquals(3, AppContext.getInstance().getFriendDao().getFriends().size());

		// closed, the screen no longer listens for the network or for friend prompts
		screen.pause().stop().destroy();
		assertEquals(listening, NetBroadcastReceiver.listeners.size());
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT")).size());
	}

	@Test
	public void emptyFriendList() throws Exception {
		Social.login(ME);
		MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.friend_list_view);
		// With no friends, only the three headers and the count footer remain, so the footer sits
		// at position 3.
		Social.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("0位联系人|", Social.texts(list.getAdapter().getView(3, null, list)));
	}

	@Test
	public void findByPhoneRequestAndAccept() throws Exception {
		// One contact is a registered user and one phone is not, so the list shows both kinds of
		// row.
		Social.contacts("小白", OTHER, "王五", UNKNOWN);
		Social.login(ME);
		AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		add.findViewById(R.id.layout_contact).performClick();
		// Social.next returns the screen that the click started, here the phone contact list.
		InviteContactActivity contacts = Social.next(InviteContactActivity.class);
		final ListView rows = (ListView) contacts.findViewById(R.id.list_contact);
		Social.waitFor(() -> rows.getAdapter().getCount() == 2);
		View known = rows.getAdapter().getView(0, null, rows);
		assertEquals("小白|" + OTHER + "|添加|", Social.texts(known));
		// a phone nobody registered: the row offers an invitation instead
		assertEquals("王五|" + UNKNOWN + "|邀请|", Social.texts(rows.getAdapter().getView(1, null, rows)));

		// Clicking 添加 starts a screen carrying the contact's user id. The test checks that id and
		// then opens the request screen with it.
		known.findViewById(R.id.tv_status).performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Integer.parseInt(other[0]), home.getIntExtra("userid", 0));
		FriendApplyActivity.start(contacts, home.getIntExtra("userid", 0));
		final FriendApplyActivity apply = Social.next(FriendApplyActivity.class);
		TextView message = (TextView) apply.findViewById(R.id.et_mes);
		// The request text is prefilled from the sender's nickname.
		assertEquals("我是阿明", message.getText().toString());
		message.setText("我是阿明，加个好友");
		apply.findViewById(R.id.tv_titlebar_right).performClick();
		Social.waitFor(() -> apply.isFinishing());
		assertEquals("发送请求成功，请等待对方验证！", ShadowToast.getTextOfLatestToast());
		// The server now holds my id among the other user's pending requests.
		assertTrue(appliesOn(other[0]).contains(new JsonPrimitive(Integer.valueOf(me[0]))));

		// the other side: the server's notice reaches its IM, it opens new friends and accepts
		Social.login(OTHER);
		// Delivers the request notice to OTHER's IM as the server would, carrying the sender's id,
		// nickname and request text.
		RongIMClient.deliverMessage(me[0], RongIMClient.ConversationType.PRIVATE, other[0], new FriendApplyMsg(1,
				"{\"UserID\":" + me[0] + ",\"NickName\":\"阿明\",\"Icon\":\"\"}", "我是阿明，加个好友"));
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		final ListView list = (ListView) friends.findViewById(R.id.friend_list_view);
		Social.waitFor(() -> list.getAdapter().getCount() >= 4);
		// Position 1 of the friend list, a header row, opens the new-friends screen.
		list.performItemClick(null, 1, 0);
		NewFriendsActivity requests = Social.next(NewFriendsActivity.class);
		final ListView requestList = (ListView) requests.findViewById(R.id.list_friend_mes);
		Social.waitFor(() -> requestList.getAdapter().getCount() == 1);
		final View row = requestList.getAdapter().getView(0, null, requestList);
		assertEquals("阿明|我是阿明，加个好友|通过|", Social.texts(row));
		row.findViewById(R.id.status).performClick();
		Social.waitFor(() -> friendsOn(other[0]).size() == 1);
		// Once accepted, the row's button text changes from 通过 to 已添加.
		Social.waitFor(() -> Social.texts(requestList.getAdapter().getView(0, null, requestList)).endsWith("已添加|"));
		// Acceptance is checked on both sides: each user lists the other as a friend.
		assertTrue(friendsOn(me[0]).contains(new JsonPrimitive(Integer.valueOf(other[0]))));
		assertTrue(friendsOn(other[0]).contains(new JsonPrimitive(Integer.valueOf(me[0]))));
		assertEquals("阿明", AppContext.getInstance().getFriendDao().getFriend(Integer.parseInt(me[0])).getNickName());

		// accepting twice changes nothing
		requestList.getAdapter().getView(0, null, requestList).findViewById(R.id.status).performClick();
		// After the second click, settle lets any request it caused finish, so the counts below
		// would show a duplicate.
		Social.settle();
		assertEquals(1, friendsOn(other[0]).size());
		assertEquals(1, AppContext.getInstance().getFriendDao().getFriends().size());
	}

	@Test
	public void requestsFromOtherPhonesShowAndAcceptedOnesListTheFriend() throws Exception {
		Social.login(ME);
		// The app is started through its normal entry with a city chosen, so the notice reaches
		// the running main screen.
		StartRunner.chooseCity(3, "上海");
		Task task = StartRunner.startApp();
		MainActivity main = task.top(MainActivity.class);
		// another phone asks: the notice reaches the app, counted on the tab bar and under 新的好友
		Social.call(other[1], "User/MyFriendApply", "UserId", me[0], "Content", "我是小白");
		// The request arrives while the app runs, and the unread count on the tab bar becomes 1.
		Social.waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.unread_new_frined_num)).getText().toString()));
		main.findViewById(R.id.fl_me).performClick();
		main.findViewById(R.id.rela_me_friends).performClick();
		// task.settle() returns the screen now on top, here the friend list opened from the 我 tab.
		final ListView list = (ListView) task.settle().findViewById(R.id.friend_list_view);
		list.performItemClick(null, 1, 0);
		final ListView requests = (ListView) task.settle().findViewById(R.id.list_friend_mes);
		View row = requests.getAdapter().getView(0, null, requests);
		assertEquals("小白|我是小白|通过|", Social.texts(row));
		row.findViewById(R.id.status).performClick();
		Social.waitFor(() -> friendsOn(other[0]).contains(new JsonPrimitive(Integer.valueOf(me[0]))));
		assertTrue(friendsOn(me[0]).contains(new JsonPrimitive(Integer.valueOf(other[0]))));
		// Going back from the requests screen shows the friend list again, which now holds the
		// accepted friend.
		task.top().onBackPressed();
		task.settle();
		assertTrue(Social.texts(list).contains("小白"));

		// a request of mine that another phone accepts: the friend is listed here as well
		String[] third = Social.register("13900000003", "老王");
		Social.call(me[1], "User/MyFriendApply", "UserId", third[0], "Content", "我是阿明");
		Social.call(third[1], "User/AddMyFriend", "UserId", me[0]);
		// This friend appears on the open list without reopening it, because the other side's
		// acceptance reaches the app.
		Social.waitFor(() -> Social.texts(list).contains("老王"));
		assertTrue(Social.texts(list).contains("老王"));
		assertEquals(2, AppContext.getInstance().getFriendDao().getFriends().size());
	}

	@Test
	public void requestToOneselfIsRefused() throws Exception {
		Social.login(ME);
		final FriendApplyActivity apply = Robolectric.buildActivity(FriendApplyActivity.class,
				new Intent().putExtra("userId", Integer.parseInt(me[0]))).setup().get();
		apply.findViewById(R.id.tv_titlebar_right).performClick();
		// Waits only for some toast, since the check is that nothing reached the server.
		Social.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, appliesOn(me[0]).size());
		assertEquals(0, friendsOn(me[0]).size());
	}

	@Test
	public void inviteBySmsShareAndPlatformList() throws Exception {
		// The only contact is unregistered, so the single row offers an invitation.
		Social.contacts("王五", UNKNOWN);
		Social.login(ME);
		Context app = RuntimeEnvironment.getApplication();
		// a phone that sends SMS, with its SIM ready
		Social.smsService();
		// A ready SIM state is set alongside the SMS service before the invitation is sent.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		InviteContactActivity contacts = Robolectric.buildActivity(InviteContactActivity.class).setup().get();
		final ListView rows = (ListView) contacts.findViewById(R.id.list_contact);
		Social.waitFor(() -> rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_status).performClick();
		UserDetailForUnRegActivity invite = Social.next(UserDetailForUnRegActivity.class);
		assertTrue(Social.texts(invite.findViewById(android.R.id.content)).contains("王五|手机号：" + UNKNOWN + "|"));
		invite.findViewById(R.id.btn_sendInvite).performClick();
		final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		Social.waitFor(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals(UNKNOWN, sms.getLastSentTextMessageParams().getDestinationAddress());
		// The invitation text begins with the app name in 【】 brackets.
		assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("【" + app.getString(R.string.app_name) + "】"));
		// the radio reports the send; the screen stops listening for it, as for each later send
		sms.getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
		Social.idle();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SENT_SMS_ACTION")).size());

		// by share: the WeChat row shares the app's download content
		AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		add.findViewById(R.id.layout_wx).performClick();
		Social.waitFor(() -> "添加微信好友成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("添加微信好友成功", ShadowToast.getTextOfLatestToast());

		// the invitation screen reads the share text, with the friend's name
		AddSendActivity send = Robolectric.buildActivity(AddSendActivity.class, new Intent().putExtra("friends", "小白"))
				.setup().get();
		Social.waitFor(() -> send.textView.getText().length() > 0);
		// The friend's name from the friends extra is appended to the share text.
		assertEquals("身边的人，身边的事，一起来圈子里看看小白", send.textView.getText().toString());

		// from the Sina Weibo friend list: pick one and invite them
		List<Object> weiboFriends = new ArrayList<Object>();
		for (String name : new String[] { "微博甲", "微博乙" }) {
			HashMap<String, Object> f = new HashMap<String, Object>();
			f.put("name", name);
			f.put("avatar_hd", "");
			weiboFriends.add(f);
		}
		// Weibo friends are given to the platform account as maps holding name and avatar_hd.
		Platform.getAccount(SinaWeibo.NAME).put("friends", weiboFriends);
		add.findViewById(R.id.layout_sina).performClick();
		final ChooseFriendsListActivity choose = Social.next(ChooseFriendsListActivity.class);
		final ListView weibo = choose.friendsList.getRefreshableView();
		// rows 1 and 2, between the list's pull header and its loading footer
		Social.waitFor(() -> weibo.getAdapter().getCount() == 4);
		// Row 1 is built here as well, so row 2 is the second view the adapter hands out.
		weibo.getAdapter().getView(1, null, weibo);
		View second = weibo.getAdapter().getView(2, null, weibo);
		assertEquals("微博乙|", Social.texts(second));
		View right = choose.findViewById(R.id.tv_titlebar_right);
		// The title bar's right button stays disabled until a friend is picked.
		assertFalse(right.isEnabled());
		second.performClick();
		assertTrue(right.isEnabled());
		right.performClick();
		Social.waitFor(() -> choose.isFinishing());
		assertTrue(choose.isFinishing());
	}

	@Test
	public void weiboFriendListPagesToItsEndAndRefreshes() throws Exception {
		Social.login(ME);
		List<Object> weiboFriends = new ArrayList<Object>();
		// Twenty-five friends make pages of 10, 10 and 5.
		for (int i = 1; i <= 25; i++) {
			HashMap<String, Object> f = new HashMap<String, Object>();
			f.put("name", "微博" + i);
			f.put("avatar_hd", "");
			weiboFriends.add(f);
		}
		Platform.getAccount(SinaWeibo.NAME).put("friends", weiboFriends);
		AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		add.findViewById(R.id.layout_sina).performClick();
		final ChooseFriendsListActivity choose = Social.next(ChooseFriendsListActivity.class);
		final ListView weibo = choose.friendsList.getRefreshableView();
		// The first page holds 10 friends.
		Social.waitFor(() -> choose.friends.size() == 10);

		// the end of the list brings the next page, and the loading row goes with it
		GroupsTest.scrollToEnd(weibo);
		Social.waitFor(() -> choose.friends.size() == 20);
		Social.idle();
		// Once the last page has loaded, the loading footer is empty.
		assertEquals("", Social.texts(weibo.getAdapter().getView(weibo.getAdapter().getCount() - 1, null, weibo)));
		GroupsTest.scrollToEnd(weibo);
		// Scrolling twice more loads the last 5, and later scrolls add nothing beyond 25.
		GroupsTest.scrollToEnd(weibo);
		Social.idle();
		assertEquals(25, choose.friends.size());

		// a refresh starts again from the first page: the next page after it is the second
		choose.friendsList.setRefreshing();
		Social.waitFor(() -> choose.friends.size() == 10);
		GroupsTest.scrollToEnd(weibo);
		Social.waitFor(() -> choose.friends.size() == 20);
		assertEquals(20, choose.friends.size());
		// Index 10, the eleventh friend, is 微博11. So after the refresh, paging continues from page
		// two and not from where the list ended before.
		assertEquals("微博11", choose.friends.get(10).name);
	}
}
