/*
 * Builds a bottom-anchored comment input dialog that caps the text at a character limit and hands
 * the accepted comment to a caller's listener. The Builder keeps the views it finds in create() as
 * fields, so showKeyBoard and hideBoard can only reach the input box after create() has run.
 * Typing drives a text watcher that recolours the submit button and updates or truncates the text
 * against the limit. A submit click checks the processed text, then dismisses the dialog, calls
 * OnSureListener.onSure and clears the box.
 */
package com.syrotro.mobile.news.homenews.model;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.KeyBoardUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

/**
 * 评论弹框
 */
public class CommentDialog extends Dialog {

    public CommentDialog(Context context) {
        super(context);
    }

    public CommentDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 内部类 构造器
     *
     */
    public static class Builder {

        /**
         * The view fields below stay null until create() assigns them from the inflated layout.
         */
        Context mContext;
        TextView textCount;
        EditText et;
        private TextView cancle;
        TextView submit;

        private final int CHAR_MAX_NUM = 500;
        private final int CHAR_MAX_NUM_LOGIN = 500;
        /**
         * Stays zero until create() sets it to CHAR_MAX_NUM, so the watcher only compares against
         * the real limit once create() has run.
         */
        int mLimitCount = 0;

        OnSureListener onSureListener;

        /**
         * Receives the comment text once it passes both the empty check and the length check in
         * the submit handler.
         */
        public interface OnSureListener {
            public void onSure(String info);
        }

        public Builder(Context context, OnSureListener listener) {
            this.mContext = context;
            onSureListener = listener;
        }

        //显示键盘
        public void showKeyBoard() {
            // Uses et, which only create() assigns, so call create() first.
            KeyBoardUtils.openKeybord(et, mContext);
        }

        //隐藏键盘
        public void hideBoard() {
            KeyBoardUtils.closeKeybord(et, mContext);
        }


        /**
         * 创建dialog
         */
        public CommentDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            // 创建自定义样式dialog
            final CommentDialog dialog = new CommentDialog(mContext, R.style.detail_more_setting_dialog);

            View layout = inflater.inflate(R.layout.dialog_comment_main, null);
            dialog.addContentView(layout, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Touching outside the dialog does not close it; the cancel button and a successful
            // submit dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            et = (EditText) layout.findViewById(R.id.comment_edit);
            cancle = (TextView) layout.findViewById(R.id.comment_dialog_cancle);
            submit = (TextView) layout.findViewById(R.id.comment_dialog_submit);
            textCount = (TextView) layout.findViewById(R.id.comment_count_text);
            // Starts the counter at zero of the limit, for example "0/500".
            textCount.setText(0 + "/" + CHAR_MAX_NUM);
            mLimitCount = CHAR_MAX_NUM;

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBoard();
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            et.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    int nums = s.length();
                    // More than one character (the same two-character minimum the submit handler
                    // enforces) shows the enabled colour, and zero or one shows the disabled
                    // colour.
                    if (nums > 1) {
                        submit.setTextColor(mContext.getResources().getColor(
                                R.color.news_detail_text));
                    } else {
                        submit.setTextColor(mContext.getResources().getColor(
                                R.color.text_disable_color));
                    }

                    // For example, pasting 520 characters into an empty box keeps the first 500;
                    // setText re-enters this watcher with 500 characters, which takes the else
                    // branch and shows "500/500", and the cursor is then moved to the end.
                    if (nums > mLimitCount) {
                        ToastUtils.show(mContext, mContext.getResources()
                                .getString(R.string.size_beyond_limit), 0);
                        CharSequence limit = s.subSequence(0, mLimitCount);
                        et.setText(limit);
                        et.setSelection(limit.length());
                    } else {
                        // 正常范围内
                        textCount.setText(s.length() + "/" + mLimitCount);
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trims the text and passes it through StringUtils.getUpDataRules; both checks
                    // below run on that result, not on the raw box content.
                    String ret = StringUtils.getUpDataRules(et
                            .getText().toString().trim());

                    if (StringUtils.isEmpty(ret)) {
                        ToastUtils.showShort(
                                mContext,
                                mContext.getString(R.string.comm_no_input));
                    } else {
                        // A single character passes the empty check but is rejected here; two or
                        // more go on to submit.
                        if (ret.length() < 2) {
                            ToastUtils.showShort(
                                    mContext,
                                    mContext.getString(R.string.news_detail_comment_num_limit));
                        } else {
                            // The keyboard is hidden and the dialog dismissed before the listener
                            // runs.
                            hideBoard();
                            if (dialog != null)
                                dialog.dismiss();

                            onSureListener.onSure(ret);

                            // Clearing the box runs the watcher again, which resets the counter to
                            // "0/500" and the button to the disabled colour, so a later show of
                            // the same dialog starts empty.
                            et.setText("");
                        }
                    }
                }
            });

            dialog.setContentView(layout);
            // Anchors the window to the bottom of the screen at full width and content height.
            Window window = dialog.getWindow();
            //设置dialog显示位置
            window.setGravity(Gravity.BOTTOM);
            //设置dialog宽和高
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }

}
