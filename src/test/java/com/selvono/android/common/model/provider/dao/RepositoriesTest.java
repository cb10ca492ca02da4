/*
 * Exercises the repositories that AppContext hands out, each saving to and reading from the app's
 * database: friends, chat groups with their members, user details and browsing history. Before
 * each test, a login for user 7001 is saved through the account manager. The friend and group
 * lists are filtered by that user, and the login also stores the user's own details. Each test
 * saves, reads back, updates in place and deletes, checking the order and filtering along the way.
 */
package com.selvono.android.common.model.provider.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.BrowsingHistoryRepository;
import com.selvono.android.common.model.callback.ChatGroupRepository;
import com.selvono.android.common.model.callback.FriendRepository;
import com.selvono.android.common.model.callback.UserRepository;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The repositories that AppContext hands out, saving and loading over the app's database. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

	/**
	 * The logged-in user's id, which friends and groups are listed for.
	 */
	static final int ME = 7001;

	@Before
	public void loggedIn() {
		Login login = new Login();
		login.setUserID(ME);
		login.setNickName("阿青");
		login.setPhone("13700000070");
		login.setToken("token-7001");
		AppContext.getInstance().getAccountManager().saveUserFromLogin(login);
	}

	/**
	 * isFriend and of are the two values that getFriends filters on.
	 */
	static Friend friend(int id, String name, boolean isFriend, int of) {
		Friend f = new Friend();
		f.setUserID(id);
		f.setNickName(name);
		f.setIsFriends(isFriend);
		f.setMyUserId(of);
		return f;
	}

	static List<String> names(List<Friend> friends) {
		List<String> names = new ArrayList<String>();
		for (Friend f : friends) {
			names.add(f.getNickName());
		}
		return names;
	}

	@Test
	public void friendsAreMineAndFlaggedSortedByName() {
		FriendRepository friends = AppContext.getInstance().getFriendDao();
		Friend zed = friend(7011, "Zed", true, ME);
		friends.saveFriends(Arrays.asList(zed, friend(7012, "Amy", true, ME), friend(7013, "Bob", false, ME),
				friend(7014, "Cat", true, 7999)));
		// Only Amy and Zed are listed. Bob is not a friend and Cat belongs to user 7999, so both
		// drop out, and the two that remain come sorted by name.
		assertEquals(Arrays.asList("Amy", "Zed"), names(friends.getFriends()));
		// getFriend by id still finds Bob, although getFriends leaves him out.
		assertEquals("Bob", friends.getFriend(7013).getNickName());

		zed.setRemarkName("老张");
		// Saving the same id again updates the stored row.
		friends.saveFriend(zed);
		assertEquals("老张", friends.getFriend(7011).getRemarkName());

		friends.deleteFriend(7012);
		assertEquals(Arrays.asList("Zed"), names(friends.getFriends()));
		assertNull(friends.getFriend(7012));
	}

	static ChatGroupInfo group(int id, String name, int... members) {
		ChatGroupInfo g = new ChatGroupInfo();
		g.setGroupId(id);
		g.setGroupName(name);
		List<ChatGroupUser> users = new ArrayList<ChatGroupUser>();
		for (int m : members) {
			ChatGroupUser u = new ChatGroupUser();
			u.setUserId(m);
			u.setNickName("用户" + m);
			users.add(u);
		}
		g.setGroupMembers(users);
		return g;
	}

	@Test
	public void chatGroupsKeepTheirMembersAndOwner() {
		ChatGroupRepository groups = AppContext.getInstance().getChatGroupDao();
		groups.saveGroups(Arrays.asList(group(7022, "周末爬山", ME, 7031), group(7021, "读书会", ME)));
		List<ChatGroupInfo> mine = groups.getChatGroups();
		assertEquals(2, mine.size());
		// 读书会 (id 7021) comes first even though it was saved second.
		assertEquals("读书会", mine.get(0).getGroupName());
		// The owner is the logged-in user, although group() never sets it.
		assertEquals(ME, mine.get(1).getUserId());

		ChatGroupInfo hike = groups.getChatGroup(7022);
		assertEquals(2, hike.getGroupMembers().size());
		assertEquals("用户7031", groups.getGroupUser(7022, 7031).getNickName());
		// 7099 is not a member of 7022, so the lookup gives null.
		assertNull(groups.getGroupUser(7022, 7099));

		hike.setGroupName("周日爬山");
		groups.updateChatGroup(hike);
		assertEquals("周日爬山", groups.getChatGroup(7022).getGroupName());

		groups.deleteChatGroup(7021);
		assertEquals(1, groups.getChatGroups().size());
		assertNull(groups.getChatGroup(7021));
	}

	@Test
	public void userDetailsAreKeptByUserId() {
		UserRepository users = AppContext.getInstance().getUserDetailCache();
		// the login saved the current user's details
		assertEquals("阿青", users.getUserDetail(ME).getNickName());

		UserDetail other = new UserDetail();
		other.setMyUserId(7041);
		// The user id is kept as a string here, while getUserDetail takes an int.
		other.setUserID("7041");
		other.setNickName("小李");
		users.saveUserDetail(other);
		other.setSignature("今天天气好");
		// A second save with the same id replaces the first, so the new signature is read back.
		users.saveUserDetail(other);
		assertEquals("今天天气好", users.getUserDetail(7041).getSignature());

		// Removal takes the id as a string.
		users.removeUserDetail("7041");
		assertNull(users.getUserDetail(7041));
	}

	static DynamicDetail dynamic(int id, String title, String content) {
		DynamicDetail d = new DynamicDetail();
		d.setId(id);
		d.setTitle(title);
		d.setContent(content);
		d.setCircleName("厦门圈");
		return d;
	}

	static List<Integer> ids(List<BrowsingHistory> histories) {
		List<Integer> ids = new ArrayList<Integer>();
		for (BrowsingHistory h : histories) {
			ids.add(h.getId());
		}
		return ids;
	}

	@Test
	public void browsingHistoryAddsNewestFirstAndUpdatesARereadDynamic() throws Exception {
		BrowsingHistoryRepository history = AppContext.getInstance().getBrowsingHistoryManager();
		history.add(dynamic(7051, "第一帖", "正文一"));
		// A short pause, so that each add gets a later time and the newest-first order is
		// definite.
		Thread.sleep(5);
		history.add(dynamic(7052, "", "没有标题的正文"));
		List<BrowsingHistory> read = history.loadHistories();
		assertEquals(Arrays.asList(7052, 7051), ids(read));
		// An entry with an empty title takes its content as the title.
		assertEquals("没有标题的正文", read.get(0).getTitle());

		// reading the first one again moves it up, with its new title, and adds no entry
		Thread.sleep(5);
		history.add(dynamic(7051, "第一帖（改）", "正文一"));
		read = history.loadHistories();
		assertEquals(Arrays.asList(7051, 7052), ids(read));
		assertEquals("第一帖（改）", read.get(0).getTitle());

		history.deleteHistory(7052);
		assertEquals(Arrays.asList(7051), ids(history.loadHistories()));
		// deleteAll takes the loaded entries themselves.
		history.deleteAll(history.loadHistories());
		assertEquals(0, history.loadHistories().size());
	}
}
