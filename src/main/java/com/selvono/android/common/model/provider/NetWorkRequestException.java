/*
 * Unchecked wrapper for a server-side failure that keeps the original exception as its cause.
 */
package com.selvono.android.common.model.provider;

/**
 * The server answered, but with a bad status or a reply that could not be used.
 */
public class NetWorkRequestException extends RuntimeException {

	public NetWorkRequestException(Throwable cause) {
		super(cause);
	}
}
