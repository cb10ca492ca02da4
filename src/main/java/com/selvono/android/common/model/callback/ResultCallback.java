/*
 * Declares the two outcomes of a request: a result on success, or a message string on failure.
 */
package com.selvono.android.common.model.callback;

/**
 * Receives the outcome of an asynchronous request on the main thread: the result, or a message
 * to show when it failed.
 */
public interface ResultCallback<T> {

	void onSuccess(T result);

	void onFailure(String message);
}
