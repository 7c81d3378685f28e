/*
 * Tapping the comment box shows the activity's comment dialog; if that dialog view has not been
 * created yet, the tap does nothing.
 */
package com.obsalor.activity;

import android.view.View;

/**
 * "写评论" box: opens the comment dialog.
 */
class CommentPanelClickListener implements View.OnClickListener {

    final PushNewsPhotoDetailActivity activity;

    CommentPanelClickListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commDialogView != null) {
            activity.commDialogView.showCommDialog();
        }
    }
}
