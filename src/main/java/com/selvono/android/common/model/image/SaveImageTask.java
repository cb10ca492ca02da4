/*
 * RequestTask that writes one bitmap to the file Uri chosen when the task is created. It returns
 * that Uri as its result and, on success, asks the media scanner to index the file.
 */
package com.selvono.android.common.model.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.DefaultFileDao;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

class SaveImageTask extends RequestTask 
{
    private final Context context;
    private final Bitmap bitmap;
    private final Activity activity2;

	/**
	 * Set when the task object is built, not when request runs. saveToSdCard and onSucceeded both
	 * use this same Uri.
	 */
	Uri uri = UIHelper.getOutputFileUri(1);
    
    SaveImageTask(Activity activity, ResultCallback callback, Context context,
            Bitmap bitmap, Activity activity2)
    {
        super(activity, callback);
        this.context = context;
        this.bitmap = bitmap;
        this.activity2 = activity2;
    }
    
    @Override
    public Object request()
    {
        return saveToSdCard();
    }
    
    public Uri saveToSdCard()
    {
        String path = uri.toString();
        if (path.startsWith("file://"))
        {
            path = path.substring("file://".length());
        }
        new DefaultFileDao(context).saveBitmap(DefaultFileDao.StoreType.SDCard,
                path,
                bitmap);
        return uri;
    }
    
    @Override
    public void onSucceeded()
    {
        // When the activity is null or finishing, the broadcast is skipped and the saved file is
        // not announced to the media scanner.
        if (activity2 != null && !activity2.isFinishing())
        {
            activity2.sendBroadcast(new Intent(
                    android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }
}
