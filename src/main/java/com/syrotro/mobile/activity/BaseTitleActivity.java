/*
 * Wraps every layout a subclass sets inside a shared title bar layout. setContentView inflates
 * activity_base_titile, adds the given view to its content_layout at full size, and only then
 * looks up the title bar views and wires their clicks. The left button finishes the activity
 * unless onLeftClick returns false. The right button calls onRightClick, which is empty by
 * default. The title fields are null until setContentView has run, so setTitle and the drawable
 * setters need it called first.
 */
package com.syrotro.mobile.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.StringUtils;

public class BaseTitleActivity extends BaseAppActivity {
    protected FrameLayout title_layout;
    protected TextView title_tv;
    protected ImageView title_left_btn;
    protected ImageButton title_right_btn;
    protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated without a parent, so its root layout params are dropped. The
        // MATCH_PARENT params in the View overload take their place.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        contentView = getLayoutInflater().inflate(R.layout.activity_base_titile, null);
        LinearLayout content_layout = (LinearLayout) contentView.findViewById(R.id.content_layout);
        content_layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // super.setContentView must come before the findViewById calls below, since they search
        // the activity's window.
        super.setContentView(contentView);

        // The two buttons are null-checked, but title_tv is not, so the wrapper layout must
        // contain title_tv for setTitle(getTitle()) to work.
        title_layout = (FrameLayout) findViewById(R.id.title_layout);
        title_left_btn = (ImageView) findViewById(R.id.title_left_btn);
        if (title_left_btn != null)
            title_left_btn.setOnClickListener(new OnLeftClickListener());
        title_right_btn = (ImageButton) findViewById(R.id.title_right_btn);
        if (title_right_btn != null)
            title_right_btn.setOnClickListener(new OnRightClickListener());
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Copies the activity's current title, such as its manifest label, into the custom title
        // view.
        setTitle(getTitle());
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (StringUtils.isEmpty(String.valueOf(title))) {
            title_tv.setText("");
        } else {
            title_tv.setText(title);
        }
    }

    /**
     * 设置右边按钮
     */
    public void setRightDrawable(int resId) {
        setRightDrawable(getResources().getDrawable(resId));
    }

    /**
     * 设置右边按钮，如无，传null设置隐藏
     */
    public void setRightDrawable(Drawable drawable) {
        // A null drawable hides the button with GONE, so it takes no space. Any other drawable
        // replaces the image and makes the button visible.
        if (drawable != null) {
            title_right_btn.setImageDrawable(drawable);
            title_right_btn.setVisibility(View.VISIBLE);
        } else {
            title_right_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the right button there is no visibility change here, and title_left_btn must exist in
     * the layout.
     */
    public void setLeftDrawable(int resId) {
        title_left_btn.setImageResource(resId);
    }

    private class OnLeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (onLeftClick()) {
                finish();
            }
        }
    }

    private class OnRightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onRightClick();
        }
    }

    /**
     * The default true makes a left tap finish the activity; a subclass returns false to keep it
     * open.
     */
    protected boolean onLeftClick() {
        return true;
    }

    protected void onRightClick() {

    }
}
