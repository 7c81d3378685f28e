/*
 * Shows search results for the key passed in the fragment arguments as a paged list, and opens a
 * matching screen when an item is tapped. The first request sends the key wrapped as title:"key".
 * Its response supplies a session id and a total count, which later load-more requests and the
 * end-of-list check depend on. Network callbacks never touch views themselves: they post numbered
 * messages to the handler, which updates the list, the loading overlay and the load-more footer.
 * When the first request fails, the overlay becomes a tap-to-retry control that reissues the same
 * query.
 */
package com.syrotro.mobile.news.search;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.SearchResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.search.adapter.SearchRecycleAdapter;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchResultFragment extends Fragment {

    /**
     * Keys for intent extras; HUODONG, ZHUANTI and JSONURL hold the same string, so any of them
     * names the same extra.
     */
    public static final String HUODONG = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";
    public static final String IMG = "imgs";
    public static final String CODE = "tou_tiao";
    public static final String JSONURL = "jsonUrl";
    private Logger log = LoggerFactory.getLogger();
    View empty_view;
    private View rootView;
    private LinearLayout searchRssListLayout; //RSS列表主布局
    private ListView rssListView; //要阅读的列表
    private RelativeLayout loadingLayout;
    private LayoutInflater mInflater;
    private LinearLayout alertLayout;
    private RelativeLayout alterrelative;
    private Context mContext;
    private LinearLayout noResultLayout;
    private SearchResult mSearchResult;
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    XRecyclerView mRecycleView;
    /**
     * Kept so the retry control can rebuild the same title query without rereading the arguments.
     */
    String searchKey = "";
    private int pageNum = 1;
    private int pageSize = 5;
    private int currentPage = 1;
    /**
     * Rows shown by the adapter. The handler replaces it with the first page and appends later
     * pages to it, and item clicks index into it.
     */
    List<SearchItemBean> slist = new ArrayList<>();
    private List<SearchItemBean> alllist = new ArrayList<>();
    SearchRecycleAdapter searchRecycleAdapter;
    /**
     * Session id from the first successful response; each load-more request sends it back instead
     * of the query text.
     */
    String sid;
    /**
     * Total hit count from the first response, compared with slist.size() to switch the footer to
     * no-more. Example: a total of 12 with pages of 5, 5 and 2 rows reaches size 12 after the
     * third page.
     */
    long total_count;
    List<SearchItemBean> mlist = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // 初始化layout填充器
        mInflater = LayoutInflater.from(mContext);

        // The root view is cached across view recreation, so initViews runs only once. The cached
        // view is detached from any earlier parent before it is returned, because a view can have
        // only one parent.
        if (rootView == null) {
            // 获取主布局view
            rootView = inflater.inflate(R.layout.search_result_fragment, null);
            // 初始化主页面布局
            initViews(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // 初始化主页面数据
        initDatas();

        // initDatas has already started a fresh first-page search by this point; this happens on
        // every call, even when the cached view is reused.
        return rootView;
    }

    private void initDatas() {
        // Requires arguments holding a SearchKey string. Example: the key sports becomes the query
        // title:"sports".
        Bundle bundle = getArguments();
        searchKey = bundle.getString("SearchKey");
        getSearchRequest("title:\"" + searchKey + "\"");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View rootView) {
        loading = (FrameLayout) rootView.findViewById(R.id.loading);
        loading_progress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        refresh = (TextView) rootView.findViewById(R.id.refresh);
        empty_view = rootView.findViewById(R.id.empty_view);
        mRecycleView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setRefreshProgressStyle(22);
        // Pull-to-refresh is off, so only load-more at the bottom of the list fetches further
        // pages.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreProgressStyle(2);
        mRecycleView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter starts with the empty slist; rows appear only after the handler receives
        // message 2.
        searchRecycleAdapter = new SearchRecycleAdapter(getActivity(), slist);
        mRecycleView.setAdapter(searchRecycleAdapter);
        mRecycleView.setLoadingListener(loadingListener);
        searchRecycleAdapter.setOnItemClickListener(itemClickListener);

    }

    /**
     * All view updates from network callbacks go through this handler, so they run on the thread
     * that created it. Messages: 1 means no results, 2 means first page, 3 means next page
     * appended, 4 means the next page was empty, 5 means the request failed, and 6 means a
     * load-more request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loading.setVisibility(View.GONE);
                    mRecycleView.setEmptyView(empty_view);
                    break;
                case 2:
                    slist.clear();
                    // slist is re-pointed at the page list from the response, so the new list is
                    // handed to the adapter through setmData before notifying.
                    ResultBean resultBean2 = (ResultBean) msg.obj;
                    slist = resultBean2.page_data;
                    mRecycleView.refreshComplete();
                    mRecycleView.loadMoreComplete();
                    searchRecycleAdapter.setmData(slist);
                    loading.setVisibility(View.GONE);
                    searchRecycleAdapter.notifyDataSetChanged();
                    // Hides the load-more footer when the first page already holds every hit, for
                    // example 3 rows with a total of 3.
                    if (slist.size() == total_count) {
                        mRecycleView.setNoMore(true);
                    }
                    break;
                case 3:
                    mlist.clear();
                    ResultBean bean2 = (ResultBean) msg.obj;
                    mlist = bean2.page_data;
                    // Appends the next page to slist and refreshes the list, leaving the earlier
                    // rows in place.
                    slist.addAll(mlist);
                    searchRecycleAdapter.notifyDataSetChanged();
                    mRecycleView.loadMoreComplete();
                    if (slist.size() == total_count) {
                        mRecycleView.setNoMore(true);
                    }
                    break;
                case 4:
                    // An empty next page ends paging even if the count check never matched.
                    mRecycleView.loadMoreComplete();
                    mRecycleView.setNoMore(true);
                    searchRecycleAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    // Only the first request posts 5; the loading overlay is still showing at that
                    // point and turns into the retry control.
                    setLoadingStatus();
                    break;
                case 6:
                    // A failed load-more only stops the footer spinner; rows already shown and the
                    // no-more state stay as they are.
                    mRecycleView.loadMoreComplete();
                    break;
            }
        }
    };

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

            // Continues paging from the sid stored by the first response rather than sending the
            // query again.
            getSearchNextRequest(sid);

        }
    };

    /**
     * 数据请求
     */
    //搜索
    final void getSearchRequest(String key) {
        // On success the callback stores sid and total_count before posting, so load-more and the
        // end check can use them. It then posts message 2 with the result when total_count is
        // above zero, and message 1 otherwise.
        Commrequest.getSearchData(getActivity(), key, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int what) {
                SearchResultBean bean = JSON.parseObject(baseJsonBean.object, SearchResultBean.class);
                // Only a "success" code posts the result. Any other code posts message 5, which
                // shows the retry on the loading overlay.
                if (bean.code.equals("success")) {
                    sid = bean.data.sid;
                    total_count = bean.data.result.total_count;
                    if (total_count > 0) {
                        ResultBean2 resultBean = bean.data.result;
                        Message message = new Message();
                        message.what = 2;
                        message.obj = resultBean;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String s) {
                handler.sendEmptyMessage(5);
            }
        });
    }

    //搜索更多
    final void getSearchNextRequest(String sessionId) {
        // Later pages are fetched by session id alone, with no page number. A success with rows
        // posts 3, a success with no rows posts 4, and any other code or a failure posts 6.
        Commrequest.getSearchMoreData(getActivity(), sessionId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int what) {
                SearchResultBean bean = JSON.parseObject(baseJsonBean.object, SearchResultBean.class);
                if (bean.code.equals("success")) {
                    ResultBean2 resultBean = bean.data.result;
                    if (resultBean.page_data.size() > 0) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = resultBean;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String s) {
                handler.sendEmptyMessage(6);

            }
        });
    }


    /**
     * 设置Loading的状态(出现问题的时候)
     */
    final void setLoadingStatus() {
        // Swaps the spinner for the refresh text and makes the whole overlay clickable. A tap
        // restores the spinner and reruns the first search. With no network, the tap reverts to
        // the refresh text and shows a toast without sending anything.
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {

                    getSearchRequest("title:\"" + searchKey + "\"");
                } else {

                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);

                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));

                    return;
                }

            }
        });

    }

    /**
     * 点击效果
     */
    SearchRecycleAdapter.OnItemClickListener itemClickListener = new SearchRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {

            // The click position is one past the slist index, so the first result, reported as
            // position 1, reads slist.get(0).
            SearchItemBean itemData = slist.get(position-1);
            String listType = itemData.listType;
            String id = itemData.id;
            String title = "";
            // title stays empty when the item has no title or an empty one; only the H5 branch
            // uses it.
            if (itemData.title != null && !itemData.title.equals("")) {
                title = itemData.title;
            }
            // 静态页地址
            String staticUrl = UrlUtil.getStaticUrl(getActivity());

            // 链接地址
            String linkUrl = itemData.jsonUrl;
            linkUrl = StringUrlUtil.checkSeparator(linkUrl);

            String imgUrl = "";

            List<String> imageList = itemData.imageList;
            // With at least one image, imgUrl is the static prefix plus the first image path;
            // without images it is the string "1". Only the H5 branch reads imgUrl.
            if (imageList.size() > 0) {
                imgUrl = StringUrlUtil.checkSeparator(imageList.get(0));
                imgUrl = staticUrl + imgUrl;
            } else {
                imgUrl = "1";
            }

            // Types 1 to 4 open the same detail screen with the full URL under jsonUrl and the
            // relative link under endJsonUrl. Types 5, 6 and 7 use the shorter Goto, which has no
            // endJsonUrl, and type 5 passes linkUrl without the static prefix. Types 8 and 10, and
            // any value not listed, do nothing.
            if (listType.equals("1")) {
                Goto(JSONURL, staticUrl + linkUrl, linkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {
                Goto(JSONURL, staticUrl + linkUrl, linkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {
                Goto(JSONURL, staticUrl + linkUrl, linkUrl, id, TYNewsDetailActivity3.class);

            } else if (listType.equals("4")) {
                Goto(JSONURL, staticUrl + linkUrl, linkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) {
                // 专题
                Goto("jsonUrl", linkUrl,id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6")) {
                // 活动
                Goto("jsonUrl", staticUrl + linkUrl,id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {
                // 图集newsdetail
                Goto("imgs", staticUrl + linkUrl,id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {
            } else if (listType.equals("9")) {
                // H5
                WebActivity.openWebWindowByContent(getActivity(), linkUrl, title, imgUrl);
            } else if (listType.equals("10")) {

            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * Goto指定页面
     *
     * @param typeId   链接参数的键
     * @param jsonUrl
     */
    final void Goto(String typeId, String jsonUrl, String id,
                    Class<?> goToClass) {
        // Starts the target activity with the link under the given key and the item id under id,
        // using the hosting activity as context.
        Intent intent = new Intent(getActivity(), goToClass);
        intent.putExtra(typeId, jsonUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    /**
     * Same as the four-argument Goto, but it also carries the link without the static prefix under
     * endJsonUrl.
     */
    final void Goto(String typeId, String jsonUrl, String endJsonUrl, String id,
                    Class<?> goToClass) {
        Intent intent = new Intent(getActivity(), goToClass);
        intent.putExtra(typeId, jsonUrl);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }


}
