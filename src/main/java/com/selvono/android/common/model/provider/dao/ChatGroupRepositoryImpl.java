/*
 * Persists the current user's chat groups in the ORMLite table from MyDatabase and reads them
 * back. save tags each group with the current user's id and passes its member list to
 * setJsonGroupMembers before an upsert. saveGroups repeats save inside savepoints that commit
 * every 50 items, and getGroupUser searches the member list of one stored group. Most errors are
 * swallowed silently, which leaves null results or no change.
 */
package com.selvono.android.common.model.provider.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selvono.android.common.model.callback.ChatGroupRepository;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;

import java.sql.Savepoint;
import java.util.List;

public class ChatGroupRepositoryImpl implements ChatGroupRepository {

	@Override
	public void save(ChatGroupInfo group) {
		if (group == null) {
			return;
		}
		try {
			// A missing user or a non-numeric id lands in the empty catch, so the group is then
			// silently not saved.
			group.setUserId(Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser()
					.getUserID()));
			group.setJsonGroupMembers(group.getGroupMembers());
			MyDatabase.getChatGroupDao().createOrUpdate(group);
		} catch (Exception e) {
		}
	}

	@Override
	public void deleteChatGroup(int groupId) {
		try {
			MyDatabase.getChatGroupDao().deleteById(groupId);
		} catch (Exception e) {
		}
	}

	@Override
	public void updateChatGroup(ChatGroupInfo group) {
		try {
			MyDatabase.getChatGroupDao().update(group);
		} catch (Exception e) {
		}
	}

	@Override
	public ChatGroupInfo getChatGroup(int groupId) {
		ChatGroupInfo u = null;
		try {
			u = MyDatabase.getChatGroupDao().queryForId(groupId);
		} catch (Exception e) {
		}
		return u;
	}

	@Override
	public List<ChatGroupInfo> getChatGroups() {
		List<ChatGroupInfo> users = null;
		try {
			final QueryBuilder<ChatGroupInfo, Integer> qb;
			qb = MyDatabase.getChatGroupDao().queryBuilder();
			// The id is compared as a string; other users' groups are excluded, and rows come
			// ordered by GroupId ascending.
			qb.orderBy("GroupId", true).where()
					.eq("UserId", AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
			PreparedQuery<ChatGroupInfo> query = qb.prepare();
			users = MyDatabase.getChatGroupDao().query(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return users;
	}

	@Override
	public void saveGroups(List<ChatGroupInfo> groups) {
		Savepoint savePoint = null;
		// Example with 120 groups: commits happen at index 50, 100 and 119, so the first batch
		// holds 51 items. An empty list does nothing.
		for (int i = 0; i < groups.size(); i++) {
			try {
				if (savePoint == null)
					savePoint = MyDatabase.getChatGroupDao()
							.getConnectionSource().getReadWriteConnection()
							.setSavePoint("addUser");
				// save swallows its own errors. The catch below therefore sees only savepoint
				// and commit failures, and the next item opens a new savepoint.
				save(groups.get(i));
				// Commit in batches of 50 and after the last item
				if (i != 0 && i % 50 == 0 || i == groups.size() - 1) {
					MyDatabase.getChatGroupDao().getConnectionSource()
							.getReadWriteConnection().commit(savePoint);
					savePoint = null;
				}
			} catch (Exception e) {
				try {
					// Only the open batch is rolled back; earlier committed batches stay, and the
					// loop goes on with the next item.
					MyDatabase.getChatGroupDao().getConnectionSource()
							.getReadWriteConnection().rollback(savePoint);
				} catch (Exception ex) {
				}
				savePoint = null;
			}
		}
	}

	@Override
	public ChatGroupUser getGroupUser(int groupId, int userId) {
		// getChatGroup returns null on failure, so a missing group and a lookup error both yield
		// null here.
		ChatGroupInfo groupInfo = getChatGroup(groupId);
		if (groupInfo != null && groupInfo.getGroupMembers() != null
				&& groupInfo.getGroupMembers().size() > 0) {
			for (ChatGroupUser member : groupInfo.getGroupMembers()) {
				// The first member with a matching id wins; null is returned when none matches.
				if (member.getUserId() == userId) {
					return member;
				}
			}
		}
		return null;
	}
}
