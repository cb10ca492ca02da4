/*
 * Turns a group invite response into a QR code bitmap for a wrapped Bitmap callback. The invite
 * URL becomes the QR content and is encoded at size 350. An empty URL or an encoding exception is
 * passed to that callback's onFailure. A failure of the invite request itself only shows a toast
 * on the stored activity.
 */
package com.selvono.android.common.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.widget.zxing.encoding.QrCodeEncoder;
import com.selvono.android.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

class QrCodeCallback implements ResultCallback<CircleGroupInviteContentWrapper>{
	private final ResultCallback<Bitmap> callback;
	private final Activity activity;
	
	QrCodeCallback(ResultCallback<Bitmap> callback,Activity activity){
		this.callback= callback;
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleGroupInviteContentWrapper response) {
		// A null response ends here without calling either callback.
		if (response != null) {
			String msg = response.getResponse().getInviteUrl().toString();
			String content;
			try {
				// getBytes uses the platform default charset while decoding assumes UTF-8, so the
				// text equals msg only when the default charset is UTF-8.
				content = new String(msg.getBytes(), "utf-8");
				if (!StringUtils3.isEmpty(content)) {
					Bitmap qrCode = QrCodeEncoder.encode(content, 350);
					callback.onSuccess(qrCode);
				} else {
					callback.onFailure("InviteUrl=null");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				callback.onFailure(e.toString());
			} catch (WriterException e) {
				e.printStackTrace();
				callback.onFailure(e.toString());
			}

		}
		
		
	}

	@Override
	public void onFailure(String content) {
		ToastUtils.show(activity, content);
	}
}
