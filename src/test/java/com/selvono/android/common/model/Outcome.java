package com.selvono.android.common.model;

import android.os.AsyncTask;

import com.selvono.android.common.model.callback.ResultCallback;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** What a request handed to its callback: the result, the failure message, and how often it was told. */
public class Outcome<T> implements ResultCallback<T> {

	public T result;
	public String failure;
	public int calls;

	@Override
	public void onSuccess(T result) {
		this.result = result;
		calls++;
	}

	@Override
	public void onFailure(String message) {
		failure = message;
		calls++;
	}

	/**
	 * Lets the background tasks and the looper run until the callback is told, or until no task is
	 * left running (then nothing more will come); at most about 15 s.
	 */
	public Outcome<T> await() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int idleChecks = 0;
		for (int i = 0; i < 600 && calls == 0 && idleChecks < 3; i++) {
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			idleChecks = idle ? idleChecks + 1 : 0;
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(25);
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return this;
	}
}
