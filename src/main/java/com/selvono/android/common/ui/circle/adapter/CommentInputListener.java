/*
 * Send handler for the comment input footer: it shows a loading dialog stored on the adapter, then
 * sends the draft's text and images as a reply to the adapter's currentDetailId.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.utils.UIHelper;

import java.util.List;

class CommentInputListener implements InputFooterListener {

    final DynamicListAdapter owner;

    CommentInputListener(DynamicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSend(ImageDraft draft)  {
        // The dialog is stored on the owner so that CommentCallback can dismiss it on success or
        // failure.
        owner.commentDialog = UIHelper.createLoadingDialog(owner.activity);
        owner.commentDialog.show();
        owner.circleDataApi.replyComment(owner.activity, new CommentCallback(this),
                owner.currentDetailId, draft.getText(), draft.getImages(), 0);
    }

    @Override
    public void onImagesChanged(List<ImageEntity> images) {
    }

}
