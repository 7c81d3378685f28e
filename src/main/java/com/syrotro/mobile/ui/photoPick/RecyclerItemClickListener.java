/*
 * Turns touches on a RecyclerView into item-level click and long-press callbacks by finding the
 * child view under the touch point. A GestureDetector classifies the event stream, and
 * onInterceptTouchEvent feeds it. onInterceptTouchEvent also stores the RecyclerView, so the
 * long-press callback, which only receives a MotionEvent, can look up the child.
 */
package com.syrotro.mobile.ui.photoPick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目点击：单击回调 onItemClick，长按回调 onItemLongClick（可不实现）
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * A default no-op, so users who only need clicks don't have to implement long press.
         */
        default void onItemLongClick(View view, int position) {
        }
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on finger-up after
                // a tap, which onInterceptTouchEvent treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mRecyclerView == null || mListener == null) {
                    return;
                }
                // Uses the last RecyclerView seen in onInterceptTouchEvent; the position passed on
                // can be RecyclerView.NO_POSITION (-1) if the child has no current adapter
                // position.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    mListener.onItemLongClick(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        mRecyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land over a child while a listener is set; returning
        // true on a tap intercepts the gesture, so the item view itself doesn't also handle it.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
