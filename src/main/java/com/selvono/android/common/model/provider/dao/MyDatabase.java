/*
 * Owns the app's single SQLite helper, obtained through ORMLite's OpenHelperManager, and hands out
 * one lazily created DAO per entity from static fields. init must run before any getter: until
 * then the getters' getDao call fails inside their catch and they return null. close releases the
 * helper and clears every cached DAO, so the next init starts fresh. Schema work only adds:
 * onCreate and onUpgrade both try to create each table and, when that fails, try to add each
 * declared column with ALTER TABLE, so columns are never dropped or changed.
 */
package com.selvono.android.common.model.provider.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.TopSession;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.entity.UserProperty;

import java.sql.Savepoint;

public class MyDatabase extends OrmLiteSqliteOpenHelper {

	private static MyDatabase database;
	private static Dao<Chat, Integer> chatDao;
	private static Dao<UserDetail, Integer> userDao;
	private static Dao<BrowsingHistory, Integer> BrowsingHistoryDao;
	private static Dao<Friend, Integer> friendsDao;
	private static Dao<ChatGroupInfo, Integer> chatGroupDao;
	private static Dao<UserProperty, String> userPropertyDao;
	private static Dao<TopSession, Integer> topSessionDao;

	public MyDatabase(Context context) {
		// Database name and schema version; raising the version makes SQLite call onUpgrade, which
		// reruns onCreate.
		super(context, "selvono-common", null, 14);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		Savepoint savePoint = null;
		try {
			// Uses the static helper's connection rather than the argument. When opened via init,
			// database is already assigned, because init stores the helper before calling
			// getReadableDatabase.
			savePoint = database.getConnectionSource()
					.getReadWriteConnection().setSavePoint("savePoint");
			// When a table already exists, its missing columns are added instead
			try {
				TableUtils.createTable(connectionSource, Chat.class);
			} catch (Exception e) {
				updateTable(connectionSource, Chat.class, getChatDao());
			}
			try {
				TableUtils.createTable(connectionSource, UserDetail.class);
			} catch (Exception e) {
				updateTable(connectionSource, UserDetail.class, getUserDao());
			}
			try {
				TableUtils.createTable(connectionSource, UserProperty.class);
			} catch (Exception e) {
				updateTable(connectionSource, UserProperty.class, getUserPropertyDao());
			}
			try {
				TableUtils.createTable(connectionSource, BrowsingHistory.class);
			} catch (Exception e) {
				updateTable(connectionSource, BrowsingHistory.class,
						getBrowsingHistoryDao());
			}
			try {
				TableUtils.createTable(connectionSource, TopSession.class);
			} catch (Exception e) {
				updateTable(connectionSource, TopSession.class, getTopSessionDao());
			}
			try {
				TableUtils.createTable(connectionSource, Friend.class);
			} catch (Exception e) {
				updateTable(connectionSource, Friend.class, getFriendDao());
			}
			try {
				TableUtils.createTable(connectionSource, ChatGroupInfo.class);
			} catch (Exception e) {
				updateTable(connectionSource, ChatGroupInfo.class, getChatGroupDao());
			}
			// All table changes commit together; a savepoint or commit failure reaches the outer
			// catch and rolls back to the savepoint.
			database.getConnectionSource().getReadWriteConnection()
					.commit(savePoint);
		} catch (Exception e) {
			try {
				database.getConnectionSource().getReadWriteConnection()
						.rollback(savePoint);
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}
	}

	// Tries to add every column of the create statement; existing ones fail and are skipped
	private <T> void updateTable(ConnectionSource connectionSource, Class c,
			Dao<T, ?> dao) {
		try {
			// Only the first create statement is used; its column list becomes the ALTER TABLE ADD
			// COLUMN fragments.
			String[] statements = parseCreateTableStatements((String) TableUtils
					.getCreateTableStatements(connectionSource, c).get(0));
			// Assumes the table is named after the entity class's simple name.
			String tableName = c.getSimpleName();
			for (String item : statements) {
				try {
					String sql = "ALTER TABLE '" + tableName + "' ADD COLUMN "
							+ item + ";";
					// SQLite rejects a column that already exists; the empty catch skips it and
					// moves on to the next column.
					dao.executeRaw(sql);
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the text between the first '(' and the first ')' and splits it on commas. Example:
	 * CREATE TABLE `t` (`a` INTEGER , `b` VARCHAR) gives `a` INTEGER and `b` VARCHAR. The ')' cut
	 * runs first, so the saved '(' index is still valid when the prefix is removed.
	 */
	private String[] parseCreateTableStatements(String str) {
		StringBuilder buffer = new StringBuilder(str);
		int with = buffer.indexOf("(");
		buffer.delete(buffer.indexOf(")"), buffer.length());
		buffer.delete(0, with + 1);
		return buffer.toString().split(",");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		// No version-specific steps: upgrades rely on onCreate's create-or-add-columns logic.
		this.onCreate(db, connectionSource);

	}

	@Override
	public void close() {
		super.close();
		// Once the statics are cleared, later getters return null until init is called again.
		unInit();
	}

	public synchronized static void init(Context context) {
		// Only the first call creates the helper; later calls do nothing until close.
		if (database == null) {
			database = OpenHelperManager.getHelper(context, MyDatabase.class);
			// Opens the database now, which runs onCreate or onUpgrade if they are needed.
			database.getReadableDatabase();
		}

	}

	private synchronized static void unInit() {
		if (database != null) {
			OpenHelperManager.releaseHelper();
			chatDao = null;
			userDao = null;
			BrowsingHistoryDao = null;
			friendsDao = null;
			chatGroupDao = null;
			userPropertyDao = null;
			topSessionDao = null;
			database = null;
		}
	}

	public synchronized static Dao<Chat, Integer> getChatDao() {
		// Cached after the first success; on failure the field stays null, null is returned and
		// the next call retries.
		if (chatDao == null) {
			try {
				chatDao = database.getDao(Chat.class);
			} catch (Exception e) {
			}
		}
		return chatDao;
	}

	public synchronized static Dao<UserDetail, Integer> getUserDao() {
		if (userDao == null) {
			try {
				userDao = database.getDao(UserDetail.class);
			} catch (Exception e) {
			}
		}
		return userDao;
	}

	public synchronized static Dao<BrowsingHistory, Integer> getBrowsingHistoryDao() {
		if (BrowsingHistoryDao == null) {
			try {
				BrowsingHistoryDao = database.getDao(BrowsingHistory.class);
			} catch (Exception e) {
			}
		}
		return BrowsingHistoryDao;
	}

	public synchronized static Dao<Friend, Integer> getFriendDao() {
		if (friendsDao == null) {
			try {
				friendsDao = database.getDao(Friend.class);
			} catch (Exception e) {
			}
		}
		return friendsDao;
	}

	public synchronized static Dao<ChatGroupInfo, Integer> getChatGroupDao() {
		if (chatGroupDao == null) {
			try {
				chatGroupDao = database.getDao(ChatGroupInfo.class);
			} catch (Exception e) {
			}
		}
		return chatGroupDao;
	}

	public synchronized static Dao<UserProperty, String> getUserPropertyDao() {
		if (userPropertyDao == null) {
			try {
				userPropertyDao = database.getDao(UserProperty.class);
			} catch (Exception e) {
			}
		}
		return userPropertyDao;
	}
	
	public synchronized static <T> void clearTable(Class<T> type) {
		try {
			// Deletes every row of the entity's table but keeps the table itself.
			TableUtils.clearTable(database.getConnectionSource(), type);
		} catch (Exception e) {
		}
	}
	
	public synchronized static Dao<TopSession, Integer> getTopSessionDao() {
		if (topSessionDao == null) {
			try {
				topSessionDao = database.getDao(TopSession.class);
			} catch (Exception e) {
			}
		}
		return topSessionDao;
	}
}
