/*
 * Runs a search screen. While the user types, a hint popup appears; once a keyword is committed,
 * the fragment container switches from the default fragment to a result fragment that receives the
 * keyword under SearchKey. Keywords come from the keyboard's search action, from a related key
 * picked in the popup, or from DefaultZWHFragment through seclctKeyWord, and each of them goes
 * through setInput. searchInputKey is shared by the text watcher and setInput, and its value
 * decides whether an edit reopens the popup.
 */
package com.syrotro.mobile.news.zwh.activity;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.search.SearchHintPopupWindow;
import com.syrotro.mobile.news.zwh.fragment.DefaultZWHFragment;
import com.syrotro.mobile.news.zwh.fragment.SearchZWHResultFragment;
import com.syrotro.mobile.utils.StringUtils;

/**
 * 搜索政务号
 */
public class SearchMoreZWHActivity extends BaseAppActivity  implements View.OnClickListener, DefaultZWHFragment.KeyWordSeclctedListener {
    Context mContext;
    EditText searchEdt;
    private ImageView backBtn;
    /**
     * Holds the last keyword seen by the text watcher or set by setInput; clearSearchData resets
     * it.
     */
    String searchInputKey = "";
    private String intentSearchKeyWord = "";
    private LinearLayout HeadView;//搜索头布局
    private SearchHintPopupWindow mSearchHintPopupWindow;
    private SearchZWHResultFragment mSearchResultFragment;
    private DefaultZWHFragment mDefaultFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Bundle key under which showSearchResultFragment passes the keyword to
     * SearchZWHResultFragment.
     */
    public static final String SearchKey = "SearchKey";
    public static final String SearchResultKey = "SearchResultKey";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Window w=getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_search_zwh);
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        InitSystemBar.initSystemBar(this,parentView);
        mContext = this;
        // initDatas must come before initViews, because setDefaultFragment commits
        // mDefaultFragment.
        initDatas();
        initViews();

    }

    private void initDatas() {
        mDefaultFragment=new DefaultZWHFragment();
    }

    private void initViews() {
        mSearchHintPopupWindow=SearchHintPopupWindow.getIntance(mContext);
        // Picking a related key in the popup is treated the same as a submitted search.
        mSearchHintPopupWindow.setOnmRelatedKeysSelcetedListener(new SearchHintPopupWindow.RelatedKeysSelcetedListener() {
            @Override
            public void selcetRelatedKey(String relatedKey) {
                setInput(relatedKey);
            }
        });
        HeadView = (LinearLayout) this.findViewById(R.id.search_input_layout_zwh);
        setDefaultFragment();
        searchEdt = (EditText) this.findViewById(R.id.search_edt);
        searchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Either the search action or a hardware Enter submits. The event is consumed even
                // when the text is empty, in which case only a toast appears. A non-empty keyword
                // is trimmed before it reaches setInput.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (StringUtils.isEmpty(searchEdt.getText().toString())) {
                        Toast.makeText(mContext, "搜索内容 不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        searchInputKey = searchEdt.getText().toString().trim();
                        setInput(searchInputKey);
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                if (s.length() > 0) {
                    // The popup opens only when the trimmed text differs from searchInputKey.
                    // Example: setInput("tax") stores "tax" before calling setText("tax"), so the
                    // watcher sees no change and does not reopen the popup. Emptying the field
                    // resets the state and hides the popup.
                    if (!searchInputKey.equals(s.toString().trim())) {
                        searchInputKey = s.toString().trim();
                        getAutoWords();
                    }

                } else {
                    clearSearchData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        backBtn = (ImageView) this.findViewById(R.id.search_back_btn);
        backBtn.setOnClickListener(this);
        // With a preset keyword, the search starts as soon as the views are ready.
        if (StringUtils.isNotEmpty(intentSearchKeyWord)) {
            setInput(intentSearchKeyWord);
        }
    }

    private  void  setDefaultFragment(){
        mFragmentManager=getFragmentManager();
        transaction = mFragmentManager
                .beginTransaction();
        // The default fragment fills the container without a back-stack entry, so Back from it
        // leaves the activity.
        transaction.replace(R.id.fragment,mDefaultFragment);
        transaction.commit();
    }
    protected void getAutoWords() {
        // Only anchors the popup under the search header; the typed text is not passed in here.
        mSearchHintPopupWindow.showPopupWindow(HeadView);
    }



    //清空搜索
    protected void clearSearchData() {
        searchInputKey = "";
        // The popup is cleared and then dismissed, so it does not reopen with stale hints.
        mSearchHintPopupWindow.clear();
        mSearchHintPopupWindow.dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_btn:
                // With a preset keyword the screen finishes directly. Otherwise the keyboard is
                // hidden only when no result fragment is stacked, and onBackPressed then either
                // pops the result fragment or closes the activity.
                if (StringUtils.isNotEmpty(intentSearchKeyWord)) {
                    hideKeyBoard();
                    finish();
                } else {
                    if (mFragmentManager.getBackStackEntryCount() == 0) {
                        hideKeyBoard();
                    }
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }



    private void showSearchResultFragment(String keyword) {
        mFragmentManager=getFragmentManager();
        transaction = mFragmentManager
                .beginTransaction();
        // FragmentManager runs both popBackStack requests asynchronously, queued ahead of this
        // transaction's commit.
        mFragmentManager.popBackStack();
        mSearchResultFragment=new SearchZWHResultFragment();

        Bundle bundle=new Bundle();
        // Each search builds a new fragment instance, which receives the keyword through its
        // arguments Bundle.
        bundle.putString(SearchKey, keyword);
        mSearchResultFragment.setArguments(bundle);
        transaction.replace(R.id.fragment, mSearchResultFragment);
        mFragmentManager.popBackStack();
        // The result is recorded on the back stack under "mSearchResultFragment", so Back returns
        // to the previous container content.
        transaction.addToBackStack("mSearchResultFragment");
        transaction.commit();
        mSearchHintPopupWindow.dismiss();
    }

    @Override
    public void seclctKeyWord(String keyWord) {
        setInput(keyWord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden on resume only when the screen was opened with a preset keyword.
        if (StringUtils.isNotEmpty(intentSearchKeyWord)) {
            hideKeyBoard();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The keyboard and popup are closed before teardown, so neither is left showing over the
        // finishing activity.
        hideKeyBoard();
        mSearchHintPopupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first Back press, an open popup is only dismissed. With a preset keyword the
        // activity finishes and false is returned. Otherwise default handling pops the result
        // fragment or closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSearchHintPopupWindow.isShowing()) {
                mSearchHintPopupWindow.dismiss();
                return true;
            } else {
                if (StringUtils.isNotEmpty(intentSearchKeyWord)) {
                    this.finish();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setInput(String key) {
        // searchInputKey is set before setText so the watcher sees no change, and clearSearchData
        // runs last to reset searchInputKey and close any popup that is open.
        searchInputKey = key;
        showSearchResultFragment(searchInputKey);
        searchEdt.setText(key);
        // Places the cursor after the inserted keyword.
        searchEdt.setSelection(key.length());
        hideKeyBoard();
        clearSearchData();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses searchEdt's window token, so searchEdt must already be bound; this holds for every
        // caller because initViews runs in onCreate.
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the Umeng analytics session opened in onResume.
        MobclickAgent.onPause(this);
    }
}
