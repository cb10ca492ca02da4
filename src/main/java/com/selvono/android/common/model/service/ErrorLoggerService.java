/*
 * Each start reads the stored list again and issues its own request. Nothing here tracks whether
 * an upload is already under way.
 */
package com.selvono.android.common.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.utils.PrefsManager;

import java.util.ArrayList;

/**
 * Sends the ErrorLogger entries kept in the error log preferences to the server as one user
 * action. ServiceStopCallback clears them and stops the service once the server has them; with
 * nothing kept, the service stops at once.
 */
public class ErrorLoggerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null refuses any bind.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The unchecked cast assumes the "errorloger" entry holds an ArrayList of ErrorLogger; any
		// other type throws ClassCastException here.
		@SuppressWarnings("unchecked")
		ArrayList<ErrorLogger> list = (ArrayList<ErrorLogger>) PrefsManager.getInstance().getErrorLogPrefs()
				.get("errorloger");
		// A missing entry and an empty list are treated alike.
		if (list == null || list.size() == 0) {
			stopSelf();
		} else {
			// Gson turns the whole list into one JSON array, so three kept entries become one
			// request, not three.
			AppContext.getInstance().getAccountService()
					.addUserAction(this, new ServiceStopCallback(this), new Gson().toJson(list));
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service on
		// its own.
		return START_NOT_STICKY;
	}
}
