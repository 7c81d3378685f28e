package com.obsalor.activity;

/**
 * Toolbar navigation icon: the same as the back arrow.
 */
class NavClickListener extends BackClickListener {

    /**
     * Inherits onClick, so it calls onBackPressed just like the back arrow.
     */
    NavClickListener(PushNewsPhotoDetailActivity activity) {
        super(activity);
    }
}
