/*
 * screens holds the task bottom to top, each entry with its ActivityController and whether it is
 * resumed. launch starts the launcher intent, then settle repeatedly runs the main looper and
 * step. step first removes finished screens, delivering their results, then takes the next start
 * the application recorded and hands it to start. start applies CLEAR_TOP and singleTop, pauses
 * and stops the screen it covers, and builds the new one. Every intent passes through parceled on
 * its way to a screen.
 */
package com.selvono.android.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Parcel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for the app's one task, as Android plays it: a started screen goes on top (a
 * singleTop screen already on top gets the intent through onNewIntent); CLEAR_TOP to a screen in
 * the task finishes the screens above it and hands a singleTop screen the intent through
 * onNewIntent; a finished screen leaves the task, its result goes to the screen that asked for it,
 * and the screen below comes back. The screen at the bottom of the task is its root.
 */
public class Task {

	/** One screen of the task, with the screen and request code that started it for a result. */
	static class Screen {
		final ActivityController<? extends Activity> controller;
		/**
		 * Null for the launcher screen. Results go only to a requester that is not itself
		 * finishing.
		 */
		final Activity requester;
		/**
		 * −1 when no result was asked for, and then none is delivered.
		 */
		final int requestCode;
		/**
		 * True from the start, since setup resumes a new screen. It becomes false once the screen
		 * is covered and stopped.
		 */
		boolean resumed = true;

		Screen(ActivityController<? extends Activity> controller, Activity requester, int requestCode) {
			this.controller = controller;
			this.requester = requester;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}
	}

	/**
	 * Index 0 is the bottom screen, and the last entry is the top.
	 */
	final List<Screen> screens = new ArrayList<Screen>();

