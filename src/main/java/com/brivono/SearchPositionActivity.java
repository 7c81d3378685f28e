/*
 * Searches places by keyword with Baidu's suggestion service and returns the chosen one's
 * coordinates to the activity that started it. The send button issues the request, and
 * suggestionListener receives the results into suggestions, the list the adapter displays. Tapping
 * a row returns its point in the "LatLng" extra with RESULT_OK and closes the screen. The back
 * button closes it with no result set.
 */
package com.brivono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.syrotro.mobile.news.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /* 输入关键字框 */
    private EditText keywordInput;

    /* 返回按钮 */
    private FrameLayout backLayout;

    /* 搜索按钮 */
    private TextView sendText;
    
    /* 上下文 */
    Context context;

    /* 关键字搜索服务 */
    private SuggestionSearch suggestionSearch;

    /* 关键字地址结果集 */
    List<SuggestionResult.SuggestionInfo> suggestions;

    /* 页面显示适配器 */
    SuggestionAdapter adapter;

    /* 结果列表 */
    private ListView listView;

    /* 加载提示控件 */
    ProgressBar progressBar;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        context = this;
        listView = (ListView) findViewById(R.id.lv_locator_search_position);
        backLayout = (FrameLayout) findViewById(R.id.fl_search_back);
        sendText = (TextView) findViewById(R.id.tv_search_send);
        progressBar = (ProgressBar) findViewById(R.id.pb_location_search_load_bar);
        keywordInput = (EditText) findViewById(R.id.et_search);
        suggestionSearch = SuggestionSearch.newInstance();
        // suggestionListener is a field initializer, so it already exists when onCreate reaches
        // this line, even though it is declared further down.
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        // The adapter is given this same list, so results added to it show up once the adapter is
        // notified.
        suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
        adapter = new SuggestionAdapter(this, suggestions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    /* 监听关键字搜索结果返回 */
    OnGetSuggestionResultListener suggestionListener = new SuggestionListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search service when the screen is destroyed.
        suggestionSearch.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is marked before finish, which closes the screen at once.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // position indexes the same list the adapter shows, so the row tapped and the point sent back
        // always match. The point may be null for a suggestion that has none.
        intent.putExtra("LatLng", suggestions.get(position).pt);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fl_search_back:
            this.finish();
            break;
        case R.id.tv_search_send:
            // Blank input shows a toast instead of sending a request. An empty city string is
            // passed, so the city is not specified.
            if (!TextUtils.isEmpty(keywordInput.getText().toString())) {
                progressBar.setVisibility(View.VISIBLE);
                suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keywordInput.getText().toString()).city(""));
            } else {
                Toast.makeText(context, "请输入地点", Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }
    }
}
