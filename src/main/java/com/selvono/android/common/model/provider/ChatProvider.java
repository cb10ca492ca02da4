/*
 * Keeps a user's chat history in a local database and in an in-memory cache grouped into sessions,
 * and feeds chat lists, unread counts and broadcasts to the UI. start loads the stored chats into
 * the cache, then creates a single-thread executor. addChat and handlePushPayload pass incoming
 * chats through that executor; each one is checked against stored message ids, then saved, cached
 * and broadcast. sendChat stamps and stores an outgoing chat and hands it to MessageSendThread,
 * and sendRongMessage passes content to the IM client. Every cached chat carries a session id from
 * computeSessionId, and getChats uses the id ranges to pick the sessions for a broadcast action.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.devsmart.android.StringUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.IMProvider;
import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.TopSession;
import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.model.provider.api.FriendProvider;
import com.selvono.android.common.model.provider.dao.MyDatabase;
import com.selvono.android.common.utils.StoragePaths;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 会话聊天管理
 */
public class ChatProvider implements IMProvider {

	/**
	 * Single worker, so incoming chats are checked for duplicates and saved one at a time, in
	 * arrival order.
	 */
	private ThreadPoolExecutor executor;

	@Override
	public void start() {
		// The cache is filled from the database before the executor exists. Chats queued later are
		// added on top of that history. addChat and handlePushPayload need start to have run first,
		// because executor is only assigned here.
		loadChatsFromDb();

		// One core and one maximum thread with an unbounded queue, so tasks wait in line rather
		// than run in parallel.
		executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		startWorker();
	}

	private Thread workerThread;

	/**
	 * Synchronized so that concurrent calls start at most one ChatWorkerThread.
	 */
	private synchronized void startWorker() {
		if (workerThread == null) {
			workerThread = new ChatWorkerThread(this);
			workerThread.start();
		}
	}

