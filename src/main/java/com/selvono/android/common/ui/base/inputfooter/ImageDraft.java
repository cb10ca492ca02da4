/*
 * Plain holder pairing a text with a list of image entities; the setters store the given
 * references without copying them.
 */
package com.selvono.android.common.ui.base.inputfooter;

import com.selvono.android.common.model.entity.ImageEntity;

import java.util.List;

public class ImageDraft {
    private String text;
    private List<ImageEntity> images;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

}
