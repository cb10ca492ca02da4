/*
 * Robolectric tests drive the address picker and the keyword search screen against a local app
 * server, with a user registered and logged in before each test. The first test feeds a simulated
 * GPS fix through locate, opens the picker with a callback that stores the chosen entity, waits
 * for its two rows and picks the current place. The second test types a keyword and leaves the
 * search screen, then checks that a fresh instance still shows the keyword until the history is
 * cleared through a confirmation dialog. locate is public and static so other tests can place the
 * device the same way.
 */
package com.selvono.android.common.ui.base.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The current place as addresses to choose for a post; the search history. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressTest {

	@Before
	public void setUp() throws Exception {
		LocalAppServer.start();
		// Reset follows start, so each test begins from the server's initial data whether or not
		// an earlier test already started it.
		LocalAppServer.reset();
		Social.register("13800000021", "我");
		Social.login("13800000021");
	}

	/** The device's position, as Android's location service reports it. */
	public static void locate(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		// The fix goes through the shadow of the application's LocationManager, which hands it to
		// the listeners registered with that service.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
	}

	@Test
	public void currentPlaceIsChosenForThePost() throws Exception {
		locate(24.45, 118.08);
		// A one-element array lets the lambda below write the chosen entity, since a captured
		// local must be effectively final.
		final ChoiceAddressEntity[] picked = new ChoiceAddressEntity[1];
		Activity post = Robolectric.buildActivity(Activity.class).setup().get();
		ChooseAddressActivity.start(post, entity -> picked[0] = entity, 0);
		final ChooseAddressActivity screen = Social.next(ChooseAddressActivity.class);
		// Two rows are expected: row 0 is the "不显示位置" option and row 1 the located place.
		Social.waitFor(() -> screen.addressList.size() == 2);
		ListView list = (ListView) screen.findViewById(R.id.address_list_view);
		assertTrue(Social.texts(list.getAdapter().getView(0, null, list)).contains("不显示位置"));
		String place = screen.addressList.get(1).getFeatureName();
		// The place is passed as the assertion message, so a failure shows the name that was
		// actually produced.
		assertTrue(place, place.contains("24.45"));
		assertTrue(Social.texts(list.getAdapter().getView(1, null, list)).contains(place));

		// Position and id are both 1, the located place; the callback then gets an entity whose
		// position is 1, and the picker finishes.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(place, picked[0].getFeatureName());
		assertEquals(1, picked[0].getPosition());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void searchHistoryIsKeptAndCleared() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// With no stored history, the no-record image shows.
		assertEquals(View.VISIBLE, search.findViewById(R.id.image_norecord).getVisibility());
		((TextView) search.findViewById(R.id.editText_seach)).setText("爬山");
		// Pressing cancel with text in the box records the keyword; Social.idle runs the pending
		// work before the screen is rebuilt.
		search.findViewById(R.id.cancel).performClick();
		Social.idle();

		// A new instance has to read the history back from storage, which proves the keyword
		// outlived the first screen.
		search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.listView)).getRefreshableView();
		assertEquals(View.GONE, search.findViewById(R.id.image_norecord).getVisibility());
		// Header rows shift adapter positions, so the first history entry is at h and the clear
		// row at h + 1; Social.texts ends each text with "|".
		int h = list.getHeaderViewsCount();
		assertEquals("爬山|", Social.texts(list.getAdapter().getView(h, null, list)));
		View last = list.getAdapter().getView(h + 1, null, list);
		assertEquals("清除搜索记录|", Social.texts(last));

		last.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Social.texts(dialog).contains("确定删除搜索记录？"));
		com.selvono.android.common.ui.message.MessagesTest.clickText(dialog, "确定");
		assertEquals(0, search.history.size());
		assertEquals(View.VISIBLE, search.findViewById(R.id.image_norecord).getVisibility());
		// Reopening shows that the clearing was stored, not only shown on the old instance.
		search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(View.VISIBLE, search.findViewById(R.id.image_norecord).getVisibility());
	}
}
