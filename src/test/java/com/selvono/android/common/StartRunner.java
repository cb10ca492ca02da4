/*
 * start launches the app twice through startApp: once on an empty server, and once after
 * storeLogin has registered a user, logged in and picked a city. Each time it compares the
 * resulting task, printed bottom to top by Task.toString, with the expected screens. register,
 * chooseCity and storeLogin are public static so other tests can set up the same state. show and
 * collect print every visible, non-empty text in a screen's view tree.
 */
package com.selvono.android.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.provider.circle.CityListProvider;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.launch.LaunchActivity;

import localserver.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app-server stand-in, launches the manifest's launcher activity as the host
 * does, lets timers and tasks run, plays the host's part for each started screen ({@link Task}) and
 * prints it. A fresh install lands on the main screen as a guest, which asks for a city; once a
 * login and a city are stored, on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	@Test
	public void start() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		System.out.println("== fresh install");
		// a guest lands on the main screen, which first asks for a city
		assertEquals("[MainActivity, SwitchCityActivity]", startApp().toString());

		// Stores user 13800000001 and city 3, 上海, so the next launch is expected to land on
		// MainActivity alone.
		storeLogin("13800000001", 3, "上海");
		System.out.println("== stored login");
		assertEquals("[MainActivity]", startApp().toString());
	}

	/** What an earlier session leaves behind: a registered user logged in and a chosen city; returns the user's token. */
	public static String storeLogin(String phone, int cityId, String cityName) throws Exception {
		String token = register(phone);
		Social.login(phone);
		chooseCity(cityId, cityName);
		return token;
	}

	/**
	 * Saves the city as the selected one through the app's city provider. The cast throws
	 * ClassCastException unless that provider is a CityListProvider.
	 */
	public static void chooseCity(int cityId, String cityName) {
		City city = new City();
		city.setId(cityId);
		city.setName(cityName);
		((CityListProvider) AppContext.getInstance().getCityProvider()).saveSelectedCity(city);
	}

	/** Registers the phone on the server stand-in (nickname 用户 and its last four digits); returns its token. */
	public static String register(String phone) throws Exception {
		// A captcha is generated first, so lastCaptcha(phone) has one to read back for the
		// registration call.
		Social.call(null, "User/GenerateCaptcha", "Phone", phone, "Type", "0");
		// substring(7) takes the digits from the eighth onward, so 13800000001 gives the nickname
		// 用户0001. The token is read from response.Token in the JSON answer.
		return Social.call(null, "User/PhoneRegister", "Phone", phone, "NickName", "用户" + phone.substring(7),
				"Icon", "", "Captcha", LocalAppServer.lastCaptcha(phone)).getAsJsonObject("response").get("Token")
				.getAsString();
	}

	/** Launches the launcher activity as the home screen does, plays the host's part for the screens it starts and returns the task. */
	public static Task startApp() throws Exception {
		Task task = Task.launch(LaunchActivity.class);
		System.out.print("-> lands on, task " + task + ", ");
		// top() throws if the launch left no screen in the task.
		show(task.top());
		return task;
	}

	/**
	 * Prints the screen's class name, a marker when it is finishing, and its visible texts. It
	 * returns the activity so calls can chain.
	 */
	static Activity show(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ": " + texts);
		return activity;
	}

	static void collect(View view, List<String> texts) {
		// An invisible view, or one with no area on screen, cuts off its whole subtree, so only
		// texts a user could see are kept.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are left out. Texts are collected depth-first, in child order.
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
