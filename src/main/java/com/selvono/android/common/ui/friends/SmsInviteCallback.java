/*
 * Turns fetched share content into an SMS invitation to the unregistered user's phone number. On
 * success the text is the bracketed app name, then the share text, then the download URL. It is
 * split into SMS-sized parts, each part is sent to the number, and an SmsSentReceiver is
 * registered for the send report. Nothing is sent if the wrapper or its response is null, the
 * number is empty or the SIM is not ready. Failure only shows a toast.
 */
package com.selvono.android.common.ui.friends;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
	 * 发送短信内容
	 *
	 */
	class SmsInviteCallback implements ResultCallback<ShareContentWrapper>
	{
		final UserDetailForUnRegActivity activity;

		SmsInviteCallback(UserDetailForUnRegActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(ShareContentWrapper wrapper)
		{
			if (wrapper != null)
			{
				if (wrapper.getResponse() != null)
				{
					ShareContent shareContent = wrapper.getResponse();
					StringBuilder sb = new StringBuilder();
					sb.append("【"+activity.getString(R.string.app_name)+"】").append(shareContent.getShareContent()).append(shareContent.getDownloadUrl());

					// 发送短信
					String phoneNumber = activity.phoneNumber;
					if (!StringUtils3.isEmpty(phoneNumber))
					{
						if (activity.isSimReady())
						{
							SmsManager smsMgr = SmsManager.getDefault();

							// divideMessage splits text too long for one SMS; a short invitation
							// yields a single part.
							List<String> parts = smsMgr.divideMessage(sb.toString());

							String action = "SENT_SMS_ACTION";

							Intent sentIntent = new Intent(action);
							// Every part shares this one PendingIntent, so each part's report
							// arrives as the same SENT_SMS_ACTION broadcast.
							PendingIntent sentPI = PendingIntent.getBroadcast(
									activity, 0, sentIntent, 0);

							for (String part : parts)
							{
								smsMgr.sendTextMessage(phoneNumber, null,
										part, sentPI, null);
							}

							// Listens for SENT_SMS_ACTION, which the shared PendingIntent fires
							// when a result is reported, until the first report.
							SmsSentReceiver smsSentReceiver = new SmsSentReceiver(this);

							IntentFilter filter = new IntentFilter(action);
							activity.context.registerReceiver(smsSentReceiver, filter);
						}
					}
				}
			}
		}

		@Override
		public void onFailure(String errorMessage)
		{
			ToastUtils.show(activity.context, "短信邀请发送失败");
		}
	}
