/*
 * Click listener bound to the circle list fragment; its onClick does nothing.
 */
package com.selvono.android.common.ui.fragment;

import android.view.View;

	class EmptyClickListener implements View.OnClickListener {
		
       final FragmentCircleListActivity activity;
		
		EmptyClickListener(FragmentCircleListActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			
		}
		
	}
