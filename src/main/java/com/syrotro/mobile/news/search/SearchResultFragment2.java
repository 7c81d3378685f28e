/*
 * Shows search results for a keyword passed in the fragment arguments as a paged list, and opens
 * the matching detail screen when a row is tapped. onCreateView builds the views once, then issues
 * a title query for the first page each time the view is created. The network callbacks turn every
 * outcome into a numbered message for the handler, which updates the shared slist, the adapter and
 * the loading, empty and no-more states. Scrolling to the end asks for the next page using the sid
 * from the first response, and total_count from that response decides when paging stops. A tap on
 * a row logs an action to the server and an analytics event, then routes by the row's list type.
 */
package com.syrotro.mobile.news.search;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.obsalor.DeviceIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UmengKeys;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.search.adapter.SearchRecycleAdapter2;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.VideoMDPlayerDetailsActivity;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment2 extends Fragment{

	/**
	 * ZHUANTI, HUODONG and JSONURL hold the same string, so whichever is used names the same
	 * Intent extra key. JSONURL is the one the click routing passes to Goto.
	 */
	public static final String ZHUANTI = "jsonUrl";
	public static final  String HUODONG = "jsonUrl";

	public static final String JSONURL = "jsonUrl";
	/**
	 * Rows shown by the adapter. It starts as the list the adapter is built with, is replaced by
	 * the first page's data in message 2, and then grows as each later page is appended.
	 */
	List<TouTiaoListBean> slist = new ArrayList<>();
	private View rootView;
	private Logger log = LoggerFactory.getLogger();
	
	private LayoutInflater mInflater;
	private Context mContext;
	private SearchResult mSearchResult;
	private RelativeLayout loadingLayout;
	String searchKey = "";
	private ListView rssListView;
	private int pageNum = 1;
	private int pageSize = 5;
	private int currentPage = 1;
	private List<TouTiaoListBean> alllist = new ArrayList<>();

	private LinearLayout noResultLayout;

	private LinearLayout searchRssListLayout;

	private LinearLayout alertLayout;

	private RelativeLayout alterrelative;
	ProgressBar loading_progress;
	TextView refresh;
	View empty_view;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		mInflater = LayoutInflater.from(mContext);
		// The view tree is inflated and wired only once and is kept across view recreation. If it
		// is still attached to an earlier parent it is detached first, since a view can have only
		// one parent when it is returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.search_result_fragment,null);
			initViews(rootView);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Runs on every view creation, so a recreated view issues the first-page search again and
		// message 2 replaces the list.
		initDatas();
		return rootView;
	}


	private void initDatas() {

		// Reads the keyword from the "SearchKey" argument and hands it to the adapter, which
		// relies on initViews having built the adapter first.
		searchKey = getArguments().getString("SearchKey");
		searchRecycleAdapter.keyword = searchKey;
		// The query is a field search on title with the keyword in double quotes; for the key
		// flood it becomes title:"flood".
		final String search_text = "title:\"" + searchKey + '\"';
		getSearchRequest(search_text);

	}

	public void onResume() {
		super.onResume();

	}


	XRecyclerView mRecycleView;
	SearchRecycleAdapter2 searchRecycleAdapter;
	FrameLayout loading;
	private void initViews(View mainLayout) {


		loading = (FrameLayout)mainLayout.findViewById(R.id.loading);
		loading_progress = (ProgressBar)mainLayout.findViewById(R.id.loading_progress);
		refresh = (TextView)mainLayout.findViewById(R.id.refresh);
		empty_view = mainLayout.findViewById(R.id.empty_view);

		mRecycleView = (XRecyclerView)mainLayout.findViewById(R.id.recyclerview);

		// Pull-to-refresh is turned off, so only load-more at the end of the list triggers
		// requests.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecycleView.setLayoutManager(layoutManager);
		mRecycleView.setRefreshProgressStyle(22);
		mRecycleView.setPullRefreshEnabled(false);

		mRecycleView.setLoadingMoreProgressStyle(2);
		mRecycleView.setArrowImageView(R.drawable.iconfont_downgrey);


		// The adapter gets slist at construction, and message 2 later swaps in a new list through
		// setmData. The adapter and this field must keep pointing at the same list, because the
		// appends in message 3 go to slist.
		searchRecycleAdapter = new SearchRecycleAdapter2(getActivity(), slist);
		mRecycleView.setAdapter(searchRecycleAdapter);

		mRecycleView.setLoadingListener(loadingListener);
		searchRecycleAdapter.setOnItemClickListener(itemClickListener);


	}


	 final void getSearchRequest(String keywords){

		 // The response is parsed with fastjson into SearchResultBean. sid and total_count are
		 // stored before any message is posted, so the handler and later load-more requests can
		 // read them.
		 Commrequest.getSearchData(getActivity(), keywords, new ResponseListener() {
			 @Override
			 public void onResponse(BaseJsonBean beanjson, int id) {
				 SearchResultBean resBean = JSON.parseObject(beanjson.object, SearchResultBean.class);
				 if(resBean.code.equals("success")){
					 sid = resBean.data.sid;
					 total_count = resBean.data.result.total_count;
					 // Result goes to the handler as message 2. A zero total posts message 1,
					 // which shows the empty view. A non-"success" code posts 5, which shows the
					 // retry on the loading view.
					 if(total_count>0){
						 ResultBean2 result = resBean.data.result;
						 Message message = new Message();
						 message.what = 2;
						 message.obj = result;
						 handler.sendMessage(message);
					 }else{//请求成功，没有内容
						 handler.sendEmptyMessage(1);
					 }

				 }else{
					 handler.sendEmptyMessage(5);
				 }

			 }

			 @Override
			 public void onFailure(BaseJsonBean beanjson, String error) {//请求失败
				 handler.sendEmptyMessage(5);
			 }

		 });
	 }

	 final void  getSearchNextRequest(String keywords){

		 // Asks for the next page of the session named by the argument, which onLoadMore passes as
		 // the sid. A success with a non-empty page posts 3, and an empty page posts 4 to mark the
		 // end. A non-"success" code or a failure posts 6, which only stops the load-more spinner.
		 Commrequest.getSearchMoreData(getActivity(), keywords, new ResponseListener() {
			 @Override
			 public void onResponse(BaseJsonBean beanjson, int id) {
				 SearchResultBean resBean = JSON.parseObject(beanjson.object, SearchResultBean.class);
				 if(resBean.code.equals("success")){
					 ResultBean2 result = resBean.data.result;
					 if(result.page_data.size()>0){
						 Message message = new Message();
						 message.what = 3;
						 message.obj = result;
						 handler.sendMessage(message);
					 }else{
						 handler.sendEmptyMessage(4);
					 }

				 }else{
					 handler.sendEmptyMessage(6);
				 }

			 }

			 @Override
			 public void onFailure(BaseJsonBean beanjson, String error) {//请求失败
				 handler.sendEmptyMessage(6);
			 }

		 });
	 }



	/**
	 * Message codes: 1 no results, 2 first page, 3 next page, 4 no more pages, 5 first-page request
	 * failed, 6 next-page request failed.
	 */
	Handler handler = new Handler() {
		// Built without a Looper, this handler binds to the thread that creates the fragment,
		// normally the main thread, which lets these cases touch views. Overriding dispatchMessage
		// routes every message straight to this switch.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					loading.setVisibility(View.GONE);
					mRecycleView.setEmptyView(empty_view);
					break;
				case 2:
					// The old list is cleared and replaced with the new page's list, which is then
					// handed to the adapter with setmData. Paging is marked finished only when the
					// row count equals total_count: a total of 3 with a 3-row first page ends at
					// once, while a total of 12 keeps load-more on.
					slist.clear();
					ResultBean2 result = (ResultBean2)msg.obj;
					slist = result.page_data;
					mRecycleView.refreshComplete();
					mRecycleView.loadMoreComplete();
					searchRecycleAdapter.setmData(slist);
					loading.setVisibility(View.GONE);
					searchRecycleAdapter.notifyDataSetChanged();
					if(slist.size()==total_count){
						mRecycleView.setNoMore(true);
					}
					break;
				case 3:
					// mlist only holds the latest page, and its rows are copied into slist with
					// addAll, so clearing it does not remove shown rows. With total_count 12 and
					// pages of 5, 5 and 2, slist reaches 5, 10 and 12, and only the last page sets
					// no-more.
					mlist.clear();
					ResultBean2 resBean = (ResultBean2)msg.obj;
					mlist = resBean.page_data;
					slist.addAll(mlist);
					searchRecycleAdapter.notifyDataSetChanged();
					mRecycleView.loadMoreComplete();
					if(slist.size()==total_count){
						mRecycleView.setNoMore(true);
					}
					break;
				case 4:
					// An empty next page ends paging whatever total_count says.
					mRecycleView.loadMoreComplete();
					mRecycleView.setNoMore(true);
					searchRecycleAdapter.notifyDataSetChanged();
					break;
				case 5:
					// Failure of the first-page request lands here, and the retry it sets up
					// reissues the first-page query.
					setLoadingStatus();//显示加载失败
					break;
				case 6:
					// Leaves the list and the no-more state as they were.
					mRecycleView.loadMoreComplete();
					break;
			}
		}
	};

	String sid;
	long total_count;
	List<TouTiaoListBean> mlist = new ArrayList<>();
	/**
	 * onRefresh is empty to match the disabled pull-to-refresh. Load-more continues the search by
	 * the sid from the first-page response rather than by the keyword.
	 */
	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			getSearchNextRequest(sid);
		}
	};

	/**
	 * Turns the loading frame into a retry target: the spinner gives way to the refresh text, and
	 * a tap restores the spinner and reissues the same title query as initDatas. With no network,
	 * the tap reverts to the refresh text at once and shows a short toast, and the listener stays
	 * set so the user can tap again.
	 */
	final void setLoadingStatus(){

		loading_progress.setVisibility(View.GONE);
		refresh.setVisibility(View.VISIBLE);
		loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading_progress.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				if(NetWorkUtil.isNetworkAvailable(getActivity())){//当前有网
					String search_text = "title:\"" + searchKey + '\"';
					getSearchRequest(search_text);
				}else{//没网
					loading_progress.setVisibility(View.GONE);
					refresh.setVisibility(View.VISIBLE);
					ToastUtils.showShort(getActivity(),getResources().getString(R.string.no_net));
				}
			}
		});

	}

 SearchRecycleAdapter2.OnItemClickListener itemClickListener = new SearchRecycleAdapter2.OnItemClickListener() {
		@Override
		public void OnItemClick(View view, int postion) {
			TouTiaoListBean touTiaoListBean = slist.get(postion);
			final String listType = touTiaoListBean.getListType();
			final String id = touTiaoListBean.getId();
			String title = "";
			// The short title is used only when it is non-empty and contains Chinese; otherwise
			// the full title is used, so a short title in plain Latin letters is ignored. The
			// title feeds only the web window for type 9.
			if(touTiaoListBean.getShortTitle() ==  null || touTiaoListBean.getShortTitle().equals("")){
				title = touTiaoListBean.getTitle();
			}else {
				if(StringUtils.isContainChinese(touTiaoListBean.getShortTitle())) {
					title = touTiaoListBean.getShortTitle();
				}else{
					title = touTiaoListBean.getTitle();
				}

			}
			String static_url = UrlUtil.getStaticUrl(getActivity());
			String endUrl = StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());

			// imgUrl stays empty when there is no image list and becomes "1" for an empty list.
			// Otherwise it is the static base plus the first image path. Like title, it is used
			// only by type 9.
			String imgUrl="";
			if(touTiaoListBean.getImages()!=null) {
				if(touTiaoListBean.getImages().size()>0) {
					imgUrl = static_url + StringUrlUtil.checkSeparator(touTiaoListBean.getImages().get(0));
				}else{
					imgUrl = "1";
				}
			}
			// Types 1 to 4 open the same news detail with the full URL, the relative path and the
			// id. Each branch sends the collected action before the analytics event and the
			// navigation.
			if(listType.equals("1")) {
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				Goto(JSONURL,static_url + endUrl,endUrl,id,TYNewsDetailActivity3.class);

			}else if(listType.equals("2")){
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				Goto(JSONURL,static_url + endUrl,endUrl,id,TYNewsDetailActivity3.class);

			}else if(listType.equals("3")){
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				Goto(JSONURL,static_url + endUrl,endUrl,id,TYNewsDetailActivity3.class);

			}else if(listType.equals("4")) {
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				Goto(JSONURL,static_url + endUrl,endUrl,id,TYNewsDetailActivity3.class);

			}else if(listType.equals("5")) {//专题
				startNews("open_special",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL,id);
				// A topic gets only the relative path under the JSONURL key, plus the id, through
				// the four-argument Goto.
				Goto(JSONURL,endUrl,id,TYCoordinLayoutZhuanTiActivity.class);

			}else if(listType.equals("6")) {
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				// Type 6 passes the full URL but no relative path, and its id goes under "id".
				Goto(JSONURL,static_url + endUrl,id,TYNewsDetailActivity3.class);

			}else if(listType.equals("7")) {//图片新闻
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				// Photo news puts the full URL under the "imgs" key instead of JSONURL.
				Goto(IMG,static_url + endUrl,id,NewsPhotoDetailActivity.class);

			}else if(listType.equals("8")) {//视频新闻
				// Video rows are copied into a ZhiBoBean that is passed as the "video" extra.
				// videoUrl becomes empty when missing. The image falls back from the single image
				// to the first of the list, and stays unset if neither exists.
				ZhiBoBean videoBean = new ZhiBoBean();
				videoBean.id = touTiaoListBean.getId();
				videoBean.sourceId = touTiaoListBean.getSourceId();
				videoBean.videoType = touTiaoListBean.getVideoType();
				if(touTiaoListBean.getVideoUrl()!=null&&!touTiaoListBean.getVideoUrl().equals("")){
					videoBean.videoUrl = touTiaoListBean.getVideoUrl();
				}else {
					videoBean.videoUrl = "";
				}
				if(touTiaoListBean.getImage()!=null&&!touTiaoListBean.getImage().equals("")) {
					videoBean.image = touTiaoListBean.getImage();
				}else if(touTiaoListBean.getImages()!=null&&touTiaoListBean.getImages().size()>0){
					videoBean.image = touTiaoListBean.getImages().get(0);
				}
				// videoType picks the player: "2", "0", "1" and "3" each open a different details
				// screen. Any other value opens nothing and sends no action, but the analytics
				// event below is still logged.
				if(touTiaoListBean.getVideoType().equals("2")){
					Intent intent = new Intent(getActivity(), VideoMDPlayerDetailsActivity.class);
					intent.putExtra("video", videoBean);
					startNews("open_story",touTiaoListBean);
					getActivity().startActivity(intent);
				}else if(touTiaoListBean.getVideoType().equals("0")){//点播
					Intent intent = new Intent(getActivity(), MDPlayerDetailsActivity.class);
					intent.putExtra("video", videoBean);
					startNews("open_story",touTiaoListBean);
					getActivity().startActivity(intent);
				}else if(touTiaoListBean.getVideoType().equals("1")){
					Intent intent = new Intent(getActivity(), ReviewPlayerDetailsActivity.class);
					intent.putExtra("video", videoBean);
					startNews("open_story",touTiaoListBean);
					getActivity().startActivity(intent);
				}else if(touTiaoListBean.getVideoType().equals("3")){//图文
					Intent intent = new Intent(getActivity(), ImageTextPlayerDetailsActivity.class);
					intent.putExtra("video", videoBean);
					startNews("open_story",touTiaoListBean);
					getActivity().startActivity(intent);
				}
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);

			}else if(listType.equals("9")) {
				startNews("open_story",touTiaoListBean);
				MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
				// Type 9 opens the relative path in a web window; type 10 and unknown types do
				// nothing.
				WebActivity.openWebWindowByContent(getActivity(),  endUrl, title, imgUrl);

			}else if(listType.equals("10")) {

			}
		}

		@Override
		public void OnItemLongClick(View view, int postion) {

		}
	};
	/**
	 * Reports one occurrence of an action on a content id, and the device id is always sent. A
	 * logged-in user is identified by token; otherwise by the stored user_id, which falls back to
	 * an empty string. The response and any failure are both ignored, so navigation never waits on
	 * the report.
	 */
	private void startNews(String action, TouTiaoListBean touTiaoListBean) {
		CollectAppActionModel actionModel = new CollectAppActionModel();
		actionModel.action = action;
		actionModel.device_id = DeviceIdUtil.getDeviceId(getActivity());
		if(BaseApp.isLogin){
			actionModel.token = BaseApp.getToken();
		}else{
			String user_id = (String)SPUtils.get(getActivity(),"user_id","");
			if(user_id!=null&&!user_id.equals("")){
				actionModel.user_id = user_id;
			}else{
				actionModel.user_id = "";
			}
		}
		actionModel.data_id = touTiaoListBean.getId();
		actionModel.count = "1";

		Commrequest.collectAction(getActivity(),actionModel, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean beanjson, int id) {

			}

			@Override
			public void onFailure(BaseJsonBean beanjson, String error) {

			}
		});
	}

	/**
	 * Sends the same report as the bean overload, for callers that hold only the id.
	 */
	private void startNews(String action, String id) {
		CollectAppActionModel actionModel = new CollectAppActionModel();
		actionModel.action = action;
		actionModel.device_id = DeviceIdUtil.getDeviceId(getActivity());
		if(BaseApp.isLogin){
			actionModel.token = BaseApp.getToken();
		}else{
			String user_id = (String)SPUtils.get(getActivity(),"user_id","");
			if(user_id!=null&&!user_id.equals("")){
				actionModel.user_id = user_id;
			}else{
				actionModel.user_id = "";
			}
		}
		actionModel.data_id = id;
		actionModel.count = "1";

		Commrequest.collectAction(getActivity(),actionModel, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean beanjson, int id) {

			}

			@Override
			public void onFailure(BaseJsonBean beanjson, String error) {

			}
		});
	}


	/**
	 * The third argument goes under the "id" extra, not under "endJsonUrl", and callers pass the
	 * row id there.
	 */
	final void Goto(final String json, String url, final String endJsonUrl, final Class<?> cls){
		Intent oIntent = new Intent(getActivity(), cls);
		oIntent.putExtra(json, url);
		oIntent.putExtra("id", endJsonUrl);
		getActivity().startActivity(oIntent);
	}

	/**
	 * Puts the URL under the caller's key, plus the relative path and the row id, so the detail
	 * screen gets both the full address and the path alone.
	 */
	final void Goto(final String json, String url, String endJsonUrl, String id,final Class<?> cls){
		Intent oIntent = new Intent(getActivity(), cls);
		oIntent.putExtra(json, url);
		oIntent.putExtra("endJsonUrl", endJsonUrl);
		oIntent.putExtra("id", id);
		getActivity().startActivity(oIntent);
	}
	public static final String CODE = "tou_tiao";
	/**
	 * Extra key for the photo detail's URL in type 7.
	 */
	public static final String IMG = "imgs";

}
