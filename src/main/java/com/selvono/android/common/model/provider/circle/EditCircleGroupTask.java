/*
 * Task that edits a circle group. When run, load() first resolves the media path: a non-empty
 * local path is uploaded through QiNiuUploader and replaced by the returned multimedia path, while
 * a path containing "http" or an empty one is used as is. The resolved path then goes with the id,
 * text, flag, extra text and extra id to CircleProvider's dataSource.editCircleGroup, whose
 * EntityWrapper is the result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.QiNiuUploader;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Builds a media entity. A local file is uploaded first, so the data source gets the uploaded
 * address whenever the upload returns a result.
 */
class EditCircleGroupTask extends RequestTask {
    private final Activity uploadActivity;
    private final String mediaPath;
    private final int id;
    private final boolean flag;
    private final String text;
    private final String extraText;
    private final int extraId;
    final CircleProvider provider;

    /**
     * Parameter order differs from the editCircleGroup call: mediaPath comes first here but is the
     * last argument in that call.
     */
    EditCircleGroupTask(CircleProvider paramCircleProvider, Activity paramActivity1, ResultCallback paramResultCallback, String paramString1, Activity paramActivity2, int paramInt1, String paramString2, boolean paramBoolean, String paramString3, int paramInt2) {
      super(paramActivity1, paramResultCallback);
      this.provider = paramCircleProvider;
      // uploadActivity is separate from the activity given to RequestTask. Only the uploader uses
      // it.
      this.uploadActivity = paramActivity2;
      this.mediaPath = paramString1;
      this.id = paramInt1;
      this.text = paramString2;
      this.flag = paramBoolean;
      this.extraText = paramString3;
      this.extraId = paramInt2;
    }

    public EntityWrapper load(){
      String str = this.mediaPath;
      // 本地文件先上传，再使用上传后的地址
      if ((!str.contains("http")) && (!StringUtils3.isEmpty(str))) {
        QiNiuEntity localQiNiuEntity = new QiNiuUploader().upload(this.uploadActivity, null, str);
        // If the upload returns null, nothing is sent to the data source and the caller is told.
        if (localQiNiuEntity == null)
          throw new IllegalStateException("icon upload failed");
        str = localQiNiuEntity.getMultimediaPath();
      }
      return this.provider.dataSource.editCircleGroup(this.id, this.text, this.flag, this.extraText, this.extraId, str);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
