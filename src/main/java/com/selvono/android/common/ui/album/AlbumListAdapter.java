/*
 * Displays one row per album: a cover thumbnail loaded asynchronously through the shared image
 * loader, the album's image count and its name. The inherited adapter inflates or reuses each row
 * and then calls bindView with the item at that position.
 */
package com.selvono.android.common.ui.album;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.AlbumEntity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Collection;

public class AlbumListAdapter extends ViewHolderArrayAdapter<AlbumEntity> {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AlphaFadeImageListener loadingListener = new AlphaFadeImageListener();

    public AlbumListAdapter(Context context, Collection<AlbumEntity> collection) {
        super(context, R.layout.list_album_item);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = UIHelper.getDefaultOptions();
        setCollection(collection);
    }

    @Override
    protected int[] getViewIds() {
        // The holder indexes used in bindView follow this order: 0 is the thumbnail, 1 the image
        // count and 2 the album name.
        return new int[] {R.id.folder_thumb, R.id.media_files_count, R.id.folder_name};
    }

    @Override
    protected void bindView(int position, AlbumEntity data) {
        this.loadImage(data.getCoverUri(), this.getImageView(0));
        // The album name is stored as the thumbnail's tag after the load request has been issued.
        this.getImageView(0).setTag(data.getName());
        this.getTextView(1).setText("" + data.getImages().size());
        this.getTextView(2).setText(data.getName());
    }

    protected void loadImage(String imageUri, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(imageUri, imageView, displayOptions, loadingListener);
        }
    }
}
