/*
 * Tests group joining against the local app server: group applications, the owner's accept or
 * refuse, and invitations answered from the system-message screen. Groups are created through
 * GroupsTest.group, and each group's server lists (_applies, _members, _invites) are read through
 * GroupsTest.list to confirm what each click did. Group notices are injected into the logged-in
 * user's IM by notice(), which waits for them to be stored as system messages. It then opens a
 * fresh SystemMsgActivity and finds the matching row with row(), so the tests can click accept or
 * refuse on it.
 */
package com.selvono.android.common.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.rongyun.CircleGroup;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.message.SystemMsgActivity;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Finding a group and applying, the owner's audit, and answering an invitation. */
@RunWith(RobolectricTestRunner.class)
public class GroupAuditTest {

	String[] owner;
	String[] member;
	String[] other;

	@Before
	public void users() throws Exception {
		Social.reset();
		owner = Social.register(GroupsTest.OWNER, "群主");
		member = Social.register(GroupsTest.MEMBER, "小白");
		other = Social.register("13800000003", "小红");
	}

	/**
	 * Server group lists hold user ids as JSON numbers, so membership is checked against the same
	 * form.
	 */
	static JsonPrimitive id(String[] user) {
		return new JsonPrimitive(Integer.valueOf(user[0]));
	}

	/**
	 * Before any system message exists the manager may return null, which counts as zero.
	 */
	static int systemMessages() {
		List<Chat> list = AppContext.getInstance().getChatManager().getSystemMessages();
		return list == null ? 0 : list.size();
	}

	/** The server's notice about a group reaches the logged-in user's IM; returns its row among the system messages. */
	static View notice(String[] from, String[] to, int type, int groupId, String content) throws Exception {
		// The count is taken before delivery, so the wait below ends only when this notice is
		// stored. For example, 2 before means it waits for 3.
		final int before = systemMessages();
		RongIMClient.deliverMessage(from[0], RongIMClient.ConversationType.PRIVATE, to[0], new CircleGroup(type, 0,
				Integer.parseInt(from[0]), "小白", "", "", "" + groupId, "读书会", "群主", 1, content));
		Social.waitFor(() -> systemMessages() > before);
		// Each call builds a new system-message screen, so the returned row belongs to that newest
		// screen.
		return row(Robolectric.buildActivity(SystemMsgActivity.class).setup().get(), content);
	}

	/** The screen's row for the notice with that content. */
	static View row(SystemMsgActivity screen, String content) {
		ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.system_msg_listView1)).getRefreshableView();
		// Texts of the rows passed over, joined with " / ", are kept so that a missing notice
		// fails with what the screen did show.
		String seen = "";
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (Social.texts(row).contains(content)) {
				return row;
			}
			seen += Social.texts(row) + " / ";
		}
		throw new AssertionError("no notice " + content + " in " + seen);
	}

	@Test
	public void searchApplyAndOwnerAudits() throws Exception {
		// Two groups exist, so the search below must narrow the list to the one matching "读书".
		final int id = GroupsTest.group(owner[1], "读书会");
		GroupsTest.group(owner[1], "跑步团");
		// 小红 applies straight through the server, giving the owner a second application to refuse.
		Social.call(other[1], "Circle/CircleGroupApplyJoin", "CircleId", "" + id);
		Social.login(GroupsTest.MEMBER);
		final MyGroupListActivity mine = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
		Social.waitFor(() -> mine.groups.size() == 1);
		((EditText) mine.findViewById(R.id.editText_seach)).setText("读书");
		Social.waitFor(() -> mine.groups.size() == 1 && "读书会".equals(mine.groups.get(0).getCircleName()));
		final GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
				new Intent().putExtra("circleId", id).putExtra("groupEntity", mine.groups.get(0))).setup().get();
		// The join control is visible to a user who is not yet a member.
		assertEquals(View.VISIBLE, info.joinText.getVisibility());
		info.joinText.performClick();
		Social.waitFor(() -> GroupsTest.list(id, "_applies").contains(id(member)));
		assertTrue(GroupsTest.list(id, "_applies").contains(id(member)));

		// the owner accepts 小白 and refuses 小红
		Social.login(GroupsTest.OWNER);
		// Type 1 notices are applications: accepting 小白's puts 小白 in the group's members.
		notice(member, owner, 1, id, "小白申请加入").findViewById(R.id.system_msg_item_ensure).performClick();
		Social.waitFor(() -> GroupsTest.list(id, "_members").contains(id(member)));
		notice(other, owner, 1, id, "小红申请加入").findViewById(R.id.system_msg_item_refuse).performClick();
		// After the refusal, no application is left pending, and 小红 never joins.
		Social.waitFor(() -> GroupsTest.list(id, "_applies").size() == 0);
		assertFalse(GroupsTest.list(id, "_members").contains(id(other)));

		final GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
				new Intent().putExtra("groupId", id).putExtra("status", 1)).setup().get();
		// The member screen lists two members, with 小白 at index 1.
		Social.waitFor(() -> members.members.size() == 2);
		assertEquals("小白", members.members.get(1).getNickName());
	}

	@Test
	public void invitedUserAcceptsOrRejects() throws Exception {
		final int yes = GroupsTest.group(owner[1], "读书会");
		final int no = GroupsTest.group(owner[1], "跑步团");
		// Invitations to both groups are recorded on the server before the member logs in.
		Social.call(owner[1], "Circle/CircleGroupInviteJoin", "CircleId", "" + yes, "UserId", member[0]);
		Social.call(owner[1], "Circle/CircleGroupInviteJoin", "CircleId", "" + no, "UserId", member[0]);
		Social.login(GroupsTest.MEMBER);
		// Type 2 notices are invitations, and their rows show the group's creator.
		View row = notice(owner, member, 2, yes, "群主邀请你加入读书会");
		assertTrue(Social.texts(row).contains("创建人: 群主"));
		View noRow = notice(owner, member, 2, no, "群主邀请你加入跑步团");
		// The second notice opened a new screen, so the first row is looked up again on that
		// screen and both answers happen there.
		row = row((SystemMsgActivity) noRow.getContext(), "群主邀请你加入读书会");

		// both answered on one screen, the second before the server has replied to the first
		row.findViewById(R.id.system_msg_item_ensure).performClick();
		noRow.findViewById(R.id.system_msg_item_refuse).performClick();
		// Waits for both server effects together: membership in one group and a cleared invitation
		// list in the other.
		Social.waitFor(() -> GroupsTest.list(yes, "_members").contains(id(member))
				&& GroupsTest.list(no, "_invites").size() == 0);
		assertTrue(GroupsTest.list(yes, "_members").contains(id(member)));
		assertFalse(GroupsTest.list(no, "_members").contains(id(member)));
		// The rows show their answered state only after pending work finishes, so the visibility
		// checks come after idle.
		Social.idle();
		assertEquals(View.VISIBLE, row.findViewById(R.id.system_msg_item_bottom_okView).getVisibility());
		assertEquals(View.VISIBLE, noRow.findViewById(R.id.system_msg_item_bottom_refusedView).getVisibility());
	}
}
