/*
 * Bridges callback-style requests to a blocking call using a one-shot latch. A subclass keeps the
 * Callback passed to setCallback and starts its work in start. It calls onComplete when done and
 * exposes the answer through getResult, and execute ties these steps together.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Turns a request that answers through a callback into a blocking call: execute starts it and
 * waits until the subclass reports completion through its Callback, or until the timeout.
 */
public abstract class BlockingRequest {

	public interface Callback {
		void onComplete();
	}

	protected final Context context;

	public BlockingRequest(Context context) {
		this.context = context;
	}

	/**
	 * Called on the thread that called execute, right after the wait. A subclass that writes its
	 * result on the looper thread therefore shares that value across threads.
	 */
	public abstract Object getResult();

	public abstract void setCallback(Callback callback);

	/**
	 * Starts the request; its answers are delivered on the given looper.
	 */
	protected void start(Looper looper) {
	}

	/**
	 * Blocks for at most timeoutMillis and returns getResult(), complete or not. With ownLooper
	 * the answers arrive on a thread of their own, so the caller may be any thread.
	 */
	public Object execute(boolean ownLooper, long timeoutMillis) throws InterruptedException {
		// The count is one, so the first onComplete releases the wait and any later call has no
		// effect.
		final CountDownLatch done = new CountDownLatch(1);
		// The callback is set before start so that a completion during start itself is not missed.
		setCallback(new Callback() {
			@Override
			public void onComplete() {
				done.countDown();
			}
		});
		HandlerThread thread = null;
		Looper looper;
		if (ownLooper) {
			thread = new HandlerThread("BlockingRequest");
			thread.start();
			looper = thread.getLooper();
		} else {
			// Without ownLooper the answers arrive on the main looper. Calling execute on the main
			// thread then blocks that looper, so onComplete cannot run and the wait lasts the full
			// timeout.
			looper = Looper.getMainLooper();
		}
		try {
			start(looper);
			// The boolean from await is ignored, so a timeout is not signalled. An
			// InterruptedException propagates after the finally block has run.
			done.await(timeoutMillis, TimeUnit.MILLISECONDS);
		} finally {
			if (thread != null) {
				// quit discards pending messages, so an answer that arrives after the wait is
				// never delivered to this request.
				thread.quit();
			}
		}
		return getResult();
	}
}
