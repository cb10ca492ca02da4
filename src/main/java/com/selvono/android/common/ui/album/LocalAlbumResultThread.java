/*
 * Builds the picker's result on a background thread after a photo is captured. The captured URI
 * comes first with number 1, followed by every image already selected in the adapter, and both
 * lists are placed as extras on the activity's own intent. It then sets RESULT_OK, asks the media
 * scanner to index the new file and finishes the activity.
 */
package com.selvono.android.common.ui.album;

import android.app.Activity;
import android.content.Intent;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.utils.UIHelper;

import java.util.ArrayList;

class LocalAlbumResultThread extends Thread {
    final LocalAlbumPreActivity activity;

    LocalAlbumResultThread(LocalAlbumPreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String todifyUri = activity.photoUri.toString();
        ImageEntity todifyImage = new ImageEntity();
        todifyImage.setPath(todifyUri);
        todifyImage.setNum(1);
        todifyImage.setSelected(true);
        UIHelper.loadImageInfo(activity.context, todifyImage);
        activity.adapter.setSelectedCount(1);
        activity.selectedImages = new ArrayList<ImageEntity>();
        ArrayList<String> pickedList = new ArrayList<String>();
        activity.selectedImages.add(todifyImage);
        pickedList.add(todifyUri);
        Object[] array = activity.adapter.getItems();
        for (int j = 0, len = array.length; j < len; j++) {
            ImageEntity todifyEntity = (ImageEntity) array[j];
            if (todifyEntity.isSelected()) {
                pickedList.add(todifyEntity.getPath());
                activity.selectedImages.add(todifyEntity);
            }
        }
        Intent data = activity.getIntent();
        data.putExtra("imagesPath", pickedList);
        // The ArrayList goes through the Serializable overload of putExtra, so each ImageEntity in
        // it must be serializable.
        data.putExtra("selectedAlbumImages", activity.selectedImages);
        activity.setResult(Activity.RESULT_OK, data);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the photo URI lets the system media
        // store pick up the new file.
        intent.setData(activity.photoUri);
        activity.context.sendBroadcast(intent);
        activity.finish();
    }
}
