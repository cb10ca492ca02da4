/*
 * A list adapter for a chat conversation. Each ChatEntity supplies its own row view, which getView
 * fills as a hint line, a text message with emoticons, an image thumbnail or a voice clip. The
 * adapter also holds voice playback state shared with its listener classes: the MediaPlayer, the
 * playing animation and view, the sender of the playing clip, the proximity sensor listener and
 * the last played content. VoiceClickListener writes this state when a clip starts, and stopVoice
 * reads it to halt playback and reset the icon. One shared MessageLongClickListener handles long
 * presses on every message and places its menu at touchX and touchY.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

@SuppressLint("NewApi")
public class ChatAdapter extends BaseAdapter {

    /**
     * Caches the child views of a row and is stored as the row's tag, so rebinding skips
     * findViewById. The listener classes also read it back from the R.id.view_holder tag of the
     * view that was clicked.
     */
    static class ViewHolder {
        ImageView avatar;
        ProgressBar sendProgress;
        ImageView sendFail;
        TextView timeText;
        TextView contentText;
        ImageView sendIcon;
        TextView overlayText;
        LinearLayout contentLayout;
        LinearLayout messageLayout;
        TextView hintText;
        TextView groupNickName;
        LinearLayout recorderLayout;
        TextView animationView;
        TextView recordTimeText;
        TextView senderNameText;
        LinearLayout recordBg;
    }

    /**
     * 语音播放模式的存储键
     */
    static String playModeKey = "VOIC_PLAY_MODE_KEY";
    /**
     * This is the value under playModeKey that selects the earpiece. In VoiceClickListener any
     * other stored value, or none, turns the speaker on.
     */
    static String playModeEarpiece = "1";
    private static String playModeSpeaker = "0";

    /**
     * Holds the caller's list by reference, so removals made through MenuItemClickListener also
     * change the caller's list.
     */
    List<ChatEntity> chatEntities = null;
    Context context;
    DisplayImageOptions displayOptions;
    /**
     * The current account's id as an int, compared with each senderId to pick own-side or
     * other-side icons and animations.
     */
    int userId;
    /**
     * The width given to each second of a voice clip, one twentieth of the screen width; a
     * 1080-pixel-wide screen gives 54.
     */
    int unitWidth;
    int sendIconWidth;
    AudioManager audioManager;
    SensorManager sensorManager;
    SensorEventListener proximityListener;
    MediaPlayer player;
    AnimationDrawable playingAnimation;
    /**
     * The sender of the clip now playing, so stopVoice and the next tap can restore the idle image
     * for the correct side.
     */
    int playingSenderId;
    /**
     * The animation view of the clip now playing, whose background is reset to an idle image when
     * playback stops.
     */
    View playingView;
    /**
     * The length text of the voice row most recently bound; getView overwrites it for each voice
     * row.
     */
    String voiceLength;
    AnimationDrawable recorderAnimation;
    //最后一次播放的语音地址，用于判断是否再次点击播放
    String lastPlayedContent = "";
    /**
     * Read from DraftManager each time a new clip starts.
     */
    String playMode;
    MediaPlayer notifyPlayer;

    /**
     * One instance serves every row and finds the message through the tags of the pressed view.
     */
    View.OnLongClickListener longClickListener = new MessageLongClickListener(this);

    View.OnClickListener clickListener = new VoiceClickListener(this);

    /**
     * Read by MessageLongClickListener as the point where the long-press menu appears.
     */
    float touchX;
    float touchY;

    public ChatAdapter(List<ChatEntity> chatEntities, Context context) {
        this.chatEntities = chatEntities;
        this.context = context;
        this.displayOptions = UIHelper.getDefaultOptions();
        // The current user's id string is parsed here, so a non-numeric id makes the constructor
        // throw NumberFormatException.
        userId = Integer.parseInt(AppContext.getInstance().getAccount().getCurrentUser().getUserID());

        // Integer division, so on a 1080-pixel screen this gives 54 and on a 1090-pixel screen it
        // still gives 54.
        unitWidth = UIHelper.getScreenWidth(context) / 20;
        sendIconWidth = context.getResources().getDimensionPixelSize(R.dimen.activity_communication_sendIconWidth);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // MediaPlayer.create returns a player already prepared with the play_completed sound.
        notifyPlayer = MediaPlayer.create(context, R.raw.play_completed);
    }

    @Override
    public int getCount() {
        return chatEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return chatEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so a message's id changes when rows are inserted above
        // it.
        return i;
    }

    /**
     * 屏蔽item的点击事件
     */
    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes no row clickable as a list item, while child
        // views keep their own listeners.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        ChatEntity entity = chatEntities.get(i);

        // Each entity owns a fixed view. A recycled view is reused only when it is already that
        // entity's view; otherwise the entity's view is taken and a new holder is built and stored
        // on it.
        if (null == view || view != entity.getView()) {
            viewHolder = new ViewHolder();
            view = entity.getView();

            viewHolder.avatar = (ImageView) view.findViewById(R.id.chat_head_image);
            viewHolder.timeText = (TextView) view.findViewById(R.id.chat_time);
            viewHolder.contentText = (TextView) view.findViewById(R.id.chat_content);
            viewHolder.sendProgress = (ProgressBar) view.findViewById(R.id.sendMsg_progressBar);
            viewHolder.sendFail = (ImageView) view.findViewById(R.id.sendMsg_fail);
            viewHolder.overlayText = (TextView) view.findViewById(R.id.imageView_overlay);
            viewHolder.sendIcon = (ImageView) view.findViewById(R.id.imageView_sendIcon);
            viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            viewHolder.messageLayout = (LinearLayout) view.findViewById(R.id.chatUI_showMessage);
            viewHolder.hintText = (TextView) view.findViewById(R.id.chatUI_hintMessage);
            viewHolder.groupNickName = (TextView) view.findViewById(R.id.groupNickName);
            viewHolder.recorderLayout = (LinearLayout) view.findViewById(R.id.recorder_layout);
            viewHolder.animationView = (TextView) view.findViewById(R.id.animation_view);
            viewHolder.recordTimeText = (TextView) view.findViewById(R.id.recordTime);
            viewHolder.senderNameText = (TextView) view.findViewById(R.id.tv_sender_name);
            viewHolder.recordBg = (LinearLayout) view.findViewById(R.id.recordBg);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The key is the entity's string form followed by "bg". When a draft exists under it, the
        // time label gets a black background at 30% alpha.
        DraftManager draftManager = new DraftManager(context);
        if (draftManager.get(chatEntities.get(i) + "bg") != null) {
            viewHolder.timeText.setBackgroundColor(Color.BLACK);
            viewHolder.timeText.setAlpha(0.3f);
        }

        // The time label is shown only for non-empty text; null or "" hides it.
        if (null != entity.getSendTimeShow() && !entity.getSendTimeShow().equals("")) {
            viewHolder.timeText.setText(entity.getSendTimeShow());
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }

        // 内容类型：0 提示，1 文字，2 图片，3 语音
        if (entity.getContentType() == 0) {
            viewHolder.messageLayout.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(entity.getContent());
        } else {
            viewHolder.messageLayout.setVisibility(View.VISIBLE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.groupNickName.setVisibility(View.GONE);

            // Text and image messages share contentLayout, and voice messages use recorderLayout
            // instead.
            if (entity.getContentType() == 1 || entity.getContentType() == 2) {
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.recorderLayout.setVisibility(View.GONE);
            } else if (entity.getContentType() == 3) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.recorderLayout.setVisibility(View.VISIBLE);
            }

            viewHolder.groupNickName.setVisibility(View.GONE);
            // 发送状态：1 发送中，3 发送失败
            if (entity.getStatus() == 1) {
                viewHolder.sendProgress.setVisibility(View.VISIBLE);
                viewHolder.sendFail.setVisibility(View.GONE);
            } else if (entity.getStatus() == 3) {
                viewHolder.sendProgress.setVisibility(View.GONE);
                viewHolder.sendFail.setVisibility(View.VISIBLE);
            } else {
                // The progress and fail views are changed only when the row layout contains both
                // of them.
                if (viewHolder.sendProgress != null && viewHolder.sendFail != null) {
                    viewHolder.sendProgress.setVisibility(View.GONE);
                    viewHolder.sendFail.setVisibility(View.GONE);
                }
            }

            // Sender id 0 shows the app icon instead of downloading an avatar.
            if (entity.getSenderId() == 0) {
                viewHolder.avatar.setBackgroundResource(R.drawable.app_icon);
            } else {
                ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(entity.getSenderIcon(), true),
                        viewHolder.avatar, UIHelper.getManAvatarOptions());
            }
            viewHolder.avatar.setTag(entity);
            // A new avatar listener is attached at each bind so that it carries the current
            // entity.
            viewHolder.avatar.setOnClickListener(new ChatAvatarClickListener(this, entity));
            viewHolder.contentLayout.setTag(entity);

            if (entity.getContentType() == 1) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(entity.getContent());
                // Emoticon codes in the text are replaced with images at size 22 before the text
                // is set.
                ExpressionHelper.getInstance().applyFacesWithSize(spannableString, 22);
                viewHolder.contentText.setText(spannableString);
                viewHolder.contentLayout.setOnTouchListener(new ChatTouchPositionListener(this));

                // The entity sits in the default tag and the holder under R.id.view_holder, and
                // MessageLongClickListener reads both tags.
                viewHolder.contentLayout.setTag(R.id.view_holder, viewHolder);
                viewHolder.contentLayout.setOnLongClickListener(longClickListener);
            } else if (entity.getContentType() == 2) {
                viewHolder.contentText.setVisibility(View.GONE);
                viewHolder.sendIcon.setVisibility(View.VISIBLE);
                int iconHeight = 0;
                // When both stored sides are positive, the height follows the image's
                // height-to-width ratio at the fixed sendIconWidth. Height 800 and width 400 with
                // sendIconWidth 200 give 400. Otherwise a fixed height dimension is used.
                if (entity.getContentChatExtraEntity().getImageHeight() > 0 && entity.getContentChatExtraEntity().getImageWidth() > 0) {
                    iconHeight = (int) ((entity.getContentChatExtraEntity().getImageHeight() / entity.getContentChatExtraEntity().getImageWidth()) * sendIconWidth);
                } else {
                    iconHeight = context.getResources().getDimensionPixelSize(R.dimen.activity_communication_sendIconHeight);
                }

                ViewGroup.LayoutParams params = viewHolder.sendIcon.getLayoutParams();
                params.height = iconHeight;
                params.width = sendIconWidth;
                viewHolder.sendIcon.setLayoutParams(params);

                Drawable drawable = null;
                boolean hasThumbDrawable = false;
                // The stored thumbnail is used only when StringUtils.a returns false for its URI
                // and BitmapHelper returns a drawable. In every other case the content address is
                // loaded through ImageLoader.
                if (!StringUtils.a(entity.getContentChatExtraEntity().getThumUri())) {
                    drawable = BitmapHelper.loadDrawable(entity.getContentChatExtraEntity().getThumUri());
                    if (drawable != null) {
                        hasThumbDrawable = true;
                    }
                }

                if (hasThumbDrawable) {
                    viewHolder.sendIcon.setBackground(drawable);
                } else {
                    if (entity.getContent().indexOf("http") < 0) {
                        ImageLoader.getInstance().displayImage(entity.getContent(),
                                viewHolder.sendIcon, displayOptions);
                    } else {
                        ImageLoader.getInstance().displayImage(entity.getContent(),
                                viewHolder.sendIcon, displayOptions);
                    }
                }
                viewHolder.sendIcon.setOnClickListener(new ChatImageClickListener(this));
                // The entity and holder tags feed the image click listener and the shared
                // long-click listener.
                viewHolder.sendIcon.setTag(entity);
                viewHolder.sendIcon.setTag(R.id.view_holder, viewHolder);
                viewHolder.sendIcon.setOnLongClickListener(longClickListener);
            } else if (entity.getContentType() == 3) {
                viewHolder.recorderLayout.setTag(entity);
                // Falls back to "0" when the entity has no extra data, so the later parseInt
                // always gets a number string.
                voiceLength = "0";
                if (entity.getContentChatExtraEntity() != null) {
                    voiceLength = entity.getContentChatExtraEntity().getVoiceLength() + "";
                }
                viewHolder.recordTimeText.setText(voiceLength + "”");
                // An unplayed clip shows the new-notice dot, left of the length for the user's own
                // messages and right of it for others. A clip already played shows no dot.
                if (!entity.isPlay()) {
                    if (entity.getSenderId() == userId) {
                        viewHolder.recordTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.friendactivity_newnotice, 0, 0, 0);
                    } else {
                        viewHolder.recordTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.friendactivity_newnotice, 0);
                    }
                } else {
                    viewHolder.recordTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The minimum width grows by one unit per second up to 10 seconds. With a unit of
                // 54, 4 seconds gives 216, and 25 seconds is capped at 540.
                if (Integer.parseInt(voiceLength) <= 10) {
                    viewHolder.recordBg.setMinimumWidth(Integer.parseInt(voiceLength) * unitWidth);
                } else {
                    viewHolder.recordBg.setMinimumWidth(10 * unitWidth);
                }

                // The click listener needs both the entity tag and the R.id.view_holder tag set
                // here.
                viewHolder.recorderLayout.setOnClickListener(clickListener);
                viewHolder.recorderLayout.setTag(R.id.view_holder, viewHolder);
                viewHolder.recorderLayout.setTag(entity);
                viewHolder.recorderLayout.setOnLongClickListener(longClickListener);
            }
        }

        return view;
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // Stops the player and the animation only when they are running, so it can be called when
        // nothing is playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }

        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }

        // The idle image depends on who sent the clip: chatto_voice_playing for the user's own
        // clips, chatfrom_group_voice_playing for everyone else's.
        if (playingSenderId == userId && playingView != null) {
            playingView.setBackgroundResource(R.drawable.chatto_voice_playing);
        } else if (playingView != null) {
            playingView.setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
        }
    }
}
