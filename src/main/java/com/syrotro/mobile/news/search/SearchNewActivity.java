/*
 * Runs the search screen: a search field above a fragment container that first holds
 * SearchDefaultFragment. Typing opens the shared SearchHintPopupWindow under the input bar and
 * clearing the field closes it. A keyboard search action, a picked hint or a keyword picked in the
 * default fragment all go through setInput, which saves the term to history, swaps a
 * SearchResultFragment2 into the container, writes the term back into the field, hides the
 * keyboard and clears the popup.
 */
package com.syrotro.mobile.news.search;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.StringUtils;

/**
 * 搜索界面
 */
public class SearchNewActivity extends BaseAppActivity implements View.OnClickListener,SearchDefaultFragment.KeyWordSeclctedListener{
	Context mContext;
    EditText searchEdt;
    private RelativeLayout HeadView;
    /**
     * This holds the term the text watcher last saw; it lets setInput's own setText call pass
     * without reopening the popup.
     */
    String searchInputKey = "";
    private FragmentManager mFragmentManager;
	private FragmentTransaction transaction;
	private SearchDefaultFragment mDefaultFragment;
	private SearchResultFragment2 mSearchResultFragment;
	private TextView cancleTv;
	private SearchHintPopupWindow mSearchHintPopupWindow;
	private ImageView backBtn;
	
    private String intentSearchKeyWord = "";
    public static final String SearchKey = "SearchKey";
    public static final String SearchResultKey = "SearchResultKey";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on API levels 21 and 22 is the status bar painted with a solid colour; the light
		// status bar flag below is applied on every level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
			Window window = getWindow();
			// Translucent status and navigation bars off
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// Draw system bar backgrounds
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#cd020a"));
		}

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setContentView(R.layout.activity_search_new);
		// The layout draws under the status bar, so a placeholder view is sized to push the
		// content below it.
		initSystemBar();
		mContext = this;
		// initDatas must run before initViews, because setDefaultFragment places the fragment that
		// initDatas creates.
		initDatas();
		initViews();
	}

	private void initSystemBar() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//占位视图的高度设为状态栏高度
			TextView tv = (TextView) findViewById(R.id.text);
			tv.setHeight(getStatusBarHeight());

		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimension is not found, the height stays 0 and the placeholder collapses.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void initDatas() {
		getHotWords();
		mDefaultFragment = new SearchDefaultFragment();
	}

	private void initViews() {
		cancleTv = (TextView) findViewById(R.id.cancel);
		cancleTv.setOnClickListener(this);
        mSearchHintPopupWindow = SearchHintPopupWindow.getIntance(mContext);
        mSearchHintPopupWindow.setOnmRelatedKeysSelcetedListener(new SearchHintPopupWindow.RelatedKeysSelcetedListener(){
			@Override
			public void selcetRelatedKey(String key) {
				setInput(key);
			}
        	
        });
		HeadView = (RelativeLayout) findViewById(R.id.search_input_layout);
		
		setDefaultFragment();
		searchEdt = (EditText) findViewById(R.id.search_edt);
		searchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				boolean bRet = false;
         	   // Both the search action and a hardware Enter key are consumed, including when the
         	   // field is empty and only the toast is shown.
         	   if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
         		   if(StringUtils.isEmpty(searchEdt.getText().toString())){
						Toast.makeText(mContext, "搜索内容 不能为空", Toast.LENGTH_SHORT).show();
         		   }else{
         			   searchInputKey = searchEdt.getText().toString().trim();
         			   setInput(searchInputKey);
         		   }
         		   bRet = true;
         	   }
				return bRet;
			}
		});

		searchEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence filterText, int arg1, int arg2,
					int arg3) {
				if(filterText.length()>0){
					// Text equal to the last seen term does not reopen the popup, so setText in
					// setInput, which sets searchInputKey first, passes silently for terms without
					// outer spaces.
					if(!searchInputKey.equals(filterText.toString().trim())){
						searchInputKey = filterText.toString().trim();
						getAutoWords();
					}
				}else{
					// An emptied field resets the last seen term and hides the popup.
					clearSearchData();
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

		backBtn = (ImageView) findViewById(R.id.search_back_btn);
		backBtn.setOnClickListener(this);
		if(StringUtils.isNotEmpty(intentSearchKeyWord)){
			setInput(intentSearchKeyWord);
		}
	}
	
	private void setDefaultFragment(){
		mFragmentManager = getFragmentManager();
		transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.fragment, mDefaultFragment);
		transaction.commit();
	}
	protected void getAutoWords() {
        // This only shows the popup; it does not fetch or set hint items.
        mSearchHintPopupWindow.showPopupWindow(HeadView);
	}

	protected void saveHistory(String key) {
		// The method is static, so the instance created here is only used to make the call.
		SearchHistoryHelp shh = new SearchHistoryHelp();
		shh.saveSearchHistory(mContext,key);
	}
	protected void clearSearchData() {
		searchInputKey = "";
		mSearchHintPopupWindow.clear();
		mSearchHintPopupWindow.dismiss();
	}

	private void getHotWords() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.search_back_btn:
				// The keyboard is hidden only when the back stack is empty, where onBackPressed
				// below leaves the screen; with a result showing, back just pops it.
				if(StringUtils.isNotEmpty(intentSearchKeyWord)){
					//隐藏键盘
					hideKeyBoard();
					finish();
				}else{
					if(mFragmentManager.getBackStackEntryCount()==0){
						hideKeyBoard();
					}
				}
				this.onBackPressed();
				break;
	
			case R.id.cancel:
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
				finish();
				break;
		}
	}

	private void showSearchResultFragment(String searchKey){
		saveHistory(searchKey);
		mFragmentManager = getFragmentManager();
		transaction = mFragmentManager.beginTransaction();
		// Both pops are queued ahead of this commit, so the back stack holds only the newest
		// result and back returns to the default fragment.
		mFragmentManager.popBackStack();
		mSearchResultFragment = new SearchResultFragment2();
		Bundle datas = new Bundle();
		datas.putString(SearchKey, searchKey);
		mSearchResultFragment.setArguments(datas);
		transaction.replace(R.id.fragment, mSearchResultFragment);
		mFragmentManager.popBackStack();
		transaction.addToBackStack("mSearchResultFragment");
		transaction.commit();
		mSearchHintPopupWindow.dismiss();
	}
	@Override
	public void seclctKeyWord(String key) {
		setInput(key);

	}
	@Override
	protected void onResume() {
		super.onResume();
		if(StringUtils.isNotEmpty(intentSearchKeyWord)){
			hideKeyBoard();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		hideKeyBoard();
		mSearchHintPopupWindow.dismiss();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes only the first press count, not auto-repeated presses held
		// down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open popup takes the first back press, so closing hints never leaves the screen.
			if (mSearchHintPopupWindow.isShowing()) {
				mSearchHintPopupWindow.dismiss();
				return true;

			}
			if (StringUtils.isNotEmpty(intentSearchKeyWord)) {
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setInput(String key){
		// searchInputKey is set before setText so the text watcher sees the same term and does not
		// show the popup again.
		searchInputKey = key;
		showSearchResultFragment(searchInputKey);
		searchEdt.setText(key);
		// The cursor moves to the end of the term, since searchInputKey holds the same string that
		// was just set.
		searchEdt.setSelection(searchInputKey.length());
		hideKeyBoard();
		// This runs last, after setText has fired the watcher, so the popup ends up empty and
		// closed and the last seen term is reset.
		clearSearchData();
	}

	private void hideKeyBoard() {
		InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
	}
}
