/*
 * Receives the outcome of an upload that QiNiuUploader.upload starts from a disc-cached file. The
 * JSONObject overload stores the Gson-parsed QiNiuEntity in the uploader's result and the
 * Exception overload stores null. Both then wake the thread waiting in upload; no progress is
 * reported.
 */
package com.selvono.android.common.model.provider;

import com.google.gson.Gson;
import com.qiniu.auth.d;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;

import org.json.JSONObject;

class CacheFileUploadCallback extends d {

	final QiNiuUploader uploader;
	private final Thread waitingThread;

	CacheFileUploadCallback(QiNiuUploader uploader, Thread waitingThread) {
		this.uploader = uploader;
		this.waitingThread = waitingThread;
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
		synchronized (waitingThread){
			waitingThread.notifyAll();
		}
	}
	
}
