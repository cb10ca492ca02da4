package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentPostImage;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;
import com.selvono.android.common.model.provider.QiNiuUploader;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that decodes a local image, uploads it, then posts the resulting url through the points
 * store.
 */
class PostImageTask extends RequestTask {

    final HomePageProvider provider;

    /**
     * activity goes to the base task. context is kept separately as uploadActivity for the content
     * resolver and the upload.
     */
    PostImageTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, String imageUri,
            Activity context) {
        super(activity, listener);
        this.provider = provider;
        this.imageUri = imageUri;
        this.uploadActivity = context;
    }

    private final String imageUri;
    private final Activity uploadActivity;

    @Override
    public Object request() {
        return loadPostImage();
    }

    public EntityWrapper loadPostImage() {
        Bitmap bitmap;
        DynamicCommentPostImage entity = null;
        try {
            // read the image size, then upload it to get its remote url
            Uri uri = Uri.parse(imageUri);
            // The full bitmap is decoded only to read its width and height; the pixels are not
            // used afterwards.
            bitmap = MediaStore.Images.Media.getBitmap(
                    uploadActivity.getContentResolver(), uri);
            if (bitmap != null) {
                entity = new DynamicCommentPostImage();
                entity.setImageHeight(bitmap.getHeight());
                entity.setImageWidth(bitmap.getWidth());
                QiNiuUploader qnUploader = new QiNiuUploader();
                QiNiuEntity qiniuEntity = qnUploader.upload(uploadActivity,
                        null,
                        imageUri);
                // When the upload returns no entity, the image url is left unset.
                if (qiniuEntity != null) {
                    entity.setImageUrl(qiniuEntity
                            .getMultimediaPath());
                }
            }
        } catch (Exception ex) {
            // Failures while decoding or uploading are printed and rethrown, so the caller is told
            // of the failure instead of postImage going on without an image.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        if (entity == null || entity.getImageUrl() == null) {
            throw new IllegalStateException("avatar not decoded or not uploaded");
        }
        return provider.pointsStore.setUserIcon(entity.getImageUrl());
    }

}
