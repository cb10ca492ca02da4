/*
 * Robolectric tests that stored app state outlives the objects that wrote it: values put through
 * one PrefsStore are read back through new instances on the same name until clear() empties them,
 * and a UserSetting saved through the UserSettingStore singleton is read back by a newly made
 * store. The second test also checks that AppConfig's server address follows the saved test-server
 * switch while the server system property is cleared, and puts that property back afterwards.
 */
package com.selvono.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.rrsy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	@Test
	public void storedValuesSurviveAReloadAndClearAll() {
		assertEquals("本地圈子", AppContext.getInstance().getString(R.string.app_name));
		// Each step uses a new PrefsStore on the same name, so the asserts below pass only if
		// values reach shared storage rather than staying in one instance.
		new PrefsStore("prefs").putValue("phone", "13800000000");
		ArrayList<String> cities = new ArrayList<String>();
		cities.add("上海");
		new PrefsStore("prefs").put("cities", cities);

		PrefsStore reloaded = new PrefsStore("prefs");
		assertEquals("13800000000", reloaded.<String>getValue("phone", 0));
		assertEquals(cities, reloaded.<ArrayList<String>>get("cities"));

		reloaded.clear();
		// After clear(), a missing string comes back from getValue as the empty string, while get
		// answers null for a missing object.
		assertEquals("", new PrefsStore("prefs").<String>getValue("phone", 0));
		assertNull(new PrefsStore("prefs").get("cities"));
	}

	@Test
	public void userSettingsSurviveARestartOfTheStore() {
		UserSetting setting = UserSettingStore.getInstance().loadSetting();
		// the first start: pictures on, the rest off
		assertTrue(setting.isIsLoadPic());
		assertFalse(setting.isIsNightMode() || setting.isIsPreLoad() || setting.isIsHttpTest());
		setting.setIsLoadPic(false);
		setting.setIsNightMode(true);
		setting.setIsHttpTest(true);
		UserSettingStore.getInstance().saveSetting(setting);

		// a new store, given the app as AppContext gives it at its start
		UserSettingStore restarted = new UserSettingStore();
		restarted.setContext(AppContext.getInstance());
		UserSetting kept = restarted.loadSetting();
		assertFalse(kept.isIsLoadPic());
		assertTrue(kept.isIsNightMode());
		// PreLoad was never set, so it must come back with its first-start value, false.
		assertFalse(kept.isIsPreLoad());

		// the test-server switch picks the address, unless a server is set
		String server = System.clearProperty(AppConfig.SERVER_PROPERTY);
		try {
			assertEquals("http://test.estate-portal.example", AppConfig.getBaseUrl());
			kept.setIsHttpTest(false);
			restarted.saveSetting(kept);
			// The test expects the host to change only once the switch is saved off, so AppConfig
			// has to follow the saved setting.
			assertEquals("www.estate-portal.example", AppConfig.getHost());
		} finally {
			// System.setProperty throws on a null value, so a property that was not set before
			// stays cleared.
			if (server != null) {
				System.setProperty(AppConfig.SERVER_PROPERTY, server);
			}
		}
	}
}
