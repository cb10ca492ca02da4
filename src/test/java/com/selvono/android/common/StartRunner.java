package com.selvono.android.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.provider.circle.CityListProvider;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.launch.LaunchActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

import localserver.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app-server stand-in, launches the manifest's launcher activity as the host
 * does, lets timers and tasks run, follows each started screen and prints it. A fresh install
 * lands on the login screen; once a login is stored, on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	@Test
	public void start() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		System.out.println("== fresh install");
		assertEquals(LoginActivity.class, startApp().getClass());

		storeLogin("13800000001", 3, "上海");
		System.out.println("== stored login");
		assertEquals(MainActivity.class, startApp().getClass());
	}

	/** What an earlier session leaves behind: a registered user logged in and a chosen city; returns the user's token. */
	public static String storeLogin(String phone, int cityId, String cityName) throws Exception {
		String token = register(phone);
		Social.login(phone);
		chooseCity(cityId, cityName);
		return token;
	}

	public static void chooseCity(int cityId, String cityName) {
		City city = new City();
		city.setId(cityId);
		city.setName(cityName);
		((CityListProvider) AppContext.getInstance().getCityProvider()).saveSelectedCity(city);
	}

	/** Registers the phone on the server stand-in (nickname 用户 and its last four digits); returns its token. */
	public static String register(String phone) throws Exception {
		Social.call(null, "User/GenerateCaptcha", "Phone", phone, "Type", "0");
		return Social.call(null, "User/PhoneRegister", "Phone", phone, "NickName", "用户" + phone.substring(7),
				"Icon", "", "Captcha", LocalAppServer.lastCaptcha(phone)).getAsJsonObject("response").get("Token")
				.getAsString();
	}

	/** Launches the launcher activity, follows the screens it starts and returns the last one. */
	public static Activity startApp() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
		Activity current = show(Robolectric.buildActivity(LaunchActivity.class, intent).setup().get());
		for (Intent next = settle(); next != null; next = settle()) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			// The first screen stays in the task below, so later ones are not its root.
			shadowOf(screen.get()).setIsTaskRoot(false);
			current = show(screen.setup().get());
		}
		System.out.println("-> lands on " + current.getClass().getSimpleName());
		return current;
	}

	/** Lets the clock, the looper and the background tasks run until a screen is started or all is quiet. */
	static Intent settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(25);
		}
		return null;
	}

	static Activity show(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ": " + texts);
		return activity;
	}

	static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
