/*
 * Shows a looping carousel. setDataList builds the dots and a new adapter whose page count is
 * Integer.MAX_VALUE for two or more items; pages map to items by modulo, and each page change
 * updates the title and dots through showPosition. start arms a self-reposting Runnable, which
 * touch, attach and detach cancel or re-arm. setViewFactory must be called before setDataList is
 * given data, since the adapter calls the factory for every page.
 */
package com.syrotro.mobile.widget.bannerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环翻页，底部一条显示当前条目的标题（条目的 toString()）和页码圆点。
 * 每页的视图由 ViewFactory 生成；start() 开始自动翻页，手指按住时暂停。
 */
public class BannerView<T> extends FrameLayout {

    /**
     * 生成第 position 条数据的页面视图（点击事件也在这里设置）
     */
    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    /**
     * Delay in milliseconds between automatic page turns, and before the first turn after start, a
     * touch release or a reattach.
     */
    private static final long INTERVAL = 4000;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private TextView mTitleView;

    private ViewFactory<T> mViewFactory;
    private List<T> mDataList = new ArrayList<T>();
    /**
     * Set only by start and never cleared, so a detach just pauses the scrolling and the next
     * attach resumes it.
     */
    private boolean mIsStarted;

    private Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            // With zero or one item there is nothing to turn to, but the Runnable still reposts
            // itself, so scrolling begins once more items arrive.
            if (mDataList.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        int padding = dp2px(8);
        bottom.setPadding(padding, padding / 2, padding, padding / 2);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        bottom.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(mIndicatorLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.mViewFactory = factory;
    }

    public void setDataList(List<T> dataList) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list so the size
        // checks below cannot fail.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        mIndicatorLayout.removeAllViews();
        // Dots are made only for two or more items; with a single item the indicator stays empty.
        if (mDataList.size() > 1) {
            int size = dp2px(6);
            for (int i = 0; i < mDataList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = size / 2;
                mIndicatorLayout.addView(dot, lp);
            }
        }
        mViewPager.setAdapter(new BannerAdapter());
        if (mDataList.size() > 1) {
            // 从中间开始，左右都能循环翻
            int middle = Integer.MAX_VALUE / 2;
            // Starts at a multiple of the item count near the middle, so the first item shows with
            // room to swipe both ways. For 4 items, 1073741823 % 4 is 3, giving page 1073741820,
            // which maps to index 0.
            mViewPager.setCurrentItem(middle - middle % mDataList.size(), false);
        }
        // Covers cases where no page change fires, such as a single item on page 0, so the title
        // is still set.
        showPosition(mViewPager.getCurrentItem());
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        mIsStarted = true;
        // Removing first keeps repeated start calls from running two chains of the Runnable at
        // once.
        removeCallbacks(mAutoScroll);
        postDelayed(mAutoScroll, INTERVAL);
    }

    private void showPosition(int position) {
        if (mDataList.isEmpty()) {
            mTitleView.setText("");
            return;
        }
        // Reduces the virtual page to an item index; for example, page 1073741821 with 4 items
        // gives index 1.
        int index = position % mDataList.size();
        T item = mDataList.get(index);
        mTitleView.setText(item == null ? "" : String.valueOf(item));
        // Recolours every dot with a new oval drawable: the current one white, the rest
        // translucent white.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x88ffffff);
            mIndicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsStarted) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn so the page does not move under the
                // finger; release or cancel re-arms it a full interval later.
                removeCallbacks(mAutoScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mAutoScroll);
                postDelayed(mAutoScroll, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsStarted) {
            removeCallbacks(mAutoScroll);
            postDelayed(mAutoScroll, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Runnable from repeating while the view is off screen.
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private int dp2px(float dp) {
        // Converts dp to pixels with the display density and truncates the result; at density 2, 8
        // dp gives 16 px of padding and 6 dp gives 12 px dots.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives no pages and a single item gives one page, so neither case
            // loops.
            return mDataList.size() > 1 ? Integer.MAX_VALUE : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % mDataList.size();
            // Passes the reduced index rather than the virtual page, so the factory sees positions
            // 0 to size minus one. A factory that was never set throws here.
            View view = mViewFactory.create(mDataList.get(index), index, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
