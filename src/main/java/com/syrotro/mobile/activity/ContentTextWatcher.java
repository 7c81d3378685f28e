/*
 * Keeps the publish form in step with its text box: on each edit it colors the save button, saves
 * the draft, caps the text at 500 characters and updates the counter, and afterTextChanged then
 * lets the activity enable or disable the save button.
 */
package com.syrotro.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

class ContentTextWatcher implements TextWatcher {
    final PublishBaoliaoActivity activity;

    ContentTextWatcher(PublishBaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Two or more characters count as a draft worth saving; a single character only grays the
        // button text, although updateLoginBtn still enables the button.
        if (s.length() > 1) {
            activity.profile_save.setTextColor(activity.getResources().getColor(R.color.text_publish_color));
            SPUtils.put(activity, "baoliao_content",s);
        } else {
            activity.profile_save.setTextColor(activity.getResources().getColor(R.color.txt_gray));
        }

        //限制字数
        if (s.length() > 500) {
            ToastUtils.showShort(activity, "字数已经超过限制");
            // Example: pasting 520 characters keeps the first 500, writes them back and moves the
            // cursor to the end, so the counter shows 500/500.
            s = s.subSequence(0, 500);

            activity.feedback_content.setText(s);
            activity.feedback_content.setSelection(s.length());
        }

        activity.user_feedback_num.setText(s.length() + "/500");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        activity.updateLoginBtn();
    }
}
