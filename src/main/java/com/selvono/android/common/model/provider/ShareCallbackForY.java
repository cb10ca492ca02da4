/*
 * Handles the outcome of an image share for a ShareManager.ImageShareTask, recording each outcome
 * in the owning ShareManager's error logger. A completed share may request a points exchange that
 * passes the manager's type, with ExchangeResultCallbackY showing its result.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.HashMap;

/**
 * Listener for an image share: same logging and toasts as the text variant, but every outcome also
 * calls holder.callback.onDone() when a callback is set.
 */
class ShareCallbackForY implements PlatformActionListener {
    final ShareManager.ImageShareTask holder;

    ShareCallbackForY(ShareManager.ImageShareTask holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // Failure records result 0; unlike onComplete and onCancel, SetErrorLoggershare is not
        // called on this path.
        holder.outer.errorLogger.setRequestResult(0);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString());
        // Unmatched exception names fall back to extraText plus 失败; a null extraText shows as
        // null失败 through String.valueOf.
        String name = t.getClass().getSimpleName();
        String errorMsg = null;
        if ("WechatClientNotExistException".equals(name) || "WechatTimelineNotSupportedException".equals(name)) {
            errorMsg = holder.context.getString(R.string.wechat_client_inavailable);
        } else if ("GooglePlusClientNotExistException".equals(name)) {
            errorMsg = holder.context.getString(R.string.google_plus_client_inavailable);
        } else if ("QQClientNotExistException".equals(name)) {
            errorMsg = holder.context.getString(R.string.qq_client_inavailable);
        } else {
            errorMsg = new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString();
        }
        ToastUtils.showToast(holder.context, errorMsg);
        // onDone comes after the toast, so the caller learns the share is over whatever the
        // outcome.
        if (holder.callback != null) {
            holder.callback.onDone();
        }

    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        holder.outer.errorLogger.setRequestResult(1);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("成功").toString());
        // Here the logger goes to SetErrorLoggershare before the exchange is requested, the
        // reverse of the text variant's order.
        holder.outer.errorLogger.SetErrorLoggershare(holder.outer.errorLogger);
        if (holder.outer.type != -1) {

            // The manager's type goes in as the fourth argument and 2 as the fifth, where the text
            // share passes 0 and 1.
            holder.content.requestExchange((Activity) holder.context,
                    12,
                    0, holder.outer.type, 2,
                    new ExchangeResultCallbackY(this));
        }

        // As in the text variant, share type 2 gets no success toast, but onDone still runs.
        if (holder.type != 2) {
            ToastUtils.showToast(holder.context, new StringBuilder(String.valueOf(holder.extraText)).append("成功").toString());
        }
        if (holder.callback != null) {
            holder.callback.onDone();
        }

    }

    @Override
    public void onCancel(Platform plat, int action) {
        // A cancel counts as result 1 with a failure description and a 用户取消 remark; it shows no
        // toast but still ends with onDone.
        holder.outer.errorLogger.setRequestResult(1);
        holder.outer.errorLogger.setResultDescription(new StringBuilder(String.valueOf(holder.extraText)).append("失败").toString());
        holder.outer.errorLogger.setRemark("用户取消" + holder.extraText);
        holder.outer.errorLogger.SetErrorLoggershare(holder.outer.errorLogger);
        if (holder.callback != null) {
            holder.callback.onDone();
        }
    }
}
