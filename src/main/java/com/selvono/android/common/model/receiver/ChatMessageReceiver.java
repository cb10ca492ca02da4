/*
 * Turns an incoming chat broadcast into local side effects: it adds unknown senders of msgType 0
 * to the friend store, posts EventBus maps so listeners refresh, and then decides whether to ring,
 * vibrate and show a status-bar notification. Alerts are suppressed while the chat screen is open
 * for the same sender. They are also throttled through the shared CacheUtils.notifyTimes map to at
 * most one every five seconds, and gated per group or session by a "hint" value read through
 * DraftManager. The notification opens NotificationActivity with extras that depend on the message
 * type.
 */
package com.selvono.android.common.model.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.ui.communicate.ChatCommunicationActivity;
import com.selvono.android.common.ui.communicate.NotificationActivity;
import com.selvono.android.common.utils.CacheUtils;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		// Messages arriving while no user is logged in are dropped before any friend, event or
		// alert work.
		if (!AppContext.getInstance().getUserManager().isLoggedIn()) {
			return;
		}
		
		// Only this action is handled, and the Chat extra must be present because it is
		// dereferenced without a check.
		if (intent.getAction().equals("RRSY_ACTION_NAME_IM")) {
			
			final Chat chat = (Chat) intent
			.getSerializableExtra("RRSY_EXTRA_CHAT");
			
			//判断是否是好友，如果不是则好友自动加到通讯录
			if(chat.getMsgType() == 0){
				Friend localFriend = AppContext.getInstance().getFriendManager().getFriend(chat.getSenderId());
				final Friend newFriend = new Friend();
				// A sender already in the friend store is left unchanged; otherwise a Friend built
				// from the sender fields is saved and posted under "addFriend" so subscribers can
				// add it to their lists.
				if (localFriend==null) {
					newFriend.setNickName(chat.getSenderName());
					newFriend.setIcon(chat.getSenderIcon());
					newFriend.setUserID(chat.getSenderId());
					
					// 更新本地的通讯录
					AppContext.getInstance().getFriendManager().saveFriend(newFriend);
					Map<String, Object> fchatMap = new HashMap<String, Object>();
					fchatMap.put("addFriend", newFriend);
					EventBus.getDefault().post(fchatMap);
				}
			}
		
				//刷新当前消息列表
				Map<String, Object> map = new HashMap<String, Object>();
				// Posted for every handled message, including one from the sender whose chat is
				// open, so message lists refresh even when no alert follows.
				map.put("isRefreshMsgList", true);
				new EventBus();
				EventBus.getDefault().post(map);
				
				//先与缓存中的key匹配，防止多次点响
				if ((ChatCommunicationActivity.userId==0 ||
						ChatCommunicationActivity.userId !=0 && 
						ChatCommunicationActivity.userId!=chat.getSenderId())
						&& (!CacheUtils.notifyTimes.containsKey("all") ||
						(System.currentTimeMillis() - (CacheUtils.notifyTimes.get("all")))>(5*1000))) {
					
					// Alerts run only when the open chat screen is not showing this sender and
					// more than five seconds have passed since the last alert stamped under "all".
					// For example, a last alert at 100000 ms blocks a message at 103000 ms (gap
					// 3000) but not one at 106000 ms (gap 6000); falg records whether sound and
					// vibration fired, and only then is a notification built.
					boolean falg = false;//标识点响或者震动的唯一标识
					//群聊
					if (chat.getGroupId() != 0) {
						// The hint is read under the group id followed by "hint", e.g. "15hint"
						// for group 15; a missing value counts as enabled, so alerts stay on until
						// something other than "yes" is stored.
						int groupId = chat.getGroupId();
						//群组开启了消息提示时才提醒
						if(new DraftManager(context).getValue(groupId+"hint")==null || (new DraftManager(context).getValue(groupId+"hint")).equals("yes")){
								// Per-sender throttle: a sender whose time under its own id is
								// within five seconds is skipped, though any "groupChatId" key
								// lets the alert through; this receiver itself only writes the
								// "all" key.
								if (CacheUtils.notifyTimes.containsKey("groupChatId") || 
								!(CacheUtils.notifyTimes.containsKey(chat.getSenderId())) || (CacheUtils.notifyTimes.containsKey(chat.getSenderId())) && 
								(System.currentTimeMillis() - (CacheUtils.notifyTimes.get(chat.getSenderId())))>(5*1000)) {
									Vibrator  vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
									long [] pattern = {50,300,50,200}; // 停止 开启 停止 开启				
									vibrator.vibrate(pattern,-1);           //不重复
									UIHelper.playDefaultRingtone(context);
									falg = true;
									// Stamping "all" starts the five-second window that blocks the
									// next alert across all groups, sessions and senders.
									CacheUtils.notifyTimes.put("all", System.currentTimeMillis());
								}
						}
					}else if(chat.getGroupId() == 0 && chat.getSessionId() != 0){
						//多人聊天，会话开启了消息提示时才提醒
						if(new DraftManager(context).getValue(chat.getSessionId()+"hint")==null || (new DraftManager(context).getValue(chat.getSessionId()+"hint")).equals("yes")){
							// Same per-sender throttle as the group branch, without the
							// "groupChatId" bypass; when both the group and session ids are 0
							// neither branch runs, so no alert or notification is produced.
							if(!(CacheUtils.notifyTimes.containsKey(chat.getSenderId())) || (CacheUtils.notifyTimes.containsKey(chat.getSenderId())) && 
									(System.currentTimeMillis() - (CacheUtils.notifyTimes.get(chat.getSenderId())))>(5*1000)){
									Vibrator  vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
									long [] pattern = {50,300,50,200}; // 停止 开启 停止 开启				
									vibrator.vibrate(pattern,-1);           //不重复
									UIHelper.playDefaultRingtone(context);
									falg = true;
									CacheUtils.notifyTimes.put("all", System.currentTimeMillis());
									
							}
						}
					}
					
					if (falg) {
						//标识在发朋友圈的消息通知
						String contentx = "";
						// Type 12 messages use their content as both ticker and title, replacing
						// the sender-based text built below.
						if (12==chat.getMsgType()) {			
							contentx = chat.getContent();
						}
						
						// 获取NotificationManager实例
						NotificationManager notifyManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						String senderName = chat.getSenderName();
						if (senderName == null) {
							senderName = "消息";
						}else {
							senderName += context.getResources().getString(R.string.activity_communication_broadcast);
						}
						
						if (12==chat.getMsgType()) {
							senderName = contentx;
						}
						
						// 定义Notification的各种属性
						Notification notification = new Notification(
								R.drawable.app_icon, senderName,
								System.currentTimeMillis());
						notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动删除Notification
						
						//计算最终要在通知栏显示的文字内容.
						String body = null;
						
						// Content types 2 and 3 get fixed placeholder text instead of the raw
						// content; every other type shows the message content as the body.
						if (chat.getContentType() == 2) {
							body = "图片文件";
						} else if (chat.getContentType() == 3) {
							body = "语音文件";
						} else {
							body = chat.getContent();
						}
						
						
						// 点击通知后打开NotificationActivity
						Intent intentActivity = new Intent(context,
								NotificationActivity.class);
						Bundle notiBundle = null;
						String notiTitle = null;
						// Only types 0 and 12 produce a bundle; for any other type notiBundle
						// stays null and the alert ends after sound and vibration with nothing
						// posted.
						if ( 0 == chat.getMsgType()) {
							notiBundle = new Bundle();
							notiBundle.putInt("userId", chat.getSenderId());
							notiBundle.putString("nickName", chat.getSenderName());
							notiBundle.putString("icon", chat.getSenderIcon());
							notiBundle.putInt("groupChatId", chat.getGroupId());
							notiTitle = senderName
									+ context.getResources().getString(R.string.activity_communication_broadcast);
						}else if (12==chat.getMsgType()) {
							notiBundle = new Bundle();
							notiBundle.putInt("isDynamicPromt", 1);
							notiTitle = contentx;
						}
						
						if (null != notiBundle) {
							intentActivity.putExtras(notiBundle);
							intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
							// replaces its extras, so a tap opens the target of the latest
							// message.
							PendingIntent pending = PendingIntent.getActivity(
									context, 0, intentActivity,
									PendingIntent.FLAG_UPDATE_CURRENT);
							// 点击消息通知的后续操作
							notification.setLatestEventInfo(context, notiTitle,
									body, pending);
							// The fixed id 1 makes each new notification replace the previous one
							// rather than stacking.
							notifyManager.notify(1, notification);
						}
					}
				}
				
		}
	}
	
}
