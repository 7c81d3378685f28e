/*
 * Shows a searchable, filterable list of new-house listings with pull-to-refresh and paging. Three
 * spinners and the search box write the filter fields areaCode, price, buildType and buildName.
 * Each filter change or submitted search resets page to 1 and calls getHouseSearchList, which
 * sends all four filters plus page through Commrequest. A successful response is parsed into a
 * HouseSearchPage and posted to handler, which replaces or extends houseList depending on page and
 * then refreshes the adapter. A failure only closes the refresh or load-more indicator and, after
 * a failed load-more, lowers page again.
 */
package com.syrotro.mobile.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.house.adapter.HouseRecyclerAdapter;
import com.syrotro.mobile.house.bean.HouseListBean;
import com.syrotro.mobile.house.bean.HouseSearchPage;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.news.search.SearchHintPopupWindow;
import com.syrotro.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the back and map buttons, and the list's loading
 * listener for refresh and load-more gestures.
 */
public class NewHouseSearchActivity extends BaseAppActivity  implements View.OnClickListener, XRecyclerView.LoadingListener{

    private ImageView backBtn;
    private ImageView mapSearchBtn;
    private RelativeLayout HeadView;
    private Spinner spinner1, spinner2, spinner3;

    EditText searchEdt;
    private SearchHintPopupWindow mSearchHintPopupWindow;
    XRecyclerView recyclerView;
    HouseRecyclerAdapter adapter;

    /**
     * One-based page number sent with each request: 1 makes the handler replace the list, anything
     * higher makes it append. Every request path shares it, so it must be set before
     * getHouseSearchList is called.
     */
    int page = 1;

    /**
     * The filter values are sent as they stand with every request and keep their values between
     * requests, so changing one filter still sends the other three. Position 0 of each spinner and
     * an empty search box set them to an empty string.
     */
    String areaCode  = "";//区域
    String price     = "";//价格
    String buildType = "";//户型
    String buildName = "";//楼盘名称


