/*
 * Shows a paged list of comments for the item described by the host activity's ZhiBoBean, with a
 * popup for posting a comment with at most one picture and a board for sharing a link to that
 * item. Loading begins with page_info.json, whose page and item counts choose a paging mode in
 * dataStatus (1 to 4); that mode decides which static JSON pages load first and what each
 * load-more requests. Every page fetch is a conditional OkHttp GET whose body is cached on the SD
 * card together with its Last-Modified value, and that cache is read back on 304 or on network
 * failure. Network callbacks only update tbList, moreList and the page counters, then post a
 * message to handler, which copies the data into allList, the list the adapter draws.
 * Pull-to-refresh and a successful comment both reset page and dataStatus and start again from
 * page_info.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ImagePicUtils;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * onCreateView casts getActivity() to ImageTextPlayerDetailsActivity and reads its ZhiBoBean, so
 * this fragment can only be hosted by that activity.
 */
public class TWLiveRoomFragment2 extends BaseAppFragment implements View.OnClickListener {

	private TextView mCommText = null;
	XRecyclerView mRecyclerView;
	private ImageView empty_image;
	public TextView news_comment;
	FrameLayout loading;
	ProgressBar loading_progress;
	TextView refresh;
	/**
	 * Counters copied from page_info.json by handler message 1. temp_page_count, fix_total_count
	 * and total_page_count (temp plus fixed pages) hold until the next page-info load, while
	 * fixed_page_count drops by one after each block page, so it names the next block page to ask
	 * for, highest number first.
	 */
	int fixed_page_count = 0,temp_page_count = 0,fix_total_count = 0, total_count = 0, total_page_count = 0, temp_count = 0;
	/**
	 * Number of the next admin page for load-more. It starts at 1 and the index load raises it to
	 * 2, so the first load-more asks for 000000002; block loads leave it unchanged.
	 */
	int page = 1;
	/**
	 * Base list: index loads replace it, admin and static pages are appended to it, and message 7
	 * copies it into allList.
	 */
	List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
	/**
	 * The adapter holds this same object as mData, which is why handler only clears and refills it
	 * in place; assigning a new list here would leave the adapter drawing the old one.
	 */
	List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();
	/**
	 * Shared by all page fetches. A read that takes over 10 seconds fails into onFailure, which
	 * then falls back to the cached copy.
	 */
	OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(10, TimeUnit.SECONDS).build();
	CommentPageInfoBean pageInfoBean;
	TuWenZhiboCommentRecycleAdapter commentAdapter;
	/**
	 * Sent as comment_id only when non-empty; the popup's dismiss listener resets it, so a value
	 * does not carry over into the next popup.
	 */
	String comment_id = "";
	private ZhiBoBean zhiBoBean;
	private String id;
	private View adview;
	String sourceId;
	/**
	 * 评论框
	 */
	PopupWindow pop;
	View popView;
	/**
	 * Shared with PhotoAdapter and handed to the picker as the current selection. It is cleared
	 * when a popup opens and when it is cancelled, and submit sends only its first path.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	EditText
	comment_edit;
	/**
	 * 评论图
	 */
	RecyclerView recycler_view;
	private PhotoAdapter photoAdapter;
	private TextView comment_dialog_cancle;
	private TextView comment_dialog_submit;
	/**
	 * 分享
	 */
	private ImageView share_news;
	/**
	 * One load-more batch, replaced on each page load; message 5 appends it to allList without
	 * touching tbList.
	 */
	List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
	/**
	 * 分页加载状态，0为初始状态
	 */
	int dataStatus = 0;
	private boolean isSpecial = false;
	
