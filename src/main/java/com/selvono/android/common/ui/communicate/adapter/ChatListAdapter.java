/*
 * Backs the conversation list. Each row shows an icon and title chosen by message type, an unread
 * badge, the last send time, and a preview of the last message or of a saved draft. Types 11 and
 * 12 get fixed icons and titles; other chats show the other person's avatar and name when groupId
 * is 0, or the group's name and icon otherwise. Each row's container carries its Chat as a tag for
 * ChatItemClickListener, and its HorizontalScrollView gets ChatItemTouchListener so it snaps open
 * or closed. Rows are reused through ChatListHolder in the view tag.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.ScreenUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 会话列表适配器，groupId为0时是单聊，否则为群聊
 */
public class ChatListAdapter extends BaseAdapter {
        private DisplayImageOptions imageOptions;
        /**
         * When true, getView skips setting the icon and name entirely.
         */
        private boolean showDetails = false;
       Context context;

       private List<Chat> chats = null;
       /**
        * One instance is shared by every row. getView adjusts its margins by screen width and
        * assigns it to each time view, so a margin set once stays for later rows.
        */
       LinearLayout.LayoutParams itemParams;

       public ChatListAdapter(Context ct, List<Chat> objects, boolean showCheckDetail)
       {
           chats = objects;
           context = ct;
           showDetails = showCheckDetail;
           itemParams = new LinearLayout.LayoutParams(
                   LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

       }

    @Override
    public int getCount()
    {
        return chats.size();
    }

    @Override
    public Object getItem(int location) {
        return chats.get(location);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    static class ChatListHolder {
        ImageView icon;
        TextView name;
        TextView unreadBadge;
        TextView time;
        TextView lastMessage;
        LinearLayout container;
        HorizontalScrollView scrollView;
    }
       public View getView(int position, View convertView, ViewGroup parent) {

           ChatListHolder holder;
           if(convertView==null){
               holder = new ChatListHolder();
               convertView = LayoutInflater.from(context).inflate(
                       R.layout.activity_chatlist_listviewlayout, null);
               holder.container = (LinearLayout) convertView.findViewById(R.id.chatList_showView);
               holder.icon = (ImageView) convertView.findViewById(R.id.chatList_icon);
               holder.name = (TextView) convertView.findViewById(R.id.chatlist_name);
               holder.unreadBadge = (TextView) convertView.findViewById(R.id.nav_list_unread_tv);
               holder.time = (TextView) convertView.findViewById(R.id.chatlist_time);
               holder.lastMessage = (TextView) convertView.findViewById(R.id.chatList_message);
               holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.chatList_scrollView);
               convertView.setTag(holder);
           }else{
               holder = (ChatListHolder)convertView.getTag();
           }


           // Widths of 720 and 480 get right margins of 20 and 35 and time padding of 0 and 10. At
           // 1080 or any other width the shared params keep whatever margins they already hold,
           // which are none at first.
           if(ScreenUtils.getScreenWidth()!=1080){
                 if(ScreenUtils.getScreenWidth()==720){
                   itemParams.setMargins(0, 0, 20, 0);
                   holder.time.setPadding(0, 0, 0, 0);
               }else  if(ScreenUtils.getScreenWidth()==480){
                   itemParams.setMargins(0, 0, 35, 0);
                   holder.time.setPadding(0, 0, 10, 0);
               }
            }
           holder.time.setLayoutParams(itemParams);

           DisplayMetrics dm = new DisplayMetrics();
           dm = context.getApplicationContext().getResources()
                   .getDisplayMetrics();
           int screenWidth = dm.widthPixels;
           // The container is made at least as wide as the screen in pixels, whatever width the
           // row itself has.
           holder.container.setMinimumWidth(screenWidth);

           current = null;
           current = chats.get(position);

          // Avatar options are fetched again for every row; group rows pass the group icon options
          // instead.
          imageOptions = UIHelper.getManAvatarOptions();
           if (!showDetails) {
               // 对应系统通知类型
               if (current.getMsgType() == 11) {
                   holder.icon.setImageResource(R.drawable.icon_mes_group);
                   holder.name.setText(context.getResources().getString(R.string.circle_mes));
               }
               // 对应动态提醒类型
               else if (current.getMsgType() == 12) {
                   holder.icon.setImageResource(R.drawable.icon_mes_dynamic);
                   holder.name.setText(context.getResources().getString(R.string.dynamic_mes));
               }
               // groupId为0时是单聊，否则为群聊
               else if (current.getGroupId() == 0) {
                   String iconPath;
                   String userName;
                   // dbType 1 means the other party is the receiver; any other value uses the
                   // sender.
                   if (current.getDbType() == 1) {
                       iconPath = current.getReceiverIcon();
                       userName = current.getReceiverName();
                   } else {
                       iconPath = current.getSenderIcon();
                       userName = current.getSenderName();
                   }
                   iconPath = UIHelper.getSmallImageUrl(iconPath, true);
                   ImageLoader.getInstance().displayImage(iconPath, holder.icon, imageOptions);
                   // Names longer than 10 characters are cut to their first 9 plus an ellipsis, so
                   // a 12-character name shows 9 characters and "...". The showDetails test always
                   // passes here because this branch runs only when it is false.
                   if (userName != null && userName.length() > 10 && !showDetails) {

                       holder.name.setText(userName.substring(0, 9) + "...");
                   } else {
                       holder.name.setText(userName);
                   }
                   holder.name.setTextSize(16);
               } else {

                   holder.name.setText(current.getGroupName());

                   ImageLoader.getInstance().displayImage(
                           UIHelper.getSmallImageUrl(current.getGroupIcon(),true),
                           holder.icon, UIHelper.getGroupIconOptions());
               }
           }
           // 设置未读信息显示
           holder.unreadBadge.setVisibility(View.GONE);
           // Counts of 100 or more show a dotted badge at size 16, counts from 1 to 99 show the
           // number at size 10, and zero or less leaves the badge hidden.
           if (current.getUnReadNum() > 0) {
               if (current.getUnReadNum() >= 100) {
                   holder.unreadBadge.setTextSize(16);
                   holder.unreadBadge.setText("···");
               } else {
                   holder.unreadBadge.setTextSize(10);
                   holder.unreadBadge.setText(current.getUnReadNum() + "");
               }
               holder.unreadBadge.setVisibility(View.VISIBLE);
           }
           // 时间显示
           if (current.getSendTimeStr() != null
                   && !current.getSendTimeStr().equals("")) {
               // A null or empty send time leaves the time text unchanged.
               holder.time.setText(UIHelper.getDayAndTimeLabelNow(current.getSendTimeStr()));
           }

           String content = current.getContent();

           String draft;
           // Drafts are keyed by session id for one-to-one chats and by group id for group chats,
           // so two conversations never share a draft key of one kind.
           if (current.getGroupId() == 0) {
               DraftManager draftManager2 = new DraftManager(context);
               draft = draftManager2.getDraft("" + current.getSessionId());
           } else {
               DraftManager draftManager2 = new DraftManager(context);
               draft = draftManager2.getDraft("" + current.getGroupId());
           }
           // A non-empty draft replaces the preview with a prefixed draft. This also turns off the
           // image and voice labels below, so a draft always shows as text.
           if (draft != null&&!draft.equals("")) {
               content = "[草稿] " + draft;
           }
           if (content != null && !content.equals("")) {
               // Content type 2 shows an image label and type 3 a voice label, but only when there
               // is no draft.
               if (current.getContentType() == 2&&(draft==null||draft.equals(""))) {
                   holder.lastMessage.setText("[图片]");
               } else if (current.getContentType() == 3&&(draft==null||draft.equals(""))) {
                   // An unplayed voice message is shown in color: the label alone in a one-to-one
                   // chat, or the sender's name and the label in a group. The name is HTML-encoded
                   // so that markup in it is not interpreted. Once played, the label is plain.
                   if (!current.isPlay()) {
                       if(current.getGroupId() == 0)
                            holder.lastMessage.setText(Html.fromHtml("<font color='#5aa931'>[语音]</font>"));
                       else
                           holder.lastMessage.setText(Html.fromHtml("<font color='#cecece'>" + TextUtils.htmlEncode(String.valueOf(current.getSenderName())) + ":[语音]</font>"));
                   }
                   else
                       holder.lastMessage.setText("[语音]");

               }
               else {
                   String temp = content.toString().trim();
                   // Expression codes in the trimmed text are turned into spans before display.
                   SpannableString parseDraft = ExpressionHelper.getInstance().parseExpressions(context,temp);
                   if(draft==null||draft.equals(""))
                   {
                        holder.lastMessage.setText(parseDraft);
                   }
                   else
                   {
                       // With a draft, the first 4 characters (the bracketed draft label) get one
                       // color and the rest another. Html.fromHtml builds the shown text from the
                       // characters of the parsed span.
                       holder.lastMessage.setText(
                               Html.fromHtml("<font color='#7e171a'>" +parseDraft.subSequence(0, 4)+ "</font><font color='#5aa931'>" + parseDraft.subSequence(4, parseDraft.length())+ "</font>"));
                   }

               }
           }
           // The tag gives ChatItemClickListener the Chat to route on.
           holder.container.setTag(current);
           holder.container.setOnClickListener(new ChatItemClickListener(this));
           // Only rows of message type 0 register a long-click listener.
           if (current.getMsgType() == 0) {
               holder.container.setOnLongClickListener(new ChatItemLongClickListener(this));
           }
           holder.scrollView.setOnTouchListener(new ChatItemTouchListener(this));
           return convertView;
       }

       /**
        * Chat of the row most recently bound in getView.
        */
       Chat current;

}
