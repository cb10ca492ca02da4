/*
 * Input-footer listener for replies: picked images are not handled here. On send it shows a
 * loading dialog stored in activity.dialog, then calls replyComment with the dynamic id, the
 * draft's text and images and the parent comment id; ReplyResultCallback dismisses that dialog on
 * either outcome.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.utils.UIHelper;

import java.util.List;

class ReplySendListener implements InputFooterListener {
    final ReplyClickListener owner;
    
    ReplySendListener(ReplyClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onImagesPicked(List<ImageEntity> images) {

    }
    @Override
    public void onSend(ImageDraft imageDraft) {
        owner.activity.dialog = UIHelper.createLoadingDialog(owner.activity);
        owner.activity.dialog.show();
        owner.activity.detailService.replyComment(owner.activity, new ReplyResultCallback(this),
                owner.activity.commentDynamicId, 
                imageDraft.getText(),
                imageDraft.getImages(),
                owner.activity.parentComment.getId());
    }
    
}