	private View view;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.video_livelive_room, null);
		ImageTextPlayerDetailsActivity act = (ImageTextPlayerDetailsActivity) getActivity();
		zhiBoBean = act.getZhiBoBean();
		sourceId = act.getZhiBoBean().sourceId;
		id =  act.getZhiBoBean().id;
		initView(view,inflater,container);
		// The list stays empty until page_info answers and handler message 1 picks a mode and
		// starts the first page load.
		getJsonData(act.getZhiBoBean().sourceId);
		return view;
	}

	/**
	 * 初始化view
	 * @param view
	 */
	private void initView(View view,LayoutInflater inflater,ViewGroup container){

		adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
		loading =  (FrameLayout) view.findViewById(R.id.loading);
		loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
		empty_image = (ImageView) view.findViewById(R.id.load_image);
		refresh = (TextView) view.findViewById(R.id.refresh);
		mRecyclerView = (XRecyclerView)view.findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(2);
		mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
		// allList is passed by reference, so later changes to it reach the adapter once it is
		// notified.
		commentAdapter = new TuWenZhiboCommentRecycleAdapter(getActivity(),allList,sourceId);
		mRecyclerView.setAdapter(commentAdapter);
		// loadingListener handles both pull-to-refresh and load-more.
		mRecyclerView.setLoadingListener(loadingListener);

		share_news = (ImageView) view.findViewById(R.id.share_news);
		share_news.setOnClickListener(this);
		news_comment = (TextView) view.findViewById(R.id.news_comment);
		news_comment.setOnClickListener(this);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so the share SDK can finish share flows that report back through
		// activity results.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
		//处理多图选择的返回结果
		if ((getActivity()).RESULT_OK == resultCode && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
			// These request codes are started only by chosePic, which the popup's photo grid
			// triggers, so initPop has already built photoAdapter by the time they come back.
			List<String> list = null;
			if (data != null) {
				list = data.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			// The picker returns the whole selection, so the list is replaced rather than
			// extended; a result without data or without the extra leaves it empty.
			selectedPhotos.clear();
			if (list != null) {
				selectedPhotos.addAll(list);
			}
			photoAdapter.notifyDataSetChanged();
		}
		//处理选择的一张图片的结果
		if ((getActivity()).RESULT_OK == resultCode && requestCode == PhotoPicker.REQUEST_CODE) {
			if (data != null) {
				String result = data.getStringExtra("position");
			}
		}
	}
	private void initPop(){
		// Each tap on news_comment builds a new popup, adapter and listeners, and drops any
		// picture picked earlier.
		selectedPhotos.clear();
		/**
		 *  1.绑定布局
		 */
		popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_comment, null);

		/**
		 *  2.设置布局
		 */
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		comment_dialog_cancle  = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
		comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
		comment_edit = (EditText) popView.findViewById(R.id.comment_edit);
		/**
		 * 评论图
		 */
		recycler_view = (RecyclerView) popView.findViewById(R.id.recycler_view);
		// The adapter works on selectedPhotos itself, so onActivityResult only needs
		// notifyDataSetChanged to show a new pick.
		photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);

		// The picked pictures are laid out in a four-column vertical grid.
		recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
		recycler_view.setAdapter(photoAdapter);
		recycler_view.addOnItemTouchListener(new com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener(getActivity(),
				new com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener.OnItemClickListener(){
					@Override
					public void onItemClick(View view, int position) {
						chosePic(position);
					}
				}));
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Cancel drops the picked pictures as well as closing the popup; the dismiss listener then
		// clears comment_id.
		comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedPhotos.clear();
				pop.dismiss();

			}
		});
		comment_dialog_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty text is refused with a toast before any request is made, so a picture
				// alone cannot be posted.
				String content = comment_edit.getText().toString();
				if (content == null || content.equals("")) {
					ToastUtils.showShort(getActivity(), "发表内容不能为空");
				} else {
					submit(content);

				}

			}

		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				comment_id = "";
			}
		});
		popView.measure(0, 0);
		// 获取需要在其上方显示的控件的位置信息
		int[] location = new int[2];
		news_comment.getLocationOnScreen(location);
		// 在控件上方显示
		showPop();
	}
	/**
	 * 显示PopupWindow窗口
	 */
	private void showPop() {

		// news_comment only lends its window; Gravity.BOTTOM with zero offsets places the popup
		// against the bottom edge of that window.
		pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 切换状态
	 *
	 *
	 */
	private void changePopupWindowState() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			popView.measure(0, 0);
			// 获取需要在其上方显示的控件的位置信息
			int[] location = new int[2];
			news_comment.getLocationOnScreen(location);
			// 在控件上方显示
			pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
		}
	}
	/**
	 * 选择图片
	 *
	 * @param position
	 */
	public void chosePic(int position) {
		// The view type comes from PhotoAdapter: type 1 opens the picker with room for one photo,
		// camera on, preview off and the current selection ticked; any other cell opens a preview
		// of the selection at that position.
		if (photoAdapter.getItemViewType(position) == 1) {
			// 打开选择,本次允许选择的数量
			PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false)
					.setSelected(selectedPhotos)
					.start(getActivity());
		} else {
			//预览
			PhotoPreview.builder()
					.setPhotos(selectedPhotos)
					.setCurrentItem(position)
					.start(getActivity());
		}
	}

	/**
	 * 用户提交评论
	 * @param comment
	 */
	final void submit(String comment) {
		// Posts through xUtils to the API base URL, whereas the page reads go to the static base
		// URL.
		String apiUrl = UrlUtil.getApiUrl(getActivity());
		RequestParams loginParams = new RequestParams(apiUrl + "mobile/api/user/save_video_comment");
		// A missing or empty token still goes out, as an empty token parameter.
		if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
			loginParams.addBodyParameter("token", BaseApp.getToken());
		}
		else{
			loginParams.addBodyParameter("token", "");
		}
		// The same id is sent as both zhibo_id and video_id.
		loginParams.addBodyParameter("zhibo_id",id);
		loginParams.addBodyParameter("video_id",id);
		loginParams.addBodyParameter("content", comment);
		if (comment_id != null && !comment_id.equals("")) {
			loginParams.addBodyParameter("comment_id", comment_id);
		}
		// Only the first picked photo is sent: it passes through lessenUriImage and
		// convertIconToString into a Base64 string, and goes out as a one-element JSON array named
		// by the current time in milliseconds with suffix png.
		if (selectedPhotos.size() > 0) {
			String base64 = ImagePicUtils.convertIconToString(ImagePicUtils
					.lessenUriImage(selectedPhotos.get(0)));
			JSONObject headImage = new JSONObject();
			headImage.put("ori_name", String.valueOf(System.currentTimeMillis()));
			headImage.put("suffix", "png");
			headImage.put("base64", base64);
			JSONArray array = new JSONArray();
			array.add(headImage);
			loginParams.addBodyParameter("file", array.toJSONString());
		}

		// 发起请求
		x.http().post(loginParams,
				new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
						if (arg0 instanceof org.xutils.ex.HttpException) {
							org.xutils.ex.HttpException apiEx = (org.xutils.ex.HttpException) arg0;
							apiEx.getCode();
							apiEx.getMessage();
							apiEx.getResult();
						} else {
							Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(List<BaiduResponse> result1) {
						// The first response item is turned back into text and parsed as JSON;
						// only code "success" closes the popup and reloads the whole feed from
						// page_info, while any other code keeps the popup open with a failure
						// toast.
						if (result1.get(0) != null) {
							Object object = result1.get(0);
							String userJson = object.toString();
							System.out.println("获取返回来的数据......" +userJson);
							JSONObject jsonObject = JSON.parseObject(userJson.toString());
							if (jsonObject.getString("code").equals("success")) {
								pop.dismiss();
								Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
								setRefreshAfterComment();
							} else {
								Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
							}
						}

					}
				});
	}

	/**
	 * Loads one comment page with a conditional GET. The cache file's stored timestemp goes into
	 * If-Modified-Since, so a 304 reuses the cached copy. isDown replaces tbList with this page.
	 * isBlock consumes one fixed page from the end and fills moreList. Otherwise page moves
	 * forward, and a load-more page fills moreList. The follow-up then depends on dataStatus.
	 */
	final void newIndexJson(String url,final String filePath,final String fileName,final boolean isBlock,final boolean isDown) {
		// The cache is read here only to build the If-Modified-Since header; the 304 and failure
		// branches read the file again.
		String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
		String lastTimesteme = "1234567";
		if (!TextUtils.isEmpty(localCache)) {
			// timestemp is the Last-Modified value that an earlier 200 response stored in this
			// file.
			lastTimesteme = JSON.parseObject(localCache).getString("timestemp");
		}
		Request request = new Request.Builder().url(url)
				.addHeader("If-Modified-Since", lastTimesteme).build();

		// enqueue runs these callbacks on an OkHttp worker thread, so they change only lists and
		// counters and leave all view work to handler messages.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// When the network fails, the cached copy is used as if unchanged. With no cache,
				// message 3 shows the no-network notice.
				final String config = FileHelper.readStringFromSDCard(
						filePath, fileName);
				if (!TextUtils.isEmpty(config)) {
					JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
							"page_data");
					if (isDown) {
						tbList.clear();
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
							tbList.add(root);
						}
					}
					// Block pages skip any item whose id is already in tbList, so a block page
					// that overlaps the loaded pages adds no duplicates. This branch lowers
					// fixed_page_count instead of advancing page.
					if(isBlock){
						fixed_page_count--;
						moreList.clear();
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
							boolean found = false;
							for(int x = 0 ; x < tbList.size(); x++){
								if(TextUtils.equals(tbList.get(x).id, root.id)){
									found = true;
									break;
								}
							}
							if(!found){
								moreList.add(root);
							}
						}
					}else{
						page++;
						if(!isDown){
							moreList.clear();
							moreList.addAll(JSON.parseArray(jsonObject.toJSONString(), RecycleCommentNewsBean.class));
						}
					}
					// dataStatus 2 chains the first admin page after the index; dataStatus 3 hands
					// off to the static page through message 8, on the first load and on load-more
					// alike; other modes post 7 after a replacing load and 5 after an appended
					// one.
					if(dataStatus == 2 && isDown){
						getNewList2PageTemp(sourceId);
					}else if(dataStatus == 3){
						handler.sendEmptyMessage(8);
					}else{
						if(isDown){
							handler.sendEmptyMessage(7);
						}else{
							handler.sendEmptyMessage(5);
						}
					}

				} else {
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// Status codes other than 200 and 304 post no message, so nothing on screen
				// changes.
				if(response.code()==200){
					System.out.print(String.valueOf(response.code()));
					String timestep = response.header("Last-Modified", "");
					System.out.print(timestep);
					JSONObject json = JSON.parseObject(response.body().string());
					// An absent Last-Modified header is stored as an empty string, which the next
					// request then sends back.
					json.put("timestemp", timestep);
					JSONArray jsonObject = json.getJSONArray("page_data");
					if (isDown) {
						tbList.clear();
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean root = JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
							tbList.add(root);
						}
					}
					// The whole page, with its timestemp, is cached before block filtering, so the
					// file keeps every item the server sent.
					FileHelper.writeConfigToSDCard(filePath, fileName, json.toJSONString());
					if(isBlock){
						fixed_page_count--;
						moreList.clear();
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
							boolean found = false;
							for(int x = 0 ; x < tbList.size(); x++){
								if(TextUtils.equals(tbList.get(x).id, root.id)){
									found = true;
									break;
								}
							}
							if(!found){
								moreList.add(root);
							}
						}
					}else{
						page++;
						if(!isDown){
							moreList.clear();
							moreList.addAll(JSON.parseArray(jsonObject.toJSONString(), RecycleCommentNewsBean.class));
						}
					}
					if(dataStatus == 2 && isDown){
						getNewList2PageTemp(sourceId);
					}else if(dataStatus == 3){
						handler.sendEmptyMessage(8);
					}else{
						if(isDown){
							handler.sendEmptyMessage(7);
						}else{
							handler.sendEmptyMessage(5);
						}
					}
				}else if(response.code()==304){
					final String config = FileHelper.readStringFromSDCard(
							filePath, fileName);
					if (!TextUtils.isEmpty(config)) {
						JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
								"page_data");
						if (isDown) {
							tbList.clear();
							for (int i = 0; i < jsonObject.size(); i++) {
								RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
								tbList.add(root);
							}
						}
						// Unlike the 200 and failure branches, this branch reverses the cached
						// page before dropping ids already in tbList, so moreList gets the
						// remaining items in reverse file order.
						if(isBlock){
							fixed_page_count--;
							moreList.clear();

							List<RecycleCommentNewsBean> rootCommentList = new ArrayList<RecycleCommentNewsBean>();
							rootCommentList.clear();
							for (int i = 0; i < jsonObject.size(); i++) {
								RecycleCommentNewsBean root = JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean.class);
								rootCommentList.add(root);
							}
							Collections.reverse(rootCommentList); //倒序排列

							List<RecycleCommentNewsBean> rme = new ArrayList<RecycleCommentNewsBean>();
							rme.clear();
							for (int x = 0; x <  rootCommentList.size(); x++) {
								RecycleCommentNewsBean rt = rootCommentList.get(x);
								for (int i = 0; i < tbList.size(); i++) {
									if(TextUtils.equals(tbList.get(i).id, rt.id)){
										rme.add(rt);
										break;
									}
								}
							}
							// rme holds the very objects taken from rootCommentList, so removeAll
							// finds them even when the bean compares only by identity.
							rootCommentList.removeAll(rme);
							moreList.addAll(rootCommentList);
						}else{
							page++;
							if(!isDown){
								moreList.clear();
								moreList.addAll(JSON.parseArray(jsonObject.toJSONString(), RecycleCommentNewsBean.class));
							}
						}
						if(dataStatus == 2 && isDown){
							getNewList2PageTemp(sourceId);
						}else if(dataStatus == 3){
							handler.sendEmptyMessage(8);
						}else{
							if(isDown){
								handler.sendEmptyMessage(7);
							}else{
								handler.sendEmptyMessage(5);
							}
						}

					}
				}

			}
		});

	}

	/**
	 * Mode 2 follow-up: loads the first admin page. It keeps its own cache file beside the
	 * index's, so neither overwrites the other's cached copy and timestemp.
	 */
	final void getNewList2PageTemp(String sourceId){
		String apiUrl = UrlUtil.getStaticUrl(getActivity());
		// urlPath, without the base URL, sets the cache location; url, with it, is what gets
		// requested.
		String urlPath = "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/"+"000000001"+".json";
		String url =  apiUrl + "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/"+"000000001"+".json";
		// isDown false makes newTemp2Json append after the index items already in tbList.
		newTemp2Json(url, StringUrlUtil.getFilePath(urlPath),StringUrlUtil.getFileName(urlPath),false,false);
	}

	/**
	 * Appends a whole admin page to tbList without any id filtering, clearing the list first only
	 * when isDown, then raises page and posts 7.
	 */
	private void newTemp2Json(String url,final String filePath,final String fileName,final boolean isBlock,final boolean isDown) {
		String apiUrl = UrlUtil.getStaticUrl(getActivity());
		String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
		String lastTimesteme = "1234567";
		if (!TextUtils.isEmpty(localCache)) {
			lastTimesteme = JSON.parseObject(localCache).getString("timestemp");
		}
		Request request = new Request.Builder().url(url)
				.addHeader("If-Modified-Since", lastTimesteme).build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				final String config = FileHelper.readStringFromSDCard(
						filePath, fileName);
				if (!TextUtils.isEmpty(config)) {
					JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
							"page_data");
					if (isDown) {
						tbList.clear();
					}
					for (int i = 0; i < jsonObject.size(); i++) {
						RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
						tbList.add(root);
					}
					page++;
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				if(response.code()==200){
					System.out.print(String.valueOf(response.code()));
					String timestep = response.header("Last-Modified", "");
					System.out.print(timestep);
					JSONObject json = JSON.parseObject(response.body().string());
					json.put("timestemp", timestep);
					JSONArray jsonObject = json.getJSONArray("page_data");
					if (isDown) {
						tbList.clear();
					}
					for (int i = 0; i < jsonObject.size(); i++) {
						RecycleCommentNewsBean root = JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
						tbList.add(root);
					}
					FileHelper.writeConfigToSDCard(filePath, fileName, json.toJSONString());
					// In mode 2 this takes page from 2 to 3, so with temp_page_count 2 the next
					// load-more already moves on to the block pages.
					page++;
					handler.sendEmptyMessage(7);

				}else if(response.code()==304){
					final String config = FileHelper.readStringFromSDCard(
							filePath, fileName);
					if (!TextUtils.isEmpty(config)) {
						JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
								"page_data");
						if (isDown) {
							tbList.clear();
						}
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
							tbList.add(root);
						}
						page++;
						handler.sendEmptyMessage(7);

					}
				}

			}
		});

	}

	//获取静态分页数据
	final void getNewList1PageStatic(String sourceId){
		// The URL uses fixed_page_count. For example, 3 becomes .../new/000000003.json, which is
		// also the name of its own cache file.
		String apiUrl = UrlUtil.getStaticUrl(getActivity());
		// Only the directory of urlPath is used; both the request and the file name follow url.
		String urlPath = "comment/video/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/new/"+"000000001"+".json";
		String url =  apiUrl + "comment/video/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/new/"+String.format(Locale.US,"%09d",fixed_page_count)+".json";
		// Mode 4 has no index load, so this page starts the list afresh; in mode 3 tbList keeps
		// what is already loaded and the static page goes after it.
		if(dataStatus == 4){
			tbList.clear();
		}
		newStaticJson(url, StringUrlUtil.getFilePath(urlPath),StringUrlUtil.getFileName(url),false,true);
	}

	/**
	 * Appends one static page to tbList and posts 7; neither page nor fixed_page_count changes
	 * here, so which static page loads depends only on fixed_page_count at call time.
	 */
	private void newStaticJson(String url,final String filePath,final String fileName,final boolean isBlock,final boolean isDown) {
		String apiUrl = UrlUtil.getStaticUrl(getActivity());
		String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
		String lastTimesteme = "1234567";
		if (!TextUtils.isEmpty(localCache)) {
			lastTimesteme = JSON.parseObject(localCache).getString("timestemp");
		}
		Request request = new Request.Builder().url(url)
				.addHeader("If-Modified-Since", lastTimesteme).build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				final String config = FileHelper.readStringFromSDCard(
						filePath, fileName);
				if (!TextUtils.isEmpty(config)) {
					JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
							"page_data");
					staticList.clear();
					for (int i = 0; i < jsonObject.size(); i++) {
						RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
						// staticList is cleared first, so each call holds only this page's
						// items.
						staticList.add(root);
					}
					// The page is reversed before it joins tbList, so its items appear in reverse
					// file order after the rows already there.
					Collections.reverse(staticList);
					tbList.addAll(staticList);
					handler.sendEmptyMessage(7);

				} else {
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				if(response.code()==200){
					System.out.print(String.valueOf(response.code()));
					String timestep = response.header("Last-Modified", "");
					System.out.print(timestep);
					JSONObject json = JSON.parseObject(response.body().string());
					json.put("timestemp", timestep);
					JSONArray jsonObject = json.getJSONArray("page_data");
					staticList.clear();
					for (int i = 0; i < jsonObject.size(); i++) {
						RecycleCommentNewsBean root = JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
						staticList.add(root);
					}
					Collections.reverse(staticList);
					tbList.addAll(staticList);
					FileHelper.writeConfigToSDCard(filePath, fileName, json.toJSONString());
					handler.sendEmptyMessage(7);
				}else if(response.code()==304){
					final String config = FileHelper.readStringFromSDCard(
							filePath, fileName);
					if (!TextUtils.isEmpty(config)) {
						JSONArray jsonObject = JSON.parseObject(config).getJSONArray(
								"page_data");
						staticList.clear();
						for (int i = 0; i < jsonObject.size(); i++) {
							RecycleCommentNewsBean  root =JSON.parseObject(jsonObject.getJSONObject(i).toJSONString(),RecycleCommentNewsBean .class);
							staticList.add(root);
						}
						Collections.reverse(staticList);
						tbList.addAll(staticList);
						handler.sendEmptyMessage(7);

					}
				}

			}
		});

	}

	/**
	 * 按加载状态获取分页数据
	 * @param page_status
	 */
	final void getPageData(int page_status){

		// Modes 1 to 3 all start with the admin index and differ only in what follows it inside
		// newIndexJson; mode 4 starts with the static page, and any other value starts nothing.
		if(page_status==1){

			getNewListNormal(sourceId);
		}else if(page_status==2){

			getNewListNormal(sourceId);
		}else if(page_status==3){

			getNewListNormal(sourceId);
		}else if(page_status==4){

			getNewList1PageStatic(sourceId);
		}
	}

	private void getNewListNormal(String sourceId){
		String apiUrl = UrlUtil.getStaticUrl(getActivity());
		String urlPath = "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/index.json";
		String url =  apiUrl  + "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/index.json";
		// isDown true makes the index replace tbList, and isBlock false makes it advance page.
		newIndexJson(url, StringUrlUtil.getFilePath(urlPath),StringUrlUtil.getFileName(urlPath), false, true);
	}

	/**
	 * Turns the loading overlay into a retry button. A tap with network re-runs getJsonData and
	 * right after that calls refreshComplete and notifyDataSetChanged; the rows themselves are
	 * rebuilt when message 7 arrives. Without network the retry state and a toast come back.
	 */
	final void setLoadingStatus(){
		loading_progress.setVisibility(View.GONE);
		refresh.setVisibility(View.VISIBLE);
		loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loading_progress.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				boolean isValidInternet = NetWorkUtil.isNetworkAvailable(getActivity());
				if(isValidInternet){
					getJsonData(sourceId);
					commentAdapter.notifyDataSetChanged();
					mRecyclerView.refreshComplete();
				}else{
					loading_progress.setVisibility(View.GONE);
					refresh.setVisibility(View.VISIBLE);
					ToastUtils.showShort(getActivity(),getResources().getString(R.string.no_net));
				}
			}
		});
	}

	/**
	 * Hides the spinner and shows the empty image and refresh text; the loading overlay's own
	 * visibility is not changed here.
	 */
	final void setEmptyStatus(){
		loading_progress.setVisibility(View.GONE);
		empty_image.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.VISIBLE);
	}

	final void getJsonData(String sourceId){
		// Only the relative path is built here, while the page fetches prefix UrlUtil.getStaticUrl
		// themselves.
		String newsJson = "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/page_info.json";
		getPageInfo(newsJson);
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the fragment. It
	 * handles 1 (page info), 2 (empty), 3 (no network and no cache), 5 (append moreList), 7
	 * (rebuild from tbList) and 8 (load static page); other codes are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String result = (String)msg.obj;
					// The counts are stored before the mode is chosen, because getPageData and
					// every later load-more read these fields.
					pageInfoBean = JSON.parseObject(result, CommentPageInfoBean.class);
					temp_page_count= pageInfoBean.temp_page_count;
					fixed_page_count = pageInfoBean.fixed_page_count;
					// fix_total_count is filled from fixed_page_count and keeps that value while
					// fixed_page_count counts down. The mode 3 load-more check compares against this value.
					fix_total_count = pageInfoBean.fixed_page_count;
					total_count = pageInfoBean.total_count;
					temp_count = pageInfoBean.temp_count;
					total_page_count = temp_page_count+fixed_page_count;

					// For example, temp_page_count 3 with temp_count 25 gives mode 1 (25 - 10 =
					// 15, at least 4); temp_page_count 2 with temp_count 12 gives mode 2;
					// temp_page_count 1 gives mode 3 with temp_count 3 and mode 1 with temp_count
					// 6; temp_page_count 0 with fixed_page_count 2 gives mode 4.
					if(temp_page_count > 0){
						if(temp_page_count > 1){
							if(temp_count - 10 >= 4){
								dataStatus = 1;
								getPageData(dataStatus);
							}else{
								dataStatus = 2;
								getPageData(dataStatus);
							}
						}else{
							if(temp_count <= 4){
								dataStatus = 3;
								getPageData(dataStatus);
							}else{
								dataStatus = 1;
								getPageData(dataStatus);
							}
						}

					}else{
						// With neither temp nor fixed pages no load starts, and dataStatus keeps
						// its previous value (0 after a refresh).
						if(fixed_page_count > 0){
							dataStatus = 4;
							getPageData(dataStatus);
						}
					}
					// This runs for every page-info result, whichever mode was chosen.
					setEmptyStatus();
					break;
				case 2:
					setEmptyStatus();
					break;
				case 3:
					loading.setVisibility(View.VISIBLE);
					setLoadingStatus();
					ToastUtils.showShort(getActivity(),getResources().getString(R.string.no_net));
					break;
				case 5:
					loading.setVisibility(View.GONE);
					// Load-more results go after the rows already shown; loadMoreComplete lets
					// XRecyclerView ask for the next page.
					allList.addAll(makeListData(moreList));
					mRecyclerView.loadMoreComplete();
					commentAdapter.notifyDataSetChanged();
					break;
				case 7:
					// Redraws all rows from tbList, so every load that grows tbList is shown
					// through this message.
					allList.clear();
					allList.addAll(makeListData(tbList));
					mRecyclerView.refreshComplete();
					commentAdapter.notifyDataSetChanged();
					loading.setVisibility(View.GONE);
					break;
				case 8: //加载静态分页
					// Mode 3 reaches its static page from here after each index or block load,
					// using fixed_page_count as that block load left it.
					getNewList1PageStatic(sourceId);
					break;
			}
		}
	};

	/**
	 * Scratch list for one static page, cleared at the start of each newStaticJson callback branch
	 * that reads a page.
	 */
	List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

	/**
	 * A non-empty body on success, or any body on failure, goes to message 1; a failure with a
	 * bean but no body goes to 2; a failure without a bean goes to 3. A success with an empty body
	 * posts nothing.
	 */
	private void getPageInfo(String url){
		Commrequest.getCommonJson(getActivity(),url,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
				System.out.println(baseJsonBean.object);
				if(baseJsonBean.object != null && !baseJsonBean.object.equals("")){
					Message message = new Message();
					message.obj = baseJsonBean.object;
					message.what = 1;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String msg) {
				Message message = new Message();
				if(baseJsonBean != null){
					if(baseJsonBean.object != null){
						message.obj = baseJsonBean.object;
						message.what = 1;
						handler.sendMessage(message);
					}else{
						message.what = 2;
						handler.sendMessage(message);
					}
				}else{
					message.what = 3;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Same reset as pull-to-refresh: the next page-info result picks the mode afresh and page
	 * restarts at 1.
	 */
	final void setRefreshAfterComment(){
		dataStatus = 0;
		page = 1;
		getJsonData(sourceId);
	}

	/**
	 * 按关联评论设置条目类型：关联评论有创建时间为4，其余为3
	 */
	final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list){
		// The beans are changed in place and the new list holds the same objects, so tbList,
		// moreList and allList share them.
		List<RecycleCommentNewsBean> resultList = new ArrayList<RecycleCommentNewsBean>();
		for (int i = 0; i < list.size(); i++) {
			RecycleCommentNewsBean rt = list.get(i);
			if (rt.relJson != null && !rt.relJson.equals("")) {
				if (rt.relJson.getCreateTime() != null && !rt.relJson.getCreateTime().equals("")) {
					rt.type = "4";
				} else {
					rt.type = "3";
				}
			} else {
				rt.type = "3";
			}
			resultList.add(rt);
		}
		return resultList;
	}

	/**
	 * 刷新和加载更多监听
	 */
	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
			// Resets dataStatus and page before re-reading page_info, so the reload starts at the
			// index page under a freshly chosen mode.
			ThreadUtil.runInUIThread(new Runnable() {
				@Override
				public void run() {
					dataStatus = 0;
					page = 1;
					getJsonData(sourceId);
				}
			}, 2000);
		}

		@Override
		public void onLoadMore() {

			String apiUrl = UrlUtil.getStaticUrl(getActivity());
			String urlPath = "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/admin/index.json";

			// Modes 1 and 2 page the same way. With temp_page_count 3 and fixed_page_count 2
			// (total_page_count 5), page is 2 after the index, so loads fetch 000000002 and
			// 000000003 and page becomes 4; since 4 > 3, block pages 000000002 and 000000001
			// follow as fixed_page_count falls to 0, and the next call sets no-more. Modes 0 and 4
			// request nothing here.
			if(dataStatus == 1){
				if (page <= temp_page_count){
					// page is zero-padded to form the nine-character name.
					String url =  apiUrl +  StringUrlUtil.getFilePath(urlPath)+"/"+String.format(Locale.US, "%09d", page)+".json";
					newIndexJson(url, StringUrlUtil.getFilePath(urlPath),String.format(Locale.US, "%09d", page)+".json",false,false);
				}else{
					if(fixed_page_count <= 0){
						mRecyclerView.setNoMore(true);
						commentAdapter.notifyDataSetChanged();
					}else{
						if(fixed_page_count > 0){
							// page does not grow during block loads, so this check keeps passing
							// and block pages continue until fixed_page_count reaches 0.
							if(page <= total_page_count){
								String url =  apiUrl + StringUrlUtil.getFilePath(urlPath)+"/"+String.format(Locale.US,"%09d",fixed_page_count)+".json";
								newIndexJson(url,StringUrlUtil.getFilePath(urlPath),String.format(Locale.US,"%09d",fixed_page_count)+".json", true,false);
							}else{
								mRecyclerView.setNoMore(true);
								commentAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}else if(dataStatus == 2){
				if (page <= temp_page_count){
					String url =  apiUrl +  StringUrlUtil.getFilePath(urlPath)+"/"+String.format(Locale.US, "%09d", page)+".json";
					newIndexJson(url, StringUrlUtil.getFilePath(urlPath),String.format(Locale.US, "%09d", page)+".json",false,false);
				}else{
					if(fixed_page_count <= 0){
						mRecyclerView.setNoMore(true);
						commentAdapter.notifyDataSetChanged();
					}else{
						if(fixed_page_count > 0){
							if(page <= total_page_count){
								String url =  apiUrl +  StringUrlUtil.getFilePath(urlPath)+"/"+String.format(Locale.US,"%09d",fixed_page_count)+".json";
								newIndexJson(url, StringUrlUtil.getFilePath(urlPath),String.format(Locale.US,"%09d",fixed_page_count)+".json",true,false);
							}else{
								mRecyclerView.setNoMore(true);
								commentAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}else if(dataStatus == 3){
				// With fixed_page_count 3, a call fetches block page 000000003 and lowers the
				// count to 2, then message 8 appends static page new/000000002 to tbList and
				// redraws; the next call repeats this with 2 and 1. The moreList filled by the
				// block is not what gets shown in this mode.
				if(fixed_page_count > 0){
					if(page <= total_page_count){
						// When page info reported fewer than two fixed pages, mode 3 makes no
						// block loads.
						if(fix_total_count >= 2){
							String url =  apiUrl +  StringUrlUtil.getFilePath(urlPath)+"/"+String.format(Locale.US,"%09d",fixed_page_count)+".json";
							newIndexJson(url, StringUrlUtil.getFilePath(urlPath),String.format(Locale.US,"%09d",fixed_page_count)+".json",true,false);
						}else{//没数据了
							mRecyclerView.setNoMore(true);
							commentAdapter.notifyDataSetChanged();
						}
					}else{
						mRecyclerView.setNoMore(true);
						commentAdapter.notifyDataSetChanged();
					}
				}else{
					mRecyclerView.setNoMore(true);
					commentAdapter.notifyDataSetChanged();
				}
			}else if(dataStatus == 4){

			}
		}
	};

	/**
	 * Binds every row with ViewHolderThree on one layout, whatever type getItemViewType reports.
	 */
	public class TuWenZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder >{

		/**
		 * Points at the fragment's allList, so rows follow whatever handler puts there.
		 */
		public List<RecycleCommentNewsBean> mData;
		protected Context context;
		private String id;

		public static final int  TYPE_ONE = 1;
		public static final int  TYPE_TWO = 2;
		public static final int  TYPE_THREE = 3;
		public static final int  TYPE_FOUR = 4;
		public static final int  TYPE_FIVE = 5;


		public TuWenZhiboCommentRecycleAdapter(Context context) {
			this.context = context;
		}

		public TuWenZhiboCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> data, String id) {
			this.mData = data;
			this.context = context;
			this.id = id;
		}

		/**
		 * 设置数据
		 * @param list
		 */
		public void setList(List<RecycleCommentNewsBean> list) {
			this.mData =  list;
		}

		@Override
		public RecyclerView.ViewHolder  onCreateViewHolder (ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.tuwen_video_comment_item1, parent, false);
			return new ViewHolderThree(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolderThree viewHolderThree = (ViewHolderThree)holder;
			// rt.creator must be non-null for every row, since its name and image are read
			// unconditionally.
			RecycleCommentNewsBean rt = mData.get(position);
			String apiUrl = UrlUtil.getStaticUrl(context);
			viewHolderThree.comment_nickname.setText(rt.creator.getName());
			viewHolderThree.publish_time.setText(rt.createTime);

			// The avatar is loaded only when a URL is present. A row with no URL has its image
			// cleared.
			if(rt.creator.getImgUrl() != null && !rt.creator.getImgUrl().equals("")){
				String userImg = rt.creator.getImgUrl();
				GlideImageUtils.LoadCircleImage(context,apiUrl+ StringUrlUtil.checkSeparator(userImg),viewHolderThree.comment_photo);
			}else{
				// Views are recycled, so clearing cancels any pending load and drops the avatar
				// shown for an earlier row.
				Glide.clear(viewHolderThree.comment_photo);
			}

			viewHolderThree.publish_content.setText(rt.content);

			viewHolderThree.publish_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		@Override
		public int getItemCount() {
			// A null mData, as left by the one-argument constructor, counts as an empty list.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Rows reach allList only through makeListData, so type is "3" or "4" here; any value
			// not listed maps to 3.
			String actionId  = mData.get(position).type;
			int type = 3;
			if (actionId.equals("1")){
				return TYPE_ONE;
			}else if (actionId.equals("2")) {
				return TYPE_TWO;
			}else if (actionId.equals("3")) {
				return TYPE_THREE;
			}else if (actionId.equals("4")) {
				return TYPE_FOUR;
			}else if (actionId.equals("5")) {
				return TYPE_FIVE;
			}
			return type;
		}

		class ViewHolderOne extends RecyclerView.ViewHolder  {

			public TextView comment_tag;

			public ViewHolderOne(View view){
				super(view);
				comment_tag = (TextView) view.findViewById(R.id.comment_tag);
			}
		}

		class ViewHolderTwo extends RecyclerView.ViewHolder {

			public TextView comment_tag;

			public ViewHolderTwo(View view) {
				super(view);
				comment_tag = (TextView) view.findViewById(R.id.comment_tag);
			}
		}

		class ViewHolderThree extends RecyclerView.ViewHolder {

			public ImageView comment_photo;
			public TextView comment_nickname, publish_time, publish_content;

			public ViewHolderThree(View view) {
				super(view);
				comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
				comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
				publish_time = (TextView) view.findViewById(R.id.publish_time);
				publish_content = (TextView) view.findViewById(R.id.publish_content);

			}
		}

		class ViewHolderFour extends RecyclerView.ViewHolder {
			public ImageView comment_photo;
			public TextView comment_nickname, publish_time, publish_content, re_publisher_name, re_publish_content;
			public LinearLayout recall_comment_container;

			public ViewHolderFour(View view) {
				super(view);
				comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
				comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
				publish_time = (TextView) view.findViewById(R.id.publish_time);
				publish_content = (TextView) view.findViewById(R.id.publish_content);
				recall_comment_container = (LinearLayout) view.findViewById(R.id.recall_comment_container);
				re_publisher_name = (TextView) view.findViewById(R.id.recall_comment_nickname);
				re_publish_content = (TextView) view.findViewById(R.id.recall_publish_content);
			}
		}

		class ViewHolderFive extends RecyclerView.ViewHolder {
			public ImageView comment_photo,user_load_image;
			public TextView comment_nickname, publish_time, publish_content;
			public LinearLayout recall_comment_container;

			public ViewHolderFive(View view) {
				super(view);
				comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
				comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
				publish_time = (TextView) view.findViewById(R.id.publish_time);
				publish_content = (TextView) view.findViewById(R.id.publish_content);
				recall_comment_container = (LinearLayout) view.findViewById(R.id.recall_comment_container);
				user_load_image = (ImageView) view.findViewById(R.id.user_load_image);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_comment:

			initPop();

			break;
		case R.id.share_news://实际分享
			// The shared link carries this item's id as source_id; the thumbnail, description and
			// title come from zhiBoBean.
			UMWeb web = new UMWeb("https://news.example/mobile/view/share_show?source_type=video&source_id="+id);

			String url = "";
			UMImage umImage;
			// Without an image, the app's launcher icon becomes the thumbnail.
			if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
				url =  UrlUtil.getStaticUrl(getActivity()) +  StringUrlUtil.checkSeparator(zhiBoBean.image);
				umImage = new UMImage(getActivity(), url);//网络图片
			}else{
				umImage = new UMImage(getActivity(), R.mipmap.tb_launcher);
			}
			web.setThumb(umImage);
			// An empty description falls back to the title.
			if (zhiBoBean.description != null && !zhiBoBean.description.equals("")) {
				web.setDescription(zhiBoBean.description);
			} else {
				web.setDescription(zhiBoBean.title);
			}
			web.setTitle(zhiBoBean.title);
			share(web);
			break;
		default:
			break;
		}
	}

	private void share(UMWeb mShareMedia){
		// The board is centred, with no item background, a cancel button and no indicator.
		com.umeng.socialize.shareboard.ShareBoardConfig mShareBoardConfig = new com.umeng.socialize.shareboard.ShareBoardConfig();
		mShareBoardConfig.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		mShareBoardConfig.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_NONE);
		mShareBoardConfig.setCancelButtonVisibility(true);
		mShareBoardConfig.setIndicatorVisibility(false);

		// Four platforms are offered, and each outcome comes back to umShareListener.
		new ShareAction(getActivity())
				.withMedia(mShareMedia)
				.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
				.setCallback(umShareListener).open(mShareBoardConfig);
	}
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
			// Success and error log the same Forward analytics event; start and cancel log
			// nothing.
			Log.d("plat","platform"+ platform);
			MobclickAgent.onEvent(getActivity(), "Forward");
			Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
			MobclickAgent.onEvent(getActivity(), "Forward");
			Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if(t!=null){
				Log.d("throw","throw:"+t.getMessage());
			}
		}

		@Override
		public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the page time covers only
		// the span between resume and pause.
		MobclickAgent.onPageStart("zhiboAdmin"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zhiboAdmin"); //统计页面结束
	}
}
