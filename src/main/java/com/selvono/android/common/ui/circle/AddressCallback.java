package com.selvono.android.common.ui.circle;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.map.ChooseAddressActivity;
import com.selvono.android.rrsy.R;

class AddressCallback implements ChooseAddressActivity.OnAddressSelectedListener {

	final DynamicPostActivity activity;
	AddressCallback(DynamicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressSelected(ChoiceAddressEntity entity) {
		if (entity != null){
			// Position 0 hides the location tag and leaves the content text unchanged.
			if(entity.getPosition() == 0){
				activity.locationTag.setVisibility(View.GONE);
			}else{
				activity.contentEdit.setFocusable(true);
				activity.locationName = "";
				activity.fullText = "";
				activity.contentPrefix = activity.contentEdit.getText().toString();				
				if(!StringUtils3.isEmpty(entity.getFeatureName())){
					activity.locationName = entity.getFeatureName();
				}else{
					activity.locationName = entity.getDetailAddress();
				}
				// 去掉上一次追加的位置说明
				if(!StringUtils3.isEmpty(activity.lastLocationName)
						&& activity.contentPrefix.contains(activity.lastLocationName)){
					// Cuts at the first occurrence of the full old suffix, dropping it and
					// everything after, then trims.
					int startPos = activity.contentPrefix.indexOf("— 在 "+activity.lastLocationName+" 。");
					if(startPos >= 0){
						activity.contentPrefix = activity.contentPrefix.substring(0,startPos).trim();
					}
				}				
				// Example: prefix "hi" and name "AB" give "hi— 在 AB 。", length 10. The spans below
				// are [2,6), [6,9) and [9,10).
				activity.fullText = activity.contentPrefix + "— 在 "+activity.locationName+" 。";
				
				activity.spannedText = new SpannableStringBuilder();
				activity.spannedText.append(activity.fullText);
				
				// The four characters of "— 在 " and the final "。" get location_fontcolor_1. The
				// name and the space after it get location_fontcolor.
				activity.spannedText.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor_1))
						, activity.contentPrefix.length()
						, activity.contentPrefix.length() + 4
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体颜色 
				activity.spannedText.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor))
						, activity.contentPrefix.length() + 4
						, activity.fullText.length()-1
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.spannedText.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor_1))
						, activity.fullText.length()-1
						, activity.fullText.length()
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				activity.contentEdit.setText(activity.spannedText);
				
				// If the caret lands inside the suffix, it is pulled back to the end of the user's
				// own text.
				if(activity.contentEdit.getSelectionEnd() > activity.contentPrefix.length()){
					activity.contentEdit.setSelection(activity.contentPrefix.length());
					}
				
				activity.lastLocationName = activity.locationName;			
			}
			// Stored for every non-null entity, including position 0.
			activity.lastPosition = entity.getPosition();
			activity.chosenAddress = entity;
		}
	}
}
