/*
 * Receives the result of a friend-list request made through the sharing platform for one page, as
 * either a pull-to-refresh or a load-more. All three outcomes send the activity's handler code 0
 * after a refresh or 2 after a load-more, set selectAll, and dismiss the progress dialog while
 * loading is set. On completion the work runs on the UI thread, where the returned users become
 * FriendItem rows and code 3 asks the handler to redraw the list.
 */
package com.selvono.android.common.ui.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChooseFriendsLoadListener implements PlatformActionListener {
	final ChooseFriendsListActivity activity;
	private final boolean isRefresh;

	private final int pageType;

	ChooseFriendsLoadListener(ChooseFriendsListActivity activity, boolean isRefresh, int pageType) {
		this.activity = activity; 
		this.isRefresh = isRefresh;
		this.pageType = pageType;
	}

	public void onError(Platform arg0, int arg1, Throwable arg2) {
		if (isRefresh) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(2);
		}

		activity.selectAll = true;
		if (activity.loading) {
			activity.progressDialog.dismiss();
		}
	}

	public void onComplete(Platform arg0, final int arg1,
			final HashMap<String, Object> arg2) {
		// The platform answers on its own thread: the rows are added on the UI thread, before
		// the adapter is told.
		activity.runOnUiThread(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				if (isRefresh) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(2);
				}

				activity.handler.sendEmptyMessage(3);

				// Rows are read only when the action code is 2; any other code goes straight to
				// ending the loading state.
				if (arg1 == 2) {
					// The next page is one past the page just answered, e.g. pageType 0 leaves
					// pageNum at 1.
					activity.pageNum = pageType + 1;
					System.out.println(arg2);
					List<Map<String, Object>> arr = (List<Map<String, Object>>) arg2.get("users");
					// Page 0 replaces the list: old rows and their checked states are dropped
					// before new rows are added.
					if (pageType == 0) {
						activity.friends.clear();
						activity.checkedStates.clear();
						activity.hasMore = false;
					}

					/* 判断是否还有更多好友数据 */
					if (arr != null && arr.size() > 0) {
						for (int i = 0 ; i < arr.size(); i++) {
							Map<String, Object> user = arr.get(i);
							String url = (String) user.get("avatar_hd");
							String name = (String) user.get("name");
							// FriendItem is an inner class of the activity, so each row is created
							// from the activity instance.
							ChooseFriendsListActivity.FriendItem item = activity.new FriendItem(name, url);
							activity.friends.add(item);
						}

					} else {
						// A missing or empty users list sets hasMore and tells the list helper
						// that no more data will come.
						activity.hasMore = true;
						activity.listHelper.markNoMoreData();
					}
				}

				activity.selectAll = true;
				if (activity.loading) {
					activity.progressDialog.dismiss();
				}
			}
		});
	}

	public void onCancel(Platform arg0, int arg1) {
		if (isRefresh) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(2);
		}

		activity.selectAll = true;
		if (activity.loading) {
			activity.progressDialog.dismiss();
		}
	}
}
