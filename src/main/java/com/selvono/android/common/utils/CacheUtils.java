/*
 * Static values shared by every caller in the process: two string constants that fix the
 * file-address and face-code syntax, a changeable page size, and a map of last notification times.
 * Map keys of different types never equal each other, so a number and the same digits as text are
 * separate entries.
 */
package com.selvono.android.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the whole run of the app: when a chat notification last sounded, and the
 * constants of local file addresses and of face (emoticon) codes.
 */
public class CacheUtils {

	/** The prefix of a local file address. */
	public static final String FILE_PREFIX = "file://";

	/** A face code in a message is written as [name]. */
	public static final String FACE_START = "[";

	public static final String FACE_END = "]";

	/** Faces on one page of the face panel; the page adds a delete key. */
	public static int facePageSize = 20;

	/**
	 * When a notification last sounded (System.currentTimeMillis()), by sender id, by group id as
	 * text, or under "all".
	 */
	public static Map<Object, Long> notifyTimes = new HashMap<Object, Long>();
}
