/*
 * Strips a leading bracketed error code from a server message.
 */
package com.selvono.android.common.utils;

/**
 * Turns a server failure text of the form "[code=N]message" into the message alone; a text
 * without the code part is kept whole.
 */
public class ErrorMessageParser {

	public static String parse(String errorMessage) {
		// "[code=3]Expired" gives "Expired". With no ']', indexOf gives −1, so the text starts at
		// 0 and is kept whole.
		return errorMessage.substring(errorMessage.indexOf(']') + 1);
	}
}
