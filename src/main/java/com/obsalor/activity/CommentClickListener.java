/*
 * Opens the comment list screen for the story on display and passes along its id and sourceId.
 */
package com.obsalor.activity;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.news.homenews.activity.RecycleCommentNewsActivity3;

/**
 * Opens the comment list of the story, once its id has been loaded.
 */
class CommentClickListener implements View.OnClickListener {

    final PushNewsPhotoDetailActivity activity;

    CommentClickListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the gallery data has loaded and set storyId; a null or empty id
        // means nothing opens.
        if (activity.storyId != null && !activity.storyId.equals("")) {
            Intent intent = new Intent(activity, RecycleCommentNewsActivity3.class);
            intent.putExtra("id", activity.storyId);
            intent.putExtra("sourceId", activity.sourceId);
            activity.startActivity(intent);
        }
    }
}
