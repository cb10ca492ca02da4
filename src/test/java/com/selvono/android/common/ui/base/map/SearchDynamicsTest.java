/*
 * Seeds circle 1 through server calls with twelve dynamics whose titles hold the keyword and one
 * whose title doesn't, then searches it. The results come as a first page of ten, newest first,
 * and the remaining two after a simulated scroll to the end of the list. Clicking the first row
 * opens the detail screen with that dynamic's id.
 */
package com.selvono.android.common.ui.base.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the circle's dynamics by keyword and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchDynamicsTest {

	@Test
	public void searchByKeywordThenOpenAResult() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		// IM tokens are resolved to user ids by the local server, so the IM client works without a
		// remote service.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		// Element 1 of the registration result is the token that the server calls below are made
		// with.
		String token = Social.register("13900000501", "搜索者")[1];
		// Twelve matches are more than one page of ten, so a second page has to be loaded.
		for (int i = 1; i <= 12; i++) {
			Social.call(token, "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", "火锅店" + i, "Content",
					"好吃", "Images", "[]");
		}
		Social.call(token, "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", "爬山", "Content", "周末",
				"Images", "[]");
		Social.login("13900000501");

		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.editText_seach)).setText("火锅");
		// The cancel button shows once text is entered, and clicking it starts the search.
		assertEquals(View.VISIBLE, search.findViewById(R.id.cancel).getVisibility());
		search.findViewById(R.id.cancel).performClick();
		// the first page, then the rest when the list's end is pulled up
		Social.waitFor(() -> search.results.size() == 10);
		// 火锅店12 was posted last, so it heads the newest-first results.
		assertEquals("火锅店12", search.results.get(0).getTitle());
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.listView)).getRefreshableView();
		AbsListView.OnScrollListener scrolling = shadowOf(list).getOnScrollListener();
		// First visible 0 and visible count equal to the total count mean the end of the list is
		// in view; the idle scroll state that follows triggers the next page.
		scrolling.onScroll(list, 0, 11, 11);
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Social.waitFor(() -> search.results.size() == 12);
		// The second page appends the two oldest, so index 11 is 火锅店1.
		assertEquals("火锅店1", search.results.get(11).getTitle());

		View row = search.resultAdapter.getView(0, null, list);
		assertTrue(Social.texts(row).contains("火锅店12"));
		// the content shows too, though the keyword stands in the title only
		assertTrue(Social.texts(row).contains("好吃"));
		row.performClick();
		DynamicCommentListActivity detail = Social.next(DynamicCommentListActivity.class);
		// The detail screen receives the row's id in the "dynamicId" extra.
		assertEquals(search.results.get(0).getId(), detail.getIntent().getIntExtra("dynamicId", 0));
	}
}
