/*
 * Turns the callback-based upload into a blocking call. upload builds a token and starts either a
 * cache-file upload or a Uri upload. The caller's thread then waits until one of the callbacks
 * stores a QiNiuEntity, or null, in the package-private result field and calls notifyAll on that
 * thread. upload returns whatever was stored.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.a.a;
import com.qiniu.a.d;
import com.qiniu.auth.e;
import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

public class QiNiuUploader {

	QiNiuEntity result;

	public String uploadForPath(Context context, String fileName,
			ProgressListener listener) {
		// Runs on a fresh QiNiuUploader, so concurrent calls through one instance do not share its
		// result field; a null entity yields a null path.
		QiNiuEntity entity = new QiNiuUploader().upload(context, listener, fileName);
		return entity == null ? null : entity.getMultimediaPath();
	}

	public QiNiuEntity upload(Context context, ProgressListener listener,
			String fileName) {
		String bucketName = a.a();
		d extra = new d();
		extra.a = new HashMap<String, String>();

		String uptoken = "YOUR_BUCKET:" + bucketName;
		e cc = new e(uptoken);
		// If token creation throws JSONException, token stays null and the upload below still
		// starts with it.
		String token = null;
		try {
			token = cc.a();
		} catch (JSONException e) {
		}
		Thread waitingThread = Thread.currentThread();

		// The upload starts while this monitor is held, so a callback on another thread cannot
		// reach its notifyAll until wait() releases the monitor, and the wake-up is not lost.
		synchronized (waitingThread) {
		if (fileName.indexOf("http://") >= 0) {
			File file = ImageLoader.getInstance().getDiscCache().get(fileName);
			if (file != null) {
				a.a(token, bucketName, file,
						extra, new CacheFileUploadCallback(this, waitingThread));
			} else {
				// nothing is uploaded, so no callback would wake the waiting thread
				return null;
			}
		} else {
			a.a(context, token, bucketName, Uri.parse(fileName), extra,
					new UploadProgressCallback(this, waitingThread, listener));
		}
			try {
				waitingThread.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}


		// Either the parsed entity from a successful upload or null after the Exception callback.
		return result;

	}
}
