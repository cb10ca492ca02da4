/*
 * Grid adapter for picking images up to maxCount without numbering. Checking a tile marks its
 * entity selected with a short animation, unchecking clears the mark, and each change reports the
 * new total to the activity. The maxReached flag blocks new checks once the total equals maxCount
 * and is cleared by any uncheck.
 */
package com.selvono.android.common.ui.album;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Collection;

public class LocalAlbumPresAdapter extends ViewHolderArrayAdapter<ImageEntity> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private int maxCount, selectedCount;
    private LocalAlbumPresActivity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    CheckBox checkBox;
    private boolean maxReached;
    ImageView thumbView;
    private AlphaFadeImageListener listener = new AlphaFadeImageListener();

    public LocalAlbumPresAdapter(LocalAlbumPresActivity activity, Collection<ImageEntity> collection, int maxCount) {
        super(activity, R.layout.grid_album_pre_item);
        this.activity = activity;
        this.maxCount = maxCount;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = UIHelper.getDefaultOptions();
        setCollection(collection);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {R.id.media_thumb, R.id.media_cbx, R.id.img_bg};
    }

    @Override
    protected void bindView(int position, ImageEntity data) {
        this.loadImage(data.getPath(), getImageView(0));
        checkBox = (CheckBox) getHolderView(1);
        // The listener is attached before setChecked below, so binding a recycled box can fire
        // onCheckedChanged; the isSelected guards leave the data unchanged in that case.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnClickListener(this);
        thumbView = (ImageView) getHolderView(2);
        checkBox.setTag(R.id.img_bg, thumbView);
        if (data.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    protected void loadImage(String imageUri, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(imageUri, imageView, displayOptions, listener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        int index = (Integer) v.getTag();
        // The row position comes from the tag set in bindView.
        ImageEntity imageEntity = getItem(index);

        if (isChecked) {
            if (maxReached && !imageEntity.isSelected()) {
                v.setChecked(false);
                // Reports one more than the limit, for example 10 when maxCount is 9, so the
                // activity sees a value above the limit.
                activity.updateSelectionState(maxCount + 1);
                return;
            }

            if (!imageEntity.isSelected()) {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.photo_checked));
                imageEntity.setSelected(true);
                selectedCount++;
                // Uses equality, not greater-than: with maxCount 9, the ninth pick sets the flag.
                if (selectedCount == maxCount) {
                    maxReached = true;
                }
            }
        } else {
            if (imageEntity.isSelected()) {
                imageEntity.setSelected(false);
                selectedCount--;
                if (maxReached) {
                    maxReached = false;
                }
            }
        }
        activity.updateSelectionState(selectedCount);
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        activity.updateSelectionState(selectedCount);
        // Unlike the check branch, this recomputes the flag both ways, so setting a lower count
        // reopens selection.
        maxReached = selectedCount == maxCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_cbx:
                ImageView rowThumb = (ImageView) v.getTag(R.id.img_bg);
                // The box is already toggled when the click listener runs, so the overlay hides
                // for checked tiles and returns when a refused check is reverted.
                if (((CheckBox) v).isChecked()) {
                    rowThumb.setVisibility(View.GONE);
                } else {
                    rowThumb.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
