/*
 * Handles a returned activity result for the circle list fragment. When the result data carries
 * needReflesh set to true, the list is put into its refreshing state.
 */
package com.selvono.android.common.ui.fragment;

import android.content.Intent;

import com.selvono.android.common.ui.base.BaseActivity;

	class ReloadResultListener implements BaseActivity.ActivityResultCallback {
		
		final FragmentCircleListActivity activity;

		ReloadResultListener(FragmentCircleListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(Intent data) {
			boolean needReflesh = data.getBooleanExtra(
					"needReflesh", false);
			if (needReflesh) {
				activity.listView.setRefreshing();
			}
		}
	}
