/*
 * Shows a paged, pull-to-refresh list of a live room's admin posts and lets the user post comments
 * with an optional photo or face image. Loading runs as a chain: getJsonData fetches
 * page_info.json and del_list.json. The deletion list's response triggers getPageData, which
 * fetches index.json to refresh the page and comment counts. That response in turn fetches one
 * numbered page file through getNewList1PageStatic and newStaticJson. Page results accumulate in
 * allList, makeListData drops deleted ids and gives each item a display type, and the inner
 * adapter binds one of five row layouts by that type. Two broadcast receivers, registered in
 * onCreateView and removed in onDestroy, either refresh the list or post a face image.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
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

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.homenews.model.ZhiboContentBean;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.face.emotioninput.SmileyInputRoot;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ImagePicUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Must be hosted by ImageTextPlayerDetailsActivity, because onCreateView casts the host to that
 * type to read the live room bean. It is also the click listener for the share and comment
 * buttons.
 */
public class TWLiveRoomFragment5 extends BaseAppFragment implements View.OnClickListener {
	private View view;
	private TextView mCommText = null;
	FrameLayout loading; //加载时显示的布局

	ProgressBar loading_progress; //加载时菊花
	TextView refresh; //重新加载布局
	private ImageView empty_image; //无数据加载图片
	XRecyclerView mRecyclerView;
	TWLiveRoomNewAdapter commentAdapter;
	int fixed_page_count = 0;//最大页数-后台返回的总页数
	int temp_page_count = 0;//每次轮训获取到的最大页数-用于对比有没有变化，过滤掉重复的内容
	private int fix_total_count = 0; //最大条数-后台返回的总评论数
	private int total_count = 0;  //每次轮训获取到的最大评论数-用于对比有没有变化，过滤掉重复的内容
	int total_page_count = 0;//总页数
	int temp_count = 0; //总条数
	/**
	 * Current 1-based page of the list. Page 1 maps to the highest-numbered static file; see
	 * getNewList1PageStatic.
	 */
	int page = 1;
	List<RecycleCommentNewsBean> tbList = new ArrayList<>();
	/**
	 * Every page loaded since the last page-1 load. newStaticJson clears it when page is 1 and
	 * appends otherwise, and makeListData removes deleted entries from it in place.
	 */
	List<RecycleCommentNewsBean> allList = new ArrayList<>();
	/**
	 * Shared by the index, page and deletion-list requests; a read that takes longer than 10
	 * seconds fails into onFailure.
	 */
	OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
	public TextView news_comment;
	private String id;
	private ImageView share_news;
	private ZhiBoBean zhiBoBean;
	private View btnMore;
	EditText comment_edit;
	private TextView comment_dialog_cancle;
	private TextView comment_dialog_submit;
	View popView;
	PopupWindow pop;
	/**
	 * When non-empty, submit sends it as comment_id. Both submit callbacks reset it to empty, so
	 * it applies to one post only.
	 */
	String comment_id = "";
	/**
	 * Ids read from del_list.json. makeListData hides any item whose parsed id matches one of
	 * them, and the whole list is replaced on each successful fetch.
	 */
	ArrayList<Integer> delList = new ArrayList<>();
	private PhotoAdapter photoAdapter;
	/**
	 * Paths returned by the photo picker. submit uploads only the first entry, and the list is
	 * cleared after every submit attempt, whether it succeeds or fails.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	RecyclerView recycler_view;
	CommentPageInfoBean pageInfoBean;//列表分页信息
	List<RecycleCommentNewsBean> moreList = new ArrayList<>();
	int dataStatus = 0;
	private boolean isSpecial = false;
	private SmileyInputRoot rootView;
	String sourceId;
	private View smileyBtn;
	private View adview;

	private TWLiveRoomBroadcast twliveRoomBroadcast;
	/**
	 * Global broadcast action that makes the list refresh. GIFNOTICE below is delivered through
	 * LocalBroadcastManager instead and posts a face image.
	 */
	public static final String TWLIVE = "com.tb.twlive.refresh";
	public static final String GIFNOTICE = "com.tb.sendGif";
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	List<RecycleCommentNewsBean> staticList = new ArrayList<>();
	private SendGifBroadcastReceiver sendGifBroadcastReceiver;


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.video_livelive_room, null);
		// The host activity is cast to ImageTextPlayerDetailsActivity, so any other host throws
		// ClassCastException before anything is shown.
		ImageTextPlayerDetailsActivity activity = (ImageTextPlayerDetailsActivity) getActivity();
		zhiBoBean = activity.getZhiBoBean();
		// sourceId keys every static JSON path and the adapter, while id is what submit and
		// sharing send.
		sourceId = activity.getZhiBoBean().sourceId;
		id = activity.getZhiBoBean().id;
		initView(view, inflater, container);
		// The receiver fields outlive a view rebuild on the same fragment instance. The previous
		// registration is therefore removed before a new one is made, so exactly one receiver of
		// each kind stays registered.
		if (sendGifBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
		}
		gifBroadcastReceiver();
		if (twliveRoomBroadcast != null) {
			getActivity().unregisterReceiver(twliveRoomBroadcast);
		}
		twliveRefresh();
		// Starts the load chain. The list stays on the loading layout until a page file arrives or
		// a failure view is shown.
		getJsonData(activity.getZhiBoBean().sourceId);
		return view;
	}

	private void initView(View view, LayoutInflater inflater, ViewGroup group) {
		adview = inflater.inflate(R.layout.header_advertisement_view, group, false);
		loading = (FrameLayout) view.findViewById(R.id.loading);
		loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
		empty_image = (ImageView) view.findViewById(R.id.load_image);
		refresh = (TextView) view.findViewById(R.id.refresh);
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);

		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(2);
		mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

		// The adapter starts out sharing allList. newStaticJson later hands it a filtered, typed
		// copy through setList.
		commentAdapter = new TWLiveRoomNewAdapter(getActivity(), allList, sourceId);
		mRecyclerView.setAdapter(commentAdapter);

		mRecyclerView.setLoadingListener(loadingListener);

		share_news = (ImageView) view.findViewById(R.id.share_news);
		share_news.setOnClickListener(this);
		news_comment = (TextView) view.findViewById(R.id.news_comment);
		news_comment.setOnClickListener(this);
		// initPop reads news_comment's screen location, so it must run after news_comment is
		// looked up above.
		initPop();
		setActions();
	}

	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

		@Override
		public void onRefresh() {
			// Pull-to-refresh always reloads page 1. Resetting page makes newStaticJson clear
			// allList before it adds the fresh page.
			if (page != 1) {
				page = 1;
				dataStatus = 0;
			}

			getPageData(page);
		}

		@Override
		public void onLoadMore() {
			// The next page loads only while pages remain. With fixed_page_count 3 and page 3, the
			// footer is just closed and no request goes out.
			if (page < fixed_page_count) {
				dataStatus = 0;
				page++;
				getPageData(page);
			} else {
				mRecyclerView.loadMoreComplete();
			}
		}
	};


	private void setActions() {
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {

				// Runs only when the attached child holds a video player. It then scans the
				// attached children for type 4 and 5 rows whose player has left the normal state.
				// For each one, when the device is not on Wi-Fi, it performs a click on that
				// player's start button.
				if (view.findViewById(R.id.videoplayer) != null) {
					int childCount = mRecyclerView.getChildCount();
					int childLoopCount = 0;
					for (int i = 0; i < childCount; i++) {
						RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
						if (vh != null && vh instanceof TWLiveRoomNewAdapter.ViewHolderFour) {
							TWLiveRoomNewAdapter.ViewHolderFour holder = (TWLiveRoomNewAdapter.ViewHolderFour) vh;
							JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) holder.itemView.findViewById(R.id.videoplayer);
							if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
								if (!JZUtils.isWifiConnected(getActivity())) {
									jzVideoPlayerStandard.startButton.performClick();
								}
								childLoopCount++;
							}
						} else if (vh != null && vh instanceof TWLiveRoomNewAdapter.ViewHolderFive) {
							TWLiveRoomNewAdapter.ViewHolderFive holder = (TWLiveRoomNewAdapter.ViewHolderFive) vh;
							JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) holder.itemView.findViewById(R.id.videoplayer);
							if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
								if (!JZUtils.isWifiConnected(getActivity())) {
									jzVideoPlayerStandard.startButton.performClick();
								}
								childLoopCount++;
							}
						}
						// The scan stops once two such players have been counted, so at most two
						// start buttons are clicked per attach event.
						if (childLoopCount == 2) {
							break;
						}
					}
				}
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share SDK so its share callbacks can complete.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

		ArrayList<String> photos;

		// A picker or preview returning OK replaces the whole selection. An Intent with no data
		// clears it, and the photo grid is redrawn in both cases.
		if (resultCode == getActivity().RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
			photos = null;
			if (data != null) {
				photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
			}
			selectedPhotos.clear();

			if (photos != null) {
				selectedPhotos.addAll(photos);
			}
			photoAdapter.notifyDataSetChanged();
		}

		if (resultCode == getActivity().RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
			if (data != null) {
				String position = data.getStringExtra("position");

			}
		}

	}


	private void initPop() {
		// Each time the popup is built it starts with no selected photo.
		selectedPhotos.clear();
		popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
		// The last argument makes the popup focusable so the EditText can take keyboard input.
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
		comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
		comment_edit = (EditText) popView.findViewById(R.id.comment_edit);
		smileyBtn = popView.findViewById(R.id.btn_emotion);
		btnMore = popView.findViewById(R.id.btn_more);
		rootView = (SmileyInputRoot) popView.findViewById(R.id.root);
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Line breaks become <br>. For "a\r\nb", the \n is replaced first, giving
				// "a\r<br>b", and then the \r, giving "a<br><br>b".
				String content = comment_edit.getText().toString().trim();
				if (isSpecial) {
					content = content.replace("\n", "<br>").replace("\r", "<br>");
					submit(content);
				} else {
					content = content.replace("\n", "<br>").replace("\r", "<br>");
					submit(content);
				}
			}
		});

		// Clears the draft whenever the popup closes, whether by cancel, after a submit, or
		// through any other dismissal.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pop.dismiss();
				comment_edit.setText("");
			}
		});
		popView.measure(0, 0);
		int[] location = new int[2];
		news_comment.getLocationOnScreen(location);
		// Wires the smiley panel and the photo grid to the widgets found above, so it must follow
		// their lookups.
		initEmotionInput();
	}

	private void initEmotionInput() {
		// The smiley root receives the input field, the emoji toggle and the submit button. The
		// photo grid becomes the panel that btnMore opens.
		rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
		View emoticonView = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
		rootView.setMoreView(emoticonView, btnMore);
		recycler_view = (RecyclerView) emoticonView.findViewById(R.id.recycler_view);
		photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
		// Four-column grid over selectedPhotos. Tapping an item passes its position to chosePic.
		recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
		recycler_view.setAdapter(photoAdapter);
		recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				chosePic(position);
			}
		}));

	}

	final void showPop() {
		// Anchors the popup at the bottom of the window that holds news_comment.
		pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Toggles the comment popup: it closes the popup if it is showing and otherwise shows it at
	 * the bottom, as showPop does.
	 */
	private void changePopupWindowState() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			popView.measure(0, 0);
			int[] location = new int[2];
			news_comment.getLocationOnScreen(location);
			pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
		}
	}

	public void chosePic(int item) {
		// When the photo adapter reports view type 1 at the tapped position, the picker opens with
		// room for one photo, the camera enabled and the current selection preselected. Any other
		// position previews the selected photos starting at that index. Results come back through
		// onActivityResult.
		if (photoAdapter.getItemViewType(item) == 1) {
			PhotoPicker.builder()
					.setPhotoCount(1)
					.setShowCamera(true)
					.setPreviewEnabled(false)
					.setSelected(selectedPhotos)
					.start(getActivity());
		} else {
			PhotoPreview.builder()
					.setPhotos(selectedPhotos)
					.setCurrentItem(item)
					.start(getActivity());
		}

	}


	final void submit(String content) {
		String api_url = UrlUtil.getApiUrl(getActivity());
		RequestParams params2 = new RequestParams(api_url + "mobile/api/user/save_video_comment");
		// Without a stored token, an empty token is sent rather than leaving the field out.
		if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
			params2.addBodyParameter("token", BaseApp.getToken());
		} else {
			params2.addBodyParameter("token", "");
		}
		// The same room id fills both zhibo_id and video_id.
		params2.addBodyParameter("zhibo_id", id);
		params2.addBodyParameter("video_id", id);
		params2.addBodyParameter("content", content);
		if (comment_id != null && !comment_id.equals("")) {
			params2.addBodyParameter("comment_id", comment_id);
		}
		// Only the first selected photo is sent. It is shrunk with lessenUriImage, base64-encoded,
		// and wrapped in a one-element JSON array, with the current time in milliseconds as
		// ori_name and png as suffix.
		if (selectedPhotos.size() > 0) {
			String path = selectedPhotos.get(0);
			String img_str = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(path));
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("ori_name", String.valueOf(System.currentTimeMillis()));
			jsonobj.put("suffix", "png");
			jsonobj.put("base64", img_str);
			JSONArray array = new JSONArray();
			array.add(jsonobj);
			params2.addBodyParameter("file", array.toJSONString());
		}
		x.http().post(params2, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				JSONObject jo = JSON.parseObject(jsonStr);
				// Success means the response's result field is the string "true"; a missing body
				// or any other value shows the failure toast. On success the list reloads from
				// page 1.
				if (jo != null && "true".equals(jo.getString("result"))) {
					Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
					setRefreshAfterComment();
				} else {
					Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
				}
				// This callback and onError both close the popup and reset comment_id and the
				// photo selection, so a failed post has to be written again from scratch.
				pop.dismiss();
				comment_id = "";
				selectedPhotos.clear();
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
				pop.dismiss();
				comment_id = "";
				selectedPhotos.clear();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}

		});
	}

	/**
	 * Fetches index.json to refresh the page and comment counts, then requests the current page
	 * when isAnalyzeFlag is set.
	 */
	final void newIndexJson(String netUrl, final String filePath, final String filename, final boolean isPage1, final boolean isAnalyzeFlag) {
		// The stored copy, if there is one, supplies its timestemp for If-Modified-Since. With no
		// stored copy, the fixed default value is sent instead.
		String jsonStr = FileHelper.readStringFromSDCard(filePath, filename);
		String modifyTime = "1234567";
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject jsonObject = JSON.parseObject(jsonStr);
			modifyTime = jsonObject.getString("timestemp");
		}
		Request req = new Request.Builder().url(netUrl).addHeader("If-Modified-Since", modifyTime).build();
		//如果不加缓存，将304配合本地缓存使用
		Call call = client.newCall(req);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Call arg0, IOException arg1) {
				final Activity activity = getActivity();
				if (TWLiveRoomFragment5.this.isVisible() && activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							completeLoading();
							// If the failed request carried the default header value, nothing had
							// been cached before, so the empty view is shown; otherwise the retry
							// view is shown. Nothing happens once the fragment is no longer
							// visible.
							if ("1234567".equals(arg0.request().header("If-Modified-Since"))) {
								setEmptyStatus();
							} else {
								setLoadingStatus();
							}
						}
					});
				}
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				// Only a 200 response is acted on. With any other status the chain stops here and
				// no page is fetched.
				if (response.code() == 200) {
					final JSONObject node = JSON.parseObject(response.body().string());
					final Activity activity = getActivity();
					if (node == null || activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Counts change only when both keys are present. Otherwise the
								// values from page_info.json or an earlier index response remain.
								if (node.containsKey("total_page") && node.containsKey("total_count")) {
									fixed_page_count = node.getIntValue("total_page");
									fix_total_count = node.getIntValue("total_count"); //最大条数-后台返回的总评论数
								}
								// A change in the page count bumps total_page_count. If page_info
								// gave 5 and the index now gives 6, temp_page_count becomes 6 and
								// total_page_count rises by one; equal counts change nothing.
								if (fixed_page_count != temp_page_count) {
									//内容发生了改变
									temp_page_count = fixed_page_count; //更新临时的最大页数，用于对比有没有改变
									total_page_count++;
								}
								if (fix_total_count != total_count) {
									total_count = fix_total_count;
								}
								// isAnalyzeFlag is true when called from getIndexData, so the
								// requested page is fetched only after the counts above are
								// updated on the UI thread.
								if (isAnalyzeFlag) {
									getNewList1PageStatic(sourceId);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	final void getNewList1PageStatic(String id) {
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		// jsonPath names the local copy whose timestemp feeds If-Modified-Since; the request URL
		// is built separately below.
		String jsonPath = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/000000001.json";
		String requestUrl;
		// Pages count back from the newest file. With fixed_page_count 12, page 1 asks for file 12
		// and page 3 asks for file 10.
		int pageFile = fixed_page_count - page + 1;
		// Zero padding keeps names nine digits long for values from 1 to 9999, so 12 becomes
		// 000000012.json and 1234 becomes 000001234.json. If fixed_page_count is still 0, page 1
		// gives 0 and the name 000000000.json.
		if (pageFile >= 1000) {
			requestUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/" + "00000" + pageFile + ".json";
		} else if (pageFile >= 100) {
			requestUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/" + "000000" + pageFile + ".json";
		} else if (pageFile >= 10) {
			requestUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/" + "0000000" + pageFile + ".json";
		} else {
			requestUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/" + "00000000" + pageFile + ".json";
		}
		newStaticJson(requestUrl, StringUrlUtil.getFilePath(jsonPath), StringUrlUtil.getFileName(jsonPath), false, true);
	}

	/*
	 *   targetUrl  请求路径
	 *   filePath   文件的存储路径
	 *   fileName   用户存储的文件名
	 * */
	private void newStaticJson(String targetUrl, final String filePath, final String fileName, final boolean isPage1, final boolean isAnalyzeFlag) {
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		// Uses the same conditional-request scheme as newIndexJson: the cached timestemp, or the
		// default value, goes into If-Modified-Since.
		String jsonStr = FileHelper.readStringFromSDCard(filePath, fileName);
		String modifyTime = "1234567";
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject jsonObject = JSON.parseObject(jsonStr);
			modifyTime = jsonObject.getString("timestemp");
		}
		Request req = new Request.Builder().url(targetUrl).addHeader("If-Modified-Since", modifyTime).build();
		//如果不加缓存，将304配合本地缓存使用
		Call call = client.newCall(req);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				final Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							completeLoading();
							// Any network failure on a page closes the refresh and load-more
							// indicators and shows the retry view.
							setLoadingStatus();
						}
					});
				}
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {

				if (response.code() == 200) {
					JSONObject node = JSON.parseObject(response.body().string());
					final Activity activity = getActivity();
					if (node == null || activity == null) {
						return;
					}
					JSONArray nodes = node.getJSONArray("datalist");
					final List<RecycleCommentNewsBean> list = new ArrayList<RecycleCommentNewsBean>();
					// count is parsed into temp_count on the network thread, and datalist is
					// mapped to beans before switching to the UI thread.
					if (node.containsKey("count")) {
						temp_count = node.getIntValue("count");
					}
					if (nodes != null) {
						list.addAll(JSON.parseArray(nodes.toJSONString(), RecycleCommentNewsBean.class));
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							completeLoading();
							// An empty page, including a later page during load-more, switches to
							// the empty view and leaves allList and the adapter untouched.
							if (list.isEmpty()) {
								setEmptyStatus();
								return;
							}
							tbList.addAll(list);
							// Page 1 replaces the accumulated items and later pages append. The
							// adapter then gets the filtered, typed copy from makeListData rather
							// than allList itself.
							if (page == 1) {
								allList.clear();
							}
							allList.addAll(list);
							loading.setVisibility(View.GONE);
							commentAdapter.setList(makeListData(allList));
							commentAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}

	final void getPageData(int pageNumber) {
		// Every page load refetches index.json first, so the mapping from page to file number uses
		// the latest page count.
		page = pageNumber;
		getIndexData(sourceId); //重新请求索引，计算页码
	}

	private void completeLoading() {
		// Closes both the refresh header and the load-more footer, whichever one started the
		// request.
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
	}

	private void getIndexData(String id) {
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		String jsonPath = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/index.json";
		// The remote URL and the local cache name are built from the same relative path.
		newIndexJson(staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/index.json", StringUrlUtil.getFilePath(jsonPath), StringUrlUtil.getFileName(jsonPath), false, true);
	}

	/***
	 * 显示加载时的的正在加载和异常状态
	 */
	final void setLoadingStatus() {
		loading_progress.setVisibility(View.GONE);
		refresh.setVisibility(View.VISIBLE);
		// Tapping the loading layout restores the spinner, hides the retry text and reloads from
		// page 1 through setRefreshAfterComment.
		loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				loading_progress.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				setRefreshAfterComment();
			}
		});
	}

	/***
	 * 评论为空时的特殊处理
	 */
	final void setEmptyStatus() {
		// Stops the spinner and shows the empty image together with the refresh text.
		loading_progress.setVisibility(View.GONE);
		empty_image.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.VISIBLE);
	}

	/**
	 * Both requests start at once and finish independently. Only the deletion-list response
	 * continues the chain to the page data.
	 */
	final void getJsonData(String id) {
		//第一步是获取到分页相关的信息，根据这个信息来分页
		getPageInfo("comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/page_info.json");
		//然后在加载所有删除数据
		getDelListData(id);
	}

	private void getDelListData(String id) {
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		String jsonPath1 = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/del_list.json";
		// As in getIndexData, the remote URL and the cache name share one relative path.
		delListData(staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/del_list.json", StringUrlUtil.getFilePath(jsonPath1), StringUrlUtil.getFileName(jsonPath1));
	}

	private void getPageInfo(String path) {
		Commrequest.getCommonJson(getActivity(), path, new Commrequest.GetJsonFromNet() {
			@Override
			public void onSuccess(String jsonStr, boolean isSaveJsonToFile) {
				// Counts are taken only when Commrequest reports the JSON as one to save. The
				// fixed and temp values are set equal, so the next index response is compared
				// against these.
				if (isSaveJsonToFile) {
					pageInfoBean = JSON.parseObject(jsonStr, CommentPageInfoBean.class);
					fixed_page_count = pageInfoBean.getTotal_page();
					temp_page_count = fixed_page_count; //更新临时的最大页数，用于对比有没有改变
					fix_total_count = pageInfoBean.getTotal_count(); //最大条数-后台返回的总评论数
					total_count = fix_total_count;  //每次轮训获取到的最大评论数
				}
			}

			@Override
			public void onFailure(String string) {
				// A failure shows the empty view, although the del_list.json response may still go
				// on to load pages.
				setEmptyStatus();
			}
		});
	}

	private void delListData(String targetUrl, final String filePath, final String fileName) {

		String jsonStr = FileHelper.readStringFromSDCard(filePath, fileName);
		String modifyTime = "1234567";
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject jsonObject = JSON.parseObject(jsonStr);
			modifyTime = jsonObject.getString("timestemp");
		}
		Request req = new Request.Builder().url(targetUrl).addHeader("If-Modified-Since", modifyTime).build();
		Call call = client.newCall(req);
		call.enqueue(new Callback() {
			// A failed request ends the chain here, so no page is fetched.
			@Override
			public void onFailure(Call arg0, IOException arg1) {
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				// Runs on OkHttp's background thread. delList is rebuilt from each datalist
				// entry's comment_id, or emptied if datalist is missing or empty, and only then is
				// the current page requested.
				if (response.code() == 200) {
					JSONObject node = JSON.parseObject(response.body().string());
					JSONArray nodes = node == null ? null : node.getJSONArray("datalist");
					if (nodes == null || nodes.isEmpty()) {
						delList.clear();
					} else {
						delList.clear();
						for (int i = 0; i < nodes.size(); i++) {
							delList.add(nodes.getJSONObject(i).getIntValue("comment_id"));
						}
					}
					getPageData(page);
				}
			}
		});
	}

	/**
	 * 刷新列表
	 */
	final void setRefreshAfterComment() {
		// Resets to page 1 and reruns the whole chain, including page_info.json and del_list.json.
		dataStatus = 0;
		page = 1;
		getJsonData(sourceId);
	}

	final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> baoliaodata) {
		List<RecycleCommentNewsBean> result = new ArrayList<RecycleCommentNewsBean>();
		List<RecycleCommentNewsBean> temp = new ArrayList<RecycleCommentNewsBean>();
		//先把被删除了的数据从服务器获取的数据中删除。
		if (delList.size() > 0) {
			for (int i = 0; i < baoliaodata.size(); i++) {
				RecycleCommentNewsBean toDel = baoliaodata.get(i);
				int id1 = Integer.parseInt(toDel.id);
				for (int j = 0; j < delList.size(); j++) {
					if (id1 == delList.get(j)) {
						temp.add(toDel);
						break;
					}
				}
			}
			baoliaodata.removeAll(temp);
		}
		boolean hasContent = false;
		// The type comes from whether there is text and from the first attachment's type.
		// Attachment type "5" gives "5" with text or "4" without; "3" gives "3" or "2"; no
		// attachments with text gives "1". Any other combination keeps the type the server sent.
		for (int i = 0; i < baoliaodata.size(); i++) {
			RecycleCommentNewsBean bluieItem = baoliaodata.get(i);
			String content = bluieItem.content;
			if (content == null || content.equals("")) {
				hasContent = false;
			} else {
				hasContent = true;
			}
			// attachList must be non-null for every item, because its size is read
			// unconditionally.
			if (bluieItem.attachList.size() > 0) {
				String type = bluieItem.attachList.get(0).getType();
				if (type.equals("5")) {
					if (hasContent) {
						bluieItem.type = "5"; // 视频文件+文字类型
					} else {
						bluieItem.type = "4";
					}//视频类型
				} else if (type.equals("3")) {
					if (hasContent) {
						bluieItem.type = "3"; //有文字有图片的类型
					} else {
						bluieItem.type = "2"; //没有文字，只有图片的类型
					}

				}
			} else {
				if (hasContent) {
					bluieItem.type = "1"; //只有文字内容的类型
				}
			}

			result.add(bluieItem);
		}
		return result;
	}


	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.news_comment:
				showPop();
				break;
			case R.id.share_news:
				UMWeb webMedia;
				UMImage imageMedia;
				String share_url = "https://share.example/mobile/view/share_show?source_type=video&source_id=" + id;
				webMedia = new UMWeb(share_url);
				// The thumbnail is the room image under the static URL, or the launcher icon when
				// there is none. The description falls back to the title.
				if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
					String image = zhiBoBean.image;
					String image_url = UrlUtil.getStaticUrl(getActivity()) + StringUrlUtil.checkSeparator(image);
					imageMedia = new UMImage(getActivity(), image_url);
				} else {
					imageMedia = new UMImage(getActivity(), R.mipmap.tb_launcher);
				}
				webMedia.setThumb(imageMedia);

				if (zhiBoBean.description != null && !zhiBoBean.description.equals("")) {
					webMedia.setDescription(zhiBoBean.description);//描述
				} else {
					webMedia.setDescription(zhiBoBean.title);//描述
				}
				webMedia.setTitle(zhiBoBean.title);//标题
				share(webMedia);
				break;
		}
	}

	private void share(UMWeb webMedia) {
		// Opens a centered share board listing four platforms, with a cancel button and no
		// indicator. Results go to umShareListener, which only reacts to errors.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(true);
		config.setIndicatorVisibility(false);
		new ShareAction(getActivity()).withMedia(webMedia).setDisplayList(SHARE_MEDIA.WEIXIN
				, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ).setCallback(umShareListener).open(config);
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page-view tracking starts here and ends in onPause under the same page name, so the two
		// calls stay paired.
		MobclickAgent.onPageStart("zhiboAdmin");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zhiboAdmin");
	}

	private void twliveRefresh() {
		IntentFilter intentFilter = new IntentFilter(TWLIVE);
		twliveRoomBroadcast = new TWLiveRoomBroadcast();
		// Registered with the activity rather than LocalBroadcastManager, so TWLIVE must be sent
		// as a regular broadcast to reach it. onDestroy unregisters it.
		getActivity().registerReceiver(twliveRoomBroadcast, intentFilter);
	}

	class TWLiveRoomBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Triggers the XRecyclerView refresh, which goes through loadingListener's onRefresh
			// and reloads page 1.
			mRecyclerView.refresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is removed through the same registrar that added it.
		getActivity().unregisterReceiver(twliveRoomBroadcast);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
	}

	private List<ZhiboContentBean> formatData(RecycleCommentNewsBean item) {
		String content = item.content;
		String staticUrl = UrlUtil.getStaticUrl(getActivity());
		// Splits the text at each "[face_value:" marker. For "hi[face_value:a.png]there" the parts
		// are "hi" and "a.png]there". "hi" contains no "]" and becomes text; the second part is
		// cut at its "]" into the face image a.png under asset/face/ and the text "there". A part
		// ending in ".jpg]", ".png]" or ".gif]" becomes a single image. Text with no marker at all
		// stays one TextView.
		String[] contentArray = content.split("\\[face_value:");
		int count = contentArray.length;
		List list = new ArrayList();
		if (count > 1) {
			for (int i = 0; i < contentArray.length; i++) {
				String part = contentArray[i];

				// Empty parts, such as the one before a leading marker, are skipped.
				if (!part.equals("")) {
					if (part.endsWith(".jpg]") || part.endsWith(".png]") || part.endsWith(".gif]")) {
						String imageurl = staticUrl + "asset/face/" + part.substring(0, part.length() - 1);
						ZhiboContentBean zhc1 = new ZhiboContentBean();
						zhc1.viewType = "ImageView";
						zhc1.imageUrl = imageurl;
						list.add(zhc1);
					} else {
						int bracketIndex = part.indexOf("]");
						if (bracketIndex < 0) {
							ZhiboContentBean zhc1 = new ZhiboContentBean();
							zhc1.viewType = "TextView";
							zhc1.textContent = part;
							list.add(zhc1);
						} else {
							String imageurl1 = part.substring(0, bracketIndex);
							String textContent = part.substring(bracketIndex, part.length());
							if (!imageurl1.equals("")) {
								String imageurl = staticUrl + "asset/face/" + imageurl1.substring(0, imageurl1.length());
								ZhiboContentBean zhc1 = new ZhiboContentBean();
								zhc1.viewType = "ImageView";
								zhc1.imageUrl = imageurl;
								list.add(zhc1);
							}
							if (!textContent.equals("")) {
								// textContent always begins with the "]" found above, and it is
								// stripped here. A part that ends in "]" therefore yields an empty
								// TextView.
								if (textContent.startsWith("]")) {
									ZhiboContentBean zhc1 = new ZhiboContentBean();
									zhc1.viewType = "TextView";
									zhc1.textContent = textContent.substring(1, textContent.length());
									list.add(zhc1);
								}
							}
						}
					}
				}
			}

		} else {
			ZhiboContentBean zhc1 = new ZhiboContentBean();
			zhc1.viewType = "TextView";
			zhc1.textContent = content;
			list.add(zhc1);
		}

		return list;

	}

	private void createView(List<ZhiboContentBean> list, LinearLayout content_container) {
		// Recycled rows keep their old children, so the container is emptied before it is rebuilt.
		content_container.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ZhiboContentBean item = list.get(i);
			String viewType = item.viewType;
			if (viewType.equals("TextView")) {
				TextView textview = new TextView(getActivity());
				textview.setTextColor(Color.parseColor("#333333"));
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textview.setLayoutParams(params);
				textview.setText(item.textContent);
				content_container.addView(textview);
			} else if (viewType.equals("ImageView")) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //默认的Params
				// GIF faces get a fixed 250 by 250 pixel box; other images wrap their content.
				if (item.imageUrl.endsWith("gif")) { //实现gif图的显示固定尺寸
					imageView.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
				} else {
					imageView.setLayoutParams(params);
				}
				// Glide is bound to this fragment, so these loads follow the fragment's lifecycle.
				Glide.with(this).load(item.imageUrl).placeholder(R.color.glide_default_color).error(R.color.glide_default_color).centerCrop().into(imageView);
				content_container.addView(imageView);
			}
		}
	}

	/**
	 * Binds the typed comment list to five row layouts. The type strings set by makeListData
	 * choose the layout through getItemViewType.
	 */
	public class TWLiveRoomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public static final int TYPE_ONE = 1;
		public static final int TYPE_TWO = 2;
		public static final int TYPE_THREE = 3;
		public static final int TYPE_FOUR = 4;
		public static final int TYPE_FIVE = 5;
		public List<RecycleCommentNewsBean> mData;
		protected Context context;
		private String id;

		public TWLiveRoomNewAdapter(Context context) {
			this.context = context;
		}

		public TWLiveRoomNewAdapter(Context context, List<RecycleCommentNewsBean> mData, String id) {
			this.mData = mData;
			this.context = context;
			this.id = id;
		}

		public void setList(List<RecycleCommentNewsBean> mData) {
			// Replaces only the list reference. Callers must call notifyDataSetChanged afterwards,
			// as newStaticJson does.
			this.mData = mData;
		}

		public List<RecycleCommentNewsBean> getmData() {
			return mData;
		}

		public void setmData(List<RecycleCommentNewsBean> mData) {
			this.mData = mData;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Stays null for an unknown view type, but getItemViewType only ever returns 1 to 5.
			RecyclerView.ViewHolder vh = null;
			View itemView;
			switch( viewType ) {

				case TYPE_ONE:
					itemView = LayoutInflater.from(context).inflate(R.layout.tw_live_item11, parent, false);
					vh = new ViewHolderOne(itemView);
					break;
				case TYPE_FIVE:
					itemView = LayoutInflater.from(context).inflate(R.layout.tw_live_item5555, parent, false);
					vh = new ViewHolderFive(itemView);
					break;
				case TYPE_TWO:
					itemView = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
					vh = new ViewHolderTwo(itemView);
					break;
				case 4:
					itemView = LayoutInflater.from(context).inflate(R.layout.tw_live_item444, parent, false);
					vh = new ViewHolderFour(itemView);
					break;
				case TYPE_THREE:
					itemView = LayoutInflater.from(context).inflate(R.layout.tw_live_item33, parent, false);
					vh = new ViewHolderThree(itemView);
					break;
				default:
					break;
			}
			return vh;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

			// Each case casts the holder to the class that onCreateViewHolder built for the same
			// type, so the two switches must stay in step.
			switch( getItemViewType(position) ) {
				case TYPE_ONE: //type为1的类型
					final ViewHolderOne vh1 = (ViewHolderOne) viewHolder;

					final RecycleCommentNewsBean person = mData.get(position);
					final String staticUrl = UrlUtil.getStaticUrl(context);
					String img_url;

					// creator must be non-null for every row type, because its name is read
					// unconditionally.
					vh1.comment_time.setText(person.createTime);

					vh1.comment_nickname.setText(person.creator.getName());

					// The avatar loads only when the creator has a non-empty image URL, which is
					// joined to the static URL through checkSeparator.
					if (person.creator.getImgUrl() != null && !person.creator.getImgUrl().equals("")) {
						img_url = person.creator.getImgUrl();

						GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(img_url), vh1.comment_photo);//获取头像地址
					}

					// Type 1 draws its text and faces through formatData and createView rather
					// than through the plain comment_content view.
					final List list = formatData(person);
					createView(list, vh1.comment_content_container);

					vh1.item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;

				case TYPE_TWO:  //type为2 的类型
					final ViewHolderTwo vh2 = (ViewHolderTwo) viewHolder;
					final RecycleCommentNewsBean person2 = mData.get(position);
					final String staticUrl2 = UrlUtil.getStaticUrl(context);
					List<AttachListBean> attachListBeen2 = person2.attachList;
					String img_url1;
					vh2.comment_time.setText(person2.createTime);

					vh2.comment_nickname.setText(person2.creator.getName());

					if (person2.creator.getImgUrl() != null && !person2.creator.getImgUrl().equals("")) {
						img_url1 = person2.creator.getImgUrl();
						GlideImageUtils.LoadCircleImage(context, staticUrl2 + StringUrlUtil.checkSeparator(img_url1), vh2.comment_photo);//获取头像地址

					}

					DeviceConfig.reinstallScreenSize(context);
					int padding = 0;
					padding = (int) context.getResources().getDimension(R.dimen.baoliao_padding);
					// The image width is the device width minus the baoliao_padding dimension, and
					// the height keeps the attachment's aspect ratio.
					int imageLayoutWidth = DeviceConfig.getDeviceWidth() - padding;

					int picheight = 0;
					if (attachListBeen2.size() > 0) {
						AttachListBean attachListBean = attachListBeen2.get(0);
						int width = Integer.parseInt(attachListBean.getWidth());
						int pic_height = Integer.parseInt(attachListBean.getHeight());
						// Integer math with the multiplication first: an 800 by 600 attachment in
						// a 1040-pixel-wide slot gives 600 * 1040 / 800 = 780. Width and height
						// must be numeric strings, and the width must be non-zero.
						picheight = pic_height * imageLayoutWidth / width;

						vh2.comment_img.setLayoutParams(new LinearLayout.LayoutParams(imageLayoutWidth, picheight));  //设置imageview的宽高

						String url = attachListBean.getThumbnailUrl();

						url = StringUrlUtil.checkSeparator(url);

						String imagUrl = staticUrl2 + url;
						// GIF thumbnails go straight through Glide as animated GIFs; other images
						// use the shared loader with the same placeholder.
						if (url.endsWith("gif")) {
							Glide.with(context).load(staticUrl2 + url)
									.asGif().centerCrop().placeholder(R.mipmap.default_large_image).into(vh2.comment_img);
						} else {
							GildeImageLoader.getInstance(context).loadImageLoader(context, vh2.comment_img, imagUrl, "centerCrop", R.mipmap.default_large_image);
						}

						// url is reassigned above, so the anonymous listener cannot capture it.
						// setData copies it into a field and returns the listener. A tap opens the
						// static URL plus that thumbnail path with ACTION_VIEW.
						vh2.comment_img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(staticUrl2 + thumbnailUrl));
								context.startActivity(intent);
							}

							String thumbnailUrl = "";

							public View.OnClickListener setData(String staticUrl2, String url) {
								thumbnailUrl = url;

								return this;
							}
						}.setData(staticUrl2, url));

						vh2.item.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}
					break;
				case TYPE_THREE: //type为3 的类型
					final ViewHolderThree vh3 = (ViewHolderThree) viewHolder;
					final RecycleCommentNewsBean person3 = mData.get(position);
					final String staticUrl3 = UrlUtil.getStaticUrl(context);
					List<AttachListBean> attachListBeen3 = person3.attachList;
					String img_url2;
					vh3.comment_time.setText(person3.createTime);

					// comment_content gets the raw text, while the container below gets the parsed
					// text and face images.
					vh3.comment_content.setText(person3.content);

					vh3.comment_nickname.setText(person3.creator.getName());

					if (person3.creator.getImgUrl() != null && !person3.creator.getImgUrl().equals("")) {
						img_url2 = person3.creator.getImgUrl();
						GlideImageUtils.LoadCircleImage(context, staticUrl3 + StringUrlUtil.checkSeparator(img_url2), vh3.comment_photo);//获取头像地址
					}

					DeviceConfig.reinstallScreenSize(context);
					int padding3 = 0;
					padding3 = (int) context.getResources().getDimension(R.dimen.baoliao_padding);
					int imageLayoutWidth3 = DeviceConfig.getDeviceWidth() - padding3;

					int picheight3 = 0;
					if (attachListBeen3.size() > 0) {
						AttachListBean attachListBean3 = attachListBeen3.get(0);
						int width3 = Integer.parseInt(attachListBean3.getWidth());
						int pic_height3 = Integer.parseInt(attachListBean3.getHeight());
						picheight3 = pic_height3 * imageLayoutWidth3 / width3;
						vh3.comment_img.setLayoutParams(new LinearLayout.LayoutParams(imageLayoutWidth3, picheight3));  //设置imageview的宽高
						String url3 = attachListBean3.getThumbnailUrl();

						url3 = StringUrlUtil.checkSeparator(url3);

						String imagUrl3 = staticUrl3 + url3;
						if (url3.endsWith("gif")) {
							Glide.with(context).load(staticUrl3 + url3)
									.asGif().centerCrop().placeholder(R.mipmap.default_large_image).into(vh3.comment_img);
						} else {
							GildeImageLoader.getInstance(context).loadImageLoader(context, vh3.comment_img, imagUrl3, "centerCrop", R.mipmap.default_large_image);

						}
						// Tap handling is the same as for type 2: setData copies url3 into a field
						// that onClick joins to staticUrl3.
						vh3.comment_img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(staticUrl3 + thumbnailUrl));
								context.startActivity(intent);
							}

							String thumbnailUrl = "";

							public View.OnClickListener setData(String staticUrl2, String url) {
								thumbnailUrl = url;
								return this;
							}
						}.setData(staticUrl3, url3));

					}

					//设置转换后的文本

					List list3 = formatData(person3);
					createView(list3, vh3.comment_content_container);

					vh3.item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
				case TYPE_FOUR://type为4 的类型
					final ViewHolderFour vh4 = (ViewHolderFour) viewHolder;
					final RecycleCommentNewsBean person4 = mData.get(position);
					final String staticUrl4 = UrlUtil.getStaticUrl(context);
					String img_url4;
					vh4.comment_time.setText(person4.createTime);

					vh4.comment_nickname.setText(person4.creator.getName());

					if (person4.creator.getImgUrl() != null && !person4.creator.getImgUrl().equals("")) {
						img_url4 = person4.creator.getImgUrl();
						GlideImageUtils.LoadCircleImage(context, staticUrl4 + StringUrlUtil.checkSeparator(img_url4), vh4.comment_photo);//获取头像地址
					}
					// Types 4 and 5 need at least one attachment, which makeListData guarantees
					// when it assigns them. The first attachment supplies the video URL and the
					// preview image for the player thumbnail.
					String fullUrl = person4.attachList.get(0).getFullUrl();
					String previewUrl = person4.attachList.get(0).getPreviewUrl();
					vh4.jzVideoPlayer.setUp(fullUrl, 1, "");
					vh4.jzVideoPlayer.positionInList = position;
					Glide.with(context)
							.load(staticUrl4 + previewUrl)
							.placeholder(R.color.gray)
							.error(R.color.gray)
							.into(vh4.jzVideoPlayer.thumbImageView);
					vh4.item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
				case TYPE_FIVE://type为5 的类型
					final ViewHolderFive vh5 = (ViewHolderFive) viewHolder;
					final RecycleCommentNewsBean person5 = mData.get(position);
					final String staticUrl5 = UrlUtil.getStaticUrl(context);
					String img_url5;
					vh5.comment_time.setText(person5.createTime);

					// Type 5 combines the parsed text and faces with a video player; the player is
					// set up just as for type 4, with a black placeholder.
					final List list2 = formatData(person5);
					createView(list2, vh5.comment_content_container);

					vh5.comment_nickname.setText(person5.creator.getName());
					if (person5.creator.getImgUrl() != null && !person5.creator.getImgUrl().equals("")) {
						img_url5 = person5.creator.getImgUrl();
						GlideImageUtils.LoadCircleImage(context, staticUrl5 + StringUrlUtil.checkSeparator(img_url5), vh5.comment_photo);//获取头像地址
					}
					String fullUrl1 = person5.attachList.get(0).getFullUrl();

					String previewUrl1 = person5.attachList.get(0).getPreviewUrl();
					vh5.jzVideoPlayer.setUp(fullUrl1, 1, "");
					vh5.jzVideoPlayer.positionInList = position;
					Glide.with(context)
							.load(staticUrl5 + previewUrl1)
							.placeholder(R.color.black)
							.error(R.color.black)
							.into(vh5.jzVideoPlayer.thumbImageView);
					vh5.item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
			}
		}

		@Override
		public int getItemCount() {
			// A null mData counts as empty, so an adapter built with the one-argument constructor
			// shows nothing until setList is called.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public int getItemViewType(int position) {
			int type = 0;
			// type must be non-null; any unrecognised string falls back to the type 3 layout.
			String tableType = mData.get(position).type;
			if (tableType.equals("1")) { //没有多媒体内容但是有文字内容
				type = TYPE_ONE;
			} else if (tableType.equals("2")) { //  无文字 但是有图片的内容
				type = TYPE_TWO;
			} else if (tableType.equals("3")) { // 有文字 有图片的内容
				type = TYPE_THREE;
			} else if (tableType.equals("4")) { // 有视频 无文字的内容
				type = 4;
			} else if (tableType.equals("5")) { // 有视频有文字的内容
				type = TYPE_FIVE;
			} else {
				type = TYPE_THREE;
			}

			return type;
		}

		/**
		 * Binding writes text into comment_content_container; comment_content is looked up but not
		 * filled for this type.
		 */
		class ViewHolderOne extends RecyclerView.ViewHolder {
			//显示头像
			public ImageView comment_photo;
			//显示昵称
			public TextView comment_nickname;
			//显示内容
			public TextView comment_content;
			//发表时间
			public TextView comment_time;

			public LinearLayout comment_content_container;

			public LinearLayout item;

			public ViewHolderOne(View itemView) {
				super(itemView);

				comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);

				comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);

				comment_content = (TextView) itemView.findViewById(R.id.comment_content);

				comment_time = (TextView) itemView.findViewById(R.id.comment_time);

				comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);

				item = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class ViewHolderTwo extends RecyclerView.ViewHolder {
			//显示头像
			public ImageView comment_photo;
			//显示昵称
			public TextView comment_nickname;
			//显示内容
			public TextView comment_content;
			//发表时间
			public TextView comment_time;

			public ImageView comment_img;
			public LinearLayout item;

			public ViewHolderTwo(View itemView) {
				super(itemView);
				comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
				comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
				comment_content = (TextView) itemView.findViewById(R.id.comment_content);
				comment_time = (TextView) itemView.findViewById(R.id.comment_time);
				comment_img = (ImageView) itemView.findViewById(R.id.comment_img);

				item = (LinearLayout) itemView.findViewById(R.id.item);

			}
		}

		class ViewHolderThree extends RecyclerView.ViewHolder {
			//显示头像
			public ImageView comment_photo;
			//显示昵称
			public TextView comment_nickname;
			//显示内容
			public TextView comment_content;
			//发表时间
			public TextView comment_time;

			public ImageView comment_img;

			public LinearLayout comment_content_container;
			public LinearLayout item;

			public ViewHolderThree(View itemView) {
				super(itemView);

				comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);

				comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);

				comment_content = (TextView) itemView.findViewById(R.id.comment_content);

				comment_time = (TextView) itemView.findViewById(R.id.comment_time);

				comment_img = (ImageView) itemView.findViewById(R.id.comment_img);

				comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
				item = (LinearLayout) itemView.findViewById(R.id.item);

			}
		}

		/**
		 * setActions finds these rows through the videoplayer id in order to manage their playback
		 * when the device is off Wi-Fi.
		 */
		class ViewHolderFour extends RecyclerView.ViewHolder {
			//显示头像
			public ImageView comment_photo;
			//显示昵称
			public TextView comment_nickname;
			//发表时间
			public TextView comment_time;

			public JZVideoPlayerStandard jzVideoPlayer;
			public LinearLayout item;


			public ViewHolderFour(View itemView) {
				super(itemView);
				comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
				comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
				comment_time = (TextView) itemView.findViewById(R.id.comment_time);

				jzVideoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);

				item = (LinearLayout) itemView.findViewById(R.id.item);

			}
		}

		class ViewHolderFive extends RecyclerView.ViewHolder {
			//显示头像
			public ImageView comment_photo;
			//显示昵称
			public TextView comment_nickname;
			//显示内容
			public TextView comment_content;

			//发表时间
			public TextView comment_time;

			public JZVideoPlayerStandard jzVideoPlayer;

			public LinearLayout comment_content_container;
			public LinearLayout item;

			public ViewHolderFive(View itemView) {
				super(itemView);

				comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);

				comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);

				comment_content = (TextView) itemView.findViewById(R.id.comment_content);

				comment_time = (TextView) itemView.findViewById(R.id.comment_time);

				comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);

				jzVideoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);

				item = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}
	}

	public static void loadIntoUseFitWidth(Context context, String imageUrl, int holderImage, final ImageView imageView) {
		Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				if (drawable == null) {
					return false;
				}
				// 拿到图片的宽和高
				int dw = drawable.getIntrinsicWidth();
				int dh = drawable.getIntrinsicHeight();
				float width = DeviceConfig.getDeviceWidth();

				// Scales the height so the image fills the device width. A 500 by 250 image on a
				// 1080-wide screen gives a scale of 2.16 and a height of 540. FrameLayout params
				// are applied, so the view must sit in a FrameLayout. Returning false lets Glide
				// still set the image on the view.
				float scale = width / dw;
				int height = (int) (dh * scale);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
				return false;
			}
		}).placeholder(holderImage).error(holderImage).into(imageView);
	}

	private void gifBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter(GIFNOTICE);
		sendGifBroadcastReceiver = new SendGifBroadcastReceiver();
		// Local registration, so only GIFNOTICE broadcasts sent through LocalBroadcastManager in
		// this process arrive here.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, intentFilter);
	}

	class SendGifBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String gifName = intent.getStringExtra("name");
			// A non-empty name is wrapped and posted at once through submit, together with any
			// selected photo. For "smile.gif" the content is "[face_value:smile.gif]", which
			// formatData later renders as a face image.
			if (gifName != null && !gifName.equals("")) {
				String faceHead = "[face_value:"; //gif前面加上[face_value:
				String gifResponse = faceHead + gifName + "]";
				submit(gifResponse);
			}
		}
	}

}
