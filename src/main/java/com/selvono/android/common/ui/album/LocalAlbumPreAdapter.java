/*
 * Grid adapter for picking local images in which each checked image gets a running sequence number
 * shown on its tile. Checking assigns the next number, stores it on the entity and in
 * selectedNums, disables the activity's items and starts a SelectionSaveThread for that image.
 * Unchecking removes the number and moves every higher number down by one. Each change is reported
 * to the activity, and tiles are redrawn through setItems, which rebinds rows from the entity
 * data.
 */
package com.selvono.android.common.ui.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LocalAlbumPreAdapter extends ViewHolderArrayAdapter<ImageEntity> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private int maxCount, selectedCount;
    LocalAlbumPreActivity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    CheckBox checkBox;
    TextView countView;
    private boolean maxReached;
    ImageView thumbView;
    private RelativeLayout.LayoutParams thumbParams;
    private View.OnLongClickListener longClickListener;
    private Object[] selectionSnapshot;
    private AlphaFadeImageListener displayListener = new AlphaFadeImageListener();
    /**
     * Maps grid position to the sequence number of each numbered selection; updateNumbers walks it
     * when renumbering.
     */
    private Map<Integer, Integer> selectedNums = new HashMap<Integer, Integer>();

    public LocalAlbumPreAdapter(LocalAlbumPreActivity activity, Collection<ImageEntity> collection, int maxCount,
            int selectedCount, View.OnLongClickListener longClickListener) {
        super(activity, R.layout.grid_album_pre_item);
        this.activity = activity;
        this.maxCount = maxCount;
        this.selectedCount = selectedCount;
        this.longClickListener = longClickListener;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = UIHelper.getPickerOptions();
        setCollection(collection);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {R.id.media_thumb, R.id.media_cbx, R.id.img_bg, R.id.tv_num};
    }

    @Override
    protected void bindView(int position, ImageEntity data) {
        thumbParams = (RelativeLayout.LayoutParams) getImageView(0).getLayoutParams();
        // Makes three square tiles per row with 20 pixels of total margin; a 1080-pixel screen
        // gives (1080 - 20) / 3 = 353 pixels.
        thumbParams.width = (ToastUtils.getScreenWidth(activity) - 20) / 3;
        thumbParams.height = thumbParams.width;
        getImageView(0).setLayoutParams(thumbParams);
        this.loadImage(data.getPath(), getImageView(0));

        // This fixed cap of 40 applies regardless of maxCount; the check branch also sets the flag
        // at maxCount.
        if (selectedCount >= 40) {
            maxReached = true;
        }

        checkBox = (CheckBox) getHolderView(1);
        checkBox.setTag(position);
        // The listener is attached before setChecked below, so rebinding a recycled box can fire
        // onCheckedChanged; the isSelected guards there leave the data unchanged.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnClickListener(this);
        checkBox.setOnLongClickListener(longClickListener);
        thumbView = (ImageView) getHolderView(2);
        countView = (TextView) getHolderView(3);
        // The number label and the overlay travel with the box as keyed tags, so the listeners can
        // reach them from the view alone.
        checkBox.setTag(R.id.tv_num, countView);
        checkBox.setTag(R.id.img_bg, thumbView);
        if (data.isSelected()) {
            checkBox.setChecked(true);
            if (data.getNum() != null && data.getNum() != 0) {
                selectedNums.put(position, data.getNum());
                countView.setText("" + data.getNum());
            }
        } else {
            checkBox.setChecked(false);
            countView.setText("");
        }

        if (selectedCount > 0) {
            activity.setConfirmEnabled(true);
        } else {
            activity.setConfirmEnabled(false);
        }
    }

    protected void loadImage(String imageUri, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(imageUri, imageView, displayOptions, displayListener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = (Integer) buttonView.getTag();
        TextView tvNum = (TextView) buttonView.getTag(R.id.tv_num);
        ImageEntity imageEntity = getItem(index);

        if (isChecked) {
            // Over the cap, a new check is undone at once, the limit 40 is reported and a toast is
            // shown.
            if (maxReached && !imageEntity.isSelected()) {
                buttonView.setChecked(false);
                activity.updateSelectionState(40);
                ToastUtils.showToast(activity, "所选照片超过40张。");
                return;
            }

            if (!imageEntity.isSelected()) {
                imageEntity.setSelected(true);
                selectedCount++;
                if (selectedCount >= maxCount) {
                    maxReached = true;
                }
                // Numbers follow selection order: with two images selected, checking another
                // raises selectedCount to 3 and labels the tile 3.
                tvNum.setText("" + selectedCount);
                imageEntity.setNum(selectedCount);
                // getItems returns the adapter's own array, so writing the entity back and calling
                // setItems mainly forces a redraw through notifyDataSetChanged.
                selectionSnapshot = getItems();
                // Items are disabled before the thread starts; the thread reports back through the
                // activity's handler with message 1.
                activity.setItemsEnabled(false);
                new SelectionSaveThread(this, imageEntity).start();
                selectionSnapshot[index] = imageEntity;
                this.setItems(selectionSnapshot);
                activity.onSelectionChanged(index, isChecked);
                selectedNums.put(index, selectedCount);
            }
        } else {
            if (imageEntity.isSelected()) {
                imageEntity.setSelected(false);
                selectedCount--;
                if (maxReached) {
                    maxReached = false;
                }
                activity.onSelectionChanged(index, isChecked);
                // The entry is removed before renumbering, so the unchecked image is not shifted
                // itself.
                selectedNums.remove(index);
                updateNumbers(imageEntity.getNum());
                imageEntity.setNum(0);
                tvNum.setText("");
            }
        }

        activity.updateSelectionState(selectedCount);
    }

    // 取消选择后，将序号大于被取消序号的图片依次减一
    private void updateNumbers(int num) {
        // Example: selectedNums is {2=1, 5=2, 7=3}. Unchecking position 5 removes its entry and
        // calls this with 2, so position 7 becomes 2 in both the map and its entity while position
        // 2 keeps 1. setItems then redraws the labels from the entities.
        selectionSnapshot = getItems();
        if (selectedNums.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : selectedNums.entrySet()) {
                int key = entry.getKey();
                int value = entry.getValue();
                ImageEntity selectedEntity = (ImageEntity) selectionSnapshot[key];
                if (value > num) {
                    selectedEntity.setNum(value - 1);
                    selectionSnapshot[key] = selectedEntity;
                    entry.setValue(value - 1);
                } else {
                    selectedEntity.setNum(value);
                    selectionSnapshot[key] = selectedEntity;
                }
            }
            this.setItems(selectionSnapshot);
        }
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        activity.updateSelectionState(selectedCount);
        // Only raises the flag; a count below maxCount leaves an earlier true value in place.
        if (selectedCount >= maxCount) {
            maxReached = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_cbx:
                ImageView overlay = (ImageView) v.getTag(R.id.img_bg);
                // The click toggles the box before this runs. The overlay therefore hides for
                // checked tiles and reappears when a check is undone, including when
                // onCheckedChanged reverts a check made over the cap.
                if (((CheckBox) v).isChecked()) {
                    overlay.setVisibility(View.GONE);
                } else {
                    overlay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
