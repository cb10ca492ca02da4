/*
 * Unchecked wrapper that keeps the original failure as its cause.
 */
package com.selvono.android.common.model.provider;

/**
 * The request could not be made: no connection, timeout or an I/O failure.
 */
public class NetWorkException extends RuntimeException {

	public NetWorkException(Throwable cause) {
		super(cause);
	}
}
