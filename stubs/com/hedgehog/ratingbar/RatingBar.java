// Stand-in for the hedgehog star bar (com.hedgehog.ratingbar.RatingBar), which is not served from a
// registry: a row of five stars drawn in code, filled up to the star count set (halves rounded
// down to whole stars).
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = new TextView(context);
            starView.setTextColor(Color.parseColor("#FFB400"));
            addView(starView);
        }
        setStar(0f);
    }

    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setText(i < (int) this.star ? "★" : "☆");
        }
    }
}
