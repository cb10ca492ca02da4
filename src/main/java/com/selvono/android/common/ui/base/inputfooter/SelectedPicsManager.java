/*
 * Keeps a row of selected-picture thumbnails inside a container view, with an add tile kept as the
 * last child. The constructor places the add tile, thumbnails are inserted just before it, and
 * refresh rebuilds the whole row from the entity list. The entity and path lists are kept in step
 * by index. Each thumbnail's delete icon carries its index as a tag, so one shared delete listener
 * can tell which picture was tapped.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.widget.ShiftyImageView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedPicsManager {
    UserSetting userSetting;

    Context context;

    ViewGroup container;

    List<ImageEntity> entities;

    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    View.OnClickListener addClickListener;
    View.OnClickListener deleteClickListener;

    int maxWidth;

    List<String> paths;

    boolean loaded;

    public SelectedPicsManager(Context context, ViewGroup container,
                               View.OnClickListener addClick,
                               View.OnClickListener deleteClick) {
        this.context = context;
        this.container = container;
        loaded = false;
        entities = new ArrayList<>();
        paths = new ArrayList<>();

        imageLoader = ImageLoader.getInstance();
        displayOptions = UIHelper.getDefaultOptions();

        this.addClickListener = addClick;
        this.deleteClickListener = deleteClick;

        userSetting = UserSettingStore.getInstance().loadSetting();

        // The widest a thumbnail image may be: the screen width minus 40dp.
        maxWidth = UIHelper.getScreenWidth(this.context) - UIHelper.dip2px(this.context, 40.0F);
        addAddButton();
    }

    /**
     * Builds the thumbnail view for the entity at index. When the entity has both dimensions, the
     * image is scaled to the fixed footer height keeping its aspect ratio; for example, an 800×600
     * picture at a height of 150 px becomes 200 px wide, capped at maxWidth. Otherwise the
     * layout's own sizes are kept.
     */
    private View createItemView(int index) {
        ImageEntity entity = entities.get(index);
        final String imageUri = entity.getPath();

        View view = LayoutInflater.from(context).inflate(R.layout.item_footer_selected_pic,
                null);

        final ShiftyImageView imgPic = (ShiftyImageView) view
                .findViewById(R.id.im_pic);
        final View mainlayout = view.findViewById(R.id.layout_main);
        final View dellayout = view.findViewById(R.id.layout_del);

        int height = context.getResources().getDimensionPixelSize(R.dimen.footer_pic_height);
        int width = 0;
        if (entity.getHeight() > 0 && entity.getWidth() > 0) {
            width = (int) (entity.getWidth() * height / entity.getHeight());
        }

        if (width > 0) {
            if (width > maxWidth) {
                width = maxWidth;
            }
            // The frame around the image is 22dp wider than the image, and the main and delete
            // layouts both get that size.
            int pic_layout_width = width + UIHelper.dip2px(context, 22.0F);
            int pic_layout_height = context.getResources().getDimensionPixelSize(R.dimen.footer_pic_layout_height);

            FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) imgPic.getLayoutParams();
            param1.width = width;
            param1.height = context.getResources().getDimensionPixelSize(R.dimen.footer_pic_height);
            imgPic.setLayoutParams(param1);

            FrameLayout.LayoutParams layp2 = new FrameLayout.LayoutParams(
                    pic_layout_width, pic_layout_height);
            mainlayout.setLayoutParams(layp2);
            dellayout.setLayoutParams(layp2);
        }

        imgPic.setOnClickListener(new PromptReceiver(this, index));

        ImageView imDel = (ImageView) view.findViewById(R.id.im_del);
        // Lets the shared delete listener know which entry this icon belongs to, by its index at
        // the time this view was built.
        imDel.setTag(index);
        imDel.setOnClickListener(deleteClickListener);
        imgPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(imageUri, imgPic, displayOptions);

        return view;
    }

    /**
     * Appends the add tile. It reuses the thumbnail layout with the delete icon hidden, shows the
     * night or day drawable according to the setting loaded in the constructor, and puts the add
     * listener on the image.
     */
    private void addAddButton() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_footer_selected_pic,
                null);

        ShiftyImageView imgPic = (ShiftyImageView) view.findViewById(R.id.im_pic);
        ImageView imDel = (ImageView) view.findViewById(R.id.im_del);

        imDel.setVisibility(View.GONE);

        if (userSetting.isIsNightMode()) {
            imgPic.setImageResource(R.drawable.btn_add_photo_n_1);
        } else {
            imgPic.setImageResource(R.drawable.btn_add_photo_n);
        }
        imgPic.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPic.setOnClickListener(addClickListener);

        container.addView(view);
    }

    private void addItemView(int index) {
        View view = createItemView(index);
        // Inserted before the last child so the add tile stays at the end of the row.
        container.addView(view, container.getChildCount() - 1);
    }

    /**
     * A null or empty list is ignored, so this never empties the row. Otherwise both lists are
     * replaced with the given entries in order, views are added for entries beyond the previous
     * count, and refresh then rebuilds the whole row from the new list.
     */
    public void setImages(List<ImageEntity> imageList) {

        if (imageList != null && imageList.size() > 0) {
            if (entities == null)
                entities = new ArrayList<>();
            int pre_count = entities.size();

            paths.clear();
            entities.clear();

            for (ImageEntity selectUrl : imageList) {
                paths.add(selectUrl.getPath());
                entities.add(selectUrl);
            }

            for (int i = pre_count; i < entities.size(); i++) {
                addItemView(i);
            }

            refresh();
        }

    }

    /**
     * Out-of-range indexes are ignored. Thumbnails fill the first children in list order ahead of
     * the add tile, so the child at the same index is the entity's view.
     */
    public void removeImage(int index) {
        if (entities != null && entities.size() > index) {
            entities.remove(index);
            paths.remove(index);

            container.removeViewAt(index);
        }
    }

    public void refresh() {
        container.removeAllViews();
        addAddButton();

        for (int i = 0; i < entities.size(); i++) {
            addItemView(i);
        }
    }

    /**
     * Empties the entity list and the row, leaving only the add tile.
     */
    public void clear() {

        if (entities != null) {
            entities.clear();
            container.removeAllViews();
            addAddButton();
        }
    }
}
