/*
 * Receives the address picked in the address chooser and rewrites the post editor of the shared
 * DynamicPostActivity. Position 0 hides the location label. Any other position strips the location
 * suffix added last time, appends a new colored suffix and remembers the name. Both cases store
 * the chosen entity and its position on the activity.
 */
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
			// Position 0 leaves the typed text untouched, but addressPosition and choiceAddress
			// are still updated below.
			if(entity.getPosition() == 0){
				activity.locationText.setVisibility(View.GONE);
			}else{
				activity.contentEdit.setFocusable(true);
				activity.addressName = "";
				activity.contentWithAddress = "";
				activity.contentText = activity.contentEdit.getText().toString();				
				// The feature name is preferred, and the detail address is used when it is empty.
				if(!StringUtils3.isEmpty(entity.getFeatureName())){
					activity.addressName = entity.getFeatureName();
				}else{
					activity.addressName = entity.getDetailAddress();
				}
				// 去掉上一次追加的位置说明
				if(!StringUtils3.isEmpty(activity.oldAddressName)
						&& activity.contentText.contains(activity.oldAddressName)){
					// Only the first occurrence of the exact suffix is found, and it is cut
					// together with everything after it. If the old name appears in the text but
					// not in suffix form, the text stays as it is.
					int startPos = activity.contentText.indexOf("— 在 "+activity.oldAddressName+" 。");
					if(startPos >= 0){
						activity.contentText = activity.contentText.substring(0,startPos).trim();
					}
				}				
				// The suffix is "— 在 ", the name and " 。", and the three spans below are placed by
				// offsets from contentText.length().
				activity.contentWithAddress = activity.contentText + "— 在 "+activity.addressName+" 。";
				
				activity.spannable = new SpannableStringBuilder();
				activity.spannable.append(activity.contentWithAddress);
				
				// The first span covers the 4 characters dash, space, 在 and space. Example: a
				// 5-character contentText gives the range 5 to 9.
				activity.spannable.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor_1))
						, activity.contentText.length()
						, activity.contentText.length() + 4
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置字体颜色 
				activity.spannable.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor))
						, activity.contentText.length() + 4
						, activity.contentWithAddress.length()-1
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The last span colors only the final full stop, so the middle span covers the
				// address name plus the space before the stop.
				activity.spannable.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.location_fontcolor_1))
						, activity.contentWithAddress.length()-1
						, activity.contentWithAddress.length()
						, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				activity.contentEdit.setText(activity.spannable);
				
				// A caret past the user's own text is moved back to that text's end, so typing
				// lands before the suffix.
				if(activity.contentEdit.getSelectionEnd() > activity.contentText.length()){
					activity.contentEdit.setSelection(activity.contentText.length());
					}
				
				// Remembered so the next selection can find and strip this suffix.
				activity.oldAddressName = activity.addressName;			
			}
			activity.addressPosition = entity.getPosition();
			activity.choiceAddress = entity;
		}
	}
}
