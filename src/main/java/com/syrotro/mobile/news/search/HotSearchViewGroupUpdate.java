/*
 * Lays out search tags left to right in wrapping rows and passes a tapped tag's text to the
 * registered listener. setData builds Buttons from plain strings with a drawable background;
 * setHotData builds TextViews from HotWordBean entries whose font, border and background colors
 * all come from the bean. Both append to the existing children. onMeasure and onLayout apply the
 * same fit test to the children in order, so rows break at the same tags in both passes, and the
 * measured width follows the widest row.
 */
package com.syrotro.mobile.news.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSearchViewGroupUpdate extends ViewGroup implements View.OnClickListener {

	/**
	 * 按照相应的顺序往ViewGroup中添加控件，如果控件大小超出当前行剩下的位置，直接显示在下一行。
	 */

	/**
	 * 原始数据数组
	 */
	private List<String> hotLabelList = new ArrayList<>();
	/**
	 * Set by setHotData; clearAll leaves it as it is.
	 */
	private List<HotWordBean> hotBeanLabelList = new ArrayList<>();

	/*
	 * 视图在容器内Padding值
	 */
	private int paddingLeft = 0, paddingRight = 0, paddingTop = 0, padding = 0;
	/**
	 * Counted into each child's slot width during measuring and layout; after init only the right
	 * side is non-zero, leaving a gap after every tag.
	 */
	private int itemLeftPadding, itemRightPadding;
	/*
	 * 实际左边距、右边距
	 */
	private int realLeftPadding, realRightPadding;

	/**
	 * 标签点击监听
	 */
	private OnLabelClickListener onLabelClickListener;

	public HotSearchViewGroupUpdate(Context context) {
		super(context);
		init(context);
	}

	public HotSearchViewGroupUpdate(Context context, AttributeSet attrs,
									int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HotSearchViewGroupUpdate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Turns dp spacings into pixels for this screen. The later assignments override the earlier
	 * ones, so itemLeftPadding ends at 0 and itemRightPadding at padding; realLeftPadding and
	 * realRightPadding of 0 let rows span the full width.
	 */
	private void init(Context context) {
		paddingLeft = DensityUtils.dp2px(this.getContext(), 10);
		paddingRight = DensityUtils.dp2px(this.getContext(), 10);
		paddingTop = DensityUtils.dp2px(this.getContext(), 9);
		padding = DensityUtils.dp2px(this.getContext(), 9);
		itemLeftPadding = padding / 2;
		itemRightPadding = padding / 2;
		itemRightPadding = padding;
		itemLeftPadding = 0;
		realLeftPadding = 0;
		realRightPadding = 0;
	}

	/**
	 * Holds the list by reference and adds one Button per string after any tags already present;
	 * clearAll must run first to replace rather than extend them.
	 */
	public void setData(List<String> labels) {
		hotLabelList = labels;

		for (String hot : hotLabelList) {
			//代码建立TextView UI
			Button textView = new Button(getContext());
			textView.setText(hot);
			textView.setTextSize(15.4f);
			textView.setGravity(Gravity.CENTER);
			// Padding of 15dp sideways and 4dp vertically around 15.4sp text gives the wrapped
			// size that measureChild later reports.
			textView.setPadding(DensityUtils.dp2px(this.getContext(), 15), DensityUtils.dp2px(this.getContext(), 4), DensityUtils.dp2px(this.getContext(), 15), DensityUtils.dp2px(this.getContext(), 4));
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(Color.parseColor("#666666"));
			textView.setBackgroundResource(R.drawable.search_label_select);

			textView.setOnClickListener(this);
			addView(textView);
		}

	}

	/**
	 * Each bean becomes a styled TextView showing its name, appended after the current children.
	 */
	public void setHotData(List<HotWordBean> labels) {
		hotBeanLabelList = labels;
		for (int i = 0; i < hotBeanLabelList.size(); i++) {
			HotWordBean hot = hotBeanLabelList.get(i);
			//代码建立TextView
			TextView textView = new TextView(getContext());
			textView.setText(hot.name);
			textView.setTextSize(15.4f);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(DensityUtils.dp2px(this.getContext(), 15), DensityUtils.dp2px(this.getContext(), 4), DensityUtils.dp2px(this.getContext(), 15), DensityUtils.dp2px(this.getContext(), 4));
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// font_color, border_color and background_color must each be a string Color.parseColor
			// accepts; an unparsable one throws IllegalArgumentException and stops adding tags.
			textView.setTextColor(Color.parseColor(hot.font_color));
			int colorBorder = Color.parseColor(hot.border_color);
			int colorBackGround = Color.parseColor(hot.background_color);
			// A fresh drawable per tag so each one keeps its own colors; the 4 corner radius is in
			// pixels.
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(colorBackGround);
			gradientDrawable.setCornerRadius(4);   //设置圆角
			gradientDrawable.setStroke(0, colorBorder);   //设置边缘的线的宽度和颜色
			// View.setBackground was added in API level 16; earlier versions need
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				textView.setBackgroundDrawable(gradientDrawable);
			} else {
				textView.setBackground(gradientDrawable);
			}

			textView.setOnClickListener(this);
			addView(textView);
		}

	}
	/**
	 * 需要自己再按照原来的思路处理测量
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		/**
		 * 根据模式来判断最大的宽度、高度，在从子View中获取每一个View使用的宽、高，填充视图区域
		 */
		int measuredWidth = 0, measuredHeight = 0;
		// Width already used on the current row, despite the variable name.
		int height = realLeftPadding + realRightPadding;
		int lineHeight = 0;
		int lineSpacing = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Measured against the group's own specs, so a wrapped tag is limited to the group's
			// width.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int lp=itemLeftPadding+itemRightPadding, tp=0, rp=0, bp=0;

			//获取子View的宽度、高度
			int childWidth = child.getMeasuredWidth() + lp + rp;
			int childHeight = child.getMeasuredHeight() + tp + bp;

			lineHeight = paddingTop + childHeight; //子View占用的行高
			// A tag starts a new row when its slot exceeds the remaining width. With widthSize
			// 300, paddingTop 27 and 60-pixel-high slots 120, 150 and 100, the first two share a
			// row (used 270, height 87) and the third, wider than the 30 left, moves to a second
			// row: height 174, used 100.
			if (childWidth > widthSize - height) {
				measuredHeight += lineHeight + lineSpacing; //允许宽度满的时候自动换行
				height = realLeftPadding + childWidth + realRightPadding; //换行后当前行已用宽度
			} else {
				height += childWidth;

				measuredHeight = Math.max(measuredHeight, lineHeight) ; //找一个最大的高度,限定高度

			}
			// Updated after every tag, so the widest row wins; in the example this is 270.
			measuredWidth = Math.max(measuredWidth, height);
		}

		// Without an EXACTLY width the group reports the width of its widest line.
		measuredWidth = Math.max(measuredWidth, height) ;

		//MeasureSpec用32位中最高2位表示SpecMode，低30位来表示SpecSize
		measuredWidth = (widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth); //父容器命令是控制的宽度
		// When the height is not EXACTLY, one paddingTop is subtracted since each row counted one
		// above itself: the example ends at 147, and an empty group at 0.
		measuredHeight = (heightMode == MeasureSpec.EXACTLY ? heightSize : Math.max(measuredHeight-paddingTop, 0));
		setMeasuredDimension(measuredWidth, measuredHeight);  //把测量的控件放进去
	}

	/**
	 * 需要自己实现，上下左右布局
	 * 1. getChildCount;
	 * 2. getChildAt
	 * 3. Layout上下左右
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//获取宽度、高度
		int width = getWidth();
		int height = getHeight();

		int margin = 0;
		int accumulatedWidth = realLeftPadding ; //累计宽度
		// Bottom edge of the current row, initially paddingTop.
		int offsetHeight = margin + paddingTop + 0;
		int lineSpacing = 0;
		int childCount = getChildCount();

		//对于每个子View，需要提供子View左上右下点坐标
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			int lp=itemLeftPadding+itemRightPadding, tp=0, rp=0, bp=0;

			int childWidth = child.getMeasuredWidth() + lp + rp;
			int childHeight = child.getMeasuredHeight() + tp + rp;

			// Same fit test as in onMeasure, applied to the real width, so rows break identically.
			// Each child covers its slot minus the trailing itemRightPadding: the example yields x
			// 0-93 and 120-243 with bottom 60, then x 0-73 from 87 to 147.
			if (childWidth > width - accumulatedWidth -realRightPadding) {
				accumulatedWidth = realLeftPadding + childWidth ;
				offsetHeight += (paddingTop + childHeight + lineSpacing);
			} else {
				offsetHeight = Math.max(offsetHeight, childHeight);
				accumulatedWidth += childWidth ;
			}

        /*
         * 子View的左、上、右、下坐标
         */
			child.layout(accumulatedWidth - childWidth + itemLeftPadding,
					offsetHeight - childHeight , accumulatedWidth-itemRightPadding,
					offsetHeight);
		}
	}

	/**
	 * 设置标签点击监听
	 *
	 * @param onLabelClickListener
	 */
	public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
		// A later call replaces the listener; null turns forwarding off.
		this.onLabelClickListener = onLabelClickListener;
	}

	/**
	 * 标签点击接口
	 *
	 */
	public interface OnLabelClickListener {
		/**
		 * @param label
		 *            标签
		 */
		void onLabelClick(String label);
	}

	@Override
	public void onClick(View v) {
		// Buttons are TextViews too, so tags from setData and setHotData both report their text
		// here.
		if(v instanceof TextView){
			String strTag = ((TextView)v).getText().toString();
			if (onLabelClickListener != null) {
				onLabelClickListener.onLabelClick(strTag);
			}
		}
	}

	/**
	 * 清空所有，重置标签组件
	 */
	public void clearAll(){
		// Empties the list object supplied to setData, which belongs to the caller, and removes
		// every tag view.
		hotLabelList.clear();
		removeAllViews();
	}
}
