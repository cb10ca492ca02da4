/*
 * Receives push broadcasts whose extras carry an integer "action": one code delivers a byte
 * payload that is turned into a String and handed to the chat manager, another delivers a client
 * id that is registered with the user manager, with failures reported through PushInitCallback.
 */
package com.selvono.android.common.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.utils.ToastUtils;

/**
 * 推送消息接收
 */
public class GetUiReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Any other action code reaches default and is ignored.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				handlePayload(data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			AppContext.getInstance().getUserManager()
					.registerClientId(context, cid, new PushInitCallback(this, context));
			break;
		default:
			break;
		}
	}

	private void handlePayload(String payload) {
		ToastUtils.log("GetUiReceiver", payload);
		AppContext.getInstance().getChatManager().handlePushPayload(payload);
	}

}
