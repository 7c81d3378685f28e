package com.syrotro.mobile.news.homenews.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off, for a list placed inside a
 * scrolling detail page.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When the flag is false the list never scrolls vertically itself. Setting it true cannot
        // make a horizontal list scroll vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
