/*
 * Gathers the title, content, images, circle and chosen location from DynamicPostActivity and
 * records them in the error logger. It then sends the post with a DynamicPostCallback and closes
 * the screen at once, without waiting for the reply.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class PostClickListener implements View.OnClickListener {
	
	final DynamicPostActivity activity;
	PostClickListener(DynamicPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		double latitude = 0d;
		double longitude = 0d;
		String cityName = "";
		String featureName = "";
		// Without a chosen address, latitude and longitude stay 0 and the city and feature names
		// stay empty.
		if(activity.choiceAddress != null){
			featureName = activity.choiceAddress.getFeatureName();
			latitude = activity.choiceAddress.getLatitude();
			longitude = activity.choiceAddress.getLongitude();
			cityName = activity.choiceAddress.getCity();
		}
		int cityId = 0;
		// The city id stays 0 when no city is set or its id is 0.
		if(activity.city != null && activity.city.getId() != 0){
			cityId = activity.city.getId();
		}
		// The address's city may be null and is replaced by an empty string, while featureName is
		// passed on as returned.
		if(cityName == null){
			cityName = "";
		}
		
		activity.errorLogger.setStep("");
		activity.errorLogger.setRequestParameter("Type:0 LabelId:0 Title:"+activity.titleEdit.getText().toString()
				+" Content:"+activity.contentEdit.getText().toString()+" Images:"+activity.images
				+" circleId:"+activity.circleId+" lat:"+latitude+" lng:"+longitude+" cityName:"+cityName+" location"+featureName);
		activity.circleDataApi.postDynamic(activity, new DynamicPostCallback(this), 0,
				0, activity.titleEdit.getText().toString(), activity.contentEdit.getText().toString(), activity.images,
				activity.circleId, latitude, longitude, cityId, cityName, featureName, activity.circleName);
		// The reply is handled by DynamicPostCallback, which does not use this screen.
		activity.finish();
	}

}
