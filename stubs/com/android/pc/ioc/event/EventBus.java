/* Stand-in for the event bus of the android-pc ioc library: a small working bus, in process.
 * post(event) calls each registered object's public one-parameter methods named onEvent... whose
 * parameter type takes the event: onEventMainThread on the main looper (at once when already on it),
 * the others on the posting thread. */
package com.android.pc.ioc.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

	private static final EventBus DEFAULT = new EventBus();

	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public synchronized void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			for (Method method : subscriber.getClass().getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (method.getName().startsWith("onEvent") && params.length == 1
						&& params[0].isInstance(event)) {
					if (method.getName().equals("onEventMainThread")
							&& Looper.myLooper() != Looper.getMainLooper()) {
						new Handler(Looper.getMainLooper()).post(new Delivery(this, subscriber, method, event));
					} else {
						deliver(subscriber, method, event);
					}
				}
			}
		}
	}

	/** Calls the method unless its object was unregistered meanwhile. */
	void deliver(Object subscriber, Method method, Object event) {
		synchronized (this) {
			if (!subscribers.contains(subscriber)) {
				return;
			}
		}
		try {
			method.setAccessible(true);
			method.invoke(subscriber, event);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
	}

	static class Delivery implements Runnable {
		private final EventBus bus;
		private final Object subscriber;
		private final Method method;
		private final Object event;

		Delivery(EventBus bus, Object subscriber, Method method, Object event) {
			this.bus = bus;
			this.subscriber = subscriber;
			this.method = method;
			this.event = event;
		}

		@Override
		public void run() {
			bus.deliver(subscriber, method, event);
		}
	}
}
