/*
 * Displays one subject page as a banner carousel of focus pictures above a tab strip of child
 * subjects, with one GXListFragment per tab. onCreateView reads the "code" argument and binds the
 * views, then getJsonData looks up the subject and starts two independent requests. One is an
 * OkHttp conditional GET for the focus JSON, which falls back to the "gx_express" preference
 * cache. The other is Commrequest.getZTDetail for the child subjects. Each callback fills shared
 * fields and posts a message to handler, which builds the banner or the tabs; a banner tap opens a
 * detail screen chosen by the item's listType and reports the action.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.obsalor.DeviceIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.SubjectCodeQueryUtil;
import com.syrotro.mobile.news.UmengKeys;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.ExpressBean;
import com.syrotro.mobile.news.homenews.model.GXDetailBean;
import com.syrotro.mobile.news.homenews.model.SubjectMainListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.ToutiaoFocusBean;
import com.syrotro.mobile.news.homenews.model.ZTChildListBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.adapter.BaseFragmentAdapter;
import com.syrotro.mobile.news.zwh.fragment.GXListFragment;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.widget.bannerView.BannerView;
import com.syrotro.mobile.xutilsmodel.BannerModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GaoxinSubListNewsFragment extends BaseAppFragment {

	/**
	 * JSONURL, ZHUANTI and HUODONG all hold the same string, so whichever one Goto gets, the value
	 * is stored under the "jsonUrl" extra.
	 */
	public static final String JSONURL = "jsonUrl";
	public static final String ZHUANTI = "jsonUrl";
	public static final String HUODONG = "jsonUrl";
	/**
	 * Extra key used when opening NewsPhotoDetailActivity from a banner with listType "7".
	 */
	public static final String IMG = "imgs";

	// 从接口请求到的主专题下的子专题列表
	private String jsonUrl = "";// 此jsonUrl是需要动态配置的
	
	/**
	 * Path of the focus-picture JSON, taken from the subject bean and appended to the static URL
	 * in getTouTiaoFocus.
	 */
	private String focusUrl = "";
	private ArrayList<ExpressBean> expressList = new ArrayList<ExpressBean>();
	private ArrayList<TouTiaoListBean> tbList = new ArrayList<TouTiaoListBean>();
	/**
	 * Last child-subject detail handed over by handler case 1.
	 */
	GXDetailBean gxDetailBean;
	private List<ZTChildListBean> childrenList;
	/**
	 * One GXListFragment per child subject, in the same order as the tab titles passed to
	 * BaseFragmentAdapter.
	 */
	List<Fragment> mFragments;
	private SubjectBeanManager subjectBeanManager;

	// BannerView
	private BannerView mBanner;
	private FrameLayout loading;
	ProgressBar loading_progress;
	TextView refresh;
	
	/**
	 * Index-aligned lists of image, title, URL, type and id, rebuilt on every initBanner call.
	 */
	private BannerModel bannerModel;
	private ViewPager mViewPager;
	private View view, adview;

	private TabLayout tabLayout;

	/**
	 * Written on the OkHttp callback thread and read by handler when it builds the banner. It is
	 * cleared only when the new focusPic array is non-empty, so an empty array leaves the previous
	 * items in place.
	 */
	ArrayList<ToutiaoFocusBean> focusList = new ArrayList<ToutiaoFocusBean>();
	/**
	 * The 10-second read timeout bounds how long the focus request waits before onFailure falls
	 * back to the cache.
	 */
	OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(10, TimeUnit.SECONDS).build();
	/**
	 * Stays "" when the fragment was created without arguments.
	 */
	private String subjectCode = "";

	/**
	 * The code is stored under "code", which is the key onCreateView reads back.
	 */
	public static GaoxinSubListNewsFragment newInstance(String subjectCode) {
		GaoxinSubListNewsFragment f = new GaoxinSubListNewsFragment();
		Bundle args = new Bundle();
		args.putString("code",subjectCode);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String subConfig = (String) SPUtils.get(getActivity(),
				"subject_config", "");
		String indexConfig = (String) SPUtils.get(getActivity(),
				"home_index_config", "");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_gaoxin_news, null);
		Bundle bundle = getArguments();
		if(bundle!=null){
			// getString returns null if the bundle lacks "code", and that null then goes to the
			// subject lookup.
			subjectCode = bundle.getString("code");
		}

		// Views are bound before any request starts, so by the time handler reaches mBanner,
		// mViewPager or tabLayout they are already assigned.
		initView(view);

		getJsonData();

		return view;
	}

	private void initView(final View view) {
		mBanner = (BannerView) view.findViewById(R.id.bannerView);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabLayout = (TabLayout) view.findViewById(R.id.tabs);
		loading = (FrameLayout) view.findViewById(R.id.loading);
		loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
		refresh = (TextView) view.findViewById(R.id.refresh);
	}

	/**
	 * Copies each focus bean into a BannerItem, installs the view factory and restarts the
	 * carousel with the new list. A repeat call replaces the whole data set.
	 */
	private void initBanner2(List<ToutiaoFocusBean> list) {
		ArrayList<BannerItem> bannerList = new ArrayList<BannerItem>();
		for (int i = 0; i < list.size(); i++) {
			ToutiaoFocusBean bean = list.get(i);
			BannerItem item = new BannerItem();
			item.image = bean.getImage();
			item.title = bean.getTitle();
			item.shortTitle = bean.getShortTitle();
			item.id = bean.getId();
			item.sourceId = bean.getSourceId();
			item.listType = bean.getListType();
			item.url = bean.getUrl();
			item.imageList = bean.getImageList();
			item.imageCount = bean.getImageCount();
			bannerList.add(item);
		}
		mBanner.setViewFactory(new BannerViewFactory());
		mBanner.setDataList(bannerList);
		mBanner.start();

	}

	/**
	 * 实现ViewFactory接口返回一个View对象
	 */
	public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

		@Override
		public View create(final BannerItem item, int position, ViewGroup container) {
			// Builds one ImageView per banner page. The image path is the static URL followed by
			// the raw image field, and the tap target depends on listType.
			ImageView imgView = new ImageView(container.getContext());
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = item.url;
			final String staticUrl = UrlUtil
					.getStaticUrl(GaoxinSubListNewsFragment.this.getActivity());
			final String protectUrl = StringUrlUtil.checkSeparator(url);
			final String listType = item.listType;
			final String id = item.id;
			final String title = item.title;
			final String bannerPath = staticUrl + item.image;
			// In no-picture mode the default banner is shown and nothing is loaded.
			if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
				imgView.setImageResource(R.mipmap.banner_default);
			} else {
				Glide.with(getActivity()).load(bannerPath)
						.placeholder(R.mipmap.banner_default)
						.error(R.mipmap.banner_default).centerCrop()
						.dontAnimate().into(imgView);
			}
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Types "1" to "4" behave the same: they record open_story, log two events and
					// open TYNewsDetailActivity3 with the full URL under "jsonUrl" and the
					// relative URL under "endJsonUrl".
					if (listType.equals("1")) {
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);

						Goto(GaoxinSubListNewsFragment.JSONURL, staticUrl+protectUrl,
								protectUrl, id, TYNewsDetailActivity3.class);
					} else if (listType.equals("2")) {
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);

						Goto(GaoxinSubListNewsFragment.JSONURL, staticUrl+protectUrl,
								protectUrl, id, TYNewsDetailActivity3.class);
					} else if (listType.equals("3")) {
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);

						Goto(GaoxinSubListNewsFragment.JSONURL, staticUrl+protectUrl,
								protectUrl, id, TYNewsDetailActivity3.class);
					} else if (listType.equals("4")) {
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);

						Goto(GaoxinSubListNewsFragment.JSONURL, staticUrl+protectUrl,
								protectUrl, id, TYNewsDetailActivity3.class);
					} else if (listType.equals("5")) {
						// Type "5" records open_special and passes only the relative URL to the
						// topic screen, through the three-argument Goto, so no "endJsonUrl" is
						// sent.
						startNews("open_special", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_SPECIAL, id);

						Goto(GaoxinSubListNewsFragment.ZHUANTI,
								protectUrl, id, TYCoordinLayoutZhuanTiActivity.class);
					} else if (listType.equals("6")) {
						// Type "6" opens the news detail with the full URL but without
						// "endJsonUrl".
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);

						Goto(GaoxinSubListNewsFragment.JSONURL, staticUrl+protectUrl,
								id, TYNewsDetailActivity3.class);
					} else if (listType.equals("7")) {
						// Type "7" opens the photo detail screen with the full URL under "imgs".
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);

						Goto(GaoxinSubListNewsFragment.IMG,
								staticUrl+protectUrl, id, NewsPhotoDetailActivity.class);
					} else if (listType.equals("8")) {
					} else if (listType.equals("9")) {
						// Type "9" opens a web window with the relative URL, the title and the
						// banner image path.
						startNews("open_story", id);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
						MobclickAgent.onEvent(GaoxinSubListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS, id);

						WebActivity.openWebWindowByContent(getActivity(),
								protectUrl, title, bannerPath);
					} else if (listType.equals("10")) {

					}
				}
			});
			return imgView;
		}
	}

	/**
	 * Plain holder for one banner page. Its toString gives the title, so any code that displays
	 * the item as text shows the title.
	 */
	public static class BannerItem {
		public String image;
		public String title;
		public String shortTitle;
		public String url;
		public String id;
		public String sourceId;
		public String listType;
		public ArrayList<String> imageList;
		public String imageCount;

		@Override
		public String toString() {
			return title;
		}
	}

	/**
	 * Rebuilds the carousel first, then fills bannerModel with parallel lists in which index i
	 * describes focus item i. The tip is the short title unless it is null or empty, in which case
	 * the full title is used. For example, shortTitle "" and title "T" give the tip "T".
	 */
	final void initBanner(List<ToutiaoFocusBean> list) {
		initBanner2(list);
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		ArrayList<String> listImg = new ArrayList<String>();
		ArrayList<String> listTitle = new ArrayList<String>();
		ArrayList<String> listUrl = new ArrayList<String>();
		ArrayList<String> listType = new ArrayList<String>();
		ArrayList<String> listId = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			listImg.add(staticUrl
					+ StringUrlUtil.checkSeparator(list.get(i).getImage()));
			if (list.get(i).getShortTitle() != null
					&& !list.get(i).getShortTitle().equals("")) {
				listTitle.add(list.get(i).getShortTitle());
			} else {
				listTitle.add(list.get(i).getTitle());
			}

			listUrl.add(StringUrlUtil.checkSeparator(list.get(i).getUrl()));
			listType.add(list.get(i).getListType());
			listId.add(list.get(i).getId());
		}
		bannerModel = new BannerModel();
		bannerModel.imgs = listImg;
		bannerModel.tips = listTitle;
		bannerModel.urls = listUrl;
		bannerModel.types = listType;
		bannerModel.ids = listId;
	}

	/**
	 * Results from the network callbacks arrive here so that the views are only touched from this
	 * handler. When the fragment is detached, every message is dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// msg.obj is the GXDetailBean that getGXChildren parsed.
			case 1:
				gxDetailBean = (GXDetailBean) msg.obj;
				getZTDetailChildTab(gxDetailBean);
				break;
			// Shows whatever focusList already holds, then picks the toast text by whether any
			// network is available.
			case 2:
				initBanner(focusList);
				if(NetWorkUtil.isNetworkAvailable(getActivity())){
					ToastUtils.showShort(getActivity(),"加载失败");
				}else{
					ToastUtils.showShort(getActivity(),"网络不给力");
				}
				break;
			// Posted by the focus callbacks only after focusList has at least one item.
			case 4:
				initBanner(focusList);
				break;
			case 7:
				setLoadingStatus();
				break;
			default:
				break;
			}
		};
	};

	// 头条焦点图
	private void getTouTiaoFocus(String touTiaoUrl) {
		// Conditional GET: If-Modified-Since carries the "timestemp" value saved from the last 200
		// response, or a fixed default string when nothing is cached.
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		String url = StringUrlUtil.checkSeparator(touTiaoUrl);
		final String fileName = StringUrlUtil.getFileName(touTiaoUrl);
		final String path = StringUrlUtil.getFilePath(touTiaoUrl);
		String focusJson = (String) SPUtils.get(getActivity(), "gx_express", "");
		// The application context is captured here because the callbacks may run after the
		// fragment has detached, when getActivity would be null.
		final Context appContext = getActivity().getApplicationContext();
		String timestamp = "1234567";
		if (!TextUtils.isEmpty(focusJson)) {
			JSONObject parseObject = JSON.parseObject(focusJson);
			timestamp = parseObject.getString("timestemp");
		}
		// An empty focus URL skips the request entirely, and no banner is built.
		if (url != null && !url.equals("")) {
			Request request = new Request.Builder().url(staticUrl + url)
					.addHeader("If-Modified-Since", timestamp).build();

			client.newCall(request).enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					// On a network failure the banner is rebuilt from the cached JSON, if one
					// exists.
					call.cancel();
					String gxCache = (String) SPUtils.get(appContext,
							"gx_express", "");
					if (!TextUtils.isEmpty(gxCache)) {
						JSONObject gx = JSON.parseObject(gxCache);
						// 轮播图
						JSONArray jsonArray1 = gx.getJSONArray("focusPic");
						if (jsonArray1.size() > 0) {
							focusList.clear();
						}
						for (int j = 0; j < jsonArray1.size(); j++) {
							ToutiaoFocusBean gxBean = JSON.parseObject(
									jsonArray1.getJSONObject(j).toJSONString(),
									ToutiaoFocusBean.class);
							focusList.add(gxBean);
						}
						if (focusList.size() > 0) {
							handler.sendEmptyMessage(4);
						}
					}
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					// Only 200 and 304 are handled; any other status leaves the banner as it is.
					if (response.code() == 200) {
						System.out.print("" + response.code());
						String last_modifyString = response.header(
								"Last-Modified", "");
						System.out.print(last_modifyString);

						String strResponse = response.body().string();

						if (ParseIsJsonUtil.isJson(strResponse)) {
							JSONObject jsonObject = JSON
									.parseObject(strResponse);
							// The Last-Modified header is stored inside the cached JSON under
							// "timestemp", the same key read at the top of this method for the
							// next request.
							jsonObject.put("timestemp", last_modifyString);
							// 轮播图
							JSONArray jsonArray1 = jsonObject
									.getJSONArray("focusPic");
							if (jsonArray1.size() > 0) {
								focusList.clear();
							}
							for (int j = 0; j < jsonArray1.size(); j++) {
								ToutiaoFocusBean gxBean = JSON.parseObject(
										jsonArray1.getJSONObject(j)
												.toJSONString(),
										ToutiaoFocusBean.class);
								focusList.add(gxBean);
							}

							// The body is saved both to a file named after the focus URL and to
							// the "gx_express" preference, which every fallback path reads.
							FileHelper.writeConfigToSDCard(path, fileName,
									jsonObject.toJSONString());

							SPUtils.put(appContext, "gx_express",
									jsonObject.toJSONString());
							if (focusList.size() > 0) {
							handler.sendEmptyMessage(4);
							}
						} else {
							String gxCache = (String) SPUtils.get(
									appContext, "gx_express", "");
							if (!TextUtils.isEmpty(gxCache)) {
								JSONObject gx = JSON.parseObject(gxCache);
								// 轮播图
								JSONArray jsonArray1 = gx
										.getJSONArray("focusPic");
								if (jsonArray1.size() > 0) {
									focusList.clear();
								}
								for (int j = 0; j < jsonArray1.size(); j++) {
									ToutiaoFocusBean gxBean = JSON
											.parseObject(jsonArray1
													.getJSONObject(j)
													.toJSONString(),
													ToutiaoFocusBean.class);
									focusList.add(gxBean);
								}
								if (focusList.size() > 0) {
								handler.sendEmptyMessage(4);
								}
							}
						}
					} else if (response.code() == 304) {// 从缓存读取
						String gxCache = (String) SPUtils.get(appContext,
								"gx_express", "");
						if (!TextUtils.isEmpty(gxCache)) {
							JSONObject gx = JSON.parseObject(gxCache);
							// 轮播图
							JSONArray jsonArray1 = gx.getJSONArray("focusPic");
							if (jsonArray1.size() > 0) {
								focusList.clear();
							}
							for (int j = 0; j < jsonArray1.size(); j++) {
								ToutiaoFocusBean gxBean = JSON
										.parseObject(jsonArray1
												.getJSONObject(j)
												.toJSONString(),
												ToutiaoFocusBean.class);
								focusList.add(gxBean);
							}

							if (focusList.size() > 0) {
							handler.sendEmptyMessage(4);
							}
						}
					}
				}
			});
		}

	}

	// 根据子专题生成标签页
	final void getZTDetailChildTab(GXDetailBean gxDetailBean) {
		// Splits the children into parallel name and code arrays. For example, children A (code
		// a1) and B (code b1) give the tabs "A" and "B", backed by lists for a1 and b1. An empty
		// child list gives no tabs.
		childrenList = gxDetailBean.children;

		String[] itemsChild = new String[childrenList.size()];
		String[] itemsChildCode = new String[childrenList.size()];
		for (int i = 0; i < childrenList.size(); i++) {
			itemsChild[i] = childrenList.get(i).name;
			itemsChildCode[i] = childrenList.get(i).code;
		}

		setupViewPager(itemsChild, itemsChildCode);
	}

	private void setupViewPager(String[] items, String[] itemsChildCode) {
		setupViewPager(mViewPager, items, itemsChildCode);
	}

	/**
	 * Creates new fragments on each call and hands them to the child fragment manager, so their
	 * lifetimes follow this fragment's.
	 */
	private void setupViewPager(ViewPager viewPager, String[] items,
								String[] itemsChildCode) {
		mFragments = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			GXListFragment tapFragmentSport = GXListFragment.newInstance(
					items[i], itemsChildCode[i]);
			mFragments.add(tapFragmentSport);
		}
		viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(),
				mFragments, items));
		tabLayout.setupWithViewPager(mViewPager);
	}

	// 请求失败后的下载数据按钮
	final void setLoadingStatus(){
		loading_progress.setVisibility(View.GONE);
	refresh.setVisibility(View.VISIBLE);
		loading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 开始旋转
				loading_progress.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				if(!NetWorkUtil.isNetworkAvailable(getActivity())) {
					loading_progress.setVisibility(View.GONE);
					refresh.setVisibility(View.VISIBLE);
					ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));

				}
			}
		});
	}
	// 请求子专题主界面数据
	private void getJsonData() {
		// The two requests run at the same time and their results can arrive in either order; the
		// banner and the tabs do not depend on each other.
		SubjectMainListBean bean = SubjectCodeQueryUtil.getSubjectBean(getActivity(), subjectCode);

		this.jsonUrl = bean.subSubjectUrl;
		this.focusUrl = bean.focusUrl;
		getTouTiaoFocus(focusUrl);
		getGXChildren(jsonUrl);
	}

	// 请求子专题主界面数据
	private void getGXChildren(String jsonUrl) {
		// Both 200 and 304 are parsed from bean.object and passed to handler as message 1, so the
		// tabs are built there. Other status codes are ignored.
		Commrequest.getZTDetail(getActivity(), jsonUrl, subjectCode,
				new ResponseListener() {

					@Override
					public void onResponse(BaseJsonBean bean,
							final int statusCode) {
						if (statusCode == 200 || statusCode == 304) {
							GXDetailBean pt = JSON.parseObject(bean.object,
									GXDetailBean.class);
							Message msg = new Message();
							msg.obj = pt;
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(BaseJsonBean bean,
							String errorMessage) {
						// The detached check prevents getResources from being called on a fragment
						// with no activity.
						if (getActivity() == null) {
							return;
						}
						ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
					}
				});
	}

	/**
	 * Starts activity c with the value under the given key and the item id under "id".
	 */
	final void Goto(String key, String value, String id, Class c) {
		Intent intent = new Intent(getActivity(), c);
		intent.putExtra(key, value);
		intent.putExtra("id", id);
		getActivity().startActivity(intent);
	}

	/**
	 * Same as the three-argument form, and also sends the relative URL under "endJsonUrl".
	 */
	final void Goto(String key, String value, String endJsonUrl, String id,
			Class c) {
		Intent intent = new Intent(getActivity(), c);
		intent.putExtra(key, value);
		intent.putExtra("endJsonUrl", endJsonUrl);
		intent.putExtra("id", id);
		getActivity().startActivity(intent);
	}

	/**
	 * Adds "sourceId" to the extras of the four-argument form.
	 */
	private void Goto(String key, String value, String endJsonUrl, String id,
			String sourceId, Class c) {
		Intent intent = new Intent(getActivity(), c);
		intent.putExtra(key, value);
		intent.putExtra("endJsonUrl", endJsonUrl);
		intent.putExtra("id", id);
		intent.putExtra("sourceId", sourceId);
		getActivity().startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("*********高新onResume********");
		MobclickAgent.onPageStart("gx");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("gx");
	};

	/**
	 * Same report as the String overload, with the data id taken from the bean.
	 */
	private void startNews(String type, TouTiaoListBean bean) {
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = type;
		model.device_id = DeviceIdUtil.getDeviceId(getActivity());

		if (BaseApp.isLogin) {
			model.token = BaseApp.getToken();
		} else {
			String userId = (String) SPUtils.get(getActivity(), "user_id", "");
			if (userId != null && !userId.equals("")) {
				model.user_id = userId;
			} else {
				model.user_id = "";
			}
		}

		model.data_id = bean.getId();
		model.count = "1";

		Commrequest.collectAction(getActivity(), model, new ResponseListener() {

			@Override
			public void onResponse(BaseJsonBean bean, int statusCode) { }

			@Override
			public void onFailure(BaseJsonBean bean, String errorMessage) { }
		});
	}

	/**
	 * Reports a user action with the device id, plus the token when logged in. Otherwise it sends
	 * the stored user_id, or "" if none is stored. The count is always "1", and both outcomes are
	 * ignored.
	 */
	private void startNews(String type, String id) {
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = type;
		model.device_id = DeviceIdUtil.getDeviceId(getActivity());

		if (BaseApp.isLogin) {
			model.token = BaseApp.getToken();
		} else {
			String userId = (String) SPUtils.get(getActivity(), "user_id", "");
			if (userId != null && !userId.equals("")) {
				model.user_id = userId;
			} else {
				model.user_id = "";
			}
		}

		model.data_id = id;
		model.count = "1";

		Commrequest.collectAction(getActivity(), model, new ResponseListener() {

			@Override
			public void onResponse(BaseJsonBean bean, int statusCode) { }

			@Override
			public void onFailure(BaseJsonBean bean, String errorMessage) { }
		});
	}
}
