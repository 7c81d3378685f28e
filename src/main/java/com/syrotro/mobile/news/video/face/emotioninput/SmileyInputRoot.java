/*
 * Vertical root for a comment input. initSmiley builds a paged emoji panel and binds the emoji
 * button and the text field; setMoreView adds an extra panel with its own button. Panels are
 * appended below the existing children in the order these methods run. Only one panel is open at a
 * time, and opening one hides the soft keyboard.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**评论输入框的根布局：在底部加一个表情面板和一个“更多”面板（选图片），
 * 点表情按钮、更多按钮切换对应面板并收起键盘，点输入框收起面板。
 */
public class SmileyInputRoot extends LinearLayout {

	/**
	 * Each emoji page is a 4 by 2 grid, so 8 faces per page.
	 */
	private static final int COL_NUM = 4;
	private static final int ROW_NUM = 2;

	private EditText editText;
	private ViewPager smileyPanel;
	private View moreView;

	public SmileyInputRoot(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public SmileyInputRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 绑定输入框和表情按钮；sendBtn 是发送按钮，它的点击由调用者处理
	 */
	public void initSmiley(EditText editText, View smileyBtn, View sendBtn) {
		this.editText = editText;

		final SmileyDataSet set = new SmileyDataSet(getContext());
		final EmotionInputHandler handler = new EmotionInputHandler(editText);
		final int perPage = COL_NUM * ROW_NUM;
		final List<View> pages = new ArrayList<View>();
		// Pages start at 0, 8, 16 and so on. For example, 19 faces give three pages, the last
		// holding 3; no faces give an empty pager.
		for (int start = 0; start < set.getCount(); start += perPage) {
			pages.add(new EmotionGridView(getContext(), set, COL_NUM, ROW_NUM, start, handler));
		}
		smileyPanel = new ViewPager(getContext());
		smileyPanel.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built up front, so the adapter attaches and detaches the same view
				// objects rather than creating them.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		smileyPanel.setVisibility(GONE);
		// The emoji panel has a fixed height of 200 dp and starts hidden.
		addView(smileyPanel, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));

		smileyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanel(smileyPanel);
			}
		});
		// Tapping the field closes any open panel, so the keyboard that appears does not stack on
		// top of it.
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanels();
			}
		});
	}

	/**
	 * 设置“更多”面板（如选图片的列表）和打开它的按钮
	 */
	public void setMoreView(View moreView, View moreBtn) {
		this.moreView = moreView;
		moreView.setVisibility(GONE);
		addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is read from the field at click time, which is the view passed to the
				// latest setMoreView call.
				togglePanel(SmileyInputRoot.this.moreView);
			}
		});
	}

	private void togglePanel(View panel) {
		// Visibility is read before hidePanels runs. A second tap on the same button therefore
		// closes its panel, while a tap on the other button switches panels.
		boolean show = panel.getVisibility() != VISIBLE;
		hidePanels();
		if (show) {
			hideKeyboard();
			panel.setVisibility(VISIBLE);
		}
	}

	private void hidePanels() {
		if (smileyPanel != null) {
			smileyPanel.setVisibility(GONE);
		}
		if (moreView != null) {
			moreView.setVisibility(GONE);
		}
	}

	private void hideKeyboard() {
		// editText is set only by initSmiley; before that call, opening a panel leaves the
		// keyboard alone.
		if (editText == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
