/*
 * Builds a bottom-anchored dialog where the user types a short text and confirms it through a
 * callback. The Builder inflates the layout and keeps references to its edit box, counter and
 * buttons. It wires a text watcher that enforces the length limit and updates the counter and
 * submit colour. The cancel button hides the keyboard and dismisses the dialog, and the submit
 * button validates the trimmed text before handing it to OnSureListener. create() must run before
 * showKeyBoard() or hideBoard(), since both use the edit box that create() assigns.
 */
package com.syrotro.mobile.news.baoliao.comment;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.KeyBoardUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

public class RecallEditorDialog extends Dialog{

	public RecallEditorDialog(Context context) {
		super(context);

	}
	
	public RecallEditorDialog(Context context, int theme) {
		super(context, theme);

	}
	
	public static class Builder {
		
		/**
		 * create() copies this into mLimitCount, which the watcher uses for truncation and for the
		 * counter text from the first keystroke on.
		 */
		private final int CHAR_MAX_NUM = 140;
		private final int  CHAR_MAX_NUM_LOGIN = 500;
        Context mContext;
        OnSureListener onSureListener;
        private TextView cancle;
        TextView submit;
        EditText et;
        TextView textCount;

        /**
         * Receives the text once it passes both submit checks; the builder clears the edit box
         * right after calling it.
         */
        public interface OnSureListener {
            public void onSure(String noteStr) ;
        }

    	public Builder(Context context, OnSureListener listener) {
    		this.mContext = context;
    		this.onSureListener = listener;
    	}
    	
    	public void showKeyBoard(){
    		KeyBoardUtils.openKeybord(et, mContext);
    	}

		public void hideBoard() {
			KeyBoardUtils.closeKeybord(et, mContext);
		}

    	/**
    	 * Each call inflates a new layout and reassigns et, submit and textCount, so the keyboard
    	 * helpers and the listeners act on the views of the most recently created dialog.
    	 */
    	public RecallEditorDialog create() {

    		LayoutInflater inflater = LayoutInflater.from(mContext);
    		// instantiate the dialog with the custom Theme  
    		final RecallEditorDialog dialog = new RecallEditorDialog(mContext, R.style.detail_more_setting_dialog);  
    		View layout = inflater.inflate(R.layout.dialog_comment_main, null);  
    		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  
    				ViewGroup.LayoutParams.WRAP_CONTENT));  
    		// Taps outside the window leave it open; the cancel button and a successful submit
    		// dismiss it.
    		dialog.setCanceledOnTouchOutside(false); 

    		et = ((EditText)layout.findViewById(R.id.comment_edit));
    		cancle = (TextView) layout.findViewById(R.id.comment_dialog_cancle);
    		submit = (TextView) layout.findViewById(R.id.comment_dialog_submit);
    		textCount = (TextView) layout.findViewById(R.id.comment_count_text);
    		textCount.setText("0/140");
			
			mLimitCount = CHAR_MAX_NUM;
    		// set the cancel button  
    		cancle.setOnClickListener(new View.OnClickListener() {  
    			@Override  
    			public void onClick(View v) {

    				hideBoard();
	    			if(dialog != null){
	    				dialog.dismiss();
	    			}
    			}  
    		});
    		
    		et.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    				
    				int len = s.length();
    				
    				// Submit takes the enabled colour from two characters on, matching the minimum
    				// length checked on submit; only the colour changes, and clicks are still
    				// handled at any length.
    				if(len > 1){
    					submit.setTextColor(mContext.getResources().getColor(R.color.news_detail_comment));
    				}else{
    					submit.setTextColor(mContext.getResources().getColor(R.color.text_disable_color));
    				}
    				
    				 // Over-limit input is cut back to mLimitCount characters. For example,
    				 // pasting 145 characters keeps the first 140, and setText re-enters this
    				 // watcher with length 140, which takes the else branch and shows "140/140".
    				 if (s.length() > mLimitCount) {
                        ToastUtils.show(mContext, mContext.getResources().getString(
                                R.string.size_beyond_limit), Toast.LENGTH_SHORT);
                        s = s.subSequence(0, mLimitCount);
                        et.setText(s);
                        // Moves the cursor to the end of the shortened text after setText replaces
                        // the content.
                        et.setSelection(s.length());
                    } else {
                        textCount.setText(s.length() + "/" + mLimitCount);
                    }
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
    					int arg3) {
    				
    			}
    			
    			@Override
    			public void afterTextChanged(Editable arg0) {
    				
    				
    			}
    		});
    		
    		submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                	// The length checks below apply to the trimmed text after
                	// StringUtils.getUpDataRules, not to the raw input.
                	String input = et.getText().toString().trim();
                	String noteStr = StringUtils.getUpDataRules(input);
                    if (StringUtils.isEmpty(noteStr)) {
                    	ToastUtils.showShort(mContext, mContext.getString(R.string.comm_no_input));
                    } else {
                    	// A one-character result such as "a" is refused with a toast and the
                    	// dialog stays open.
                    	if(noteStr.length() < 2){
                    		ToastUtils.showShort(mContext, mContext.getString(R.string.news_detail_comment_num_limit));
                    	}else{
                    		hideBoard();
                			if(dialog != null){
                                dialog.dismiss();
                			}
                			
                			// The dialog is dismissed before the callback and the box is cleared
                			// after it; clearing fires the watcher, which resets the counter to 0
                			// and the submit colour to disabled.
                			onSureListener.onSure(noteStr);
                			et.setText("");
                    	}
                        
                    }

                }
            });
    		dialog.setContentView(layout);
    		// The window is pinned to the bottom of the screen at full width, with its height
    		// fitting the content.
    		Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		return dialog;  
    	}
    	
    	int mLimitCount = 0;	//现能输入的最大字数
    	
    }
	
}
