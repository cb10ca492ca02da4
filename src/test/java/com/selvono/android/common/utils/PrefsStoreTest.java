package com.selvono.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.rrsy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	@Test
	public void storedValuesSurviveAReloadAndClearAll() {
		assertEquals("人人时圆", AppContext.getInstance().getString(R.string.app_name));
		new PrefsStore("prefs").putValue("phone", "13800000000");
		ArrayList<String> cities = new ArrayList<String>();
		cities.add("上海");
		new PrefsStore("prefs").put("cities", cities);

		PrefsStore reloaded = new PrefsStore("prefs");
		assertEquals("13800000000", reloaded.<String>getValue("phone", 0));
		assertEquals(cities, reloaded.<ArrayList<String>>get("cities"));

		reloaded.clear();
		assertEquals("", new PrefsStore("prefs").<String>getValue("phone", 0));
		assertNull(new PrefsStore("prefs").get("cities"));
	}
}
