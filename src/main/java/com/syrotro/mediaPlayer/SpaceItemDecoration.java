package com.syrotro.mediaPlayer;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing on the left, right and bottom of every item, and on top of every item except
 * adapter position 0.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int  spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view)!=0) {
            outRect.top = spacing;
        }
        outRect.right = spacing;
        outRect.left=spacing;
        outRect.bottom = spacing;


    }
}
