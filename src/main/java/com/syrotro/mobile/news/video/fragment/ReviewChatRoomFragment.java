/*
 * Shows the chat of a replayed live video as a scrolling list and lets the viewer post text, one
 * picture, replies or face markers into it. On view creation it takes the video bean from the
 * hosting ReviewPlayerDetailsActivity, builds the list and a comment popup, registers two
 * broadcast receivers and starts loading page_info.json and del_list.json from the static server.
 * Static JSON files are fetched with OkHttp, and each request sends the cached copy's timestemp as
 * an If-Modified-Since header; callback objects bound to this fragment handle the replies.
 * makeListData drops deleted comments and tags each remaining one with a type from "1" to "6",
 * which the inner adapter turns into one of six row layouts. Row clicks, the popup and the submit
 * paths share comment_id and selectedPhotos, so the popup's dismiss listener resets both.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.httpModel.LiveVideoCommentModel;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.homenews.model.ZhiboContentBean;
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.face.emotioninput.SmileyInputRoot;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ImagePicUtils;
import com.syrotro.mobile.utils.SPUtils;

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
 * 视频回看直播间聊天室
 */
public class ReviewChatRoomFragment extends BaseAppFragment implements View.OnClickListener {
    private String id;
    private View view;
    private ZhiBoBean zhiBoBean;
    private boolean isSpecial = false;
    private String source;
    private View adview;
    private ImageView empty_image,share_news;
    ProgressBar loading_progress;
    FrameLayout loading;
    public TextView news_comment;
    TextView refresh;
    XRecyclerView mRecyclerView;
    VideoVideoZhiboCommentRecycleAdapter commentAdapter;
    EditText comment_edit;
    private TextView comment_dialog_cancle, comment_dialog_submit;
    PopupWindow pop;
    View popView;
    RecyclerView recycler_view;
    private View smileyBtn,btnMore;
    private SmileyInputRoot rootView;

    private PhotoAdapter photoAdapter;
    CommentPageInfoBean pageInfoBean;

    private TextView mCommText = null;

    /**
     * Page number that getNewList1PageStatic zero-pads into the name of the chat page file it
     * requests.
     */
    int fixed_page_count = 0;
    int temp_page_count = 0;
    private int fix_total_count = 0;

    private int total_count = 0;

    int total_page_count = 0;

    int temp_count = 0;

    int page = 1;

    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * This same instance is handed to the adapter in initView, so callbacks must change its
     * contents in place; assigning a new list to the field would leave the adapter showing the old
     * one unless setList is also called.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();//加载完成后的总list
    /**
     * One client with a ten-second read timeout is shared by every static-JSON fetch (index, page
     * and del_list), so those requests share its connection pool and dispatcher.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .build();
    String sourceId;
    /**
     * Set by a row or quoted-block click just before showPop, read by both submit paths, and reset
     * to empty by the popup's dismiss listener so the next popup starts as a top-level comment.
     */
    String comment_id = "";//回复某个评论的评论id
    /**
     * makeListData compares these ints against each comment id parsed as an int; an empty list
     * skips filtering entirely.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();//需要删除评论的id list
    /**
     * Also held by photoAdapter, which is built over this exact list, so it is always cleared and
     * refilled, never reassigned.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    List<RecycleCommentNewsBean> moreList = new ArrayList<>();
    int dataStatus = 0;

    /**
     * Action of the system-wide broadcast that makes the list refresh; senders must use the
     * activity's sendBroadcast, because this receiver is registered with the activity and not with
     * LocalBroadcastManager.
     */
    public static final String CHAT = "com.tb.chat.refresh";

    private ChatRoomBroadcast chatRoomBroadcast;

