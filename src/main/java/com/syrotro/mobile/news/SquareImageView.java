/*
 * An ImageView measured as a square, with its height forced to equal the width taken from the
 * parent's width spec.
 */
package com.syrotro.mobile.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, so a width spec of 300 gives a 300 by 300 view.
        setMeasuredDimension(width, width);
    }
}
