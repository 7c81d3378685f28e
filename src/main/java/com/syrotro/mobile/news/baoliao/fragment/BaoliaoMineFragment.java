/*
 * Shows the current user's items from the server, one page at a time, in a list that supports
 * pull-to-refresh and load-more. Each request goes through Commrequest and the callback posts a
 * Message to the fragment's Handler. The Handler alone changes baoliaoBeanList, advances page and
 * shows or hides the loading overlay, and the adapter renders that same list. Tapping an item
 * sends an "open_story" action report and opens a detail activity. A receiver for BAOLIAOREFRSH,
 * registered in onCreateView and unregistered in onDestroy, lets other code force a refresh.
 */
package com.syrotro.mobile.news.baoliao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obsalor.DeviceIdHelper;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoPage;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.activity.MineBaoliaoRecycleCommentDetailActivity;
import com.syrotro.mobile.news.baoliao.adapter.MyBaoliaoRecycleAdapter;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoMineFragment extends BaseAppFragment implements View.OnClickListener {
    private View view;
    MyBaoliaoRecycleAdapter myBaoliaoRecycleAdapter;
    XRecyclerView mRecyclerView;
    /**
     * The adapter is given this same list instance, so the Handler's clear and addAll calls
     * followed by notifyDataSetChanged are what change the display.
     */
    List<BaoliaoBean> baoliaoBeanList = new ArrayList<>();
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    /**
     * Next page to ask for on load-more. It is reset to 1 on every refresh and increases only when
     * a full page of 10 or more items arrives.
     */
    int page = 1;
    /**
     * Written by the success callback just before message 88 is posted. The Handler reads it to
     * choose between replacing the list and appending to it.
     */
    boolean isPullDown = false;
    View empty_view;

    /**
     * Because the receiver is registered on the host activity, any Intent broadcast with this
     * action makes the list refresh itself.
     */
    public static final String BAOLIAOREFRSH = "com.tb.baoliao.refresh";//用于在本地创建一个刷新本页的Action
    private BaoliaoRefreshBroadcast baoliaoRefreshBroadcast;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load asks for page 1 as a pull-down, so whatever is in the list is replaced.
        // It runs after onCreateView, so the views the Handler uses already exist.
        getBaoliao(1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.baoliao_latest_fragment, null);
        initView(view);
        //注册刷新本页的广播
        registerBaoliaoRefreshBroadcast();
        return view;
    }

    private void initView(View v) {
        loading = (FrameLayout) v.findViewById(R.id.loading);
        loading_progress = (ProgressBar) v.findViewById(R.id.loading_progress);

        refresh = (TextView) v.findViewById(R.id.refresh);
        empty_view = v.findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        //設置繪圖的向下箭頭
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        myBaoliaoRecycleAdapter = new MyBaoliaoRecycleAdapter(getActivity(), baoliaoBeanList);
        myBaoliaoRecycleAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(myBaoliaoRecycleAdapter);
        // All further network loads come from loadingListener, apart from the first one and the
        // retry overlay.
        mRecyclerView.setLoadingListener(loadingListener);
    }

    /**
     * The parameters shadow the fields of the same names. The page argument is the page sent to
     * the server, and the isPullDown argument reaches the field only when a non-denied response
     * arrives.
     */
    final void getBaoliao(final int page, final boolean isPullDown) {
        Commrequest.getBaoLiaoList(getActivity(), page, "mineBaoliao", new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int code) {
                JSONObject jsonObject = JSON.parseObject(baseJsonBean.object);
                Message msg = new Message();
                // Any code other than "access_denied" is treated as success. The "data" object is
                // then mapped to a BaoliaoPage and posted as 88, while a denial is posted as 87
                // with a message string.
                if (!jsonObject.getString("code").equals("access_denied")) {
                    // Needed because the Handler reads the field, not this callback's parameter.
                    BaoliaoMineFragment.this.isPullDown = isPullDown;
                    String data = jsonObject.getJSONObject("data").toJSONString();
                    BaoliaoPage baoliaoPage = JSON.parseObject(data, BaoliaoPage.class);
                    msg.obj = baoliaoPage;
                    msg.what = 88;
                } else {
                    msg.obj = "access_denied \uff0c\u4ee4\u724c\u4e0d\u6b63\u786e";
                    msg.what = 87;
                }
                // UI work is handed to the Handler rather than done inside the network callback.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String error_msg) {
                System.out.print(error_msg);
                // A failure is sent as message 1, which clears the list and shows the retry
                // overlay. The error text only goes to standard output.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Swaps the spinner for the refresh text and makes the whole overlay clickable. A tap retries
     * from page 1 when the network is available, and otherwise puts the text back and shows a
     * toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    // The page is reset here as well, so a load-more after this retry follows the
                    // fresh first page.
                    page = 1;
                    getBaoliao(1, true);
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                }

            }
        });
    }

    /**
     * Builds an action report for the opened item and sends it. The listener ignores both
     * outcomes, so opening the detail screen never waits on or depends on this request.
     */
    final void startBaoliao(BaoliaoBean baoliaoBean) {

        //请求接口
        final CollectAppActionModel collectAction = new CollectAppActionModel();
        collectAction.action = "open_story";
        collectAction.device_id = DeviceIdHelper.getDeviceId(getActivity());
        // A logged-in user is identified by token. Otherwise the stored user_id is sent, for
        // example "42", or "" when nothing is stored.
        if (BaseApp.isLogin) {
            collectAction.token = BaseApp.getToken();
        } else {
            String userId = (String) SPUtils.get(getActivity(), "user_id", "");
            if (userId != null && !userId.equals(""))
                collectAction.user_id = userId;
            else
                collectAction.user_id = "";
        }
        collectAction.data_id = baoliaoBean.id;
        collectAction.count = "1";
        Commrequest.collectAction(getActivity(), collectAction, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int code) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String error_msg) {
            }
        });
    }

    /**
     * Overrides dispatchMessage, so every message goes through this switch by its what code. Codes
     * 1 and 87 mean failure or denial, and 88 carries a parsed page.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Both the refresh and load-more indicators are stopped, so neither keeps
                    // spinning after a failure.
                    baoliaoBeanList.clear();
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();
                    break;
                case 2:
                    // Which toast text is shown depends on whether the network is available when
                    // the message is handled.
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "\u52a0\u8f7d\u5931\u8d25");
                    } else {
                        ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b");
                    }
                    break;
                case 5:
                    mRecyclerView.loadMoreComplete();
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    mRecyclerView.setNoMore(true);
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b", Toast.LENGTH_SHORT).show();
                    }
                    // Like code 2, but it also ends the load-more indicator.
                    mRecyclerView.loadMoreComplete();
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    break;
                // The denial message is read but never shown. The list is cleared and the retry
                // overlay is shown, as on a failure.
                case 87:
                    String res = (String) msg.obj;
                    baoliaoBeanList.clear();
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();
                    break;
                // Example: a pull-down that returns 7 items clears the list, adds the 7 and sets
                // no-more, and page stays at 1. A load-more for page 2 that returns 10 items
                // appends them and page becomes 3.
                case 88:
                    BaoliaoPage baoliaoPage = (BaoliaoPage) msg.obj;
                    List<BaoliaoBean> baoliaoList = baoliaoPage.data;
                    if (baoliaoList.size() > 0) {
                        // Fewer than 10 items is taken as the last page, so no further load-more
                        // is offered.
                        if (baoliaoList.size() < 10) {
                            if (isPullDown) {
                                baoliaoBeanList.clear();
                                mRecyclerView.refreshComplete();
                            } else
                                mRecyclerView.loadMoreComplete();
                            baoliaoBeanList.addAll(baoliaoList);
                            mRecyclerView.setNoMore(true);
                        } else {
                            if (isPullDown) {
                                baoliaoBeanList.clear();
                                mRecyclerView.refreshComplete();
                            } else
                                mRecyclerView.loadMoreComplete();
                            baoliaoBeanList.addAll(baoliaoList);
                            // Only a full page moves the cursor forward. A short page leaves page
                            // unchanged because no more loads follow it.
                            page++;
                        }
                    } else if (baoliaoBeanList.size() > 0 && baoliaoList.size() == 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.setNoMore(true);
                    } else {
                        // Nothing was ever loaded, so the empty placeholder is shown instead.
                        mRecyclerView.setEmptyView(empty_view);
                    }
                    // The overlay is hidden for every page result, including an empty one.
                    loading.setVisibility(View.GONE);
                    myBaoliaoRecycleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    MyBaoliaoRecycleAdapter.OnItemClickListener itemClickListener = new MyBaoliaoRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // The click position is one ahead of the list index, so position 1 maps to the first
            // bean.
            final BaoliaoBean baoliaoBean = baoliaoBeanList.get(position - 1);

            Intent intent = new Intent(getActivity(), MineBaoliaoRecycleCommentDetailActivity.class);
            intent.putExtra("mineBaoliao", baoliaoBean);
            //记录启动新闻
            startBaoliao(baoliaoBean);
            getActivity().startActivity(intent);
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts paging from 1. The Handler clears the list only once the new page
            // has arrived.
            page = 1;
            getBaoliao(1, true);
        }

        @Override
        public void onLoadMore() {
            // A load-more requests the current page value without clearing the list, so the
            // results are appended.
            getBaoliao(page, false);
        }
    };

    /**
     * Starts tarDes with a single string extra stored under the key selectFilter.
     */
    private void Goto(String selectFilter, String data, Class<?> tarDes) {
        Intent intent = new Intent(getActivity(), tarDes);
        intent.putExtra(selectFilter, data);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    private void registerBaoliaoRefreshBroadcast() {
        IntentFilter intentFilter = new IntentFilter(BAOLIAOREFRSH);
        baoliaoRefreshBroadcast = new BaoliaoRefreshBroadcast();
        // The same receiver instance must be passed to unregisterReceiver in onDestroy.
        getActivity().registerReceiver(baoliaoRefreshBroadcast, intentFilter);
    }

    class BaoliaoRefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks the list to refresh as a pull-down gesture would.
            mRecyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(baoliaoRefreshBroadcast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class simple name is the page key, and it must match the onPageEnd call in onPause.
        MobclickAgent.onPageStart(BaoliaoMineFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaoliaoMineFragment.class.getSimpleName());
    }
}
