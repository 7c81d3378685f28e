/*
 * Shows one ZWH account: a header with background, logo, name, description, button row and
 * subscribe toggle, above a paged news list split into up to four child tabs. onCreate reads the
 * "code" and "from" extras, fetches the detail through Commrequest, and reads the child tabs from
 * the cached "zwhIndex" JSON; the first tab's list loads at once. getJsonData starts three
 * conditional OkHttp requests (the list file, page_info.json and del_list.json), each sending a
 * cached Last-Modified value. The shared fields page, blockPage, pageTotal, isAtBlock, delList and
 * tbList steer later load-more calls. List loads report through handler messages 5 and 7, and the
 * detail arrives as message 2.
 */
package com.syrotro.mobile.news.zwh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.SubjectBean;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.video.adapter.VideoCommonNewsRecycleAdapter;
import com.syrotro.mobile.news.zwh.adapter.ZWHDetailAdapter;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.news.zwh.model.ZWHChildBean;
import com.syrotro.mobile.news.zwh.model.ZWHChildButtonBean;
import com.syrotro.mobile.news.zwh.model.ZWHDetailBean;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.news.zwh.view.ZWHButtonControl;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own click listener, so one onClick switch serves back, share, subscribe and
 * the four tab layouts wired up in initView.
 */
public class TYZWHDetailActivity extends BaseAppActivity implements View.OnClickListener{
	private String code;
	private ImageView bg_img;
	private ImageView zwh_logo;
	private TextView zwh_name;
	private TextView zwh_desc;
	private LinearLayout button_container;
	private ImageView navi_back;
	private ImageView navi_share;
	private  LinearLayout linearLayout1;
	private  LinearLayout linearLayout2;
	private  LinearLayout linearLayout3;
	private  LinearLayout linearLayout4;
	TextView zwh_subscription;
	private  TextView suject1;
	private  TextView suject2;
	private  TextView suject3;
	private  TextView suject4;
	private  TextView bottom_line1;
	private  TextView bottom_line2;
	private  TextView bottom_line3;
	private  TextView bottom_line4;
	XRecyclerView mRecyclerView;
	private View adview;
	/**
	 * Looks up a child subject's stored JSON url by its code in getJsonData.
	 */
	private SubjectBeanManager subjectBeanManager;
	private  ArrayList<SubjectBean> zwhSubList = new ArrayList<>(); //栏目列表
	private  List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<>(); //栏目索引列表
	private List<ZWHChildBean> childrenList; //下级栏目列表
	private List<ZWHChildButtonBean> zwhButList = new ArrayList<>(); //按钮列表
	/**
	 * This is the same list instance handed to VideoCommonNewsRecycleAdapter in initView. Loaders
	 * change it in place and then only call notifyDataSetChanged; assigning a new list here would
	 * detach it from the adapter.
	 */
	ArrayList<TouTiaoListBean> tbList = new ArrayList<>();
	/**
	 * Item positions read from del_list.json. Block loads drop items whose computed position
	 * appears here. Tab clicks clear it, but refresh and getJsonData only append, so values can
	 * repeat; that is harmless because matching breaks at the first hit.
	 */
	ArrayList<Integer> delList = new ArrayList<>();
	/**
	 * Number of the next block file to read. pageInfoData sets it from last_position, each block
	 * load lowers it by one, and any page with fewer than 10 items sets it to 0, which ends
	 * load-more.
	 */
	int blockPage=0;
	/**
	 * Next temporary page number. The first list load reads the subject's own file and still
	 * increments it, so the first load-more asks for page 2.
	 */
	int page=1;
	ZWHDetailAdapter adapter;
	String sendPlace;
	VideoCommonNewsRecycleAdapter newsAdapter;
	PageInfoBean pageInfoBean;
	/**
	 * last_position from page_info.json; blockPage is derived from it.
	 */
	int int_last_position;
	/**
	 * temp_page_count from page_info.json. A value of 1 makes onLoadMore stop immediately; 0 means
	 * page info has not arrived yet.
	 */
	int pageTotal=0;
	/**
	 * False while temporary pages are read. It becomes true when the last temporary page returns
	 * at least 10 items, after which load-more switches to block files.
	 */
	boolean isAtBlock = false;
	/**
	 * One client serves the list, page info and delete-list requests. A read that stalls past 10
	 * seconds ends in onFailure.
	 */
	OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
	/**
	 * Set only by handler message 2. The share button reads it.
	 */
	ZWHDetailBean zwhDetailBean;
	private String classId;
	boolean isSub = false; //是否订阅
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwh_detail_layout);


		subjectBeanManager = SubjectBeanManager.getInstance(this);

		if(getIntent()!=null){
			code = getIntent().getStringExtra("code");
			sendPlace = getIntent().getStringExtra("from");
		}
		// Must run after code is read, because initView checks the subscription status for code to
		// label the button.
		initView();

		// Both loads depend on the code; without one, the header and list keep their layout
		// defaults.
		if(code!=null && !code.equals("")){
			getZWHDetail(code);
			getZWHDetailChildTab(code);

		}

	}

	/**
	 * 通过接口下载政务号详情
	 * @param zwhCode
	 */
	private void getZWHDetail(String zwhCode) {
		// Passes "zwh" plus the code as the request's cache key. A 304 is handled like a 200, so
		// baseBean.object is parsed either way. The bean goes to the handler as message 2 so that
		// setDetailData fills the header. Failures are ignored and the header stays empty.
		Commrequest.getZWHDetail(this, zwhCode, "zwh"+zwhCode, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseBean, int code) {
				if(code == 200 || code ==304) {
					ZWHDetailBean zwhDetailBean = JSON.parseObject(baseBean.object, ZWHDetailBean.class);

					Message message = new Message();
					message.obj=zwhDetailBean;
					message.what=2;
					handler.sendMessage(message);
				}
			}
			@Override
			public void onFailure(BaseJsonBean baseBean, String errorMsg) {

			}
		});
	}

	/**
	 * 获取政务号下级栏目
	 */
	private void getZWHDetailChildTab(String code) {
		// Child tabs come from the index JSON cached under "zwhIndex", not from a request. If
		// nothing is cached, no tab is filled and no list loads.
		String objs = (String) SPUtils.get(TYZWHDetailActivity.this, "zwhIndex", "");
		if (objs != null && !objs.equals("")) {
			BaseJsonBean indexJsonBean = JSON.parseObject(objs, BaseJsonBean.class);
			JSONObject json = JSON.parseObject(indexJsonBean.object);
			JSONArray arr = json.getJSONArray("list");
			for (int i = 0; i < arr.size(); i++) {
				JSONObject bean = (JSONObject) arr.get(i);



				ZWHSubjectIndexBean sub = JSON.parseObject(bean.toJSONString(), ZWHSubjectIndexBean.class);
				zwhSubIndexList.add(sub);
			}
			// If no entry's code matches, the freshly constructed bean is used instead. A null or
			// empty children list then returns before any tab or list is touched.
			ZWHSubjectIndexBean bean = new ZWHSubjectIndexBean();
			for(int i = 0;i<zwhSubIndexList.size();i++){
				if(zwhSubIndexList.get(i).code.equals(code)){
					bean = zwhSubIndexList.get(i);
					break;
				}
			}
			childrenList =  bean.children;
			if(childrenList == null || childrenList.isEmpty()){
				return;
			}
			setChildren(childrenList);
			// The first tab is selected by default, so its list loads right away.
			getJsonData(childrenList.get(0).code);
		}
	}

	/**
	 * Writes one label per child and hides the layouts that have no child. Example: three children
	 * fill suject1 to suject3 and hide linearLayout4. A list longer than four matches no branch,
	 * so the labels and visibility stay as the layout defines them.
	 */
	private void setChildren(List<ZWHChildBean> childList) {
		if(childList.size() == 1){
			suject1.setText(childList.get(0).name);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
		}else if (childList.size() == 2){
			suject1.setText(childList.get(0).name);
			suject2.setText(childList.get(1).name);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
		}else if (childList.size() == 3){
			suject1.setText(childList.get(0).name);
			suject2.setText(childList.get(1).name);
			suject3.setText(childList.get(2).name);
			linearLayout4.setVisibility(View.GONE);
		}else if (childList.size() == 4){
			suject1.setText(childList.get(0).name);
			suject2.setText(childList.get(1).name);
			suject3.setText(childList.get(2).name);
			suject4.setText(childList.get(3).name);
		}
	}

	private void initView() {
		// Inflated against the content view with attachToRoot false. The header gets its layout
		// params from that parent but is attached only through addHeaderView below.
		adview = LayoutInflater.from(TYZWHDetailActivity.this).inflate(R.layout.header_zwh_view,(ViewGroup) TYZWHDetailActivity.this.findViewById(android.R.id.content), false);
		mRecyclerView = (XRecyclerView) TYZWHDetailActivity.this.findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(TYZWHDetailActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);

		// 设置滑动下拉刷新样式
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(2);
		mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

		newsAdapter = new VideoCommonNewsRecycleAdapter(TYZWHDetailActivity.this,tbList);
		mRecyclerView.setAdapter(newsAdapter);
		mRecyclerView.addHeaderView(adview);
		mRecyclerView.setLoadingListener(loadingListener);

		navi_back = (ImageView) TYZWHDetailActivity.this.findViewById(R.id.navi_back);
		navi_back.setOnClickListener(this);
		navi_share = (ImageView) TYZWHDetailActivity.this.findViewById(R.id.navi_share);
		navi_share.setOnClickListener(this);
		zwh_logo = (ImageView) adview.findViewById(R.id.zwh_logo);
		zwh_name = (TextView) adview.findViewById(R.id.zwh_name);
		zwh_desc = (TextView) adview.findViewById(R.id.zwh_desc);
		zwh_subscription = (TextView) adview.findViewById(R.id.zwh_subscription);
		zwh_subscription.setOnClickListener(this);
		bg_img = (ImageView) adview.findViewById(R.id.bg_img);
		button_container = (LinearLayout) adview.findViewById(R.id.button_container);
		suject1 =  (TextView) adview.findViewById(R.id.suject1);
		suject2 =  (TextView) adview.findViewById(R.id.suject2);
		suject3 =  (TextView) adview.findViewById(R.id.suject3);
		suject4 =  (TextView) adview.findViewById(R.id.suject4);
		bottom_line1 =  (TextView) adview.findViewById(R.id.bottom_line1);
		bottom_line2 =  (TextView) adview.findViewById(R.id.bottom_line2);
		bottom_line3 =  (TextView) adview.findViewById(R.id.bottom_line3);
		bottom_line4 =  (TextView) adview.findViewById(R.id.bottom_line4);

		linearLayout1 = (LinearLayout) adview.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) adview.findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) adview.findViewById(R.id.linearLayout3);
		linearLayout4 = (LinearLayout) adview.findViewById(R.id.linearLayout4);
		linearLayout1.setOnClickListener(this);
		linearLayout2.setOnClickListener(this);
		linearLayout3.setOnClickListener(this);
		linearLayout4.setOnClickListener(this);
		// ZWHSubscribeUtil answers from locally stored subscriptions. isSub decides whether the
		// next tap on the button sends subscribe or cancel.
		if( ZWHSubscribeUtil.ZWHSubscribestatus(TYZWHDetailActivity.this,code)){
			zwh_subscription.setText("取消订阅");
			isSub = true;
		}else{
			zwh_subscription.setText("+ 订阅");
			isSub = false;

		}

	}

	XRecyclerView.LoadingListener loadingListener  = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
			// Refresh work is posted through ThreadUtil.runInUIThread with an argument of 2000.
			// Only page and isAtBlock are reset here; blockPage and pageTotal are reassigned by
			// pageInfoData, and delList keeps growing through delListData.
			ThreadUtil.runInUIThread(new Runnable() {
				@Override
				public void run() {

					isAtBlock = false;
					page = 1; //重置page页数，重新从第一页开始加载
					if (jsonUrl != null && !jsonUrl.equals("")) {
						// isDown is true, so tbList is cleared only when the first page's result
						// is handled. Until then the old items stay visible.
						listIndexData(StringUrlUtil.checkSeparator(jsonUrl),
								StringUrlUtil.getFilePath(jsonUrl),
								StringUrlUtil.getFileName(jsonUrl), false, true, false);
						//分页数	直接加载page_info.json
						pageInfoData(StringUrlUtil.getFilePath(jsonUrl)
								+ "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
						//删除列表	直接加载del_list.json
						delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl))
								+ "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");

					}
					// Runs before any of the three responses return. Message 5 or 7 redraws the
					// list again later.
					newsAdapter.notifyDataSetChanged();//刷新适配器
					mRecyclerView.refreshComplete();

				}
			},2000);

		}

		// The checks run in a fixed order: a single temporary page stops loading; otherwise an
		// exhausted blockPage stops it; otherwise isAtBlock chooses between block files and
		// temporary pages.
		@Override
		public void onLoadMore() {
			//只有一页临时刊期
			if(pageTotal == 1){
				mRecyclerView.loadMoreComplete();
				mRecyclerView.setNoMore(true);
				newsAdapter.notifyDataSetChanged();  //刷新适配器

			}else if(blockPage <= 0){
				//没有更多刊期数据
				mRecyclerView.loadMoreComplete();
				mRecyclerView.setNoMore(true);
				newsAdapter.notifyDataSetChanged();  //刷新适配器
			}else{
				// The block file name is eight zeros followed by blockPage, so blockPage 5 gives
				// "000000005.json". Because isBlock is true, listIndexData reverses and filters
				// this file, dedupes it and lowers blockPage.
				if(isAtBlock){
					//刊期下载

					listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000000" + String.valueOf(blockPage) + ".json",
							StringUrlUtil.getFilePath(jsonUrl),"00000000" + String.valueOf(blockPage) + ".json",true,false,false);
				}else{
					//临时刊期
					if(pageTotal >= 10){
						// Pads the page number to eight characters: page 3 gives "00000003" and
						// page 12 gives "00000012".
						String pageNo = (page < 10 ? "0000000" : "000000") + String.valueOf(page);
						// When page equals pageTotal, isGoToBlock is true, so a full last page
						// turns isAtBlock on. Trace with pageTotal 3 and blockPage 5: the first
						// load sets page to 2; load-more reads "00000002.json" and page becomes 3;
						// the next reads "00000003.json" as the last page; the one after that
						// reads "000000005.json".
						if(pageTotal == page){
							listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + pageNo + ".json",
									StringUrlUtil.getFilePath(jsonUrl),pageNo + ".json",false,false,true);

						}else{
							listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + pageNo + ".json",
									StringUrlUtil.getFilePath(jsonUrl),pageNo + ".json",false,false,false);
						}
					}else{
						// With fewer than ten temporary pages, a seven-zero prefix plus a
						// one-digit page gives the eight-character name, for example
						// "00000002.json".
						if(pageTotal == page){
							listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json",
									StringUrlUtil.getFilePath(jsonUrl),"0000000" + String.valueOf(page) + ".json",false,false,true);
						}else{
							listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json",
									StringUrlUtil.getFilePath(jsonUrl),"0000000" + String.valueOf(page) + ".json",false,false,false);
						}

					}

				}

			}

		}
	};


	/**
	 * Fills the header from the detail bean. Image paths are joined to the static url after
	 * StringUrlUtil.checkSeparator. The button row is built by ZWHButtonControl only when
	 * button_list has entries; otherwise the container is hidden.
	 */
	final void setDetailData(ZWHDetailBean bean){

		String urlStatic = UrlUtil.getStaticUrl(this);//静态资源Url
		GlideUtils.loadImage(TYZWHDetailActivity.this, urlStatic + StringUrlUtil.checkSeparator(bean.head_bg), bg_img, R.mipmap.default_large_image);

		GlideUtils.loadImage(this,urlStatic+StringUrlUtil.checkSeparator(bean.icon),zwh_logo,R.mipmap.zwh_default);
		zwh_name.setText(bean.name);
		zwh_desc.setText(bean.description);
		zwhButList = bean.button_list;

		if(zwhButList.size() > 0){
			ZWHButtonControl control = new ZWHButtonControl(TYZWHDetailActivity.this);
			ViewGroup bView =  control.setView(zwhButList);
			button_container.addView(bView);
		}else{
			button_container.setVisibility(View.GONE);
		}


	}
	/**
	 * Fills the header from a raw JSON object, using the staticUrl saved in SPUtils; it is reached
	 * only through handler message 1. An empty head_bg falls back to the default background and an
	 * empty icon hides the logo. Each call adds another button view built from the current
	 * zwhButList.
	 */
	final void setTopData(JSONObject json){
		String staticUrl = (String) SPUtils.get(TYZWHDetailActivity.this,"staticUrl","");
		if(json.getString("head_bg")!=null && !json.getString("head_bg").equals("")){
			GildeImageLoader.getInstance(this).loadImageLoader(TYZWHDetailActivity.this,bg_img,staticUrl+json.getString("head_bg"),"centerCrop", R.mipmap.default_large_image);
		}else{
			bg_img.setBackgroundResource(R.mipmap.default_large_image);
		}

		if(json.getString("icon")!= null && !json.getString("icon").equals("")){
			GildeImageLoader.getInstance(this).loadImageLoader(TYZWHDetailActivity.this,zwh_logo,staticUrl+json.getString("icon"),"centerCrop", R.mipmap.default_large_image);
		}else{
			zwh_logo.setVisibility(View.INVISIBLE);
		}

		if(json.getString("name")!= null && !json.getString("name").equals("")){
			zwh_name.setText(json.getString("name"));
		}else{
			zwh_name.setText("");
		}

		if(json.getString("desc")!= null && !json.getString("desc").equals("")){
			zwh_desc.setText(json.getString("desc"));
		}else{
			zwh_desc.setText("");
		}
		ZWHButtonControl control = new ZWHButtonControl(TYZWHDetailActivity.this);
		ViewGroup bView =  control.setView(zwhButList);
		button_container.addView(bView);
	}
	/**
	 * Created during field initialisation on the main thread, so dispatchMessage runs there.
	 * Network callbacks use it to hand results back; the what value selects the action.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what){
				case 1:
					JSONObject json = (JSONObject) msg.obj;
						setTopData(json);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					zwhDetailBean = (ZWHDetailBean) msg.obj;
					setDetailData(zwhDetailBean);
					break;
				case 4:
					Toast.makeText(TYZWHDetailActivity.this, "404,请求失败", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					mRecyclerView.loadMoreComplete();
					//数据正常加载
					if(tbList.size() < 10){
						mRecyclerView.setNoMore(true);
					}
					newsAdapter.notifyDataSetChanged();  //刷新适配器
					break;
				case 6:
					mRecyclerView.setNoMore(true);
					newsAdapter.notifyDataSetChanged();  //刷新适配器
					break;
				case 7:
					// Both toasts are followed by loadMoreComplete, so the footer spinner stops
					// whether or not the network is up.
					if(NetWorkUtil.isNetworkAvailable(TYZWHDetailActivity.this)){
						Toast.makeText(TYZWHDetailActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(TYZWHDetailActivity.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
					mRecyclerView.loadMoreComplete();
					//网络错误

					newsAdapter.notifyDataSetChanged();  //刷新适配器
					break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each tab first resets the paging state and the deletions, so the new subject starts
			// at page 1 with no leftover block count. setChildren hides layouts that have no
			// child, so the index passed to get matches a visible tab.
			case R.id.linearLayout1:
				isAtBlock = false;
				delList.clear();
				blockPage = 0;
				page = 1;
				pageTotal=0;
				getJsonData(childrenList.get(0).code);
				// The selected tab gets red text and a red underline; the others get grey text and
				// a light underline.
				suject1.setTextColor(Color.parseColor("#cd020a"));
				suject2.setTextColor(Color.parseColor("#666666"));
				suject3.setTextColor(Color.parseColor("#666666"));
				suject4.setTextColor(Color.parseColor("#666666"));
				bottom_line1.setBackgroundColor(Color.parseColor("#cd020a"));
				bottom_line2.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line3.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line4.setBackgroundColor(Color.parseColor("#f5f5f5"));
				break;
			case R.id.linearLayout2:
				isAtBlock = false;
				delList.clear();
				blockPage = 0;
				page = 1;
				pageTotal=0;
				getJsonData(childrenList.get(1).code);
				suject1.setTextColor(Color.parseColor("#666666"));
				suject2.setTextColor(Color.parseColor("#cd020a"));
				suject3.setTextColor(Color.parseColor("#666666"));
				suject4.setTextColor(Color.parseColor("#666666"));
				bottom_line1.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line2.setBackgroundColor(Color.parseColor("#cd020a"));
				bottom_line3.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line4.setBackgroundColor(Color.parseColor("#f5f5f5"));
				break;
			case R.id.linearLayout3:
				isAtBlock = false;
				delList.clear();
				blockPage = 0;
				page = 1;
				pageTotal=0;
				getJsonData(childrenList.get(2).code);
				suject1.setTextColor(Color.parseColor("#666666"));
				suject2.setTextColor(Color.parseColor("#666666"));
				suject3.setTextColor(Color.parseColor("#cd020a"));
				suject4.setTextColor(Color.parseColor("#666666"));
				bottom_line1.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line2.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line3.setBackgroundColor(Color.parseColor("#cd020a"));
				bottom_line4.setBackgroundColor(Color.parseColor("#f5f5f5"));
				break;
			case R.id.linearLayout4:
				isAtBlock = false;
				delList.clear();
				blockPage = 0;
				page = 1;
				pageTotal=0;
				getJsonData(childrenList.get(3).code);
				suject1.setTextColor(Color.parseColor("#666666"));
				suject2.setTextColor(Color.parseColor("#666666"));
				suject3.setTextColor(Color.parseColor("#666666"));
				suject4.setTextColor(Color.parseColor("#cd020a"));
				bottom_line1.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line2.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line3.setBackgroundColor(Color.parseColor("#f5f5f5"));
				bottom_line4.setBackgroundColor(Color.parseColor("#cd020a"));
				break;
			case R.id.navi_back:
				finish();
				break;
			case R.id.navi_share:
				if(zwhDetailBean == null){
					break;
				}
				UMWeb mShareMedia;
				// zwhDetailBean is set only by message 2. Sharing does nothing until the detail
				// response arrives.
				String mShareUrl = "https://share.example/mobile/view/share_show?source_type=zwh_detail&source_id=" + zwhDetailBean.code;
				mShareMedia = new UMWeb(mShareUrl);
				UMImage uMImage =null;
				// The thumbnail uses the icon under the static url, or the app's tb_launcher
				// mipmap when there is no icon.
				if(zwhDetailBean.icon != null && !zwhDetailBean.icon.equals("")){
					String url = UrlUtil.getStaticUrl(TYZWHDetailActivity.this) + StringUrlUtil.checkSeparator(zwhDetailBean.icon);
					uMImage =new UMImage(TYZWHDetailActivity.this,url);
				}else{
					uMImage =new UMImage(TYZWHDetailActivity.this, R.mipmap.tb_launcher);
				}
				mShareMedia.setThumb(uMImage);
				// The share description is set from the account name and the title from its
				// description.
				mShareMedia.setDescription(zwhDetailBean.name);
				mShareMedia.setTitle(zwhDetailBean.description);
				share(mShareMedia);
				break;
			case R.id.zwh_subscription:

				// Both actions wait for the server before updating the local state.
				if(isSub == true){
					// Status "2" cancels and "1" subscribes; addCancleSub interprets these codes.
					addCancleSub(code,"2");

				}else{
					addCancleSub(code,"1");
				}

				break;
		}
	}

	/**
	 * 操作订阅
	 */
	private void addCancleSub(final String subject_code, final String status) {
		// The request carries the user token from BaseApp plus the subject code and status.
		ZWHAddCancelSubscriptionModel sub = new ZWHAddCancelSubscriptionModel();
		sub.token = BaseApp.getToken();
		sub.subject_code = subject_code;
		sub.status = status;
		Commrequest.addSubscription(TYZWHDetailActivity.this, sub, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int code) {
				// Success requires HTTP 200 and an object of exactly "1". Any other answer changes
				// nothing and shows no message; only onFailure shows a toast.
				if(code == 200 && baseJsonBean.object.toString().equals("1")){

					if(status.equals("1")){
						ToastUtils.showShort(TYZWHDetailActivity.this, "订阅成功");
						zwh_subscription.setText("取消订阅");
						ZWHSubscribeUtil.addZWHSubscribe(TYZWHDetailActivity.this, subject_code);
						sendZWHStatuBroadcast();
						isSub = true;
					}else if(status.equals("2")){

						ToastUtils.showShort(TYZWHDetailActivity.this, "取消订阅");
						zwh_subscription.setText("+ 订阅");
						ZWHSubscribeUtil.delZWHSubscribe(TYZWHDetailActivity.this, subject_code);
						isSub= false;
						sendZWHStatuBroadcast();
					}

					// Only a detail page opened from search sends this extra broadcast, so that
					// the search page can refresh as well.
					if(sendPlace!= null && !sendPlace.equals("") && sendPlace.equals("search")) {
						sendPlaceStatuBroadcast();
					}

				}
			}

			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String errorMsg) {
				ToastUtils.showShort(TYZWHDetailActivity.this, "订阅失败");
			}
		});
	}

	/**
	 * 通知搜索页面刷新
	 */
	final void sendPlaceStatuBroadcast(){
		// The action string must match the filter of whichever receiver listens for search
		// refreshes.
		Intent i = new Intent("com.tbzwh.refresh");
		this.sendBroadcast(i);
	}
	/**
	 * 通知订阅页面刷新
	 */
	final void sendZWHStatuBroadcast(){
		//告诉订阅列表要进行刷新
		Intent i = new Intent("com.tbzwh.subscription.refresh");
		this.sendBroadcast(i);
	}

	String jsonUrl=null;
	/**
	 * Expects at least one stored row for the code and uses the first one's json url. It starts
	 * three independent requests, which can finish in any order, so page info and deletions may
	 * arrive after the first list page is shown.
	 */
	private void getJsonData(String subject_code) {
		List<SQLiteSubjectBean> sub = subjectBeanManager.queryString(subject_code);
		SQLiteSubjectBean regionBean = sub.get(0);
		jsonUrl = regionBean.getJsonUrl();
		jsonUrl = StringUrlUtil.checkSeparator(jsonUrl);
		if (jsonUrl != null && !jsonUrl.equals("")) {
			listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil
					.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
			//分页数	直接加载page_info.json
			pageInfoData(StringUrlUtil.getFilePath(jsonUrl)
					+ "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
			//删除列表

			delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl))
					+ "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
		}
	}
	/**
	 * Loads one list file and merges it into tbList. isBlock selects the reversed and filtered
	 * block handling; isDown clears the list first; isGoToBlock lets a full page switch to block
	 * mode. A 200 stores the response and sends 5; a 304 reuses the cache and sends 5; a non-JSON
	 * body, a missing cache or any other code sends 7.
	 */
	final void listIndexData(final String listJsonUrl,  final String filePath, final String fileName,final boolean isBlock,final boolean isDown,final boolean isGoToBlock){
		String staticUrl = UrlUtil.getStaticUrl(TYZWHDetailActivity.this);
		//缓存读取数据
		String cache = FileHelper.readStringFromSDCard(filePath,fileName);
		//取上一次加载json所保存到json文件的时间，第一次读取数据为空就用一个假的时间，请求服务器会返回200状态，正真下载数据
		String timestemp;
		// Cached files hold the server's Last-Modified header under "timestemp", added before they
		// are written. That value is sent back as If-Modified-Since so the server can answer 304.
		if(!TextUtils.isEmpty(cache)) {
			JSONObject js = JSON.parseObject(cache);
			timestemp = js.getString("timestemp");
		}else{
			timestemp = "1234567";
		}
		//访问网络请求服务器
		Request request = new Request.Builder()
				.url(staticUrl + listJsonUrl)
				.addHeader("If-Modified-Since",timestemp)
				.build();
		// OkHttp calls these methods on its own thread. Every change to tbList and the paging
		// fields is posted back through runInUIThread.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ThreadUtil.runInUIThread(new Runnable() {
				@Override
				public void run() {
				//网络错误时加载本地缓存数据
				//读取缓存数据
				String cache = FileHelper.readStringFromSDCard(filePath, fileName);
				if (!TextUtils.isEmpty(cache)) {
					// This is the same processing as the 304 branch, but message 7 is still sent
					// afterwards, so the failure toast appears even when cached data filled the
					// list.
					JSONArray pageDataArray = JSON.parseObject(cache).getJSONArray("page_data");
					if(isDown){
						tbList.clear();
					}
					// A page with fewer than 10 items is treated as the end: blockPage 0 makes
					// later load-more calls stop.
					if (pageDataArray.size() < 10 ) {
						blockPage = 0;
					}else{
						if(isGoToBlock){
							isAtBlock = true;
						}
					}

					if(isBlock){
						List<TouTiaoListBean> list  = new ArrayList<TouTiaoListBean>();
						for(int i=0;i<pageDataArray.size();i++){
							TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
							list.add(bean);
						}
						//逆转整个list
						Collections.reverse(list);
						List<TouTiaoListBean> subList = new ArrayList<>();
						for(int i=0;i<list.size();i++){
							int max =  blockPage*16 - i;
							for(int j=0;j<delList.size();j++){
								if(max == delList.get(j)){
									subList.add(list.get(i));
									break;
								}
							}
						}
						list.removeAll(subList);

						// Decremented only after filtering, because the positions above are
						// computed from the current blockPage.
						blockPage--;

						// Collects existing tbList entries whose id equals the id of any new item.
						// They are passed to removeAll after the new items are appended.
						List<TouTiaoListBean> repeatList = new ArrayList<>();
						for(int i=0;i<tbList.size();i++){
							TouTiaoListBean listBean =  tbList.get(i);
							for(int j=0;j<list.size();j++){
								//按id去重
								if(TextUtils.equals(list.get(j).getId(), listBean.getId())){
									repeatList.add(listBean);
								}
							}
						}
						tbList.addAll(list);
						tbList.removeAll(repeatList);
					}else{
						for(int i=0;i<pageDataArray.size();i++){
							TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
							tbList.add(bean);
						}
						// page advances only on temporary-page loads; block loads move blockPage
						// instead.
						page++;
					}
				}
					handler.sendEmptyMessage(7);
				}
				}, 1);
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here, on the callback thread, because string() does blocking
				// I/O and consumes the body. It is read only for a 200, since the other codes
				// never use it.
				final String json = response.code() == 200 ? response.body().string() : null;
				ThreadUtil.runInUIThread(new Runnable() {
				@Override
				public void run() {

				if (response.code() == 200) {
					String date = response.header("Last-Modified", ""); //获取上一次更新的时间
					if(ParseIsJsonUtil.isJson(json)){

						JSONObject jsJsonDataBean = JSON.parseObject(json);
						jsJsonDataBean.put("timestemp",date);

						//解析page_data数据
						JSONArray pageDataArray = jsJsonDataBean.getJSONArray("page_data");
						if(isDown){
							tbList.clear();
						}
						if (pageDataArray.size() < 10) {
							blockPage = 0;
						}else{
							if(isGoToBlock){
								isAtBlock = true;
							}
						}

						if(isBlock){
							List<TouTiaoListBean> list  = new ArrayList<TouTiaoListBean>();
							for(int i=0;i<pageDataArray.size();i++){
								TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
								list.add(bean);
							}
							//逆转整个list
							Collections.reverse(list);
							List<TouTiaoListBean> subList = new ArrayList<>();
							for(int i=0;i<list.size();i++){
								int max =  blockPage*16 - i;
								for(int j=0;j<delList.size();j++){
									if(max == delList.get(j)){
										subList.add(list.get(i));
										break;
									}
								}
							}
							list.removeAll(subList);

							blockPage--;

							List<TouTiaoListBean> repeatList = new ArrayList<>();
							for(int i=0;i<tbList.size();i++){
								TouTiaoListBean listBean =  tbList.get(i);
								for(int j=0;j<list.size();j++){
									//按id去重
									if(TextUtils.equals(list.get(j).getId(), listBean.getId())){
										repeatList.add(listBean);
									}
								}
							}

							tbList.addAll(list);
							tbList.removeAll(repeatList);

						}else{

							for(int i=0;i<pageDataArray.size();i++){
								TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
								tbList.add(bean);
							}
							page++;
						}
						// Written after merging, so the next request's If-Modified-Since comes
						// from this response's Last-Modified header.
						FileHelper.writeConfigToSDCard(filePath, fileName, jsJsonDataBean.toJSONString());
						handler.sendEmptyMessage(5);

					}else{
						handler.sendEmptyMessage(7);
					}
				}else if (response.code() == 304){

					//读取缓存数据
					String cache = FileHelper.readStringFromSDCard(filePath, fileName);
					if (!TextUtils.isEmpty(cache)) {
						JSONArray pageDataArray = JSON.parseObject(cache).getJSONArray("page_data");
						if(isDown){
							tbList.clear();
						}
						if (pageDataArray.size() < 10) {
							blockPage = 0;
						}else{
							if(isGoToBlock){
								isAtBlock = true;
							}
						}

						if(isBlock){
							List<TouTiaoListBean> list  = new ArrayList<TouTiaoListBean>();
							for(int i = 0; i < pageDataArray.size(); i++){
								TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
								list.add(bean);
							}
							//逆转整个list
							Collections.reverse(list);
							List<TouTiaoListBean> subList = new ArrayList<>();
							for(int i = 0; i < list.size(); i++){
								int max =  blockPage*16 - i;
								for(int j = 0; j < delList.size(); j++){
									if(max == delList.get(j)){
										subList.add(list.get(i));
										break;
									}
								}
							}
							list.removeAll(subList);
							blockPage--;
							List<TouTiaoListBean> repeatList = new ArrayList<>();
							for(int i = 0; i < tbList.size(); i++){
								TouTiaoListBean listBean =  tbList.get(i);
								for(int j = 0; j < list.size(); j++){
									//按id去重
									if(TextUtils.equals(list.get(j).getId(), listBean.getId())){
										repeatList.add(listBean);
									}
								}
							}

							tbList.addAll(list);
							tbList.removeAll(repeatList);

						}else{
							for(int i = 0; i < pageDataArray.size(); i++){
								TouTiaoListBean bean =  JSON.parseObject(pageDataArray.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
								tbList.add(bean);
							}
							page++;
						}
						handler.sendEmptyMessage(5);
					}else{
						handler.sendEmptyMessage(7);
					}

				}else{
					handler.sendEmptyMessage(7);
				}
				}
				}, 1);
			}
		});

	}
	//获取页码
	final void pageInfoData(final String listJsonUrl,  final String filePath, final String fileName){
		String staticUrl = UrlUtil.getStaticUrl(TYZWHDetailActivity.this);
		//缓存读取数据
		String cache = FileHelper.readStringFromSDCard(filePath,fileName);
		//取上一次加载json所保存到json文件的时间，第一次读取数据为空就用一个假的时间，请求服务器会返回200状态，正真下载数据
		String timestemp;
		if(!TextUtils.isEmpty(cache)) {
			JSONObject js = JSON.parseObject(cache);
			timestemp = js.getString("timestemp");
		}else{
			timestemp = "1234567";
		}
		//访问网络请求服务器
		Request request = new Request.Builder()
				.url(staticUrl + listJsonUrl)
				.addHeader("If-Modified-Since",timestemp)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Falls back to the cached file only when the device reports no network. A timeout
				// while online leaves blockPage and pageTotal unchanged.
				call.cancel();
				if(!NetWorkUtil.isNetworkAvailable(TYZWHDetailActivity.this)){
					//无网络连接直接读取本地page_info.json
					String cache = FileHelper.readStringFromSDCard(filePath,fileName);
					if(!TextUtils.isEmpty(cache)) {
						JSONObject js = JSON.parseObject(cache);
						pageInfoBean = JSON.parseObject(js.toJSONString(), PageInfoBean.class);
						//获取最后一条数据的位置，
						int_last_position = pageInfoBean.getLast_position();
						// Here blockPage is ceil((last-1)/16): last_position 40 gives ceil(39/16)
						// = 3, and 33 gives 2.
						blockPage = (int) Math.ceil((int_last_position-1)*1.0 / 16);
						pageTotal = js.getInteger("temp_page_count");
					}
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				if (response.code() == 200) {
					String date = response.header("Last-Modified", ""); //获取上一次更新的时间
					String json = response.body().string();
					if(ParseIsJsonUtil.isJson(json)){
						JSONObject jsJsonDataBean = JSON.parseObject(json);
						jsJsonDataBean.put("timestemp",date);

						pageInfoBean = JSON.parseObject(jsJsonDataBean.toJSONString(), PageInfoBean.class);
						//得到最后一条数据的位置，
						int_last_position = pageInfoBean.getLast_position();
						// Both branches give the ceiling of last/16. For example, 48 gives 48/16 =
						// 3, and 40 gives 40/16 + 1 = 3.
						if(int_last_position % 16 == 0){
							blockPage = int_last_position/ 16 -1 +1;
						}else{
							blockPage = int_last_position/16 + 1;
						}

						pageTotal = jsJsonDataBean.getInteger("temp_page_count");
						FileHelper.writeConfigToSDCard(filePath, fileName, jsJsonDataBean.toJSONString());


					}
				}else if (response.code() == 304){
					//读取缓存数据
					String cache = FileHelper.readStringFromSDCard(filePath, fileName);
					if (!TextUtils.isEmpty(cache)) {
						JSONObject js = JSON.parseObject(cache);
						pageInfoBean = JSON.parseObject(js.toJSONString(), PageInfoBean.class);
						//得到最后一条数据的位置，
						int_last_position = pageInfoBean.getLast_position();
						pageTotal = js.getInteger("temp_page_count");
						// A last_position of 1 gives no block files at all.
						if(int_last_position == 1) {
							blockPage = 0;
						}else if(int_last_position % 16 == 0){
							blockPage = int_last_position/ 16 -1 +1;
						}else{
							blockPage = int_last_position/16 + 1;
						}
					}
				}
			}
		});

	}
	//获取删除的列表
	final void delListData(final String listJsonUrl,  final String filePath, final String fileName){
		String staticUrl = UrlUtil.getStaticUrl(TYZWHDetailActivity.this);
		//缓存读取数据
		String cache = FileHelper.readStringFromSDCard(filePath,fileName);
		//取上一次加载json所保存到json文件的时间，第一次读取数据为空就用一个假的时间，请求服务器会返回200状态，正真下载数据
		String timestemp;
		if(!TextUtils.isEmpty(cache)) {
			JSONObject js = JSON.parseObject(cache);
			timestemp = js.getString("timestemp");
		}else{
			timestemp = "1234567";
		}
		//访问网络请求服务器
		Request request = new Request.Builder()
				.url(staticUrl + listJsonUrl)
				.addHeader("If-Modified-Since",timestemp)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				call.cancel();
				String cache = FileHelper.readStringFromSDCard(filePath,fileName);
				if(!TextUtils.isEmpty(cache)) {
					JSONObject js = JSON.parseObject(cache);
					JSONArray  delArray = js.getJSONArray("del_list");
					for(int i=0;i<delArray.size();i++){
						delList.add(Integer.parseInt(delArray.get(i).toString()));
					}
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				if (response.code() == 200) {
					String date = response.header("Last-Modified", ""); //获取上一次更新的时间
					String json = response.body().string();
					if(ParseIsJsonUtil.isJson(json)){
						JSONArray delArray =  JSON.parseArray(json);
						for(int i=0;i<delArray.size();i++){
							delList.add(Integer.parseInt(delArray.get(i).toString()));
						}
						// Wraps the array together with the Last-Modified value, so the next
						// request can send it back as If-Modified-Since.
						JSONObject js = new JSONObject();
						js.put("timestemp",date);
						js.put("del_list",delArray);
						FileHelper.writeConfigToSDCard(filePath, fileName, js.toJSONString());
					}
				}else if (response.code() == 304){
					//读取缓存数据
					String cache = FileHelper.readStringFromSDCard(filePath, fileName);
					if (!TextUtils.isEmpty(cache)) {
						JSONObject js = JSON.parseObject(cache);
						JSONArray  delArray = js.getJSONArray("del_list");

						for(int i=0;i<delArray.size();i++){
							delList.add(Integer.parseInt(delArray.get(i).toString()));
						}
					}
				}
			}
		});

	}
	/**
	 * Opens a share board centred on screen with a cancel button and no indicator. It offers four
	 * targets and reports results to umShareListener.
	 */
	private void share(UMWeb mShareMedia) {
		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(true);
		config.setIndicatorVisibility(false);

		new ShareAction(TYZWHDetailActivity.this).withMedia(mShareMedia)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
				.setCallback(umShareListener).open(config);
	}

	private  UMShareListener umShareListener = new UMShareListener() {
		//分享开始的回调
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Log.d("plat", "platform" + share_media);
			// Success and error record the same "Forward" analytics event, so the event counts
			// share attempts that reached a result, not only successful shares.
			MobclickAgent.onEvent(TYZWHDetailActivity.this, "Forward");
			Toast.makeText(TYZWHDetailActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			MobclickAgent.onEvent(TYZWHDetailActivity.this, "Forward");
			Toast.makeText(TYZWHDetailActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (throwable != null) {
				Log.d("throw", "throw:" + throwable.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//分享结果交给UMShareAPI处理
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
