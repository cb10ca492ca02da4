/*
 * Declares the chat store, fed by received JSON pushes, by Chat objects and by sending. Chats
 * belong to sessions with an int id derived from sender, receiver, group and type; reads go by
 * session or by action string.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;

import com.selvono.android.common.model.entity.Chat;

import java.util.List;

/**
 * The chats of the user who is logged in: received and sent messages, grouped in sessions and kept
 * in the database.
 */
public interface IMProvider {

	/**
	 * Loads the stored chats and starts taking received ones.
	 */
	void start();

	/**
	 * Takes a received chat given as JSON.
	 */
	void handlePushPayload(String msgJson);

	/**
	 * Takes a received chat.
	 */
	void addChat(Chat chat);

	/**
	 * Derives the int session id from five ints; getChatSessionId below takes only receiver and
	 * group.
	 */
	int computeSessionId(int dbType, int senderId, int receiverId, int groupId, int msgType);

	/**
	 * Returns a Chat at once and also reports through the callback, with progress going to
	 * listener.
	 */
	Chat sendChat(Activity activity, ResultCallback<Chat> callback, ProgressListener listener, boolean reSend,
			Chat chat);

	void deleteChat(Chat chat);

	void updateChat(Chat chat);

	/**
	 * The latest chat of each session of the action, most recently active first.
	 */
	List<Chat> getChats(String action);

	/**
	 * The unread chats of every session of the action.
	 */
	List<Chat> getMessages(String action);

	List<Chat> getChatList(int sessionId);

	List<Chat> getDynamicMessages();

	List<Chat> getSystemMessages();

	void clearMessages();

	List<Chat> getUnreadChats(int sessionId);

	/**
	 * Marks every session of the action read.
	 */
	void clearChats(String action);

	void markSessionRead(int sessionId);

	void release();

	int getChatSessionId(int receiverId, int groupId);

	void markPlayed(int chatId, boolean isPlay);
}
