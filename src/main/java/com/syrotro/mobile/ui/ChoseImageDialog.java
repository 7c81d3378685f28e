/*
 * Builds a full-width dialog, anchored to the bottom of the screen, entirely in code, with three
 * stacked text rows (camera, album, cancel). Click handling for each row is left to the caller
 * through three setter methods. The constructor first builds the layout and then sizes the window,
 * and a row does nothing until a listener is set on it.
 */
package com.syrotro.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 更换头像的选择框，贴在屏幕底部：拍照、从相册选择、取消。各项的点击由调用者设置。
 */
public class ChoseImageDialog extends Dialog {

	private TextView camera;
	private TextView photo;
	private TextView cancle;

	public ChoseImageDialog(Context context) {
		super(context);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		camera = addItem(layout, "拍照", 0);
		photo = addItem(layout, "从相册选择", 1);
		// The cancel row sits 8dp below the others and the album row 1dp, so the grey layout
		// background shows through as a wide gap and a thin divider.
		cancle = addItem(layout, "取消", 8);
		setContentView(layout);

		Window window = getWindow();
		// Replaces the default dialog background so only the grey layout shows, which together
		// with the MATCH_PARENT width lets the rows span the screen.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Adds one full-width white row 50dp tall, converting the margin by density (e.g. 8dp at
	 * density 3 gives 24px), and returns the row so the constructor can keep it for the listener
	 * setters.
	 */
	private TextView addItem(LinearLayout layout, String text, int topMarginDp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		item.setTextColor(Color.parseColor("#333333"));
		item.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
		lp.topMargin = (int) (topMarginDp * density);
		layout.addView(item, lp);
		return item;
	}

	/** 拍照 */
	public void choseCamera(View.OnClickListener listener) {
		// Replaces any earlier listener; the dialog never dismisses itself on a click, so the
		// listener has to call dismiss if the dialog should close.
		camera.setOnClickListener(listener);
	}

	/** 从相册选择 */
	public void chosePhoto(View.OnClickListener listener) {
		photo.setOnClickListener(listener);
	}

	/** 取消 */
	public void choseCancle(View.OnClickListener listener) {
		cancle.setOnClickListener(listener);
	}
}
