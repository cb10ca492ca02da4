/*
 * Keeps the local friend list in the ORMLite table from MyDatabase. It offers single upserts,
 * deletes and lookups by id, a bulk save in savepoint batches, and a query for the current user's
 * friends. Errors are swallowed, so failed calls return null or change nothing.
 */
package com.selvono.android.common.model.provider.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selvono.android.common.model.callback.FriendRepository;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Friend;

import java.sql.Savepoint;
import java.util.List;

public class FriendRepositoryImpl implements FriendRepository {

	@Override
	public void saveFriend(Friend f) {
		try {
			MyDatabase.getFriendDao().createOrUpdate(f);
		} catch (Exception e) {
		}
	}

	@Override
	public void deleteFriend(int f) {
		try {
			MyDatabase.getFriendDao().deleteById(f);
		} catch (Exception e) {
		}
	}

	@Override
	public Friend getFriend(int friendId) {
		Friend friend = null;
		try {
			friend = MyDatabase.getFriendDao().queryForId(friendId);
		} catch (Exception e) {
		}
		return friend;
	}

	@Override
	public List<Friend> getFriends() {
		List<Friend> friends = null;
		try {
			final QueryBuilder<Friend, Integer> qb;
			qb = MyDatabase.getFriendDao().queryBuilder();
			// Only rows flagged IsFriends and owned by the current user are returned, sorted by
			// nickname ascending; a logged-in user is required.
			qb.orderBy("NickName", true).where().eq("IsFriends", true).and()
					.eq("myUserId", AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
			PreparedQuery<Friend> query = qb.prepare();
			friends = MyDatabase.getFriendDao().query(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friends;
	}

	@Override
	public void saveFriends(List<Friend> friends) {
		Savepoint savePoint = null;
		// Batching matches saveGroups: a savepoint opens on the first item of each batch and
		// commits at index 50, 100 and so on, and at the last index. saveFriend swallows its own
		// errors, so the catch sees only savepoint and commit failures.
		for (int i = 0; i < friends.size(); i++) {
			try {
				if (savePoint == null)
					savePoint = MyDatabase.getFriendDao()
							.getConnectionSource().getReadWriteConnection()
							.setSavePoint("addUser");
				saveFriend(friends.get(i));
				// Commit in batches of 50 and after the last item
				if (i != 0 && i % 50 == 0 || i == friends.size() - 1) {
					MyDatabase.getFriendDao().getConnectionSource()
							.getReadWriteConnection().commit(savePoint);
					savePoint = null;
				}
			} catch (Exception e) {
				try {
					// Discards only the uncommitted batch; the next item then opens a new
					// savepoint.
					MyDatabase.getFriendDao().getConnectionSource()
							.getReadWriteConnection().rollback(savePoint);
				} catch (Exception ex) {
				}
				savePoint = null;
			}
		}
	}
}
