/*
 * A ListView that measures itself tall enough to hold all of its rows, instead of a window that
 * scrolls through them.
 */
package com.syrotro.mobile.news.homenews.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollableListView extends ListView {

    public NonScrollableListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size out of the two mode bits of a MeasureSpec, and
        // AT_MOST lets the list size itself to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