	/** Launches the manifest's launcher activity in a new task, as the home screen does, and lets it settle. */
	public static Task launch(Class<? extends Activity> launcher) throws Exception {
		Task task = new Task();
		// what screens built outside this task started stays out of it
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Request code −1 with no requester, so the launcher screen delivers no result.
		task.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), launcher.getName()), null, -1);
		task.settle();
		return task;
	}

	/** The screen on top. */
	public Activity top() {
		// On an empty task this throws IndexOutOfBoundsException.
		return last().activity();
	}

	Screen last() {
		return screens.get(screens.size() - 1);
	}

	/** The screen on top, checked to be of this class. */
	public <T extends Activity> T top(Class<T> type) {
		if (!type.isInstance(top())) {
			throw new AssertionError("expected " + type.getSimpleName() + " on top, task: " + this);
		}
		return type.cast(top());
	}

	/** Lets the clock, the looper and the background tasks run, starting and finishing screens, until all is quiet. */
	public Activity settle() throws InterruptedException {
		// Each round advances the clock by one second. A round where step changes something, or
		// background work is still running, restarts the quiet count. settle therefore ends after
		// about 40 rounds with nothing happening, or after 800 rounds at most, which is up to 800
		// simulated seconds.
		for (int quiet = 0, round = 0; quiet < 40 && round < 800; quiet++, round++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			if (step()) {
				quiet = 0;
			} else {
				if (!backgroundIdle()) {
					quiet = 0;
				}
				// Gives background threads real time to progress, since idling the looper does not
				// move them.
				Thread.sleep(25);
			}
		}
		// A task left empty returns null and skips the focus step.
		if (screens.isEmpty()) {
			return null;
		}
		// Android's getCurrentFocus reads the window's focused view; Robolectric's keeps a field.
		shadowOf(top()).setCurrentFocus(top().getWindow().getDecorView().findFocus());
		return top();
	}

	/** True when the app's background tasks (AsyncTask's pool) have all ended. */
	public static boolean backgroundIdle() {
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Idle means no pool thread is running a task and nothing is waiting in the queue.
		return background.getActiveCount() == 0 && background.getQueue().isEmpty();
	}

	/** Lets all settle, then returns the screen on top, checked to be of this class. */
	public <T extends Activity> T settle(Class<T> type) throws InterruptedException {
		settle();
		return top(type);
	}

	/** Removes the finished screens and starts the next started one; true when something changed. */
	boolean step() {
		// Finished screens go first, so a result reaches its requester before the next screen
		// starts.
		boolean changed = removeFinished();
		ShadowActivity.IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
		if (next != null) {
			// The screen on top at this moment is taken as the one that started the new one, and
			// it receives the result.
			start(next.intent, screens.isEmpty() ? null : top(), next.requestCode);
			return true;
		}
		// The uncovered screen is restarted and resumed only when nothing new was started in this
		// step. Otherwise the new screen goes straight on top of it while it is still stopped.
		if (changed && !screens.isEmpty() && !last().resumed) {
			last().controller.restart().resume();
			last().resumed = true;
		}
		return changed;
	}

	void start(Intent intent, Activity requester, int requestCode) {
		Class<? extends Activity> type;
		ActivityInfo info;
		try {
			// Only explicit intents work: a missing component or an unknown class fails as an
			// AssertionError.
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// singleTop comes from the manifest's launch mode or from the intent flag.
		boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		int at = -1;
		// Without a break, the loop keeps the highest matching live screen, not the first one.
		for (int i = 0; i < screens.size(); i++) {
			if (screens.get(i).activity().getClass() == type && !screens.get(i).activity().isFinishing()) {
				at = i;
			}
		}
		if (at >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			// Screens above the target are finished and removed one at a time from the top, so
			// each one hands its result on.
			while (screens.size() > at + 1) {
				last().activity().finish();
				removeFinished();
			}
			// Without singleTop, the target itself is finished too, and a fresh instance is built
			// on top below.
			if (!singleTop) {
				screens.get(at).activity().finish();
				removeFinished();
			}
		}
		// This branch is also reached after CLEAR_TOP with singleTop, where the target is now on
		// top. Instead of getting a new instance, it receives onNewIntent, and is restarted first
		// if it was stopped.
		if (singleTop && !screens.isEmpty() && top().getClass() == type && !top().isFinishing()) {
			Screen s = last();
			if (!s.resumed) {
				s.controller.restart();
			}
			s.controller.newIntent(parceled(intent)).resume();
			s.resumed = true;
			StartRunner.show(s.activity());
			return;
		}
		if (!screens.isEmpty()) {
			Screen below = last();
			// Only a resumed screen is paused and stopped, so those lifecycle calls are never
			// repeated.
			if (below.resumed) {
				below.controller.pause().stop();
				below.resumed = false;
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parceled(intent));
		// The new screen is the root only when no live screen lies below it.
		shadowOf(controller.get()).setIsTaskRoot(rootIndex() < 0);
		screens.add(new Screen(controller, requester, requestCode));
		// setup drives create, start and resume and makes the view visible before the screen is
		// printed.
		StartRunner.show(controller.setup().get());
	}

	/** Takes the finished screens out of the task, hands their results on and marks the new root; true when any left. */
	boolean removeFinished() {
		boolean changed = false;
		// Walking from the top down means remove(i) never shifts screens not yet visited.
		for (int i = screens.size() - 1; i >= 0; i--) {
			Screen s = screens.get(i);
			if (s.activity().isFinishing()) {
				screens.remove(i);
				// A screen still resumed is paused and stopped before destroy. A covered screen
				// was already stopped.
				if (s.resumed) {
					s.controller.pause().stop();
				}
				s.controller.destroy();
				// The result intent, copied through a parcel, goes only to a requester that asked
				// with a code ≥ 0 and is not finishing itself.
				if (s.requestCode >= 0 && s.requester != null && !s.requester.isFinishing()) {
					shadowOf(s.requester).callOnActivityResult(s.requestCode, shadowOf(s.activity()).getResultCode(),
							parceled(shadowOf(s.activity()).getResultIntent()));
				}
				changed = true;
			}
		}
		// After removals, the lowest live screen is marked as root. The other screens keep
		// whatever flag they had.
		int root = rootIndex();
		if (root >= 0) {
			shadowOf(screens.get(root).activity()).setIsTaskRoot(true);
		}
		return changed;
	}

	/** The intent as the other screen gets it: carried across in a parcel, its extras copies. */
	static Intent parceled(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinding to 0 lets the copy be read from the start. The receiver gets an intent rebuilt
		// from bytes, not the sender's object.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The bottom screen that is not finishing: the task's root, or -1. */
	int rootIndex() {
		for (int i = 0; i < screens.size(); i++) {
			if (!screens.get(i).activity().isFinishing()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		// Lists names bottom to top, for example [MainActivity, SwitchCityActivity]. Screens that
		// are finishing but not yet removed are listed too.
		List<String> names = new ArrayList<String>();
		for (Screen s : screens) {
			names.add(s.activity().getClass().getSimpleName());
		}
		return names.toString();
	}
}
