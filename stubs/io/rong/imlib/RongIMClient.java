/*
 * Stand-in for the RongCloud IM SDK's RongIMClient: one in-process client, no network. connect()
 * resolves the token to a user id, sent messages are encoded, decoded by the registered type and
 * kept per conversation, and deliverMessage() brings in a message as another user would send it.
 * Callbacks and listeners run on the main looper.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class RongIMClient {

	private static String appKey;
	private static volatile RongIMClient client;
	private static volatile ConnectionStatusListener statusListener;
	private static volatile Function<String, String> tokenResolver;
	private static volatile SendMessageCallback.ErrorCode nextSendError;
	private static final Map<String, Class<? extends MessageContent>> types = new ConcurrentHashMap<String, Class<? extends MessageContent>>();
	private static final Map<String, List<Message>> conversations = new HashMap<String, List<Message>>();

	private volatile String userId;
	private volatile OnReceiveMessageListener receiveListener;

	private RongIMClient() {
	}

	public static void init(Context context, String key, int notificationIcon) {
		appKey = key;
	}

	/**
	 * Returns the client at once; the callback follows on the main looper with the user id, or with
	 * TOKEN_INCORRECT when the token is empty or the resolver does not know it.
	 */
	public static RongIMClient connect(String token, final ConnectCallback callback) {
		if (appKey == null) {
			throw new IllegalStateException("RongIMClient.init has not been called");
		}
		if (client == null) {
			client = new RongIMClient();
		}
		final RongIMClient current = client;
		current.userId = null;
		Function<String, String> resolver = tokenResolver;
		final String resolved = token == null || token.length() == 0 ? null
				: resolver == null ? token : resolver.apply(token);
		post(new Runnable() {
			@Override
			public void run() {
				if (resolved == null) {
					callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
					return;
				}
				current.userId = resolved;
				callback.onSuccess(resolved);
				ConnectionStatusListener listener = statusListener;
				if (listener != null) {
					listener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
				}
			}
		});
		return current;
	}

	/** The type's @MessageTag value names it on the wire. */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		types.put(tagOf(type), type);
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/** Closes the session: messages for the user stop reaching this client and its listener. */
	public void disconnect() {
		userId = null;
		receiveListener = null;
	}

	/**
	 * Sends from the connected user. The callback runs on the main looper: onError when not
	 * connected or failNextSend() was called, otherwise onSuccess (after onProgress(100) for an
	 * image). Returns the message as kept in the conversation, or null when the send failed.
	 */
	public Message sendMessage(ConversationType type, String targetId, MessageContent content,
			final SendMessageCallback callback) {
		final SendMessageCallback.ErrorCode error;
		if (userId == null) {
			error = SendMessageCallback.ErrorCode.NOT_CONNECTED;
		} else {
			error = nextSendError;
			nextSendError = null;
		}
		if (error != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onError(error);
				}
			});
			return null;
		}
		Message message = transmit(userId, type, targetId, content);
		final boolean upload = content instanceof ImageMessage;
		post(new Runnable() {
			@Override
			public void run() {
				if (upload) {
					callback.onProgress(100);
				}
				callback.onSuccess();
			}
		});
		return message;
	}

	/** Token to user id for connect(); null (the default) takes the token text as the user id. */
	public static void setTokenResolver(Function<String, String> resolver) {
		tokenResolver = resolver;
	}

	/** The next send from a connected client fails with this code. */
	public static void failNextSend(SendMessageCallback.ErrorCode errorCode) {
		nextSendError = errorCode;
	}

	/**
	 * Sends a message as user senderUserId would: it is kept in the conversation and reaches the
	 * connected client's receive listener on the main looper when it is addressed to that user
	 * (PRIVATE) or is a GROUP message from someone else.
	 */
	public static Message deliverMessage(final String senderUserId, final ConversationType type,
			final String targetId, MessageContent content) {
		final Message message = transmit(senderUserId, type, targetId, content);
		post(new Runnable() {
			@Override
			public void run() {
				RongIMClient current = client;
				if (current == null || current.userId == null || current.receiveListener == null
						|| senderUserId.equals(current.userId)) {
					return;
				}
				if (type == ConversationType.GROUP || targetId.equals(current.userId)) {
					current.receiveListener.onReceived(message, 0);
				}
			}
		});
		return message;
	}

	/** Messages sent so far to this user or group, oldest first. */
	public static List<Message> getMessages(ConversationType type, String targetId) {
		synchronized (conversations) {
			List<Message> list = conversations.get(type + ":" + targetId);
			return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
		}
	}

	/** Encodes the content and decodes it with the type registered under its tag, as a receiver would. */
	private static Message transmit(String senderUserId, ConversationType type, String targetId,
			MessageContent content) {
		String tag = tagOf(content.getClass());
		Class<? extends MessageContent> decoder = types.get(tag);
		if (decoder == null) {
			throw new IllegalArgumentException("message type not registered: " + tag);
		}
		Message message = new Message(type, targetId, senderUserId, System.currentTimeMillis());
		try {
			message.content = decoder.getConstructor(byte[].class, Message.class)
					.newInstance(content.encode(), message);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot decode " + tag, e);
		}
		synchronized (conversations) {
			String key = type + ":" + targetId;
			List<Message> list = conversations.get(key);
			if (list == null) {
				list = new ArrayList<Message>();
				conversations.put(key, list);
			}
			list.add(message);
		}
		return message;
	}

	private static String tagOf(Class<?> type) {
		MessageTag tag = type.getAnnotation(MessageTag.class);
		if (tag == null) {
			throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
		}
		return tag.value();
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	public enum ConversationType {
		PRIVATE, GROUP
	}

	public interface ConnectCallback {

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		enum ErrorCode {
			TOKEN_INCORRECT
		}
	}

	public interface ConnectionStatusListener {

		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			CONNECTED, CONNECTING, UNKNOWN, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, LOGIN_ON_WEB
		}
	}

	public interface OnReceiveMessageListener {

		/** left: messages still waiting to be received after this one. */
		void onReceived(Message message, int left);
	}

	public interface SendMessageCallback {

		void onSuccess();

		void onError(ErrorCode errorCode);

		void onProgress(int progress);

		enum ErrorCode {
			NOT_CONNECTED, UNKNOWN
		}
	}

	/** Message content; a registered type also has a constructor (byte[] data, Message message) reading encode()'s bytes. */
	public static abstract class MessageContent implements Parcelable {

		public abstract byte[] encode();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByteArray(encode());
		}
	}

	public static class Message {

		private final ConversationType conversationType;
		private final String targetId;
		private final String senderUserId;
		private final long sentTime;
		private MessageContent content;

		Message(ConversationType conversationType, String targetId, String senderUserId, long sentTime) {
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.senderUserId = senderUserId;
			this.sentTime = sentTime;
		}

		public ConversationType getConversationType() {
			return conversationType;
		}

		/** The user or group the message was sent to. */
		public String getTargetId() {
			return targetId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}

		/** Milliseconds since the epoch. */
		public long getSentTime() {
			return sentTime;
		}

		public MessageContent getContent() {
			return content;
		}
	}
}
