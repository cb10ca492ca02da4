/*
 * Tests the city switcher, opened from a plain activity with a callback that sets picked, after a
 * simulated fix at the same coordinates ChooseAddressTest uses. Setup waits until the adapter is
 * attached and the first city is 厦门, the located one. names and header read the adapter's city
 * names and section headers. One test checks the order, the headers, the side-bar index and that a
 * city without an open circle can't be chosen. The other goes through the city search screen and
 * feeds its result back to the switcher.
 */
package com.selvono.android.common.ui.base.switchcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.map.ChooseAddressTest;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Switching city from the server's list, and searching a city. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest {

	Activity main;
	/**
	 * Set only by the callback passed to launch, so it shows whether the switcher reported a
	 * choice.
	 */
	boolean picked;
	SwitchCityActivity screen;

	@Before
	public void open() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		ChooseAddressTest.locate(24.45, 118.08);
		main = Robolectric.buildActivity(Activity.class).setup().get();
		SwitchCityActivity.launch(main, () -> picked = true);
		screen = Social.next(SwitchCityActivity.class);
		Social.waitFor(() -> screen.cityList.getAdapter() != null && "厦门".equals(screen.cities.get(0).getName()));
	}

	/**
	 * Joins each adapter row's city name with single spaces and trims the trailing one.
	 */
	String names() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			sb.append(screen.adapter.getItem(i).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Reads the text1 label of the section header view that the adapter builds for the given row.
	 */
	String header(int row) {
		return ((TextView) screen.adapter.getHeaderView(row, null, screen.cityList).findViewById(R.id.text1)).getText()
				.toString();
	}

	@Test
	public void pinyinIndexedListWithHotCitiesAndOpenCheck() throws Exception {
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前位置：福建省厦门思明区"));
		// Rows: 0 is the located city, 1 to 6 the hot cities, and 7 to 12 all cities in pinyin
		// order, 北京 广州 杭州 上海 深圳 厦门.
		assertEquals("厦门 北京 厦门 上海 广州 深圳 杭州 北京 广州 杭州 上海 深圳 厦门", names());
		assertEquals("当前定位城市", header(0));
		assertEquals("热门城市", header(1));
		// Row 7 opens the B section with 北京, and row 12 the X section with 厦门.
		assertEquals("B", header(7));
		assertEquals("X", header(12));

		// a finger on "S" of the side bar brings 上海 (row 10, after the search bar) into view
		View bar = screen.sideBar;
		// The bar is split into 28 equal slots, with two before A; S is slot 2 + 18 = 20, and 20.5
		// slots down is its middle.
		float y = (2 + 'S' - 'A' + 0.5f) * bar.getHeight() / 28;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("S", screen.positionHint.getText().toString());
		ListView list = screen.cityList;
		Social.idle();
		// List position 11 is adapter row 10, 上海, the first S city; the jump has to bring it into
		// view.
		assertTrue(list.getFirstVisiblePosition() > 0 && list.getFirstVisiblePosition() <= 11
				&& list.getLastVisiblePosition() >= 11);

		// 广州 has no open circle: the screen says so and stays
		list.performItemClick(null, 9, 9);
		Social.waitFor(() -> "该城市暂未开通".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		// Position 11 is 上海, whose id on the server is 3.
		list.performItemClick(null, 11, 11);
		Social.waitFor(() -> screen.isFinishing());
		assertTrue(picked);
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("上海", result.getStringExtra("CityName"));
		assertEquals(3, result.getIntExtra("CityId", 0));
		// The choice is also saved as the app's current city, not only returned.
		assertEquals(3, AppContext.getInstance().getCityProvider().getCurrentCity().getId());
	}

	@Test
	public void searchByNameOrPinyin() throws Exception {
		// Position 0 of the list's adapter is the search bar; clicking it opens the search screen.
		screen.cityList.getAdapter().getView(0, null, screen.cityList).performClick();
		final SearchCityActivity search = Social.next(SearchCityActivity.class);
		Social.idle();
		// A query that matches nothing gives a toast rather than an empty list.
		search.editText.setText("zz");
		assertEquals("没有找到相关城市", ShadowToast.getTextOfLatestToast());
		// Of the six cities, only 上海 has 海 in its name.
		search.editText.setText("海");
		assertEquals(1, search.resultList.getAdapter().getCount());
		// Letters match pinyin initials, so "xm" finds 厦门.
		search.editText.setText("xm");
		assertEquals(View.VISIBLE, search.resultList.getVisibility());
		assertEquals("厦门", search.matchedCities.get(0).getName());
		search.resultList.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());

		Intent chosen = shadowOf(search).getResultIntent();
		// 厦门 has id 2 on the server.
		assertEquals(2, chosen.getIntExtra("CityId", 0));
		// Hands the search's result to the switcher as the OK result of the activity it started;
		// the switcher then finishes with 厦门 and stores it.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				chosen);
		assertTrue(screen.isFinishing());
		assertEquals("厦门", shadowOf(screen).getResultIntent().getStringExtra("CityName"));
		assertEquals("厦门", AppContext.getInstance().getCityProvider().getCurrentCity().getName());
	}
}
