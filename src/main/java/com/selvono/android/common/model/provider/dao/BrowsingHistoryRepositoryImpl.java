/*
 * Stores and reads per-user browsing history rows in the local ORMLite table that MyDatabase
 * supplies. Each write stamps the row with the current user's id, parsed from the user manager,
 * and both reads and single-row deletes filter on that id. add upserts a row with a circle name
 * and a millisecond timestamp, while save inserts a plain row with comment fields. Database errors
 * are printed and swallowed, so callers see null or no change rather than an exception.
 */
package com.selvono.android.common.model.provider.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.selvono.android.common.model.callback.BrowsingHistoryRepository;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.image.StringUtils3;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class BrowsingHistoryRepositoryImpl implements BrowsingHistoryRepository {

	@Override
	public void save(DynamicDetail item) {
		// Without a logged-in user there is no owner id, so nothing is stored.
		if (AppContext.getInstance().getUserManager().getCurrentUser() == null) {
			return;
		}
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		BrowsingHistory d = new BrowsingHistory();
		d.setId(item.getId());
		// Items without a title are stored under their content text instead.
		if (!StringUtils3.isEmpty(item.getTitle())) {
			d.setTitle(item.getTitle());
		} else {
			d.setTitle(item.getContent());
		}
		d.setUserid(userId);
		d.setNickName(item.getNickName());
		d.setCommentNum(item.getCommentNum());
		d.setLastCommentId(item.getLastCommentId());
		try {
			// Plain insert, unlike the upsert in add; any failure is printed and ignored.
			MyDatabase.getBrowsingHistoryDao().create(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<BrowsingHistory> loadHistories() {
		// Precondition: a current user must exist and its id string must parse as an int.
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		List<BrowsingHistory> list = null;
		try {
			// Newest first. Only rows with a circle name are returned, and save sets none.
			PreparedQuery<BrowsingHistory> prepareQuery = MyDatabase
					.getBrowsingHistoryDao().queryBuilder()
					.orderBy("time", false).where().eq("userid", userId).and()
					.isNotNull("circlename").prepare();
			list = MyDatabase.getBrowsingHistoryDao().query(prepareQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query failed, otherwise a possibly empty list.
		return list;
	}

	@Override
	public void deleteAll(List<BrowsingHistory> histories) {
		try {
			// Deletes the given rows by their ids whatever user owns them; failures are only
			// printed.
			MyDatabase.getBrowsingHistoryDao().delete(histories);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteHistory(int id) {
		if (AppContext.getInstance().getUserManager().getCurrentUser() == null) {
			return;
		}
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		try {
			DeleteBuilder<BrowsingHistory, Integer> deleteBuilder = MyDatabase
					.getBrowsingHistoryDao().deleteBuilder();
			// Matching the user as well as the id limits the delete to the current user's rows.
			PreparedDelete<BrowsingHistory> prepare = (PreparedDelete<BrowsingHistory>) deleteBuilder.where()
					.eq("userid", userId).and().eq("Id", id).prepare();
			MyDatabase.getBrowsingHistoryDao().delete(prepare);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void add(DynamicDetail item) {
		if (AppContext.getInstance().getUserManager().getCurrentUser() == null) {
			return;
		}
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		// Milliseconds stored as a double. loadHistories orders by this value.
		double time = Calendar.getInstance().getTimeInMillis();
		BrowsingHistory d = new BrowsingHistory();
		d.setId(item.getId());
		d.setCirclename(item.getCircleName());
		if (!StringUtils3.isEmpty(item.getTitle())) {
			d.setTitle(item.getTitle());
		} else {
			d.setTitle(item.getContent());
		}
		d.setUserid(userId);
		d.setTime(time);
		try {
			// createOrUpdate replaces an existing row with the same id, so revisiting an item
			// refreshes its time and moves it to the front of loadHistories.
			MyDatabase.getBrowsingHistoryDao().createOrUpdate(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
