package com.obsalor.activity;

import android.animation.ValueAnimator;

/**
 * Slides the toolbar up and the caption panel down out of sight (slideOut true), or both back to
 * their places (slideOut false), following the animated fraction.
 */
class TextPanelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PushNewsPhotoDetailActivity activity;
    final boolean slideOut;

    TextPanelAnimatorListener(PushNewsPhotoDetailActivity activity, boolean slideOut) {
        this.activity = activity;
        this.slideOut = slideOut;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float toolbarShift;
        float textShift;
        if (slideOut) {
            // E.g. a 100 px toolbar at fraction 0.5 moves 50 px up, while the panel moves down
            // half its own height.
            toolbarShift = -fraction * activity.toolbar.getHeight();
            textShift = fraction * activity.textLayout.getHeight();
        } else {
            // The reverse: at fraction 0 the toolbar is one height up and the panel one height
            // down; at 1 both are back at 0.
            toolbarShift = (fraction - 1) * activity.toolbar.getHeight();
            textShift = (1 - fraction) * activity.textLayout.getHeight();
        }
        activity.toolbar.setTranslationY(toolbarShift);
        activity.textLayout.setTranslationY(textShift);
    }
}
