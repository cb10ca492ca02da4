/*
 * Delivers a Gson-parsed T from a JSON string cached in default preferences under a key made of a
 * method name and a cache name. The key is fixed at construction, and deliverCached reads, parses
 * and delivers in one pass.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;

import com.devsmart.android.StringUtils;
import com.google.gson.Gson;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.DefaultPrefs;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CachedRequest<T> {
    ResultCallback<T> callback;
    String methodName;
    String cacheKey;
    Activity activity;
    String cacheName;


    /**
     * 以调用者方法名和缓存名生成缓存钥匙
     *
     * @param cacheName 缓存名
     */
    public CachedRequest(Activity activity, ResultCallback<T> callback, String cacheName) {
        this.callback = callback;
        this.cacheName = cacheName;
        this.activity = activity;
        // The method name comes from stack frame 4, so the key depends on call depth. For example,
        // frame loadFeed with cache name page1 gives loadFeed_page1.
        this.methodName = Thread.currentThread().getStackTrace()[4].getMethodName();
        this.cacheKey = this.methodName + "_" + cacheName;
    }

    public CachedRequest(Activity activity, ResultCallback<T> callback, String MethodName, String CacheKey) {
        this.callback = callback;
        this.activity = activity;
        this.methodName = MethodName;
        this.cacheKey = CacheKey;
    }

    public void deliverCached() {
        if (callback != null) {
            try {
                String jsonString = DefaultPrefs.getString(cacheKey, activity);
                if (!StringUtils.a(jsonString)) {
                    if (callback != null) {
                        // T comes from the generic superclass, so only a subclass that fixes T
                        // works; otherwise the cast throws and the catch runs.
                        Type type = ((ParameterizedType) CachedRequest.this.getClass()
                                .getGenericSuperclass())
                                .getActualTypeArguments()[0];
                        Class<T> clazz = (Class<T>) type;
                        T mT = new Gson().fromJson(jsonString, clazz);
                        callback.onSuccess(mT);
                    }
                }
            } catch (Exception e) {
                // Any failure blanks the cached entry and still calls onSuccess, with null.
                DefaultPrefs.putString(cacheKey, "", activity);
                callback.onSuccess(null);

            }
        }
    }
}
