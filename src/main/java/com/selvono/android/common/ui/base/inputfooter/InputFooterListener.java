/*
 * onSend is the only method a listener must implement. onImagesSelected by default forwards the
 * list to onImagesChanged and then to onImagesPicked, which do nothing by default. So overriding
 * either of those two receives the call, unless onImagesSelected itself is overridden.
 */
package com.selvono.android.common.ui.base.inputfooter;

import com.selvono.android.common.model.entity.ImageEntity;

import java.util.List;

/**
 * Told by the input footer when the user sends a text (with any chosen pictures) and when the
 * chosen pictures change. A listener overrides the name it uses for the picture change:
 * onImagesSelected, onImagesChanged or onImagesPicked.
 */
public interface InputFooterListener {

	void onSend(ImageDraft draft);

	default void onImagesSelected(List<ImageEntity> images) {
		onImagesChanged(images);
		onImagesPicked(images);
	}

	default void onImagesChanged(List<ImageEntity> images) {
	}

	default void onImagesPicked(List<ImageEntity> images) {
	}
}
