/*
 * Sends the footer's text and images as a reply to the dynamic and shows the loading dialog, which
 * CommentSendCallback dismisses; selecting images needs no handling here.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;

import java.util.List;

class InputFooterSendListener implements InputFooterListener {
    final DynamicCommentListActivity activity;

    InputFooterSendListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onImagesSelected(List<ImageEntity> mSelectedImage) {

    }

    @Override
    public void onSend(ImageDraft draft) {
        activity.loadingDialog.show();

        // A new CommentSendCallback per send holds this listener and reaches the activity through
        // it.
        activity.dynamicService.replyComment(activity,
                new CommentSendCallback(this), activity.dynamicId,
                draft.getText(), draft.getImages(), 0);
    }

}
