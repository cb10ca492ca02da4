/*
 * Handles the outcome of a text share for a ShareManager.TextShareTask. Each outcome writes a
 * result code and description into the owning ShareManager's error logger, and success and failure
 * show a toast. A completed share may also request a points exchange, whose result
 * ExchangeResultCallback shows.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.HashMap;

class ShareCallbackForX implements PlatformActionListener {
    final ShareManager.TextShareTask holder;

    ShareCallbackForX(ShareManager.TextShareTask holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        holder.outer.errorLogger.setRequestResult(0);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString());
        // The error is matched by its class's simple name, so only those four names get a
        // client-missing message; anything else shows extraText followed by 失败.
        String errorName = t.getClass().getSimpleName();
        String errorMessage = null;
        if ("WechatClientNotExistException".equals(errorName)
                || "WechatTimelineNotSupportedException".equals(errorName)) {
            errorMessage = holder.context.getString(R.string.wechat_client_inavailable);
        } else if ("GooglePlusClientNotExistException".equals(errorName)) {
            errorMessage = holder.context.getString(R.string.google_plus_client_inavailable);
        } else if ("QQClientNotExistException".equals(errorName)) {
            errorMessage = holder.context.getString(R.string.qq_client_inavailable);
        } else {
            errorMessage = new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString();
        }
        ToastUtils.showToast(holder.context, errorMessage);
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        holder.outer.errorLogger.setRequestResult(1);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("成功").toString());
        // A manager type of -1 skips the exchange; the arguments here do not depend on that type,
        // unlike the image variant.
        if (holder.outer.type != -1) {
            holder.content.requestExchange((Activity) holder.context,
                    12,
                    0, 0, 1,
                    new ExchangeResultCallback(this));
        }
        holder.outer.errorLogger.SetErrorLoggershare(holder.outer.errorLogger);
        // Share type 2 completes without a toast.
        if (holder.type != 2) {
            ToastUtils.showToast(holder.context, new StringBuilder(String.valueOf(holder.extraText)).append("成功").toString());

        }
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Cancellation records result 1, as success does, but with a failure description and a
        // remark naming the cancelled share; no toast is shown.
        holder.outer.errorLogger.setRequestResult(1);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString());
        holder.outer.errorLogger.setRemark("用户取消" + holder.extraText);
        holder.outer.errorLogger.SetErrorLoggershare(holder.outer.errorLogger);
    }
}
