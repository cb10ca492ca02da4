/*
 * Collects what one request hands its callback, so that a test can wait for it. Each new Outcome
 * installs COUNTED as the executor that AsyncTask uses under Robolectric's paused looper, so an
 * Outcome must be made before the call it waits on. COUNTED tallies unfinished tasks in the shared
 * running counter. await then idles the main looper until this callback has been told, or until
 * that counter falls to zero.
 */
package com.selvono.android.common.model;

import android.os.AsyncTask;

import com.selvono.android.common.model.callback.ResultCallback;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What a request handed to its callback: the result, the failure message, and how often it was
 * told. Making one starts counting the background tasks that the app runs from then on (still on
 * AsyncTask's pool), so that await knows when nothing more can come.
 */
public class Outcome<T> implements ResultCallback<T> {

	/**
	 * Shared by every Outcome: the number of tasks submitted through COUNTED that have not yet
	 * finished.
	 */
	static final AtomicInteger running = new AtomicInteger();

	static final Executor COUNTED = new Executor() {
		@Override
		public void execute(final Runnable task) {
			running.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						// The count is lowered in finally, so a task that throws still lets await
						// stop.
						running.decrementAndGet();
					}
				}
			});
		}
	};

	public T result;
	public String failure;
	public int calls;

	public Outcome() {
		ShadowPausedAsyncTask.overrideExecutor(COUNTED);
	}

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

	/** Lets the tasks and the looper run until the callback is told or no task is left; at most about 20 s. */
	public Outcome<T> await() throws InterruptedException {
		// 800 rounds with a 25 ms sleep each give the bound of about 20 s. Each round also moves
		// the looper one second on, so results the tasks have posted are delivered.
		for (int i = 0; i < 800 && calls == 0 && running.get() > 0; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(25);
		}
		// One last idle delivers a result posted just before running reached zero. When nothing
		// runs, the loop is skipped and only this idle happens, so calls can stay 0.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return this;
	}
}
