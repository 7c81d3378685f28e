/*
 * Shows the housing home screen: a pull-to-refresh building list under a header that holds a
 * banner carousel and three shortcut buttons. onCreateView builds and wires the views, then
 * requests page 1. onRefresh resets page to 1 and onLoadMore increments it before calling
 * getHousePageList, which parses the reply into a HousePageBean and posts it to the handler. The
 * handler reads the shared page field at delivery: on page 1 it clears the list and rebuilds the
 * banners, otherwise it appends. A failed request shows a tap-to-retry overlay.
 */
package com.syrotro.mobile.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.house.activity.HouseDetailActivity;
import com.syrotro.mobile.house.activity.HouseMapSearchActivity;
import com.syrotro.mobile.house.activity.NewHouseSearchActivity;
import com.syrotro.mobile.house.adapter.HouseRecyclerAdapter;
import com.syrotro.mobile.house.bean.BannerBean;
import com.syrotro.mobile.house.bean.HouseListBean;
import com.syrotro.mobile.house.bean.HousePageBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.widget.AutoVerticalScrollTextView;
import com.syrotro.mobile.widget.bannerView.BannerView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TYHousePropertyFragment extends BaseAppFragment implements OnClickListener, XRecyclerView.LoadingListener {

    private View view;
    /**
     * Backing list shared with houseAdapter; the handler clears and fills it in place and then
     * notifies the adapter, so it must not be swapped for a new list.
     */
    List<HouseListBean> houseList;


    /**
     * Banners from the latest page-1 reply, handed to the carousel.
     */
    List<BannerBean> bannerList;

    private BannerView mBanner;


    XRecyclerView mRecyclerView;
    /**
     * Full-screen overlay shown after a failed request or an empty first page; tapping it retries.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private TextView infoBtn;
    private TextView newHouseBtn;
    private TextView mapFindBtn;
    private TextView quickNewTitle;
    HouseRecyclerAdapter houseAdapter;
    private LinearLayout bannerTextView_layout;
    private LinearLayout header_container;
    private AutoVerticalScrollTextView verticalScrollTV;
    private View adview;
    private boolean isOnce = true;
    /**
     * Page of the latest request; the handler reads it when a reply arrives to choose between
     * replace and append, so it must be set before getHousePageList is called.
     */
    int page = 1;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the container's layout params are not applied to the root.
        view = inflater.inflate(R.layout.fragment_house_property, null);
        initView(view, inflater, container);
        mRecyclerView.refresh();
        // Starts the first request with page at its initial value of 1.
        getHousePageList(page);
        return view;
    }


    /**
     * Clicks on these four views all go to onClick; setLoadingStatus later replaces the overlay's
     * listener with its own retry handler.
     */
    private void setListener() {
        newHouseBtn.setOnClickListener(this);
        mapFindBtn.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
        loading.setOnClickListener(this);
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // The header is inflated against container but not attached; addHeaderView at the end
        // places it above the list rows.
        adview = inflater.inflate(R.layout.header_hot_view, container, false);
        header_container = (LinearLayout) adview.findViewById(R.id.header_container);
        // The header container is forced visible, while the vertical scrolling text row is hidden
        // on this screen.
        header_container.setVisibility(View.VISIBLE);
        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        bannerTextView_layout.setVisibility(View.GONE);
        verticalScrollTV = (AutoVerticalScrollTextView) adview.findViewById(R.id.verticalText);
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        quickNewTitle = (TextView) adview.findViewById(R.id.quick_news_title_tv);
        quickNewTitle.setText(R.string.house_info_title);
        newHouseBtn = (TextView) adview.findViewById(R.id.new_house_btn);
        mapFindBtn = (TextView) adview.findViewById(R.id.map_find_house_btn);
        infoBtn = (TextView) adview.findViewById(R.id.info_btn);
        newHouseBtn.setText(R.string.new_house_txt);
        mapFindBtn.setText(R.string.map_find_house_txt);
        infoBtn.setText(R.string.house_info_txt);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()); //竖向
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The recycler is given a vertical, non-reversed WrapContentLinearLayoutManager.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        //设置底部加载样式
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The list is created before the adapter so both hold the same instance.
        houseList = new ArrayList<>();
        houseAdapter = new HouseRecyclerAdapter(getActivity(), houseList);
        // The overlay starts hidden and appears only after a failure or an empty first page.
        loading.setVisibility(View.GONE);
        mRecyclerView.setAdapter(houseAdapter);
        houseAdapter.setListener(new HouseRecyclerAdapter.HouseItemClickListener() {
            @Override
            public void onItemClick(HouseListBean houseBean) {
                // type picks the target: 1 opens the building detail by id, and 2 or 3 open h5Url
                // in a web page, passing the name. An empty h5Url or any other type does nothing.
                switch (houseBean.type) {
                    case 1:
                        HouseDetailActivity.NewInstance(getActivity(), houseBean.id);
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(houseBean.h5Url))
                            WebActivity.openWebWindowByContent(getContext(), houseBean.h5Url,
                                    houseBean.name, "");
                        break;
                    case 3:
                        if (!StringUtils.isEmpty(houseBean.h5Url))
                            WebActivity.openWebWindowByContent(getContext(), houseBean.h5Url,
                                    houseBean.name, "");
                        break;
                }
            }
        });
        // The header is added after the adapter is set; the loading listener makes pull-down call
        // onRefresh and scrolling to the end call onLoadMore.
        mRecyclerView.addHeaderView(adview);
        mRecyclerView.setLoadingListener(this);
    }

    /**
     * Switches the overlay from spinner to refresh text and installs a retry listener in place of
     * the one from setListener. On tap it shows the spinner again; with a network it reloads page
     * 1, otherwise it goes back to the refresh text and shows the no-network toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    page = 1;
                    getHousePageList(page);

                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * The page parameter shadows the field, and the handler later reads the field, not this
     * argument. On success the reply's object string is parsed, serialized again and bound to
     * HousePageBean, then posted as what 2. On failure what 1 is posted and the retry overlay is
     * shown.
     */
    final void getHousePageList(int page) {
        Commrequest.getHouseIndexList(getContext(), page, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int tag) {
                JSONObject jsonObject = JSON.parseObject(response.object);
                Message msg = new Message();
                HousePageBean houseInfoBean = JSON.parseObject(jsonObject.toJSONString(), HousePageBean.class);
                msg.obj = houseInfoBean;
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(BaseJsonBean response, String errMsg) {
                handler.sendEmptyMessage(1);
                // These view calls run directly in the failure callback, while the success path
                // reaches the views only through the handler.
                loading.setVisibility(View.VISIBLE);
                setLoadingStatus();
            }
        });
    }

    /**
     * Overrides dispatchMessage itself, so handleMessage and any message callback are bypassed.
     * what 1 ends both the refresh and load-more animations and shows the refresh text; what 2
     * applies a HousePageBean.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    refresh.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    HousePageBean houseInfoBean = (HousePageBean) msg.obj;
                    // Tests the field at delivery time. Example: onRefresh sets page to 1, so the
                    // reply clears houseList, resets the banners and then appends its items; after
                    // onLoadMore sets page to 2, the reply only appends.
                    if (page == 1) {
                        // An empty or null first page keeps the retry overlay up instead of
                        // showing an empty list.
                        if (houseInfoBean.list != null && houseInfoBean.list.size() > 0) {
                            loading.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                        } else {
                            loading.setVisibility(View.VISIBLE);
                            setLoadingStatus();
                        }

                        // Clearing comes before the items are added below, so a refresh replaces
                        // the rows rather than duplicating them.
                        houseList.clear();
                        mRecyclerView.refreshComplete();
                        // Banners come only from page-1 replies; later pages leave the carousel as
                        // it is.
                        bannerList = houseInfoBean.banner;
                        initBanner2(bannerList);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }

                    // A null list is allowed on any page, and the adapter is still notified.
                    if (houseInfoBean.list != null) {
                        houseList.addAll(houseInfoBean.list);
                    }
                    houseAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private boolean isPullDown = false;

    @Override
    public void onRefresh() {
        isPullDown = true;
        page = 1;
        getHousePageList(page);
    }

    @Override
    public void onLoadMore() {
        isPullDown = false;
        page += 1;
        getHousePageList(page);
    }

    @Override
    public void onClick(View v) {
        // The new-house and map buttons open their search screens, the info button opens a fixed
        // web page, and the overlay reloads page 1.
        switch (v.getId()) {
            case R.id.new_house_btn:
                Intent newhousesearch = new Intent();
                newhousesearch.setClass(getActivity(), NewHouseSearchActivity.class);
                startActivity(newhousesearch);
                break;
            case R.id.map_find_house_btn:
                Intent findmapsearch = new Intent();
                findmapsearch.setClass(getActivity(), HouseMapSearchActivity.class);
                startActivity(findmapsearch);
                break;
            case R.id.info_btn:

                WebActivity.openWebWindowByContent(getContext(),
                        "http://mp.weixin.qq.com/mp/homepage?__biz=EXAMPLE_BIZ&hid=1&sn=EXAMPLE_SN#wechat_redirect", "", "");
                break;
            // Reached only until setLoadingStatus swaps in its own overlay listener.
            case R.id.loading:
                page = 1;
                getHousePageList(page);
                refresh.setVisibility(View.GONE);
                mRecyclerView.refresh();
                break;
        }
    }

    /**
     * 初始化轮播图
     */
    final void initBanner2(List<BannerBean> fouseImgList) {
        // Each page-1 reply sets a fresh factory, hands over the new list and then starts the
        // carousel.
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(fouseImgList);
        mBanner.start();
    }

    /**
     * Returns the lowercase hex MD5 of data's bytes in the platform default charset, or an empty
     * string for null or empty input. Each byte is masked with 0xff to get 0 to 255 and padded to
     * two digits; for example byte -1 gives ff and byte 10 gives 0a, so the result has 32
     * characters.
     */
    public static String md5(String data) {
        String pwd = "";
        if (TextUtils.isEmpty(data)) {
            return pwd;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(data.getBytes());
            for (byte item : result) {
                //将得到的字节数组变成字符串返回
                int i = item & 0xff;
                String hexStr = Integer.toHexString(i);
                if (hexStr.length() == 1) {
                    hexStr = '0' + hexStr;
                }
                pwd = pwd + hexStr;
            }
            return pwd;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pwd;
    }

    /**
     * Builds one ImageView per banner. The fields are copied into final locals so the click
     * listener can capture them: banner_type 1 opens the building detail by building_id, 2 opens
     * url in a web page, and any other type ignores clicks.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerBean> {

        @Override
        public View create(BannerBean banneritem, int position, ViewGroup container) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final String url;
            final int banner_type;
            final String building_id;
            String banner_describe;
            String banner_imgurl;
            url = banneritem.url;
            banner_type = banneritem.banner_type;
            building_id = banneritem.building_id;
            banner_describe = banneritem.banner_describe;
            banner_imgurl = banneritem.banner_imgurl;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (banner_type) {
                        case 1:
                            HouseDetailActivity.NewInstance(getActivity(), building_id);
                            break;
                        case 2:
                            WebActivity.openWebWindowByContent(getContext(), url, "", "");
                            break;
                    }
                }
            });
            // In no-picture reading mode only the default drawable is set and no image is
            // requested; otherwise Glide shows that drawable while loading and on error.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
                imageView.setImageResource(R.mipmap.banner_default);
            } else {
                Glide.with(getActivity()).load(banner_imgurl).placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default).centerCrop().dontAnimate().into(imageView);
            }
            return imageView;
        }
    }
}