	/**
	 * Refetches the friend list only when the logged-in user id differs from the last one synced.
	 * userId starts at 0, so the first call with a logged-in user fetches. Whenever a login
	 * exists, message 0 is sent to the main-thread handler, whether or not a sync ran.
	 */
	final void syncFriends() {
		Login mLogin = AppContext.getInstance().getUserModel().getLogin();
		if (mLogin != null) {
			if (mLogin.getUserID() != userId) {
				Log.v("BetterIMProvider", "sync start");
				userId = mLogin.getUserID();
				FriendProvider mFriendProvider = new FriendProvider(context);
				FriendListWrapper mResult = mFriendProvider.getFriendList();
				AppContext
						.getInstance()
						.getFriendManager()
						.saveFriends(
								mResult.getResponse());
			}

			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void handlePushPayload(String msgJson) {
		executor.execute(new PendingChatTask(msgJson));
	}

	@Override
	public void addChat(Chat mChat) {
		executor.execute(new PendingChatTask(mChat));
	}

	private Handler handler;
	private int userId;
	private int sessionIdSeed;
	/**
	 * Maps a session key string to its assigned id. Each id is the base for the message type plus
	 * the value sessionIdSeed had when the key was first seen.
	 */
	private Map<String, Integer> sessionKeyIds = new HashMap<String, Integer>();
	/**
	 * Session id to its chats, newest first. cacheChat reinserts a session on each new chat, so
	 * iteration runs from the least to the most recently updated session.
	 */
	private LinkedHashMap<Integer, List<Chat>> sessionChats = new LinkedHashMap<Integer, List<Chat>>();
	private Context context;

	public ChatProvider(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Drops the first and last characters of the array's JSON text, which are the brackets, so a
	 * one-element array such as [{...}] parses as the single object inside.
	 */
	private Chat parseChat(JSONArray jsonArray) {
		StringBuilder sb = new StringBuilder(jsonArray.toString());
		sb.deleteCharAt(0);
		sb.deleteCharAt(sb.length() - 1);
		Gson gson = new Gson();
		Chat chatMain = gson.fromJson(sb.toString(), Chat.class);
		return chatMain;
	}

	/**
	 * Runs only when a user is logged in; any failure is printed and leaves the cache as far as it
	 * got.
	 */
	private void loadChatsFromDb() {
		try {
			Login mLogin = AppContext.getInstance().getUserModel().getLogin();
			if (mLogin == null) {
				return;
			}
			PreparedQuery<Chat> preparedQuery = MyDatabase.getChatDao()
					.queryBuilder().setCountOf(true).where()
					.eq("userId", mLogin.getUserID()).prepare();
			long count = MyDatabase.getChatDao().countOf(preparedQuery);
			// At 2000 or more rows, the oldest rows of MsgType 0 are deleted, count minus 1000 of
			// them. For example, 2500 stored rows delete the 1500 lowest ids of that type.
			if (count >= 2000) {
				PreparedQuery<Chat> returnIdPreparedQuery = MyDatabase
						.getChatDao().queryBuilder().orderBy("id", true)
						.limit(count - 1000).selectColumns("id").where()
						.eq("MsgType", 0).and()
						.eq("userId", mLogin.getUserID()).prepare();
				List<Chat> returnIdList = MyDatabase.getChatDao().query(
						returnIdPreparedQuery);
				MyDatabase.getChatDao().delete(returnIdList);
			}
			// Ascending id order matters: cacheChat inserts each chat at the front, so each
			// session list ends up newest first.
			PreparedQuery<Chat> preparedQuerys = MyDatabase
					.getChatDao()
					.queryBuilder()
					.orderBy("id", true)
					.where()
					.eq("userId", mLogin.getUserID()).prepare();
			List<Chat> sessionChatList = MyDatabase.getChatDao().query(
					preparedQuerys);
			sessionChats.clear();
			if (sessionChatList == null || sessionChatList.size() == 0)
				return;
			for (Chat item : sessionChatList) {
				// Chats still at status 1, the value sendChat sets, are cached as status 3; the
				// stored row is not updated.
				if (item.getStatus() == 1)
					item.setStatus(3);
				cacheChat(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the chat's session id as a side effect, and later cache lookups by removeCachedChat and
	 * replaceCachedChat depend on it.
	 */
	private synchronized void cacheChat(Chat chat) {
		int sessionId = computeSessionId(chat.getDbType(), chat.getSenderId(),
				chat.getReceiverId(), chat.getGroupId(), chat.getMsgType());
		chat.setSessionId(sessionId);
		List<Chat> session = sessionChats.get(sessionId);
		if (session == null) {
			session = new ArrayList<Chat>();
			session.add(0, chat);
		} else {
			session.add(0, chat);
		}
		// Remove then put moves the session to the end of the insertion order, which marks it as
		// the most recently updated.
		sessionChats.remove(sessionId);
		sessionChats.put(sessionId, session);
	}

	/**
	 * Finds the session by the chat's session id and removes the first cached chat with the same
	 * database id.
	 */
	private synchronized void removeCachedChat(Chat chat) {
		List<Chat> session = sessionChats.get(chat.getSessionId());
		for (Chat item : session) {
			if (chat.getId() == item.getId()) {
				session.remove(item);
				break;
			}
		}
	}

	/**
	 * Finds the session by the chat's session id and swaps in the new object at the position of
	 * the cached chat with the same id.
	 */
	private synchronized void replaceCachedChat(Chat chat) {
		List<Chat> session = sessionChats.get(chat.getSessionId());
		for (int i = 0; i < session.size(); i++) {
			if (chat.getId() == session.get(i).getId()) {
				session.set(i, chat);
				break;
			}
		}
	}

	/**
	 * Message types 11 and 12 each share one fixed session (1999999 and 1999998). Types 0 and 1
	 * use base 1000000, type 10 uses base 2000001, and other types use base 0. Each new key gets
	 * its base plus the next seed. Example with user 5 and friend 9: an outgoing chat (dbType 1,
	 * sender 5, receiver 9) and an incoming one (dbType 2, sender 9, receiver 5, swapped to 5 and
	 * 9) both give key 100000059. The first time, the seed becomes 1 and the id is 1000001.
	 */
	@Override
	public synchronized int computeSessionId(int dbType, int senderId, int receiverId,
			int groupId, int msgType) {
		String key = "";
		int sessionId = 0;
		switch (msgType) {
		case 0:
			sessionId = 1000000;
			break;
		case 1:
			sessionId = 1000000;
			break;
		case 10:
			sessionId = 2000001;
			break;
		case 11:
			sessionId = 1999999;
			break;
		case 12:
			sessionId = 1999998;
			break;
		default:
			sessionId = 0;
			break;
		}
		if (sessionId == 5000000) {

		} else if (sessionId == 1999999) {

		} else if (sessionId == 1999998) {

		} else {
			// key: base id followed by the two user ids, or by the group id
			key = String.valueOf(sessionId);
			if (groupId == 0) {
				switch (dbType) {
				case 1:
					break;
				case 2: {
					int temp = senderId;
					senderId = receiverId;
					receiverId = temp;
					break;
				}
				// Any other dbType drops both user ids, so all such chats under one base share one
				// key.
				default:
					senderId = 0;
					receiverId = 0;
					break;
				}
				key = key + senderId + receiverId;
			} else {
				key += "groupId" + groupId;
			}
			// The seed is shared by all bases and is never reset, so it keeps growing for the
			// provider's lifetime.
			if (sessionKeyIds.containsKey(key)) {
				sessionId = sessionKeyIds.get(key);
			} else {
				sessionIdSeed++;
				sessionKeyIds.put(key, sessionIdSeed + sessionId);
				sessionId += sessionIdSeed;
			}
		}
		return sessionId;
	}

	private synchronized void clearCache() {
		sessionKeyIds.clear();
		sessionChats.clear();
	}

	/**
	 * Only when the IM manager is connected is the chat stamped as a read, outgoing chat from the
	 * current user, with status 1 and a send time in seconds. It is then stored unless it is a
	 * resend, and handed to MessageSendThread. Otherwise a toast names the current target and the
	 * chat is returned untouched.
	 */
	@Override
	public Chat sendChat(Activity activity,
			ResultCallback<Chat> callback, ProgressListener mListener,
			boolean aReSend, Chat chatMessage) {
		if (AppContext.getInstance().getImManager().isConnected()) {
			boolean toFriend = false;
			if (chatMessage.getGroupId() == 0) {
				toFriend = true;
			}
			chatMessage.setMsgType(0);
			chatMessage.setDbType(1);
			chatMessage.setSendTime(ModelUtils.currentTimeSeconds());
			chatMessage.setStatus(1);
			chatMessage.setRead(1);
			chatMessage.setSenderId(AppContext.getInstance().getUserModel()
					.getLogin().getUserID());
			chatMessage.setPlay(true);
			// A resent chat already has its row and cached copy, so it is not stored again.
			if (!aReSend) {
				saveChat(chatMessage, false);
			}
			new MessageSendThread(this, chatMessage, activity, callback,
					mListener).start();
		} else {
			ToastUtils
					.show(activity,
							context.getString(R.string.init_im_failed)
									+ AppContext.getInstance().getImManager()
											.getCurrentTarget());
		}
		return chatMessage;
	}

	/**
	 * The database create runs first. If it throws (or no user is logged in), the chat is neither
	 * cached nor broadcast.
	 */
	private void saveChat(Chat chat, boolean incoming) {
		try {
			// Rows belong to the user who is logged in; the queries filter on userId.
			chat.setUserId(AppContext.getInstance().getUserModel().getLogin().getUserID());
			MyDatabase.getChatDao().create(chat);
			cacheChat(chat);
			if (incoming) {
				broadcastChat(chat);
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * The action follows the message type so that it matches the getChats ranges: types 0, 1, 11
	 * and 12 go to the IM list, and type 10 goes to the friend system prompt.
	 */
	private void broadcastChat(Chat chatUn) {
		String strName = null;
		switch (chatUn.getMsgType()) {
		case 0:
			strName = "RRSY_ACTION_NAME_IM";
			break;
		case 1:
			strName = "RRSY_ACTION_NAME_IM";
			break;
		case 10:
			strName = "RRSY_ACTION_NAME_FRIEND_SYS_PROMPT";
			break;
		case 11:
			strName = "RRSY_ACTION_NAME_IM";
			break;
		case 12:
			strName = "RRSY_ACTION_NAME_IM";
			break;
		default:
			break;
		}
		Intent intent = new Intent(strName);
		intent.putExtra("RRSY_EXTRA_CHAT", chatUn);
		context.sendBroadcast(intent);
	}

	@Override
	public void deleteChat(Chat chat) {
		try {
			MyDatabase.getChatDao().deleteById(chat.getId());
			removeCachedChat(chat);
		} catch (Exception ignore) {
		}
	}

	@Override
	public void updateChat(Chat chat) {
		try {
			MyDatabase.getChatDao().update(chat);
			replaceCachedChat(chat);
		} catch (Exception ignore) {
		}
	}

	Chat loadChatById(int chatId) {
		Chat chat = null;
		try {
			chat = MyDatabase.getChatDao().queryForId(chatId);
		} catch (Exception ignore) {
		}
		return chat;
	}

	/**
	 * Picks the sessions whose ids fall in the action's range; an unrecognized action leaves the
	 * range at 0 to 0. Each session's newest chat stands for it, with its unread count set from
	 * getUnreadChats. Adding each at the front reverses the map order, so the list runs from the
	 * most recently updated session.
	 */
	@Override
	public synchronized List<Chat> getChats(String action) {
		List<Chat> chatList = new ArrayList<Chat>();
		int min = 0, max = 0;
		if (action.equals("RRSY_ACTION_NAME_IM")) {
			min = 1000000;
			max = 2000000;
		} else if (action.equals("RRSY_ACTION_NAME_IM_GROUP_PROMPT")) {
			min = 5000000;
			max = 6000000;
		} else if (action.equals("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT")) {
			min = 2000001;
			max = 3000000;
		}

		for (int key : sessionChats.keySet()) {
			if (key >= min && key <= max) {
				List<Chat> session = sessionChats.get(key);
				if (session != null && session.size() != 0) {
					session.get(0).setUnReadNum(getUnreadChats(key).size());
					chatList.add(0, session.get(0));
				}
			}
		}
		// Pinned sessions are read in ascending id order and each is moved to the front, so the
		// last one pinned ends up first.
		if (action.equals("RRSY_ACTION_NAME_IM")) {
			List<TopSession> topSessions = queryTopSessions();
			if (topSessions != null && topSessions.size() > 0) {
				for (TopSession item : topSessions) {
					int sessionId = computeSessionId(item.getDbType(),
							item.getSenderId(), item.getReceiverId(),
							item.getGroupId(), item.getMsgType());
					List<Chat> pinnedChats = sessionChats.get(sessionId);
					if (pinnedChats != null && pinnedChats.size() != 0) {
						Chat selectItem = null;
						for (Chat item2 : chatList) {
							if (item2.getSessionId() == sessionId) {
								selectItem = item2;
								break;
							}
						}
						if (selectItem != null) {
							chatList.remove(selectItem);
							chatList.add(0, selectItem);
						}
					}
				}
			}
		}
		// The type-11 session is then moved to the front, and the type-12 session ahead of it, so
		// those two lead the IM list.
		if (action.equals("RRSY_ACTION_NAME_IM") && chatList.size() != 0) {
			Chat chatSelect = null;
			Chat chatSelect1 = null;
			for (Chat item : chatList) {
				if (item.getMsgType() == 11) {
					chatSelect1 = item;
				}
			}
			for (Chat item1 : chatList) {
				if (item1.getMsgType() == 12) {
					chatSelect = item1;
				}
			}

			if (chatSelect1 != null) {
				chatList.remove(chatSelect1);
				chatList.add(0, chatSelect1);
			}
			if (chatSelect != null) {
				chatList.remove(chatSelect);
				chatList.add(0, chatSelect);
			}
		}
		return chatList;
	}

	private List<TopSession> queryTopSessions() {
		List<TopSession> list = null;
		try {
			PreparedQuery<TopSession> preparedQuery = MyDatabase
					.getTopSessionDao()
					.queryBuilder()
					.orderBy("id", true)
					.where()
					.eq("userId",
							AppContext.getInstance().getUserModel().getLogin()
									.getUserID()).prepare();
			list = MyDatabase.getTopSessionDao().query(preparedQuery);
		} catch (Exception ignore) {
		}
		return list;
	}

	@Override
	public List<Chat> getMessages(String action) {
		List<Chat> unreadChats = new ArrayList<Chat>();
		List<Chat> chatList = getChats(action);
		if (chatList == null || chatList.size() == 0)
			return unreadChats;
		for (Chat item : chatList) {
			List<Chat> chatTmp = getUnreadChats(item.getSessionId());
			if (chatTmp != null && chatTmp.size() != 0) {
				unreadChats.addAll(chatTmp);
			}
		}
		return unreadChats;
	}

	@Override
	public synchronized List<Chat> getChatList(int sessionId) {
		markSessionRead(sessionId);
		return sessionChats.get(sessionId);
	}

	@Override
	public synchronized List<Chat> getDynamicMessages() {
		markSessionRead(1999998);
		return sessionChats.get(1999998);
	}

	@Override
	public synchronized List<Chat> getSystemMessages() {
		markSessionRead(1999999);
		return sessionChats.get(1999999);
	}

	@Override
	public synchronized void clearMessages() {
		deleteSessionChats(1999998);
	}

	@Override
	public synchronized List<Chat> getUnreadChats(int sessionId) {
		List<Chat> unreadChats = new ArrayList<Chat>();
		List<Chat> session = sessionChats.get(sessionId);
		if (session != null) {
			for (Chat chat : session) {
				if (chat.getRead() == 1) { // 已读
					break;
				} else { // 未读
					unreadChats.add(chat);
				}
			}
		}
		return unreadChats;
	}

	/**
	 * Rows are deleted first, by id; the cached list is cleared only if that delete succeeds.
	 */
	public synchronized void deleteSessionChats(int sessionId) {
		try {
			List<Chat> session = sessionChats.get(sessionId);
			if (session == null || session.size() == 0)
				return;
			Collection<Integer> chatUns = new ArrayList<Integer>();
			for (Chat item : session) {
				chatUns.add(item.getId());
			}
			MyDatabase.getChatDao().deleteIds(chatUns);
			session.clear();
		} catch (Exception ignore) {
		}
	}

	@Override
	public void clearChats(String action) {
		List<Chat> chatList = getChats(action);
		if (chatList == null || chatList.size() == 0)
			return;
		for (Chat item : chatList) {
			markSessionRead(item.getSessionId());
		}
	}

	@Override
	public synchronized void markSessionRead(int sessionId) {
		List<Chat> session = sessionChats.get(sessionId);
		if (session == null || session.size() == 0)
			return;
		for (Chat chat : session) {
			if (chat.getRead() != 1) {
				Chat item = loadChatById(chat.getId());
				item.setRead(1);
				// The stored row has no session id; the cached copy is found by it.
				item.setSessionId(sessionId);
				updateChat(item);
			} else {
				return;
			}
		}
	}

	@Override
	public void release() {
		PushManager.getInstance().stopService(context);
		clearCache();
	}

	@Override
	public int getChatSessionId(int receiverId, int groupId) {
		int sessionId = computeSessionId(1, AppContext.getInstance()
				.getUserModel().getLogin().getUserID(), receiverId, groupId, 0);
		return sessionId;
	}

	@Override
	public void markPlayed(int chatId, boolean isPlay) {

		Chat item = loadChatById(chatId);
		if (item == null) {
			return;
		}
		item.setPlay(isPlay);
		// The stored row has no session id; the cached copy is found by it.
		item.setSessionId(computeSessionId(item.getDbType(), item.getSenderId(),
				item.getReceiverId(), item.getGroupId(), item.getMsgType()));
		updateChat(item);
	}

	/**
	 * Counts the stored rows with this MsgId, with no user filter; any error gives 0.
	 */
	public int countByMsgId(Chat chatMain) {
		List<Chat> listChat;
		int result = 0;
		try {
			listChat = MyDatabase.getChatDao().queryForEq("MsgId",
					chatMain.getMsgId());
			result = listChat.size();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Task for one incoming chat, given either as a Chat or as JSON text.
	 */
	private class PendingChatTask implements Runnable {

		private String chatText;
		private Chat chat;
		private JSONArray jsonArray;

		public PendingChatTask(String chatText) {
			this.chatText = chatText;
		}

		public PendingChatTask(Chat chat) {
			this.chat = chat;
		}

		@Override
		public void run() {
			// A given Chat takes priority; otherwise chatText is parsed with Gson when
			// StringUtils.a returns false for it.
			Chat message = null;
			if (chat != null) {
				message = chat;
			} else if (!StringUtils.a(chatText)) {
				Gson gson = new Gson();
				message = gson.fromJson(chatText, Chat.class);
			} else {
				if (jsonArray == null) {
					return;
				}
				message = parseChat(jsonArray);
			}

			// A message id of 0 skips the duplicate check, so such a chat is always stored;
			// otherwise a chat whose MsgId already has a row is dropped.
			if (message.getMsgId() == 0 || countByMsgId(message) <= 0) {
				// Marks the chat as incoming (dbType 2) and unread (read 2) for the current user,
				// which computeSessionId and getUnreadChats depend on.
				message.setDbType(2);
				message.setRead(2);
				message.setReceiverId(AppContext.getInstance().getUserModel()
						.getLogin().getUserID());
				// For content type 3, the content URL is downloaded into the voice directory under
				// a millisecond timestamp name, and the content is replaced with that path. If the
				// download throws, the URL is kept.
				if (message.getContentType() == 3) {
					try {
						String fileName = StoragePaths.getVoiceDir(context)
								+ "/" + System.currentTimeMillis();
						HttpProvider mHttpProvider = new HttpProvider(context);
						mHttpProvider.downloadFile(message.getContent(),
								fileName, null);
						message.setContent(fileName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				saveChat(message, true);
			}
		}
	}

	/**
	 * Nothing is sent and no callback fires when msgContent is null. A positive group id sends to
	 * the group; otherwise the chat goes privately to the receiver. SendMessageCallback receives
	 * the outcome.
	 */
	void sendRongMessage(RongIMClient.MessageContent msgContent, final Chat chat,
			Activity activity, ResultCallback<Chat> callback,
			ProgressListener listener) {
		if (msgContent != null) {
			ToastUtils.log("ChatMessageProvider", "" + chat.getReceiverId());
			String targetId;
			io.rong.imlib.RongIMClient.ConversationType conversationType;

			if (chat.getGroupId() > 0) {
				targetId = String.valueOf(chat.getGroupId());
				conversationType = io.rong.imlib.RongIMClient.ConversationType.GROUP;
			} else {
				targetId = String.valueOf(chat.getReceiverId());
				conversationType = io.rong.imlib.RongIMClient.ConversationType.PRIVATE;
			}

			AppContext
					.getInstance()
					.getImManager()
					.getClient()
					.sendMessage(
							conversationType,
							targetId,
							msgContent,
							new SendMessageCallback(this, chat, activity,
									listener, callback));// 发送消息

		}
	}

}
