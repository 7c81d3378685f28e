/*
 * Shows or hides the soft keyboard for a given EditText.
 */
package com.syrotro.mobile.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘开关
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // Focuses the field first, because the input method only shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the field's window token, so any keyboard open for that window closes, not only
        // this field's.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
