/*
 * Wraps one EditText and writes text into it at the cursor or over the current selection.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.text.Editable;
import android.widget.EditText;

/** 表情面板向输入框插入文字：插在光标处，替换选中的文字
 */
public class EmotionInputHandler {

	private EditText editText;

	public EmotionInputHandler(EditText editText) {
		this.editText = editText;
	}

	public void insertString(String text) {
		Editable editable = editText.getText();
		// Negative selection bounds are raised to 0, and min/max order the bounds, so a selection
		// made backwards is still replaced correctly.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editable.replace(Math.min(start, end), Math.max(start, end), text);
	}
}
