/*
 * Drives the message screens end to end under Robolectric. A test either hands a push payload
 * straight to the app's receiver with push, or acts through Social.call as the other user so that
 * the local server sends the notice. It then waits until the chat manager holds the expected
 * messages before opening a screen. Rows are found by their text with find, which builds each row
 * afresh from the adapter. Taps go either straight to views or through fromMessagesTab, which
 * needs a started app whose top screen is MainActivity.
 */
package com.selvono.android.common.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/** Dynamic messages from the push receiver, system messages with accept and reject; the server's notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * Values returned by Social.register: index 0 is parsed as the numeric user id, and index 1 is
	 * what Social.call takes to act as that user.
	 */
	String[] me;
	String[] other;

	@Before
	public void users() throws Exception {
		// Reset comes first, so the two registrations and the login below start every test from
		// the same state.
		Social.reset();
		me = Social.register("13800000011", "我");
		other = Social.register("13800000012", "小白");
		// Only the first user is logged in on the device; the second acts only through server
		// calls made with other[1].
		Social.login("13800000011");
	}

	/** Hands a payload to the app's push receiver, as the push service does. */
	public static void push(String payload) {
		// The intent is limited to the app's own package, and the payload goes as UTF-8 bytes, so
		// the Chinese names reach the receiver intact.
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
		// Idles after sending, so the broadcast has been delivered before push returns.
		Social.idle();
	}

	/**
	 * Builds a MsgType 12 notice; in these tests type 1 carries a comment and type 2 a like, as
	 * the rows they produce show. SendTime is in seconds, and sender goes in as a bare JSON
	 * number. comment and dynamic are spliced in unescaped, so they must hold no quote or
	 * backslash.
	 */
	static String notice(int msgId, String sender, int type, int dynamicId, String comment, String dynamic) {
		return "{\"MsgId\":" + msgId + ",\"MsgType\":12,\"SenderId\":" + sender + ",\"SenderName\":\"小白\","
				+ "\"ContentType\":1,\"Content\":\"\",\"SendTime\":" + System.currentTimeMillis() / 1000
				+ ",\"ContentDynamicExtraEntity\":{\"Type\":" + type + ",\"DynamicId\":" + dynamicId + ",\"Content\":\""
				+ comment + "\",\"DynamicContent\":\"" + dynamic + "\"}}";
	}

	/**
	 * The id names a PullToRefreshListView; the rows live in the ListView that it wraps.
	 */
	static ListView rows(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The list position of the first row showing the text, or -1. */
	static int find(ListView list, String text) {
		// Positions count through the adapter the list holds, so any header rows it adds are
		// included, and the index suits getView and performItemClick directly. getView with a null
		// convertView inflates a new row on every call, so the returned position never refers to a
		// view kept on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Social.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** From the main screen: the 消息 tab's row of that name, tapped; returns the screen it opens. */
	static Activity fromMessagesTab(Task task, String name) throws Exception {
		MainActivity main = task.top(MainActivity.class);
		main.findViewById(R.id.fl_message).performClick();
		ListView chats = (ListView) main.findViewById(R.id.chatList_listView);
		// The tab's list fills asynchronously, so the test waits for the row first and then looks
		// up its position again.
		Social.waitFor(() -> find(chats, name) >= 0);
		// The tap goes to the chatList_showView child of a freshly built row rather than through
		// performItemClick.
		chats.getAdapter().getView(find(chats, name), null, chats).findViewById(R.id.chatList_showView).performClick();
		return task.settle();
	}

	/** Taps the view showing exactly this text (a dialog's button). */
	public static void clickText(View root, String text) {
		// Every matching TextView in the tree is clicked, not just the first one, and a Button
		// matches too because it is a TextView.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	@Test
	public void commentAndLikeShowOpenTheDynamicAndClear() throws Exception {
		// The comment on dynamic 7 is pushed first and the like on dynamic 8 second, so the like
		// is the newer of the two.
		push(notice(501, other[0], 1, 7, "写得真好", "今天去爬山"));
		push(notice(502, other[0], 2, 8, "", "晚饭"));
		// Both pushes are handled asynchronously; the list screen is opened only once the chat
		// manager holds both, so its first load sees them.
		Social.waitFor(() -> AppContext.getInstance().getChatManager().getDynamicMessages() != null
				&& AppContext.getInstance().getChatManager().getDynamicMessages().size() == 2);

		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ListView list = rows(screen, R.id.list_message);
		int comment = find(list, "写得真好");
		assertTrue(Social.texts(list.getAdapter().getView(comment, null, list)).contains("今天去爬山"));
		int like = find(list, "晚饭");
		assertTrue(like >= 0 && like < comment); // newest first
		// im_support is the like marker, and it shows on the row made from the type 2 notice.
		assertEquals(View.VISIBLE, list.getAdapter().getView(like, null, list).findViewById(R.id.im_support).getVisibility());

		// Tapping the comment row opens the dynamic it refers to; dynamicId 7 comes from the
		// notice built above.
		list.performItemClick(list.getAdapter().getView(comment, null, list), comment, comment);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(DynamicCommentListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("dynamicId", 0));

		// The title bar's right button asks for confirmation; the rows and the chat manager's
		// dynamic messages are cleared only after 确定 is tapped.
		screen.findViewById(R.id.tv_titlebar_right).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals(-1, find(list, "晚饭"));
		assertEquals(0, AppContext.getInstance().getChatManager().getDynamicMessages().size());
	}

	@Test
	public void commentAndLikeFromAnotherPhoneShowUnderDynamicMessages() throws Exception {
		// The dynamic is created on the server as me before the app starts, and its Id is what the
		// other user's comment and like refer to.
		int id = Social.call(me[1], "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", "今天去爬山", "Content", "山顶",
				"Images", "[]").getAsJsonObject("response").get("Id").getAsInt();
		StartRunner.chooseCity(3, "上海");
		// The app starts before the other user acts, so the comment and like below reach a running
		// app through the server rather than through push.
		Task task = StartRunner.startApp();
		Social.call(other[1], "CircleDynamic/CircleDynamicCommentAddNew", "DynamicId", "" + id, "Comment", "写得真好");
		Social.call(other[1], "CircleDynamic/CircleDynamicSupportNew2", "DynamicId", "" + id, "status", "1");
		Social.waitFor(() -> AppContext.getInstance().getChatManager().getDynamicMessages() != null
				&& AppContext.getInstance().getChatManager().getDynamicMessages().size() == 2);

		ListView list = rows(fromMessagesTab(task, "动态消息"), R.id.list_message);
		int comment = find(list, "写得真好");
		// The pattern expects the row's texts joined with a bar after each one: the sender, then
		// the comment, then, after any text in between, the dynamic's title.
		assertTrue(Social.texts(list.getAdapter().getView(comment, null, list)).matches("小白\\|写得真好\\|.*今天去爬山\\|"));
		// The like row has no comment text, so it is found by the dynamic's title. The comment row
		// holds that title too, but the like is newer and sorts above it, and find stops at the
		// first match.
		int like = find(list, "今天去爬山");
		assertTrue(like >= 0 && like < comment); // newest first
		assertEquals(View.VISIBLE, list.getAdapter().getView(like, null, list).findViewById(R.id.im_support).getVisibility());
	}

	@Test
	public void applicationAndInvitationAcceptedOrRejected() throws Exception {
		// nothing yet: an empty list
		ListView none = rows(Robolectric.buildActivity(SystemMsgActivity.class).setup().get(), R.id.system_msg_listView1);
		// getAdapter returns a wrapper once header or footer views are added, and that wrapper
		// counts them, so an empty list still reports that many rows.
		assertEquals(none.getHeaderViewsCount() + none.getFooterViewsCount(), none.getAdapter().getCount());

		// Two groups are created: mine by me and theirs by the other user. Their CircleId values
		// key the server's circle table read below.
		int mine = Social.call(me[1], "Circle/CircleGroupAdd", "CircleName", "读书会", "IsSecret", "0", "IsShow", "1",
				"ParentId", "1").getAsJsonObject("response").get("CircleId").getAsInt();
		int theirs = Social.call(other[1], "Circle/CircleGroupAdd", "CircleName", "跑步团", "IsSecret", "0", "IsShow", "1",
				"ParentId", "1").getAsJsonObject("response").get("CircleId").getAsInt();
		StartRunner.chooseCity(3, "上海");
		Task task = StartRunner.startApp();
		// from another phone: an application to my group, an invitation to theirs; the server tells me
		Social.call(other[1], "Circle/CircleGroupApplyJoin", "CircleId", "" + mine);
		Social.call(other[1], "Circle/CircleGroupInviteJoin", "CircleId", "" + theirs, "UserId", me[0]);
		// The other user's id, in the numeric form the server keeps in _members.
		int uid = Integer.parseInt(other[0]);
		Social.waitFor(() -> AppContext.getInstance().getChatManager().getSystemMessages() != null
				&& AppContext.getInstance().getChatManager().getSystemMessages().size() == 2);

		ListView list = rows(fromMessagesTab(task, "圈子消息"), R.id.system_msg_listView1);
		// find matches the row's joined texts, so the needle spans two texts with the bar between
		// them. apply keeps this one built row, and the answer's text later appears in it.
		View apply = list.getAdapter().getView(find(list, "小白申请加入|读书会"), null, list);
		apply.findViewById(R.id.system_msg_item_ensure).performClick();
		// the server records the answer before the screen hears back: wait for both
		Social.waitFor(() -> LocalAppServer.state().table("circle").get(mine).getAsJsonArray("_members")
				.contains(new JsonPrimitive(uid)) && Social.texts(apply).contains("您已同意其加入"));
		assertTrue(LocalAppServer.state().table("circle").get(mine).getAsJsonArray("_members")
				.contains(new JsonPrimitive(uid)));
		assertTrue(Social.texts(apply).contains("您已同意其加入"));

		View invite = list.getAdapter().getView(find(list, "小白邀请你加入|跑步团"), null, list);
		// Before any answer, the invitation row shows the group's creator and its member count.
		assertTrue(Social.texts(invite).contains("创建人: 小白 成员: 1"));
		invite.findViewById(R.id.system_msg_item_refuse).performClick();
		Social.waitFor(() -> LocalAppServer.state().table("circle").get(theirs).getAsJsonArray("_invites").size() == 0
				&& Social.texts(invite).contains("您已拒绝加入"));
		assertEquals(0, LocalAppServer.state().table("circle").get(theirs).getAsJsonArray("_invites").size());
		assertTrue(Social.texts(invite).contains("您已拒绝加入"));
		// Refusing removes the invitation and does not add me as a member.
		assertFalse(LocalAppServer.state().table("circle").get(theirs).getAsJsonArray("_members")
				.contains(new JsonPrimitive(Integer.parseInt(me[0]))));

		// the answers are kept: the list shows them when opened again
		list = rows(Robolectric.buildActivity(SystemMsgActivity.class).setup().get(), R.id.system_msg_listView1);
		assertTrue(find(list, "您已同意其加入") >= 0 && find(list, "您已拒绝加入") >= 0);
	}
}
