/*
 * Base for background requests. doInBackground calls the subclass's request() and turns any
 * exception into success = false plus a user-facing errorMessage. onPostExecute then reports to
 * the ResultCallback on the main thread. Before success is reported, a result that is an
 * EntityWrapper, and a metaWrapper if one was set, are checked for their status code. The
 * constructor used decides the delivery guard: context mode needs a non-null context, and
 * otherwise a finishing activity suppresses the callback.
 */
package com.selvono.android.common.model.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;

public abstract class RequestTask<Result> extends AsyncTask<Void, Void, Result> {

	protected ResultCallback<Result> callback;
	protected boolean success = true;
	protected EntityWrapper metaWrapper;
	protected String errorMessage;
	/**
	 * Set by the Context constructor; chooses the first branch of onPostExecute.
	 */
	boolean contextMode = false;
	private Context context;

	private Activity activity;

	public RequestTask(Activity activity, ResultCallback<Result> callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}
	
	public RequestTask(Context context, ResultCallback<Result> callback,boolean contextMode) {
		super();
		this.context = context;
		this.callback = callback;
		this.contextMode = contextMode;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return executeRequest(params);
	}

	/**
	 * A null result with no exception still counts as success and reaches onSuccess, unless
	 * metaWrapper reports a non-zero status.
	 */
	protected Result executeRequest(Void... params) {
		Result result = null;
		try {
			result = request();
		} catch (Exception e) {
			this.success = false;
			this.errorMessage = buildErrorMessage(e);
		}
		return result;
	}
	
	/**
	 * 请求失败后的回调处理，运行在主线程中
	 */
	public void onFailed() {}
	
	/**
	 * 请求成功后的回调处理，运行在主线程中
	 */
	public void onSucceeded() {}

	@Override
	protected void onPostExecute(Result result) {
		if(contextMode){
			if (this.success) {
				if (result instanceof EntityWrapper) {
					EntityWrapper wrapper = (EntityWrapper) result;
					int status = wrapper.getMeta().getStatus();
					// Only statuses 0, 1000101, 1000001 and 115 are accepted; for example 115
					// falls through to the metaWrapper check, while 500 ends here with the meta
					// message.
					if (status != 0 && status != 1000101 && status != 1000001 && status != 115) {
						// Statuses 128 and 1000205 are reported even with a null context, unlike
						// other rejected statuses.
						if(status == 128 || status == 1000205){
							callback.onFailure(""+wrapper.getMeta().getMsg());
						}else{
							if (context != null) {
								callback.onFailure(""+wrapper.getMeta().getMsg());
							}
						}
						return;
					}
				}
				// No code in this class assigns metaWrapper; a subclass sets it during request()
				// for this check to apply, and here only status 0 passes.
				if (metaWrapper != null) {
					if (metaWrapper.getMeta().getStatus() != 0) {
						if (context != null) {
							callback.onFailure(""+metaWrapper.getMeta().getMsg());
						}
						return;
					}
				}
				onSucceeded();
				if (context != null) {
					callback.onSuccess(result);
				}

			} else {
				// With the Context constructor activity stays null, so this failure is delivered.
				onFailed();
				if (activity == null
						|| (activity != null && !activity.isFinishing())) {
					callback.onFailure(errorMessage);
				}
			}
		}else{
		
		if (this.success) {
			if (result instanceof EntityWrapper) {
				EntityWrapper wrapper = (EntityWrapper) result;
				int status = wrapper.getMeta().getStatus();
				// Same accepted statuses as above; 128 and 1000205 reach onFailure even while the
				// activity is finishing, and other rejected statuses do not.
				if (status != 0 && status != 1000101 && status != 1000001 && status != 115) {
					if(status == 128 || status == 1000205){
						callback.onFailure(""+wrapper.getMeta().getMsg());
					}else{
						if (activity != null && activity.isFinishing()) {
							return;
						}
						callback.onFailure(""+wrapper.getMeta().getMsg());
					}
					return;
				}
			}
			if (metaWrapper != null) {
				if (metaWrapper.getMeta().getStatus() != 0) {
					if (activity == null
							|| (activity != null && !activity.isFinishing())) {
						callback.onFailure(""+metaWrapper.getMeta().getMsg());
					}
					return;
				}
			}
			onSucceeded();
			// onSucceeded has already run even if a finishing activity now suppresses the
			// callback.
			if (activity == null
					|| (activity != null && !activity.isFinishing())) {
				callback.onSuccess(result);
			}

		} else {
			onFailed();
			if (activity == null || (activity != null && !activity.isFinishing())) {
				callback.onFailure(errorMessage);
			}
		}
	}
		
	}

	/**
	 * Only the two network exception types get a bracketed detail, e.g. a NetWorkException gives
	 * 操作失败[你的网络貌似不给力，重新连接试试……]; any other exception yields plain 操作失败.
	 */
	static String buildErrorMessage(Exception e) {
		String message;
		if (e instanceof NetWorkRequestException) {
			message = "服务器正在维护中，请5分钟后刷新";
		} else if (e instanceof NetWorkException) {
			message = "你的网络貌似不给力，重新连接试试……";
		} else {
			return "操作失败";
		}
		return "操作失败[" + message + "]";
	}

	public abstract Result request();

	@SuppressLint("NewApi")
	public void executeAsync() {
		// Uses the pooled executor so tasks can run in parallel; when SDK_INT is 12 or lower this
		// does nothing and the task never starts.
		if (Build.VERSION.SDK_INT > 12) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

}
