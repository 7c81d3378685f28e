/*
 * Hands the activity's Goto the key "imgs", a URL of staticUrl plus endJsonUrl, story_id and
 * NewsPhotoDetailActivity.class.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.view.View;

class PhotoClickListener implements View.OnClickListener{

        final TYNewsDetailActivity3 activity;
        final String staticUrl;

        PhotoClickListener(TYNewsDetailActivity3 activity,
                String staticUrl) {
            this.activity = activity;
            this.staticUrl=staticUrl;
        }

        @Override
        public void onClick(View v) {
            // endJsonUrl is read at tap time, not at construction.
            activity.Goto("imgs", staticUrl+activity.endJsonUrl, activity.story_id, NewsPhotoDetailActivity.class);
        }

    }
