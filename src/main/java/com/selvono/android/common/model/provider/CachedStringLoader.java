package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.api.CircleProvider;

/**
 * Background task whose result is the mobile link that CircleProvider gives for the dynamic id in
 * key; request() only returns readCachedValue().
 */
class CachedStringLoader extends RequestTask {
    final ShareManager owner;
    private final Context context;
    private final int key;

    CachedStringLoader(ShareManager owner, Activity activity, ResultCallback callback, Context mContext, int mKey) {
        super(activity, callback);
        this.owner = owner;
        this.context = mContext;
        this.key = mKey;
    }


    public String readCachedValue() {
        return new CircleProvider(context).getDynamicLink(key);
    }

    @Override
    public Object request() {
        return readCachedValue();
    }
}
