/*
 * Wraps the dialog_update layout as a prompt with a message and a left and a right button. It
 * exposes setters for the message, button labels and click listeners. It never dismisses itself on
 * a click, so listeners must do that if the dialog should close.
 */
package com.syrotro.mobile.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrotro.mobile.news.R;

/**
 * 版本更新提示框：更新内容，左按钮（取消）和右按钮（立即更新）
 */
public class UpdateDialog extends Dialog {
    private TextView tvContent;
    private TextView btnLeft;
    private TextView btnRight;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        // Taps outside don't close the dialog, so the user has to use a button or the back key.
        setCanceledOnTouchOutside(false);
        tvContent = (TextView) findViewById(R.id.update_content);
        btnLeft = (TextView) findViewById(R.id.update_left_btn);
        btnRight = (TextView) findViewById(R.id.update_right_btn);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftBtnText(String text) {
        btnLeft.setText(text);
    }

    /**
     * GONE removes the left button from the layout rather than leaving a blank space, so only the
     * right button remains.
     */
    public void setLeftBtnGone() {
        btnLeft.setVisibility(View.GONE);
    }

    public void setRightBtnText(String text) {
        btnRight.setText(text);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
}
