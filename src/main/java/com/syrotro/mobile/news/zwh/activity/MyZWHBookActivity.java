/*
 * Shows the user's subscribed items as a list, built by matching the subscription list from
 * ZWHSubscribeUtil against a cached index JSON string. onCreate styles the status bar, wires the
 * back and add-more buttons, binds the adapter to resultZwhSubIndexList and then fills that list.
 * onResume clears and refills the same list, so the list is rebuilt each time the screen returns
 * to the foreground.
 */
package com.syrotro.mobile.news.zwh.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.zwh.adapter.MyBookZWHMenuContentAdapter;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.news.zwh.model.ZWHSubscribeBean;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MyZWHBookActivity extends BaseAppActivity {


    private ListView xListView;
    private MyBookZWHMenuContentAdapter Adapter;
    private ImageView nav_back;
    private TextView add_more_zwh;
    /**
     * Holds the matched index entries in subscription order; it is handed to the adapter once and
     * then filled in place, never reassigned.
     */
    private List<ZWHSubjectIndexBean> resultZwhSubIndexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 21–22 are the translucent bars dropped and the status bar painted a solid
        // color; the flags below apply on every version.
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
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // This call replaces the whole visibility value set above, leaving layout-fullscreen plus
        // the light-status-bar (dark icons) flag, which the platform honours only from API 23.
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_my_zwh_subscribtion);
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the root of the layout just inflated, and it is
        // handed to InitSystemBar.
        View parentView = contentFrameLayout.getChildAt(0);
        InitSystemBar.initSystemBar(this,parentView);
        nav_back=(ImageView)findViewById(R.id.nav_back);
        add_more_zwh=(TextView)findViewById(R.id.add_more_zwh);
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_more_zwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens only when a network is available; otherwise only a toast
                // is shown.
                if (NetWorkUtil.isNetworkAvailable(MyZWHBookActivity.this)){
                    Intent intent=new Intent(MyZWHBookActivity.this,SearchMoreZWHActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort(MyZWHBookActivity.this, getResources().getString(R.string.no_net));
                }
            }
        });
        // initViews must run before setData, because setData calls notifyDataSetChanged on
        // Adapter.
        initViews();
        setData();
    }

    public void setData(){
        // Reads the cached index response stored under "zwhIndex". Its object field is itself a
        // JSON string, so it is parsed a second time to reach the "list" array.
        String zwhIndexJsonStr=(String) SPUtils.get(MyZWHBookActivity.this,"zwhIndex","");
        String resultObjinfo= JSONObject.parseObject(zwhIndexJsonStr, BaseJsonBean.class).object;
        JSONObject resultobj= JSONObject.parseObject(resultObjinfo);
        JSONArray dataList=resultobj.getJSONArray("list");
        List<ZWHSubjectIndexBean> zwhIndexList=new ArrayList<ZWHSubjectIndexBean>();
        for (int i=0;i<dataList.size();i++){
            // Each array element is re-serialized and bound to ZWHSubjectIndexBean.
            ZWHSubjectIndexBean indexBean=JSON.parseObject(((JSONObject) dataList.get(i)).toJSONString(),ZWHSubjectIndexBean.class);
            zwhIndexList.add(indexBean);
        }
        List<ZWHSubscribeBean> zwhSubscribeBeans=ZWHSubscribeUtil.getSubList(MyZWHBookActivity.this);
        // Output follows subscription order, not index order: subscriptions [B, A] against index
        // [A, B, C] yield [B, A]. Only the first index entry with a matching code is taken, and a
        // subscription whose code is absent from the index is skipped.
        for (int i=0;i<zwhSubscribeBeans.size();i++){
            String zwhSubCode=zwhSubscribeBeans.get(i).code;
            for (int j=0;j<zwhIndexList.size();j++){
                if (zwhIndexList.get(j).code.equals(zwhSubCode)){
                    ZWHSubjectIndexBean zwhCurIndexBean=zwhIndexList.get(j);
                    resultZwhSubIndexList.add(zwhCurIndexBean);
                    break;
                }
            }
        }
        Adapter.notifyDataSetChanged();
    }


    private void initViews() {
        xListView = (ListView)findViewById(R.id.xListView);
        Adapter = new MyBookZWHMenuContentAdapter(this,resultZwhSubIndexList);
        xListView.setAdapter(Adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("我的订阅");
        // onCreate has already filled the list, so clearing it first stops each resume from
        // appending duplicate entries.
        resultZwhSubIndexList.clear();
        setData();
        // The Umeng analytics session is opened here and closed in onPause; the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
