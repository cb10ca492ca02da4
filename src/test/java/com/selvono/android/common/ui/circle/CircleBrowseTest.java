package com.selvono.android.common.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.provider.circle.CityListProvider;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import java.util.Locale;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Circles by category, join and leave, a circle's page with its pages, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseTest {

	static final String PHONE = "13900000101";
	String[] user;
	final Locale phoneLocale = Locale.getDefault();

	@Before
	public void user() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		DynamicPostTest.freshEventBus();
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		user = Social.register(PHONE, "圈友");
	}

	/** A circle under the category, on the server. */
	static JsonObject subCircle(int id, int parentId, String name) {
		JsonObject c = new JsonObject();
		c.addProperty("Id", id);
		c.addProperty("CircleName", name);
		c.addProperty("Description", name + "的圈子");
		c.addProperty("Icon", "");
		c.addProperty("ParentId", parentId);
		LocalAppServer.state().table("circle").put(id, c);
		return c;
	}

	/** Dynamics posted to the circle by the user's other device. */
	static void post(String token, int circleId, int count) throws Exception {
		for (int i = 1; i <= count; i++) {
			Social.call(token, "CircleDynamic/CircleDynamicAdd", "CircleId", "" + circleId, "Title", "帖子" + i,
					"Content", "内容" + i, "Images", "[]");
		}
	}

	@Test
	public void browseCategoriesJoinLeaveAndOpenTheCircle() throws Exception {
		JsonObject food = subCircle(101, 1, "北京美食");
		post(user[1], 101, 3);
		Social.login(PHONE);
		final TabCategoryActivity tab = Robolectric.buildActivity(TabCategoryActivity.class,
				new Intent().putExtra("cityId", 0)).setup().get();
		Social.waitFor(() -> tab.categoryAdapter != null);
		assertEquals("北京圈", tab.categories.get(0).getCircleName());

		// the first category is picked (row 1: the refresh header sits above it)
		tab.listOne.performItemClick(null, 1, 1);
		Social.waitFor(() -> !tab.subCategories.isEmpty());
		assertEquals("北京圈", ((TextView) tab.findViewById(R.id.header_title)).getText().toString());
		final AddCircleEntity circle = tab.subCategories.get(0);
		assertEquals("北京美食", circle.getCircleName());

		// join, then leave, with the row's button
		ListView list = tab.pullListTwo.getRefreshableView();
		View join = tab.subCategoryAdapter.getView(0, null, list).findViewById(R.id.item_circle_add);
		join.performClick();
		Social.waitFor(() -> circle.isIsAttention());
		assertEquals("成功加入北京美食", ShadowToast.getTextOfLatestToast());
		assertTrue(food.getAsJsonArray("_attention").contains(new JsonPrimitive(Integer.parseInt(user[0]))));
		join.performClick();
		Social.waitFor(() -> !circle.isIsAttention());
		assertEquals("成功退出北京美食", ShadowToast.getTextOfLatestToast());
		assertEquals(new JsonArray(), food.getAsJsonArray("_attention"));

		// the circle's page: its header and the first page of its dynamics
		list.performItemClick(null, 1, 1);
		final CircleDynamicListActivity page = Social.next(CircleDynamicListActivity.class);
		Social.waitFor(() -> page.adapter.dynamicItems.size() == 3);
		assertEquals("北京美食", page.adapter.headerView.nameText.getText().toString());
		assertEquals("3", page.adapter.headerView.dynamicCountText.getText().toString());
		assertEquals("帖子3", page.adapter.dynamicItems.get(0).getTitle());
	}

	@Test
	public void theCityCirclePagesAndRefreshes() throws Exception {
		// on a phone whose locale writes decimals with a comma
		Locale.setDefault(Locale.GERMANY);
		post(user[1], 1, 25);
		Social.login(PHONE);
		// the user's city is 北京, whose circle the main screen shows
		City beijing = new City();
		beijing.setId(1);
		beijing.setName("北京");
		((CityListProvider) AppContext.getInstance().getCityProvider()).saveSelectedCity(beijing);
		int listening = NetBroadcastReceiver.listeners.size();
		ActivityController<CircleDynamicListActivity> screen = Robolectric.buildActivity(CircleDynamicListActivity.class,
				new Intent().putExtra("CircleId", 1).putExtra("CircleName", "北京圈")).setup();
		final CircleDynamicController dynamics = screen.get().adapter;
		// the first page, the next (pulled up at the end of the list) and the last
		Social.waitFor(() -> dynamics.dynamicItems.size() == 20);
		assertEquals("帖子25", dynamics.dynamicItems.get(0).getTitle());
		dynamics.loadFirstPage();
		Social.waitFor(() -> dynamics.dynamicItems.size() == 25);
		assertEquals("帖子1", dynamics.dynamicItems.get(24).getTitle());
		dynamics.loadFirstPage();
		Social.idle();
		assertEquals(25, dynamics.dynamicItems.size());

		// pulled down, the list starts again from the newest, with one posted meanwhile
		post(user[1], 1, 1);
		dynamics.listView.setRefreshing();
		Social.waitFor(() -> dynamics.dynamicItems.size() == 20 && "帖子1".equals(dynamics.dynamicItems.get(0).getTitle()));
		assertEquals("26", dynamics.headerView.dynamicCountText.getText().toString());
		assertFalse(dynamics.listView.isRefreshing());

		// closed, the page no longer listens for the network
		screen.pause().stop().destroy();
		assertEquals(listening, NetBroadcastReceiver.listeners.size());
	}

	@Test
	public void signInToTheCircle() throws Exception {
		subCircle(102, 1, "北京跑步");
		Social.login(PHONE);
		final CircleDynamicListActivity page = Robolectric.buildActivity(CircleDynamicListActivity.class,
				new Intent().putExtra("CircleId", 102).putExtra("CircleName", "北京跑步")).setup().get();
		Social.waitFor(() -> page.adapter.headerView != null);
		final CircleHeader header = page.adapter.headerView;
		assertTrue(header.signLayout.isEnabled());
		header.signLayout.performClick();
		Social.waitFor(() -> !header.signLayout.isEnabled());
		assertEquals("已签到1天", header.signText.getText().toString());
		// a second sign-in the same day is refused by the server
		header.toggleAttention();
		Social.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("今天已经签到过了"));
	}

	@After
	public void circlesOnTheMainScreen() {
		AppConfig.circleMode = 1;
		Locale.setDefault(phoneLocale);
	}
}
