/*
 * Applies the result of a circle main-page load to the owning fragment. It replaces the followed
 * and recommended circle lists and refreshes their adapter. When adverts are present it rebuilds
 * the advert header and starts a fresh auto-scroll scheduler; otherwise it drops the header view.
 * A failed load only shows the error text as a toast.
 */
package com.selvono.android.common.ui.fragment;


import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.ui.circle.adapter.AdvertPagerAdapter;
import com.selvono.android.common.utils.ToastUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class CircleMainCallback implements ResultCallback<CircleMainWrapper> {

	final FragmentCircleListActivity activity;

	CircleMainCallback(FragmentCircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleMainWrapper result) {
		// When the response is null, nothing below runs, so the lists, the header and the
		// pull-to-refresh indicator are all left as they were.
		if (result.getResponse() != null) {
			// Both lists are cleared before their null and empty checks. A response that lacks one
			// list therefore leaves that list empty rather than keeping its previous contents.
			activity.circles.clear();
			activity.hotCircles.clear();
			activity.listView.onRefreshComplete();
			if(result.getResponse().getAttentionCircle() != null && result.getResponse().getAttentionCircle().size() > 0){
				activity.circles.addAll(result.getResponse().getAttentionCircle()); 
			}
			if(result.getResponse().getRecommandCircle() != null && result.getResponse().getRecommandCircle().size() > 0){
				activity.hotCircles.addAll(result.getResponse().getRecommandCircle());
			}
			activity.circleAdapter.notifyDataSetChanged();
            if (result.getResponse().getAdverts() != null
					&& result.getResponse().getAdverts().size() > 0) {
            	activity.adverts.clear();
                activity.adverts.addAll(result.getResponse()
                        .getAdverts());
                // initDots and initAdvertViews run before the pager adapter is built. The adapter
                // takes activity.advertViews and activity.adverts as they stand after these calls.
                activity.initDots();
                activity.initAdvertViews();

                activity.advertAdapter = new AdvertPagerAdapter(activity.getActivity(),
                	activity.advertViews, activity.adverts);
                activity.headerPager.setAdapter(activity.advertAdapter);
                
            	// The previous scheduler is stopped first, so repeated successful loads do not
            	// leave several auto-scroll tasks running at once.
            	if (activity.carouselScheduler != null) {
            		activity.carouselScheduler.shutdownNow();
            	}
            	activity.carouselScheduler = Executors.newSingleThreadScheduledExecutor();  
            	// AutoScrollTask first runs after autoScrollInterval seconds, then again that many
            	// seconds after each run ends. For example, an interval of 5 gives runs near 5 s,
            	// 10 s and 15 s.
            	activity.carouselScheduler.scheduleWithFixedDelay(activity.new AutoScrollTask(), activity.autoScrollInterval,  activity.autoScrollInterval, TimeUnit.SECONDS); 
            }
            else{
            	// With no adverts, the header is removed from the list instead of being rebuilt.
            	activity.listView.getRefreshableView().removeHeaderView(activity.headerView);
            }
		}
    	
	}

	@Override
	public void onFailure(String t) {
		ToastUtils.show(activity.getActivity(), t);
	}

}