    /**
     * 赠送礼物广播
     */
    private ReChatSendGifBroadcastReceiver sendGifBroadcastReceiver;
    /**
     * Unlike CHAT, this action is registered with LocalBroadcastManager, so it is only seen when
     * sent through the same local manager.
     */
    public final static String GIFNOTICE = "com.tb.rechat.sendGif";//赠送动态礼物

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.video_live_room, null);
        // The cast requires the fragment to be hosted by ReviewPlayerDetailsActivity; any other
        // host throws ClassCastException here.
        ReviewPlayerDetailsActivity reviewPlayerDetailsActivity = (ReviewPlayerDetailsActivity) getActivity();
        zhiBoBean = reviewPlayerDetailsActivity.getZhiBoBean();
        sourceId = reviewPlayerDetailsActivity.getZhiBoBean().sourceId;
        id = zhiBoBean.id;
        // initView runs first so the recycler, adapter, popup and photo list exist before a
        // receiver or a load callback can reach them.
        initView(view, inflater, container);
        // When the view is recreated while the fragment lives on, the old receiver is unregistered
        // first so the action is not delivered twice.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();
        if (chatRoomBroadcast != null) {
            getActivity().unregisterReceiver(chatRoomBroadcast);
        }
        chatRefresh();
        // Starts the asynchronous loads of page_info.json and del_list.json for this source; the
        // view is returned before either reply arrives.
        getJsonData(reviewPlayerDetailsActivity.getZhiBoBean().sourceId);


        return view;
    }


    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter gets allList by reference, plus sourceId as its own id, so rows reflect
        // whatever the load callbacks put into allList.
        commentAdapter = new VideoVideoZhiboCommentRecycleAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        // Pull-to-refresh and load-more events go to a listener object bound to this fragment.
        mRecyclerView.setLoadingListener(loadingListener);


        share_news = (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);



        news_comment = (TextView) view.findViewById(R.id.news_comment);

        news_comment.setOnClickListener(this);
        // initPop reads news_comment's screen position, so it must run after news_comment is
        // assigned above.
        initPop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK first so share callbacks still complete when the
        // request code belongs to the photo picker.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // 233: 选图返回, 666: 预览返回
        if (resultCode == getActivity().RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The shared list is emptied and refilled rather than replaced, because photoAdapter
            // holds this instance; a null result leaves the selection empty.
            selectedPhotos.clear();
            if (list != null) {
                selectedPhotos.addAll(list);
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
        selectedPhotos.clear();

        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
        // The last argument makes the popup focusable, which lets comment_edit receive keyboard
        // input while it is shown.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
        comment_edit = (EditText) popView.findViewById(R.id.comment_edit);
        smileyBtn = popView.findViewById(R.id.btn_emotion);
        btnMore = popView.findViewById(R.id.btn_more);
        rootView = (SmileyInputRoot) popView.findViewById(R.id.root);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Cancel toggles the popup state, so while it is showing this dismisses it and the dismiss
        // listener resets the reply state.
        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePopupWindowState();
            }
        });
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pingLunContent = comment_edit.getText().toString();
                // A submit needs text or at least one chosen photo; with both empty the tap is
                // ignored and the popup stays open.
                if (TextUtils.isEmpty(pingLunContent) && selectedPhotos.size() == 0) {
                    return;
                }

                submitLiveVideoComment(pingLunContent, 0);
            }
        });

        // Every way the popup closes clears the chosen photos and the reply target, so a later
        // popup does not reuse them.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedPhotos.clear();
                comment_id = "";
            }
        });
        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);

        // Needs comment_edit, smileyBtn, btnMore, rootView and comment_dialog_submit, all assigned
        // above.
        initEmotionInput();
    }

    private void initEmotionInput() {
        // The face panel is wired to the edit box, its toggle button and the submit button.
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
        rootView.setMoreView(view, btnMore);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The photo grid shows selectedPhotos itself, so onActivityResult only has to refill the
        // list and notify.
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Four columns laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(photoAdapter);
        // A tap on a grid cell goes to chosePic with the cell position; long presses are ignored.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Writes the pop_from preference before showing the popup at the bottom of the window,
     * anchored to news_comment.
     */
    final void showPop() {
        SPUtils.put(getActivity(), "pop_from", "6");
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Toggles the popup: dismiss when showing, otherwise show it at the bottom as showPop does,
     * but without writing pop_from.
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

    /**
     * When photoAdapter reports item type 1 for the position, the picker opens for one photo with
     * the camera offered and the current selection marked; any other position opens a preview of
     * the selected photos starting at that position.
     */
    public void chosePic(int position) {
        if (photoAdapter.getItemViewType(position) == 1) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(getActivity());
        } else {
            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(getActivity());
        }
    }

    /**
     * Posts a comment through xUtils to save_zhibo_comment under the API server URL.
     */
    private void submit(String newsContent) {
        String serverUrl = UrlUtil.getApiUrl(getActivity());
        RequestParams params = new RequestParams(serverUrl + "mobile/api/user/save_zhibo_comment");
        // A missing or empty token is sent as an empty string, so guests can still comment.
        if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", "");//游客状态评论时token为空
        } else {
            params.addBodyParameter("token", BaseApp.getToken());
        }

        // The same id is sent both as video_id and as zhibo_id.
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("zhibo_id", id);
        params.addBodyParameter("content", newsContent);//评论内容
        if (comment_id != null && !comment_id.equals("")) {
            params.addBodyParameter("comment_id", comment_id);//被回复评论id
        }
        // Only the first selected photo is sent, shrunk and base64-encoded into a one-element JSON
        // array with suffix png.
        if (selectedPhotos.size() > 0) {
            String fileBase = (ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0))));
            JSONObject jsonObject = new JSONObject();
            // The upload name is the current time in milliseconds, so two uploads in the same
            // millisecond get the same name.
            jsonObject.put("ori_name", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("suffix", "png");
            jsonObject.put("base64", fileBase);

            JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsonObject);
            params.addBodyParameter("file", jsonArray.toJSONString());
        }
        // The reply is handled by a callback object bound to this fragment.
        x.http().post(params, new ReviewChatRoomFragment$5(this));
    }

    /**
     * 提交评论
     *
     * @param comment 评论内容
     * @param action 0代表正常添加评论,1代表发送gif表情评论
     */
    final void submitLiveVideoComment(final String comment, final int action) {
        // Builds a LiveVideoCommentModel with the same token, ids, content, reply id and
        // single-photo rules as submit, then hands it to Commrequest.
        LiveVideoCommentModel model = new LiveVideoCommentModel();
        if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
            model.token = "";
        } else {
            model.token = BaseApp.getToken();
        }

        model.zhibo_id = id;
        model.video_id = id;
        model.content = comment;//评论内容
        if (comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;//被回复评论id
        }
        // Only the first selected photo goes into model.file, as a one-element JSON array holding
        // the current time as name, png as suffix and the base64 data.
        if (selectedPhotos.size() > 0) {
            String fileBase = (ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0))));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ori_name", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("suffix", "png");
            jsonObject.put("base64", fileBase);

            JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsonObject);

            model.file = jsonArray.toJSONString();
        }


        // action and comment travel to the callback, so the reply handling can tell a normal
        // comment (0) from a face-marker comment (1).
        Commrequest.submitLiveComment(getActivity(), model, new ReviewChatRoomFragment$6(this, action, comment));
    }


    //请求index.json
    final void newIndexJson(final String requestUrl, final String filePath, final String fileName, final boolean isShowLoading, final boolean needSave) {

        // Reads the copy cached on the SD card by filePath and fileName, if any, to find the
        // timestemp saved with it.
        String oldJson = FileHelper.readStringFromSDCard(filePath, fileName);
        // Fallback header value, used when no cached copy exists or it is empty.
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(oldJson)) {
            JSONObject o = com.alibaba.fastjson.JSON.parseObject(oldJson);
            timestemp = o.getString("timestemp");
        }

        // The cached timestemp goes out as If-Modified-Since, so the server can compare it with
        // the copy already held.
        Request request = new Request.Builder()
                .url(requestUrl) //请求的url
                .addHeader("If-Modified-Since", timestemp)
                .build();
        // The call is enqueued, so the reply arrives on an OkHttp worker thread; file location and
        // both flags go to the callback object.
        client.newCall(request).enqueue(new ReviewChatRoomFragment$7(this, filePath, fileName, needSave, isShowLoading));
    }

    /**
     * Handler built by a class bound to this fragment.
     */
    Handler handler = new ReviewChatRoomFragment$8(this);
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * Requests one chat page file for zhiboId, picking the file by fixed_page_count.
     */
    final void getNewList1PageStatic(String zhiboId) {
        String serverUrl = UrlUtil.getStaticUrl(getActivity());

        // Path of the first page, used only to derive the local directory passed to
        // firstStaticJson.
        String path = "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/000000001.json";

        String indexUrl = serverUrl + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/index.json";


        String pageUrl = "";
        // The number is zero-padded to nine digits: 5 gives 000000005.json, 42 gives
        // 000000042.json, 123 gives 000000123.json and 1234 gives 000001234.json; at 10000 or more
        // the name grows past nine digits.
        if (fixed_page_count >= 1000) {
            pageUrl = serverUrl + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/00000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 100) {
            pageUrl = serverUrl + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/000000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 10) {
            pageUrl = serverUrl + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/0000000" + fixed_page_count + ".json";
        } else {
            pageUrl = serverUrl + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/chat/00000000" + fixed_page_count + ".json";
        }
        // The file name comes from pageUrl and the directory from the first-page path.
        firstStaticJson(pageUrl, StringUrlUtil.getFilePath(path), StringUrlUtil.getFileName(pageUrl), false, true);
    }

    /**
     * Same conditional fetch as newIndexJson, but only the file location goes to the callback.
     */
    private void firstStaticJson(String requestUrl, final String filePath, final String fileName, final boolean isShowLoading, final boolean needSave) {
        String serverUrl = UrlUtil.getStaticUrl(getActivity());

        // The cached copy supplies the If-Modified-Since value, with the same fallback as the
        // other fetches.
        String oldJson = FileHelper.readStringFromSDCard(filePath, fileName);
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(oldJson)) {
            JSONObject o = com.alibaba.fastjson.JSON.parseObject(oldJson);
            timestemp = o.getString("timestemp");
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        // The reply is handled asynchronously by a callback object bound to this fragment.
        client.newCall(request).enqueue(new ReviewChatRoomFragment$9(this, filePath, fileName));
    }

    /**
     * The page argument is not used; this reloads the chat index of sourceId.
     */
    final void getPageData(int page) {
        getIndexData(sourceId);
    }

    /**
     * Builds the index.json path under comment/zhibo for ID and fetches it with saving on and the
     * loading indicator off.
     */
    private void getIndexData(String ID) {
        String serverUrl = UrlUtil.getStaticUrl(getActivity());
        String path = "comment/zhibo/" + CommentPathUtil.getPath(ID) + "/" + ID + "/chat/index.json";
        newIndexJson(serverUrl + path, StringUrlUtil.getFilePath(path), StringUrlUtil.getFileName(path), false, true);
    }

    /**
     * Shows the refresh text in place of the spinner and makes the loading frame clickable through
     * a listener bound to this fragment.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);


        loading.setOnClickListener(new ReviewChatRoomFragment$10(this));
    }

    /**
     * Like setLoadingStatus but also shows the empty image; no click listener is set here.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    final void getJsonData(String ID) {
        // page_info.json goes as a relative path to Commrequest, while getDelListData prefixes the
        // static server URL itself.
        String pageInfoPath = "comment/zhibo/" + CommentPathUtil.getPath(ID) + "/" + ID + "/chat/page_info.json";
        getPageInfo(pageInfoPath);
        // Both loads run at the same time, and their replies may arrive in either order.
        getDelListData(ID);
    }

    /**
     * Fetches del_list.json for the given id from the static server, using the cache for the
     * header.
     */
    private void getDelListData(String iD) {
        String serverUrl = UrlUtil.getStaticUrl(getActivity());
        String delListPath = "comment/zhibo/" + CommentPathUtil.getPath(iD) + "/" + iD + "/chat/del_list.json";
        delListData(serverUrl + delListPath, StringUrlUtil.getFilePath(delListPath), StringUrlUtil.getFileName(delListPath));
    }

    /**
     * 跟据del_list静态文件获取需要删除评论的id集合
     */
    private void delListData(String requestUrl, final String filePath, final String fileName) {
        // The cached del_list copy provides the timestemp for the conditional request.
        String oldJson = FileHelper.readStringFromSDCard(filePath, fileName);
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(oldJson)) {
            JSONObject o = com.alibaba.fastjson.JSON.parseObject(oldJson);
            timestemp = o.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        // A callback object bound to this fragment receives the reply together with the file
        // location.
        client.newCall(request).enqueue(new ReviewChatRoomFragment$11(this, filePath, fileName));
    }

    /**
     * Commrequest fetches the page info JSON for the given path and passes it to a callback bound
     * to this fragment.
     */
    private void getPageInfo(String filePath) {
        Commrequest.getCommonJson(getActivity(), filePath, new ReviewChatRoomFragment$12(this));
    }

    /**
     * Resets the paging state to its initial values and reloads page info and the delete list, so
     * a posted comment shows up on the refreshed list.
     */
    final void setRefreshAfterComment() {
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    /**
     * Returns a new list of the beans left after removing deleted ids, each tagged with a row
     * type; it also removes the deleted beans from the passed-in list.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> beans) {
        List<RecycleCommentNewsBean> list = new ArrayList<RecycleCommentNewsBean>();
        List delNewsList = new ArrayList<RecycleCommentNewsBean>();


        //去掉del_list中的评论
        if (delList.size() > 0) {
            // Each id must be a numeric string, since it is parsed as an int before comparison.
            for (int m = 0; m < beans.size(); m++) {
                boolean isDelData = false;
                RecycleCommentNewsBean tb = beans.get(m);
                // A non-numeric id throws NumberFormatException, which ends the whole call.
                int cmtId = Integer.parseInt(tb.id);
                for (int n = 0; n < delList.size(); n++) {
                    int needDelId = delList.get(n);
                    if (cmtId == needDelId) {
                        isDelData = true; //属于要删除的数据
                        break;
                    }
                }
                if (isDelData) {
                    delNewsList.add(tb);
                }
            }
            // Matches are collected and removed after the scan, so removal does not shift the
            // indexes the loop is still walking.
            beans.removeAll(delNewsList);
        }


        // Every bean needs a non-null attachList and relJson here. Rule: a reply (relJson creator
        // set) with a picture in the quoted comment gets 6 with own image or 3 without; a reply
        // without a quoted picture gets 5 or 2; a non-reply gets 4 with an image or 1 with text
        // only.
        for (int i = 0; i < beans.size(); i++) {
            RecycleCommentNewsBean bean = beans.get(i);
            String content = bean.content;
            boolean hasContent = false;
            if (content != null && !content.equals("")) {
                hasContent = true;
            }
            boolean hasImage = false;
            if (bean.attachList.size() > 0) {
                hasImage = true;
            }
            RelJson relJson = bean.relJson;
            // A non-null creator in relJson marks the comment as a reply. For example, a reply
            // with text and one attachment whose quoted comment has no attachments gets type 5.
            if (relJson.getCreator() != null) {
                List<AttachListBean> relJsonAttachList = relJson.getAttachList();
                if (relJsonAttachList.size() > 0) {
                    //被回复的评论有图片
                    AttachListBean attachListBean = relJsonAttachList.get(0);
                    // Replies with no text keep whatever type they arrived with, even when they
                    // have an image.
                    if (hasContent) {
                        if (hasImage) {
                            bean.type = "6";

                        } else {
                            bean.type = "3";
                        }
                    }
                } else {
                    if (hasContent) {
                        if (hasImage) {
                            bean.type = "5";
                        } else {
                            bean.type = "2";
                        }
                    }
                }

            } else {
                // A non-reply with an image but no text still becomes type 4.
                if (hasContent || hasImage) {
                    if (hasImage) {
                        bean.type = "4";
                    } else {
                        bean.type = "1";
                    }

                }
            }

            // Beans matching no rule stay in the list with their incoming type, and the adapter
            // maps unknown types to TYPE_THREE.
            list.add(bean);
        }


        return list;

    }


    /**
     * Tapping the comment box opens the popup; the share icon builds a web share card for this
     * video.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_comment:
                showPop();
                break;




            case R.id.share_news:
                // The share link ends with this video's id as source_id.
                UMWeb web = new UMWeb("https://share.example/mobile/view/share_show?source_type=video&source_id=" + id);
                UMImage umImage;
                // The thumbnail is the video image under the static server URL, or the launcher
                // icon when no image is set.
                if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
                    String serverUrl = UrlUtil.getStaticUrl(getActivity());
                    String imageUrl = serverUrl + StringUrlUtil.checkSeparator(zhiBoBean.image);
                    umImage = new UMImage(getActivity(), imageUrl);
                } else {
                    umImage = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }
                web.setThumb(umImage);
                // The description falls back to the title when the video has none.
                if (zhiBoBean.description != null && !zhiBoBean.description.equals("")) {
                    web.setDescription(zhiBoBean.description);
                } else {
                    web.setDescription(zhiBoBean.title);
                }
                web.setTitle(zhiBoBean.title);


                share(web);

                break;


        }
    }




    /**
     * Opens a centered share board with a cancel button, no item background and no indicator,
     * offering four SHARE_MEDIA targets.
     */
    private void share(UMWeb web) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);
    }


    /**
     * Every callback is empty, so the fragment does not react to a share's start, success, error
     * or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    };

    /**
     * Drives pull-to-refresh and load-more of the XRecyclerView, which ChatRoomBroadcast triggers
     * through refresh().
     */
    XRecyclerView.LoadingListener loadingListener = new ReviewChatRoomFragment$13(this);

    private List<RecycleCommentNewsBean> afterBlockTempData = new ArrayList<>();


    /**
     * Paired with onPause so the analytics agent records the time spent on the zhiboChat page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zhiboChat");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboChat");
    }






    /**
     * Registers ChatRoomBroadcast with the activity for the CHAT action; onDestroy removes it.
     */
    private void chatRefresh() {
        IntentFilter intentFilter = new IntentFilter(CHAT);
        chatRoomBroadcast = new ChatRoomBroadcast();
        getActivity().registerReceiver(chatRoomBroadcast , intentFilter);
    }

    /**
     * Undoes both registrations made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(chatRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }

    /**
     * Any CHAT broadcast makes the list run its pull-to-refresh, which calls loadingListener.
     */
    class ChatRoomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mRecyclerView.refresh();
        }
    }



    /**
     * Splits a comment into text and face-image parts. Example: "hi[face_value:smile.png]there"
     * splits into "hi" and "smile.png]there", giving text "hi", image
     * serverUrl+"asset/face/smile.png" and text "there". The content must be non-null, because
     * split is called on it.
     */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean recycleChat) {
        String content = recycleChat.content;
        String serverUrl = UrlUtil.getStaticUrl(getActivity());
        // The bracket is escaped because split takes a regular expression.
        String pattern = "\\[face_value:";
        String[] strings = content.split(pattern);
        List<ZhiboContentBean> list = new ArrayList<>();
        ZhiboContentBean zhiboContentBean;
        // With no marker, split returns one element and the whole content becomes a single text
        // part.
        if (strings.length > 1) {
            //有表情图片
            for (int s = 0; s < strings.length; s++) {
                String item = strings[s];
                // A marker at the very start leaves an empty first element, which is skipped.
                if (item.equals("")) continue;
                // An element that is just a face file, such as "a.gif]", becomes an image URL with
                // the trailing bracket cut off.
                if (item.endsWith(".jpg]") || item.endsWith(".png]") || item.endsWith(".gif]")) {
                    //表情图片
                    String imageUrl = serverUrl + "asset/face/" + item.substring(0, item.length() - 1);
                    zhiboContentBean = new ZhiboContentBean();
                    zhiboContentBean.viewType = "ImageView";
                    zhiboContentBean.imageUrl = imageUrl;
                    list.add(zhiboContentBean);
                } else {
                    // Text before the first marker has no bracket and stays plain text; an element
                    // with a bracket is split into an image name before it and text after it.
                    int ziFuIndex = item.indexOf("]");
                    // An element with no bracket becomes plain text wherever it appears; element 0
                    // with a bracket falls through to the image split.
                    if (s == 0 || ziFuIndex < 0) {
                        //第0位的text，或没有]的text
                        if (ziFuIndex < 0) {
                            //没有图片，是纯文字
                            zhiboContentBean = new ZhiboContentBean();
                            zhiboContentBean.viewType = "TextView";
                            zhiboContentBean.textContent = item;
                            list.add(zhiboContentBean);
                            continue;
                        }
                    }

                    // Text before the bracket is taken as the face image name.
                    String image = item.substring(0, ziFuIndex);
                    // The remainder keeps its leading bracket, which the check below requires
                    // before stripping it.
                    String text = item.substring(ziFuIndex, item.length());
                    if (!image.equals("")) {
                        String imageUrl = serverUrl + "asset/face/" + image.substring(0, image.length());
                        zhiboContentBean = new ZhiboContentBean();
                        zhiboContentBean.viewType = "ImageView";
                        zhiboContentBean.imageUrl = imageUrl;
                        list.add(zhiboContentBean);

                    }
                    if (!text.equals("")) {
                        if (text.startsWith("]")) {
                            //有文字，不在第0位
                            zhiboContentBean = new ZhiboContentBean();
                            zhiboContentBean.viewType = "TextView";
                            // Drops the leading bracket so only the text after the face image is
                            // shown.
                            zhiboContentBean.textContent = text.substring(1, text.length());
                            list.add(zhiboContentBean);
                        }

                    }
                }
            }
        } else {
            //只有文字
            zhiboContentBean = new ZhiboContentBean();
            zhiboContentBean.viewType = "TextView";
            zhiboContentBean.textContent = content;
            list.add(zhiboContentBean);
        }
        return list;
    }

    /**
     * Same parsing as the bean overload, applied to a plain string such as the quoted comment's
     * content.
     */
    private List<ZhiboContentBean> formatData(String content) {
        String serverUrl = UrlUtil.getStaticUrl(getActivity());
        String pattern = "\\[face_value:";
        String[] strings = content.split(pattern);
        List<ZhiboContentBean> list = new ArrayList<>();
        ZhiboContentBean zhiboContentBean;
        if (strings.length > 1) {
            //有表情图片
            for (int s = 0; s < strings.length; s++) {
                String item = strings[s];
                if (item.equals("")) continue;
                if (item.endsWith(".jpg]") || item.endsWith(".png]") || item.endsWith(".gif]")) {
                    //表情图片
                    String imageUrl = serverUrl + "asset/face/" + item.substring(0, item.length() - 1);
                    zhiboContentBean = new ZhiboContentBean();
                    zhiboContentBean.viewType = "ImageView";
                    zhiboContentBean.imageUrl = imageUrl;
                    list.add(zhiboContentBean);
                } else {
                    int ziFuIndex = item.indexOf("]");
                    if (s == 0 || ziFuIndex < 0) {
                        //第0位的text，或没有]的text
                        if (ziFuIndex < 0) {
                            //没有图片，是纯文字
                            zhiboContentBean = new ZhiboContentBean();
                            zhiboContentBean.viewType = "TextView";
                            zhiboContentBean.textContent = item;
                            list.add(zhiboContentBean);
                            continue;
                        }
                    }

                    String image = item.substring(0, ziFuIndex);
                    String text = item.substring(ziFuIndex, item.length());
                    if (!image.equals("")) {
                        String imageUrl = serverUrl + "asset/face/" + image.substring(0, image.length());
                        zhiboContentBean = new ZhiboContentBean();
                        zhiboContentBean.viewType = "ImageView";
                        zhiboContentBean.imageUrl = imageUrl;
                        list.add(zhiboContentBean);

                    }
                    if (!text.equals("")) {
                        if (text.startsWith("]")) {
                            //有文字，不在第0位
                            zhiboContentBean = new ZhiboContentBean();
                            zhiboContentBean.viewType = "TextView";
                            zhiboContentBean.textContent = text.substring(1, text.length());
                            list.add(zhiboContentBean);
                        }

                    }
                }
            }
        } else {
            //只有文字
            zhiboContentBean = new ZhiboContentBean();
            zhiboContentBean.viewType = "TextView";
            zhiboContentBean.textContent = content;
            list.add(zhiboContentBean);
        }
        return list;
    }

    /**
     * Turns the parsed parts into views in order: 16sp dark text for text parts, Glide-loaded
     * images for image parts.
     */
    private void createView(List<ZhiboContentBean> list, LinearLayout container) {
        // Rows are recycled, so old part views are removed before the new ones are added.
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ZhiboContentBean zhiboContentBean = list.get(i);
            String viewType = zhiboContentBean.viewType;
            if (viewType.equals("TextView")) {
                //文字
                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setText(zhiboContentBean.textContent);
                container.addView(textView);
            } else if (viewType.equals("ImageView")) {
                //图片
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // URLs ending in gif get a fixed 250 by 250 pixel box; other images wrap their
                // content.
                if (zhiboContentBean.imageUrl.endsWith("gif")) {
                    layoutParams = new LinearLayout.LayoutParams(
                            250,
                            250);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    imageView.setLayoutParams(layoutParams);
                }

                // Loads into the view with a colored placeholder and error image, center-cropped;
                // Glide ties the load to this fragment's lifecycle.
                Glide.with(this)
                        .load(zhiboContentBean.imageUrl)
                        .placeholder(R.color.glide_default_color)
                        .error(R.color.glide_default_color)
                        .centerCrop()
                        .into(imageView);
                container.addView(imageView);
            }

        }
    }

    /**
     * Chooses one of six row layouts from each bean's type string and binds avatar, name, time,
     * parsed content, pictures and reply clicks; it writes the outer comment_id and calls showPop
     * to start a reply.
     */
    public class VideoVideoZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ReviewChatRoomFragment fragment = ReviewChatRoomFragment.this;

        protected Context context;

        /**
         * These values equal the type strings "1" to "6" set by makeListData; getItemViewType maps
         * between them.
         */
        public final static int TYPE_ONE = 0x01;
        public final static int TYPE_TWO = 0x02;
        public final static int TYPE_THREE = 0x03;
        public final static int TYPE_FOUR = 0x04;
        public final static int TYPE_FIVE = 0x05;
        public final static int TYPE_SIX = 0x06;

        public List<RecycleCommentNewsBean> mData;

        private String id;

        /**
         * With this constructor mData stays null, so getItemCount reports 0 until setList is
         * called.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context context) {
            this.context = context;
        }

        public VideoVideoZhiboCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> data, String id) {
            this.mData = data;
            this.context = context;
            this.id = id;

        }

        /**
         * Only swaps the reference; the caller must notify the adapter for the list to redraw.
         */
        public void setList(List<RecycleCommentNewsBean> list) {
            this.mData = list;
        }

        /**
         * Inflates the tw_chat_item layout matching the view type; a type outside one to six
         * returns null, but getItemViewType never produces one.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_ONE:
                    View view1 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item1, parent, false);
                    holder = new ViewHolderOne(view1);
                    break;
                case TYPE_TWO:
                    View view2 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item2, parent, false);
                    holder = new ViewHolderTwo(view2);
                    break;
                case TYPE_THREE:
                    View view3 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item3, parent, false);
                    holder = new ViewHolderThree(view3);
                    break;
                case TYPE_FOUR:
                    View view4 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item4, parent, false);
                    holder = new ViewHolderFour(view4);
                    break;
                case TYPE_FIVE:
                    View view5 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item5, parent, false);
                    holder = new ViewHolderFive(view5);
                    break;
                case TYPE_SIX:
                    View view6 = LayoutInflater.from(context).inflate(R.layout.tw_chat_item6, parent, false);
                    holder = new ViewHolderSix(view6);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            // Looks the view type up again so the holder cast below matches the holder built in
            // onCreateViewHolder.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_ONE:
                    final ViewHolderOne holder = (ViewHolderOne) holder1;
                    // Type one: a plain comment with no quoted part and no picture of its own.
                    final RecycleCommentNewsBean tb = mData.get(position);
                    String serverUrl = UrlUtil.getStaticUrl(context);
                    holder.chat_time.setText(tb.createTime);//时间
                    holder.chat_nickname.setText(tb.creator.getName());
                    // The default avatar is set first, so a recycled row never shows the previous
                    // user's picture while the new one loads.
                    holder.chat_photo.setImageResource(R.mipmap.avatar);
                    String image_url1 = mData.get(position).creator.getImgUrl();
                    // The tag records the URL the view was last bound to.
                    holder.chat_photo.setTag(image_url1);//赋值给头像加载监控标识
                    if( tb.creator.getImgUrl() != null && !tb.creator.getImgUrl().equals("")){
                        String imageUrl1 = tb.creator.getImgUrl();
                        if(image_url1.equals(holder.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl1), holder.chat_photo);
                    }

                    // Parsing and building run on every bind, so the container is rebuilt each
                    // time.
                    List<ZhiboContentBean> datas1 = formatData(tb);
                    createView(datas1, holder.comment_content_container);

                    // Tapping the row sets this comment as the reply target and opens the popup.
                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb.id;
                            showPop();
                        }
                    });
                    break;
                case TYPE_TWO:
                    final ViewHolderTwo holder2 = (ViewHolderTwo) holder1;
                    final RecycleCommentNewsBean tb2 = mData.get(position);
                    serverUrl = UrlUtil.getStaticUrl(context);
                    holder2.chat_time.setText(tb2.createTime);//时间
                    holder2.chat_nickname.setText(tb2.creator.getName());
                    List<ZhiboContentBean> datas2 = formatData(tb2);
                    createView(datas2, holder2.chat_content_container);

                    holder2.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb2.id;
                            showPop();
                        }
                    });

                    holder2.chat_photo.setImageResource(R.mipmap.avatar);
                    String image_url2 = mData.get(position).creator.getImgUrl();
                    holder2.chat_photo.setTag(image_url2);//赋值给头像加载监控标识
                    if( tb2.creator.getImgUrl() != null && !tb2.creator.getImgUrl().equals("")){
                        String imageUrl2 = tb2.creator.getImgUrl();
                        if(image_url2.equals(holder2.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl2), holder2.chat_photo);
                    }

                    // Type two assumes the quoted comment has a creator, which makeListData
                    // checked when it chose the type.
                    RelJson relJson = tb2.relJson;

                    holder2.recall_chat_nickname.setText(relJson.getCreator().getName());
                    List<ZhiboContentBean> recallData2 = formatData(relJson.getContent());
                    ReviewChatRoomFragment.this.createView(recallData2, holder2.recall_chat_content_container);

                    // Tapping the quoted block makes the quoted comment the reply target instead
                    // of this one.
                    holder2.item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //被回复对象
                            comment_id = relJson.getId();
                            showPop();
                        }
                    });
                    break;
                case TYPE_THREE:
                    final ViewHolderThree holder3 = (ViewHolderThree) holder1;
                    final RecycleCommentNewsBean tb3 = mData.get(position);
                    serverUrl = UrlUtil.getStaticUrl(context);
                    holder3.chat_time.setText(tb3.createTime);//时间
                    holder3.chat_nickname.setText(tb3.creator.getName());
                    List<ZhiboContentBean> datas3 = formatData(tb3);
                    createView(datas3, holder3.chat_content_container);

                    holder3.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb3.id;
                            showPop();
                        }
                    });

                    holder3.chat_photo.setImageResource(R.mipmap.avatar);
                    String image_url3 = mData.get(position).creator.getImgUrl();
                    holder3.chat_photo.setTag(image_url3);//赋值给头像加载监控标识
                    if( tb3.creator.getImgUrl() != null && !tb3.creator.getImgUrl().equals("")){
                        String imageUrl3 = tb3.creator.getImgUrl();
                        if(image_url3.equals(holder3.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl3), holder3.chat_photo);
                    }

                    RelJson relJson3 = tb3.relJson;
                    holder3.recall_chat_nickname.setText(relJson3.getCreator().getName());
                    List<ZhiboContentBean> recallData3 = formatData(relJson3.getContent());
                    createView(recallData3, holder3.recall_chat_content_container);
                    // Type three: only the quoted comment's first attachment is shown, and only
                    // when its type is "3".
                    if (relJson3.getAttachList().size() > 0) {
                        AttachListBean attachListBean33 = relJson3.getAttachList().get(0);
                        // Attachment type "3" is the picture case, as the comments in the type
                        // four to six branches state.
                        if (attachListBean33.getType().equals("3")) {
                            String url33 = StringUrlUtil.checkSeparator(attachListBean33.getThumbnailUrl());
                            GildeImageLoader.getInstance(context).loadImageLoader(context, holder3.recall_chat_img, serverUrl + url33, "centerCrop", R.mipmap.default_large_image);
                        }
                    }

                    holder3.item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //被回复对象
                            comment_id = relJson3.getId();
                            showPop();
                        }
                    });
                    break;
                case TYPE_SIX:
                    final ViewHolderSix holder6 = (ViewHolderSix) holder1;
                    final RecycleCommentNewsBean tb6 = mData.get(position);
                    serverUrl = UrlUtil.getStaticUrl(context);
                    holder6.chat_time.setText(tb6.createTime);//时间
                    holder6.chat_nickname.setText(tb6.creator.getName());
                    List<ZhiboContentBean> datas6 = formatData(tb6);
                    ReviewChatRoomFragment.this.createView(datas6, holder6.chat_content_container);
                    holder6.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb6.id;
                            showPop();
                        }
                    });

                    holder6.chat_photo.setImageResource(R.mipmap.avatar);
                    String iamge_url6 = mData.get(position).creator.getImgUrl();
                    holder6.chat_photo.setTag(iamge_url6);//赋值给头像加载监控标识
                    if( tb6.creator.getImgUrl() != null && !tb6.creator.getImgUrl().equals("")){
                        String imageUrl6 = tb6.creator.getImgUrl();
                        if(iamge_url6.equals(holder6.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl6), holder6.chat_photo);
                    }
                    // Saved before the picture branch reassigns serverUrl, so the click handlers
                    // and loads below use a final copy.
                    final String finalServerUrl6 = serverUrl;

                    //图片
                    List<AttachListBean> attachListBeans6 = tb6.attachList;
                    // get(0) is safe for rows typed by makeListData, since types 4, 5 and 6 are
                    // only given when attachList is non-empty.
                    AttachListBean attachListBean6 = attachListBeans6.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    // Usable width is the device width minus the baoliao_padding dimension, and
                    // the picture fills that width.
                    int screenWidth6 = DeviceConfig.getDeviceWidth() -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean6.getType().equals("3")) {
                        //图片
                        int image_width6 = Integer.parseInt(attachListBean6.getWidth());
                        int image_height6 = Integer.parseInt(attachListBean6.getHeight());
                        int real_width6 = screenWidth6;
                        // Height keeps the aspect ratio: an 800 by 600 picture on a 1000-pixel
                        // width gets 600*1000/800 = 750. Integer division truncates, and a zero
                        // width throws ArithmeticException.
                        int real_height6 = (image_height6 * real_width6) / image_width6;

                        holder6.chat_img.setLayoutParams(new LinearLayout.LayoutParams(real_width6, real_height6));
                        String url6 = attachListBean6.getThumbnailUrl();
                        serverUrl = UrlUtil.getStaticUrl(context);
                        url6 = StringUrlUtil.checkSeparator(url6);


                        GildeImageLoader.getInstance(context).loadImageLoader(context, holder6.chat_img,
                                finalServerUrl6 + url6, "centerCrop",
                                R.mipmap.default_large_image);

                        final String finalUrl6 = url6;
                        final String finalUrl1 = serverUrl;
                        // Passes the server URL and picture path to a click handler bound to this
                        // adapter.
                        holder6.chat_img.setOnClickListener(new ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(this, finalUrl1, finalUrl6));
                    }

                    //回复对象对应的属性
                    RelJson relJson6 = tb6.relJson;
                    // The quoted part is only filled when the quoted comment has a non-empty
                    // createTime.
                    if (relJson6 != null) {
                        if (relJson6.getCreateTime() != null && !relJson6.getCreateTime().equals("")) {
                            holder6.recall_chat_content.setText(relJson6.getContent());
                            holder6.recall_chat_nickname.setText(relJson6.getCreator().getName());
                            // Assumes the quoted comment has at least one attachment, which type 6
                            // implies.
                            AttachListBean attachListBean63 = relJson6.getAttachList().get(0);
                            if (attachListBean63.getType().equals("3")) {
                                //图片
                                int image_width63 = Integer.parseInt(attachListBean63.getWidth());
                                int image_height63 = Integer.parseInt(attachListBean63.getHeight());
                                int real_width63 = screenWidth6;
                                int real_height63 = (image_height63 * real_width63) / image_width63;

                                holder6.recall_comment_img.setLayoutParams(new LinearLayout.LayoutParams(real_width63, real_height63));
                                String url63 = attachListBean63.getThumbnailUrl();
                                url63 = StringUrlUtil.checkSeparator(url63);

                                GildeImageLoader.getInstance(context).loadImageLoader(context, holder6.recall_comment_img,
                                        finalServerUrl6 + url63, "centerCrop",
                                        R.mipmap.default_large_image);

                                final String finalUrl63 = url63;
                                // The quoted picture gets its own click handler with the same
                                // server URL and its own path.
                                holder6.recall_comment_img.setOnClickListener(new ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$13(this, finalServerUrl6, finalUrl63));
                            }

                            List<ZhiboContentBean> recallData6 = formatData(relJson6.getContent());
                            createView(recallData6, holder6.recall_chat_content_container);

                            holder6.item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //被回复对象
                                    comment_id = relJson6.getId();
                                    showPop();
                                }
                            });

                        }

                    }

                    break;
                case TYPE_FIVE:

                    final ViewHolderFive holder5 = (ViewHolderFive) holder1;
                    //发言对象对应的属性
                    final RecycleCommentNewsBean tb5 = mData.get(position);
                    serverUrl = UrlUtil.getStaticUrl(context);
                    holder5.chat_time.setText(tb5.createTime);//时间
                    holder5.chat_nickname.setText(tb5.creator.getName());
                    List<ZhiboContentBean> datas5 = formatData(tb5);
                    createView(datas5, holder5.chat_content_container);
                    holder5.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb5.id;
                            showPop();
                        }
                    });

                    holder5.chat_photo.setImageResource(R.mipmap.avatar);
                    String iamge_url5 = mData.get(position).creator.getImgUrl();
                    holder5.chat_photo.setTag(iamge_url5);//赋值给头像加载监控标识
                    if( tb5.creator.getImgUrl() != null && !tb5.creator.getImgUrl().equals("")){
                        String imageUrl5 = tb5.creator.getImgUrl();
                        if(iamge_url5.equals(holder5.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl5), holder5.chat_photo);
                    }

                    //图片
                    List<AttachListBean> attachListBeans5 = tb5.attachList;
                    // Type five: own picture sized as in type six, quoted comment shown as text
                    // only.
                    AttachListBean attachListBean5 = attachListBeans5.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    int screenWidth5 = DeviceConfig.getDeviceWidth() -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean5.getType().equals("3")) {
                        //图片
                        int image_width5 = Integer.parseInt(attachListBean5.getWidth());
                        int image_height5 = Integer.parseInt(attachListBean5.getHeight());
                        int real_width5 = screenWidth5;
                        // Same aspect-ratio scaling as type six, with the same truncation and
                        // zero-width rule.
                        int real_height5 = (image_height5 * real_width5) / image_width5;

                        holder5.chat_img.setLayoutParams(new LinearLayout.LayoutParams(real_width5, real_height5));
                        String url5 = attachListBean5.getThumbnailUrl();
                        serverUrl = UrlUtil.getStaticUrl(context);
                        url5 = StringUrlUtil.checkSeparator(url5);


                        GildeImageLoader.getInstance(context).loadImageLoader(context, holder5.chat_img,
                                serverUrl + url5, "centerCrop",
                                R.mipmap.default_large_image);

                        final String finalUrl5 = url5;
                        final String finalUrl = serverUrl;
                        // The click handler gets the server URL fetched again inside this branch
                        // and the picture path.
                        holder5.chat_img.setOnClickListener(new ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9(this, finalUrl, finalUrl5));
                    }

                    //回复对象对应的属性
                    RelJson relJson5 = tb5.relJson;
                    // Quoted text and name are filled only when the quoted comment has a creation
                    // time.
                    if (relJson5 != null) {
                        if (relJson5.getCreateTime() != null && !relJson5.getCreateTime().equals("")) {
                            //回复图文
                            holder5.recall_chat_content.setText(relJson5.getContent());
                            holder5.recall_chat_nickname.setText(relJson5.getCreator().getName());
                            List<ZhiboContentBean> recallData5 = formatData(relJson5.getContent());
                            createView(recallData5, holder5.recall_chat_content_container);
                            holder5.item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }

                    }

                    break;

                case TYPE_FOUR:

                    final ViewHolderFour holder4 = (ViewHolderFour) holder1;
                    final RecycleCommentNewsBean tb4 = mData.get(position);
                    serverUrl = UrlUtil.getStaticUrl(context);
                    holder4.chat_time.setText(tb4.createTime);//时间
                    holder4.chat_nickname.setText(tb4.creator.getName());
                    holder4.chat_photo.setImageResource(R.mipmap.avatar);
                    String iamge_url4 = mData.get(position).creator.getImgUrl();
                    holder4.chat_photo.setTag(iamge_url4);//赋值给头像加载监控标识
                    if( tb4.creator.getImgUrl() != null && !tb4.creator.getImgUrl().equals("")){
                        String imageUrl4 = tb4.creator.getImgUrl();
                        if(iamge_url4.equals(holder4.chat_photo.getTag()))
                            GlideImageUtils.LoadCircleImage(context, serverUrl + StringUrlUtil.checkSeparator(imageUrl4), holder4.chat_photo);
                    }

                    //单张图片
                    AttachListBean attachListBean = tb4.attachList.get(0);
                    // Type four: a non-reply with one picture, scaled to the usable width as in
                    // types five and six.
                    DeviceConfig.reinstallScreenSize(context);
                    int screenWidth4 = DeviceConfig.getDeviceWidth() -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean.getType().equals("3")) {
                        //图片
                        int image_width = Integer.parseInt(attachListBean.getWidth());
                        int image_height = Integer.parseInt(attachListBean.getHeight());
                        int real_width = screenWidth4;
                        // For example a 400 by 300 picture on a 720-pixel width gets 300*720/400 =
                        // 540.
                        int real_height = (image_height * real_width) / image_width;

                        holder4.chat_img.setLayoutParams(new LinearLayout.LayoutParams(real_width, real_height));
                        String url = attachListBean.getThumbnailUrl();
                        serverUrl = UrlUtil.getStaticUrl(context);
                        url = StringUrlUtil.checkSeparator(url);


                        GildeImageLoader.getInstance(context).loadImageLoader(context, holder4.chat_img,
                                serverUrl + url, "centerCrop",
                                R.mipmap.default_large_image);

                        final String finalUrl4 = url;
                        final String finalServerUrl = serverUrl;
                        holder4.chat_img.setOnClickListener(new ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6(this, finalServerUrl, finalUrl4));
                    }

                    // Tapping the row makes this comment the reply target.
                    holder4.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复
                            comment_id = tb4.id;
                            showPop();
                        }
                    });
                    //文本
                    List<ZhiboContentBean> datas4 = formatData(tb4);
                    // Text, if any, is shown below the picture in its own container.
                    createView(datas4, holder4.chat_content_container);


                    break;


            }

        }


        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Unknown or unmatched type strings fall back to TYPE_THREE; a null type throws
            // NullPointerException.
            String type = mData.get(position).type;
            int viewType = TYPE_THREE;
            if (type.equals("1")) {
                viewType = TYPE_ONE;
            } else if (type.equals("2")) {
                viewType = TYPE_TWO;
            } else if (type.equals("3")) {
                viewType = TYPE_THREE;
            } else if (type.equals("4")) {
                viewType = TYPE_FOUR;
            } else if (type.equals("5")) {
                viewType = TYPE_FIVE;
            }
            else if (type.equals("6")) {
                viewType = TYPE_SIX;
            }
            return viewType;

        }

        /**
         * Holds the views of a plain comment row; the whole row is clickable through item.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public LinearLayout comment_content_container,item;

            public ViewHolderOne(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);

                comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
                item = (LinearLayout) itemView.findViewById(R.id.item);

            }
        }

        /**
         * Reply row without pictures: item1 is the comment, item2 the quoted block.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;
            public LinearLayout item1, item2;

            public ViewHolderTwo(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);
                recall_chat_nickname = (TextView) itemView.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) itemView.findViewById(R.id.recall_chat_content);

                item1 = (LinearLayout) itemView.findViewById(R.id.item1);
                item2 = (LinearLayout) itemView.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) itemView.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) itemView.findViewById(R.id.recall_chat_content_container);
            }
        }

        /**
         * Reply row whose quoted comment may show a picture in recall_chat_img.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public ImageView recall_chat_img;
            public LinearLayout item1, item2;
            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;

            public ViewHolderThree(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);
                recall_chat_nickname = (TextView) itemView.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) itemView.findViewById(R.id.recall_chat_content);
                recall_chat_img = (ImageView) itemView.findViewById(R.id.recall_chat_img);

                item1 = (LinearLayout) itemView.findViewById(R.id.item1);
                item2 = (LinearLayout) itemView.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) itemView.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) itemView.findViewById(R.id.recall_chat_content_container);
            }
        }

        /**
         * Non-reply row with one picture in chat_img.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public ImageView chat_img;
            public LinearLayout chat_content_container, item;

            public ViewHolderFour(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);
                chat_img = (ImageView) itemView.findViewById(R.id.chat_img);

                item = (LinearLayout) itemView.findViewById(R.id.item);
                chat_content_container = (LinearLayout) itemView.findViewById(R.id.chat_content_container);
            }
        }

        /**
         * Reply row with the comment's own picture and a quoted block without one.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public ImageView chat_img;
            public LinearLayout item1, item2, chat_content_container, recall_chat_content_container;

            public ViewHolderFive(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);
                chat_img = (ImageView) itemView.findViewById(R.id.chat_img);
                recall_chat_nickname = (TextView) itemView.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) itemView.findViewById(R.id.recall_chat_content);
                item1 = (LinearLayout) itemView.findViewById(R.id.item1);
                item2 = (LinearLayout) itemView.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) itemView.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) itemView.findViewById(R.id.recall_chat_content_container);
            }
        }

        /**
         * Reply row with the comment's own picture and the quoted comment's picture.
         */
        class ViewHolderSix extends RecyclerView.ViewHolder {
            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public ImageView chat_img;
            public ImageView recall_comment_img;
            public LinearLayout item1, item2, chat_content_container, recall_chat_content_container;

            public ViewHolderSix(View itemView) {
                super(itemView);
                chat_time = (TextView) itemView.findViewById(R.id.chat_time);
                chat_photo = (ImageView) itemView.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) itemView.findViewById(R.id.chat_nickname);
                chat_content = (TextView) itemView.findViewById(R.id.chat_content);
                chat_img = (ImageView) itemView.findViewById(R.id.chat_img);
                recall_chat_nickname = (TextView) itemView.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) itemView.findViewById(R.id.recall_chat_content);
                recall_comment_img = (ImageView) itemView.findViewById(R.id.recall_comment_img);
                item1 = (LinearLayout) itemView.findViewById(R.id.item1);
                item2 = (LinearLayout) itemView.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) itemView.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) itemView.findViewById(R.id.recall_chat_content_container);
            }
        }
    }


    /**
     * Registers the gift receiver through LocalBroadcastManager; onCreateView unregisters an older
     * one first and onDestroy removes it.
     */
    private void gifBroadcastReceiver() {
        IntentFilter gifFilter = new IntentFilter(GIFNOTICE);
        sendGifBroadcastReceiver = new ReChatSendGifBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, gifFilter);
    }

    /**
     * Turns a local gift broadcast into a face-marker comment posted as the current user.
     */
    class ReChatSendGifBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty name extra sends nothing.
            String gift_test = intent.getStringExtra("name");
            if (gift_test != null && !gift_test.equals("")) {
                //发送表情评论
                String tempComment = "[face_value:"+gift_test+"]";
                // Wraps the name in the same face_value markup that formatData parses, so a name
                // ending in .jpg, .png or .gif renders as an image; action 1 marks it as a face
                // comment.
                submitLiveVideoComment(tempComment,1);
            }
        }
    }



}
