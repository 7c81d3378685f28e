/*
 * Extends SlidingDrawer so it measures to the size of its handle plus its content, instead of
 * taking all the space the parent offers. The constructors read orientation and topOffset as plain
 * integers from the android namespace attributes. onMeasure then lays out the handle, the offset
 * and the content end to end along the sliding axis.
 */
package com.syrotro.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * WrapSlidingDrawer based on the standard SlidingDrawer.
 * It enables sliding drawer to wrap the content.
 */
public class WrapSlidingDrawer extends SlidingDrawer {

	/**
	 * Space kept before the handle along the sliding axis, which is added to the measured length.
	 */
	private int mTopOffset;
	private boolean mVertical;
	
	
	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attributes are read by the standard android namespace URI. The
		// defaults are vertical (1) and an offset of 0.
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
		mVertical = (orientation == 1);
	}
	
	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		// Mirrors the other constructor. attrs must not be null here, or this call throws
		// NullPointerException.
		mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
		mVertical = (orientation == 1);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        final View handle = getHandle();
        final View content = getContent();
        // The handle is measured first because its size is subtracted from the space left for the
        // content.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        
        int height ;
        int width ;
        if (mVertical) {
        	// Example: heightSize 800, a handle of 60 and an offset of 20 leave 720 for the
        	// content, and content measuring 300 gives a height of 60+20+300 = 380. The parent's
        	// mode is reused, so under EXACTLY the content is forced to 720 and the drawer fills
        	// all 800.
        	int contentHeightSpec = heightSize - handle.getMeasuredHeight()- mTopOffset;
        	content.measure(widthMeasureSpec, MeasureSpec
        			.makeMeasureSpec(contentHeightSpec, heightMode));
        	int originHeight = handle.getMeasuredHeight()+mTopOffset;
        	height = originHeight + content.getMeasuredHeight();
        	width = content.getMeasuredWidth();
        	// Across the sliding axis, the drawer is as wide as the wider of the handle and the
        	// content.
        	if (handle.getMeasuredWidth() > width) {
        		width = handle.getMeasuredWidth();
        	}

        } else {
        	// The horizontal case mirrors the vertical one, with widths and heights swapped.
        	int contentWidthSpec = widthSize - handle.getMeasuredWidth()- mTopOffset;
        	getContent().measure(MeasureSpec.makeMeasureSpec(contentWidthSpec, widthMode),
                    heightMeasureSpec);
        	int originWidth = handle.getMeasuredWidth()+mTopOffset;
        	width = originWidth + content.getMeasuredWidth();
        	height = content.getMeasuredHeight();
        	if (handle.getMeasuredHeight() > height) {
        		height = handle.getMeasuredHeight();
        	}
        	
        }
        setMeasuredDimension(width, height);
	}

}
