/*
 * Click handler that makes the parallax list view begin loading each time the view it is attached
 * to is tapped.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

 class ParallaxHeaderClickListener implements View.OnClickListener {
     
    final ParallaxScollListView listView;
    ParallaxHeaderClickListener(ParallaxScollListView lv) {
        this.listView =lv;
    }
    
    public void onClick(View view) {
       listView.beginLoading();
    }
}
