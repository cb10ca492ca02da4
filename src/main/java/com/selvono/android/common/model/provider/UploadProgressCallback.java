/*
 * Receives the outcome and progress of a Uri upload started in QiNiuUploader.upload. The
 * JSONObject overload parses the response with Gson into the uploader's result, and the Exception
 * overload sets it to null. Both then call notifyAll on the thread blocked in upload, which
 * returns that result. Progress goes to the optional ProgressListener.
 */
package com.selvono.android.common.model.provider;

import com.google.gson.Gson;
import com.qiniu.auth.d;
import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;

import org.json.JSONObject;

class UploadProgressCallback extends d {

	final QiNiuUploader uploader;
	private final ProgressListener listener;
	private final Thread waitingThread;
	UploadProgressCallback(QiNiuUploader uploader, Thread waitingThread, ProgressListener listener) {
		this.uploader = uploader;
		this.waitingThread = waitingThread;
		this.listener = listener;
	}

	@Override
	public void a(Exception e) {
		uploader.result = null;
		synchronized (waitingThread){
			waitingThread.notifyAll();
		}
	}

	@Override
	public void a(JSONObject obj) {
		Gson gson = new Gson();
		uploader.result = gson.fromJson(obj.toString(), QiNiuEntity.class);
		// result is written before the monitor is taken, so the woken thread, which re-acquires
		// the same monitor, sees the new value.
		synchronized (waitingThread){
			waitingThread.notifyAll();
		}
	}

	/**
	 * Progress is passed on only when advancePercent agrees. Listener exceptions are swallowed so
	 * they cannot interrupt the upload.
	 */
	@Override
	public void a(long total, long sent) {
		if (listener != null) {
			try {
				if (listener.advancePercent(total, sent)) {
					listener.onProgress(total, sent);
				}
			} catch (Exception ignore) {
			}
		}
	}
	
}