    /**
     * Backing list shared with the adapter; it is cleared and filled in place so the adapter keeps
     * seeing the same instance.
     */
    List<HouseListBean> houseList;

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void newInstance(Activity activity) {
        final Intent intent = new Intent();
        intent.setClass(activity, NewHouseSearchActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three setup steps run in this order because setListener and initView use the views
        // that findView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_house_search_layout);
        findView();
        setListener();
        initView();
    }

    private void findView() {
        searchEdt  = (EditText) this.findViewById(R.id.search_edt);
        backBtn = (ImageView) this.findViewById(R.id.search_back_btn);
        mapSearchBtn =  (ImageView)this.findViewById(R.id.cancel);
        spinner1 = (Spinner) this.findViewById(R.id.house_search_spinner1);
        spinner2 = (Spinner) this.findViewById(R.id.house_search_spinner2);
        spinner3 = (Spinner) this.findViewById(R.id.house_search_spinner3);
        recyclerView = (XRecyclerView) findViewById(R.id.house_search_rv);
    }

    private void setListener() {
        backBtn.setOnClickListener(this);
        mapSearchBtn.setOnClickListener(this);
        // Maps the spinner position to an area code, and positions past 7 leave areaCode
        // unchanged. Android also reports the initial selection once the adapter is set, so this
        // listener can trigger the first load.
        spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (pos){
                    case 0:
                        areaCode = "";
                        break;
                    case 1:
                        areaCode = "440402";
                        break;
                    case 2:
                        areaCode = "440403";
                        break;
                    case 3:
                        areaCode = "440404";
                        break;
                    case 4:
                        areaCode = "442000107";
                        break;
                    case 5:
                        areaCode = "442000114";
                        break;
                    case 6:
                        areaCode = "442000117";
                        break;
                    case 7:
                        areaCode = "440402104";
                        break;
                }
                // Any filter change restarts from the first page so the handler replaces the list
                // rather than appending to it.
                page = 1;
                getHouseSearchList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Maps the position to a price range string, for example position 2 gives 10000-20000;
        // positions past 4 keep the previous value.
        spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (pos){
                    case 0:
                        price = "";
                        break;
                    case 1:
                        price = "0-10000";
                        break;
                    case 2:
                        price = "10000-20000";
                        break;
                    case 3:
                        price = "20000-30000";
                        break;
                    case 4:
                        price = "30000-40000";
                        break;
                }
                page = 1;
                getHouseSearchList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Maps positions 1 to 4 to the strings 1 to 4, and position 0 clears the value.
        spinner3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (pos){
                    case 0:
                        buildType = "";
                        break;
                    case 1:
                        buildType = "1";
                        break;
                    case 2:
                        buildType = "2";
                        break;
                    case 3:
                        buildType = "3";
                        break;
                    case 4:
                        buildType = "4";
                        break;
                }
                page = 1;
                getHouseSearchList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    private void initView() {

        // Shows a search action on the soft keyboard so the editor listener below receives
        // IME_ACTION_SEARCH.
        searchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Moves focus to the list rather than the search box when the screen opens.
        recyclerView.requestFocus();

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter key. Returning true
                // consumes the event, including when only the empty-text toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (StringUtils.isEmpty(searchEdt.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "搜索内容 不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The trimmed text replaces buildName, and the search starts again from
                        // page 1.
                        buildName =  searchEdt.getText().toString().trim();
                        page = 1 ;
                        getHouseSearchList();
                    }
                    return true;
                }
                return false;
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps buildName in step with the typed text without sending a request, so the
                // next spinner change, refresh or load-more already uses the new name; clearing
                // the box empties it.
                if (s.length() > 0) {
                    if (!buildName.equals(s.toString().trim()))  {
                        buildName = s.toString().trim();
                    }
                } else {
                    buildName = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        backBtn = (ImageView) findViewById(R.id.search_back_btn);
        backBtn.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list is laid out by WrapContentLinearLayoutManager, vertical and not reversed.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(2);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is given houseList itself, which the handler later clears and extends.
        houseList = new ArrayList<HouseListBean>();
        adapter = new HouseRecyclerAdapter(this, houseList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // Tapping a row opens HouseDetailActivity for that listing's id.
        adapter.setListener(new HouseRecyclerAdapter.HouseItemClickListener() {
            @Override
            public void onItemClick(HouseListBean bean) {
                HouseDetailActivity.NewInstance(NewHouseSearchActivity.this, bean.id);
            }
        });

        // Spinner entries come from string array resources. Their order must match the position
        // switches in setListener, because positions are mapped to filter values there and not to
        // the shown text.
        String[] districtsArray = this.getResources().getStringArray(
                R.array.districts);

        String[] priceArray = this.getResources().getStringArray(
                R.array.price);

        String[] houseTypeArray = this.getResources().getStringArray(
                R.array.house_type);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, districtsArray);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, priceArray);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, houseTypeArray);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner2.setAdapter(adapter2);
        spinner3.setAdapter(adapter3);



    }

    /**
     * Sends one request for the current page and filters. Results reach the list only through a
     * handler message with what = 2, and failures only adjust page and the list indicators.
     */
    final void getHouseSearchList(){

      Commrequest.getHouseSearchList(getApplicationContext(), page, areaCode, price, buildType, buildName, new ResponseListener() {
          @Override
          public void onResponse(BaseJsonBean jsonBean, int tag) {
              // The payload's object field is parsed, written back to JSON text and parsed again
              // into HouseSearchPage, whose buildList the handler reads.
              final JSONObject json = JSON.parseObject(jsonBean.object);
              Message msg = new Message();
              msg.obj = JSON.parseObject(json.toJSONString(), HouseSearchPage.class);
              // 2 is the only what value the handler acts on.
              msg.what = 2;
              handler.sendMessage(msg);
          }

          @Override
          public void onFailure(BaseJsonBean bean, String msg) {
              // The failed page is not counted, so the next load-more asks for it again.
              if (page == 1){
                  recyclerView.refreshComplete();
              }else {
                  page--;
                  recyclerView.loadMoreComplete();
              }
          }
      });

    }
    @Override
    public void onClick(View v) {
        // The back button closes this screen; the cancel view opens HouseMapSearchActivity.
        switch (v.getId()){
            case R.id.search_back_btn:
                this.finish();
                break;
            case R.id.cancel:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), HouseMapSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page with the current filters, so the handler replaces
        // the list.
        page = 1;
        getHouseSearchList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the response handler sees page > 1 and appends
        // the results instead of clearing the list. A failed request lowers it again.
        page ++;
        getHouseSearchList();
    }

    /**
     * Created while the activity is constructed on the main thread, so dispatchMessage runs there
     * and can update the list and the adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 2:
                    // page is read when the message is handled, not when the request was sent, so
                    // its value at that moment decides between replace and append.
                    HouseSearchPage houseSearchPage = (HouseSearchPage)msg.obj;

                    // The page counter decides replace versus append: page 1 (filter change,
                    // search, refresh) clears the list first, later pages add to it.
                    // recyclerView.refreshComplete() runs on the first page and loadMoreComplete() on later pages, matching
                    // those two cases.
                    if (page == 1){
                        houseList.clear();
                        recyclerView.refreshComplete();
                    }else {
                        recyclerView.loadMoreComplete();
                    }

                   // For example, a load-more after the first page raises page to 2, so these
                   // results are added after the existing rows, and notifyDataSetChanged redraws
                   // the whole list.
                   houseList.addAll(houseSearchPage.buildList);
                   adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
