/*
 * Shows the comment stream of one live room as a pull-to-refresh list and lets the user post,
 * reply, attach one photo, send a face image and share the room. onCreateView reads the room from
 * the host ImageTextPlayerDetailsActivity, builds the list and the comment popup, registers two
 * broadcast receivers and starts getJsonData, which fetches page_info.json and del_list.json under
 * the room's admin folder. Static JSON requests send the cached copy's "timestemp" value as
 * If-Modified-Since and hand responses to callback objects and the handler. makeListData drops
 * deleted ids and tags each comment with a display type, which the inner adapter maps to five row
 * layouts; tapping a row stores comment_id so the next submission becomes a reply.
 */
package com.syrotro.mobile.news.video.fragment;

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
import com.syrotro.mobile.httpModel.LiveVideoCommentModel;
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
import com.syrotro.mobile.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment that owns the comment list, the comment popup, the share action and two broadcast
 * receivers; its own share and comment buttons route through onClick below.
 */
public class TWLiveRoomFragment extends BaseAppFragment implements View.OnClickListener {

    private ImageView share_news;
    private View adview;
    //评论用到的
    FrameLayout loading;
    /**
     * Spinner inside the loading overlay; setLoadingStatus and setEmptyStatus hide it, and a retry
     * tap shows it again.
     */
    ProgressBar loading_progress;
    private ImageView empty_image;
    TextView refresh;
    private TextView mCommText = null;

    /**
     * Pull-to-refresh list; its loading listener is loadingListener, and TWLiveRoomBroadcast
     * triggers its refresh.
     */
    XRecyclerView mRecyclerView;
    /**
     * Built in initView over allList, so the adapter and this fragment share the same list object.
     */
    TWLiveRoomNewAdapter commentAdapter;
    CommentPageInfoBean pageInfoBean;
    /**
     * Page number that getNewList1PageStatic zero-pads into a nine-digit static page file name.
     */
    int fixed_page_count = 0;
    int temp_page_count = 0;
    private int fix_total_count = 0;
    private int total_count = 0;

    int total_page_count = 0;
    int temp_count = 0;
    int page = 1;
    /**
     * makeListData declares its own local list with this name and does not touch this field.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();
    /**
     * Rows the adapter renders; because the adapter keeps this reference, edits show only after
     * the adapter is notified.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>();
    /**
     * One OkHttp client with a 10-second read timeout, shared by the index, page and delete-list
     * requests.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * sourceId builds every static JSON path; comment_id is empty for a new comment and holds the
     * target comment's id while a reply is pending.
     */
    String sourceId, comment_id = "";

    public TextView news_comment;
    /**
     * Comment ids that makeListData removes before display; ids are compared as ints.
     */
    ArrayList<Integer> delList = new ArrayList<>();

    /**
     * Content view of the comment popup, inflated once in initPop.
     */
    View popView;
    /**
     * The comment input popup; its dismiss listener clears comment_id.
     */
    PopupWindow pop;

    private View view;
    RecyclerView recycler_view;
    /**
     * Room data taken from the host activity; onClick reads its image, description and title for
     * sharing.
     */
    private ZhiBoBean zhiBoBean;
    /**
     * Paths of photos chosen for the next comment; PhotoAdapter shows this same list and only the
     * first entry is uploaded.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    PhotoAdapter photoAdapter;


    private TextView comment_dialog_submit, comment_dialog_cancle;
    EditText comment_edit;
    private View smileyBtn, btnMore;
    /**
     * Emotion-input container from the popup layout; initEmotionInput wires it to the edit field
     * and buttons.
     */
    private SmileyInputRoot rootView;

    /**
     * Room id sent as both zhibo_id and video_id on submit and used in the share link.
     */
    private String id;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        view = inflater.inflate(R.layout.video_livelive_room, null);
         // The cast requires the host to be ImageTextPlayerDetailsActivity; any other host throws
         // ClassCastException here.
         ImageTextPlayerDetailsActivity activity = (ImageTextPlayerDetailsActivity) getActivity();
        zhiBoBean = activity.getZhiBoBean();
        sourceId = activity.getZhiBoBean().sourceId;
        id= activity.getZhiBoBean().id;
        // Views must exist before the receivers and the first load, because their callbacks write
        // into the list and loading views.
        initView(view, inflater, container);
        // A prior receiver is unregistered before a new one is made, so a second onCreateView on
        // the same instance does not leave two registrations.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();
        // Same pairing for the app-wide refresh receiver registered by twliveRefresh.
        if (twliveRoomBroadcast != null) {
            getActivity().unregisterReceiver(twliveRoomBroadcast);
        }
        twliveRefresh();
        // Starts the first load after the adapter and views are ready.
        getJsonData(activity.getZhiBoBean().sourceId);
        return view;
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // Ad header view inflated against the container but not attached here.
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
        /*评论*/
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);

        // Vertical linear list with custom refresh and load-more indicators and a grey down-arrow
        // image.
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


        // The adapter receives allList by reference plus sourceId.
        commentAdapter = new TWLiveRoomNewAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);

        mRecyclerView.setLoadingListener(loadingListener);

        share_news = (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);
        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);
        // initPop reads news_comment's screen location, so news_comment must be found first or
        // that call throws.
        initPop();

         setActions();
    }

    private void setActions() {
        // Registers a child attach/detach listener built by TWLiveRoomFragment$1 with this
        // fragment.
        mRecyclerView.addOnChildAttachStateChangeListener(new TWLiveRoomFragment$1(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes that mark results from the photo picker and the photo preview.
        final int REQUEST_CODE = 233;
        final int PRIVIEW_CODE = 666;
        // Results are also passed to the share SDK so it can finish share screens it opened.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only a successful result from the picker or the preview replaces the selection.
        if (resultCode == activity.RESULT_OK && (requestCode == REQUEST_CODE || requestCode == PRIVIEW_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The old selection is cleared first, so a result without "SELECTED_PHOTOS" leaves the
            // selection empty rather than stale.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }

            // Redraws the photo grid in the popup's more panel.
            photoAdapter.notifyDataSetChanged();
        }

        activity = getActivity();
        if (resultCode == activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
           data.getStringExtra("position");
        }
    }


    /**
     * Builds the comment popup once: cancel, submit, the edit field, emotion and more buttons, and
     * the emotion input root.
     */
    private void initPop() {
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
        // Full width, height wrapping content, and focusable so the edit field can take keyboard
        // input.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
        comment_edit = (EditText) popView.findViewById(R.id.comment_edit);
        smileyBtn = popView.findViewById(R.id.btn_emotion);
        btnMore = popView.findViewById(R.id.btn_more);
        rootView = (SmileyInputRoot) popView.findViewById(R.id.root);

        // Taps outside the popup do not dismiss it; cancel, submit or the dismiss listener handle
        // closing.
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the "news_pop" preference entry and closes the popup.
                SPUtils.remove(getActivity(), "news_pop");
                pop.dismiss();
            }
        });
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeat taps while the request is in flight; nothing in this
                // listener re-enables it.
                v.setEnabled(false);
                String input = comment_edit.getText().toString().trim();
                // Submitted before dismissing because dismissal clears comment_id, and the model
                // copies comment_id while it is built here.
                submitLiveVideoComment(input, 1);
                pop.dismiss();
            }
        });
        // Clearing comment_id on every dismissal makes the next popup start as a new comment, not
        // a reply.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                comment_id = "";
            }
        });
        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);

        // Needs rootView, comment_edit and the buttons found above.
        initEmotionInput();

    }

    /**
     * Attaches the emotion keyboard and a more panel holding a four-column photo grid backed by
     * selectedPhotos.
     */
    private void initEmotionInput() {
        //底下表情和相册
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
        rootView.setMoreView(view, btnMore);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        // A tap on any grid cell goes to chosePic with its position.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        }));
    }

    /*appear pop window*/
    final void showPop() {
        // Records "1" under "pop_from" in preferences, then shows the popup at the bottom of
        // news_comment's window; row taps set comment_id before calling this for a reply.
        SPUtils.put(getActivity(), "pop_from", "1");

        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Toggles the popup: dismisses it when showing, otherwise shows it at the bottom like showPop
     * but without the preference write.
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
     * Cells whose PhotoAdapter view type is 1 open the picker limited to one photo with a camera
     * option and the current selection preset; other cells open a full preview starting at that
     * position.
     */
    public void chosePic(int position) {
        if (photoAdapter.getItemViewType(position) == 1) {
            PhotoPicker
                    .builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(getActivity());
        } else {
            //预览大图
            PhotoPreview
                    .builder()
                    .setPhotos(selectedPhotos)
                    .setCurrentItem(position)
                    .start(getActivity());
        }
    }

    /**
     * Posts a comment with xUtils to the API host's save_video_comment endpoint, with a token,
     * room id, content, optional reply id and optional photo.
     */
    private void submit(String content) {
        String url = UrlUtil.getApiUrl(getActivity());
        RequestParams params = new RequestParams(url + "mobile/api/user/save_video_comment");
        // A missing or empty token is sent as an empty string, so the token field is present on
        // every request.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", BaseApp.getToken());
        } else {
            params.addBodyParameter("token", "");
        }
        // The same room id fills both zhibo_id and video_id.
        params.addBodyParameter("zhibo_id", id);
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("content", content);
        // comment_id is sent only when a reply target is set.
        if (!(comment_id == null || comment_id.equals(""))) {
            params.addBodyParameter("comment_id", comment_id);
        }

        // Only the first selected photo is shrunk, encoded to a string, and wrapped as a
        // one-element JSON array named by the current millisecond time with suffix png.
        if (selectedPhotos.size() > 0) {
            String result = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", result);
            JSONArray files = new JSONArray();
            files.add(file);
            params.addBodyParameter("file", files.toJSONString());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // After success the selection is emptied and the grid redrawn, so the photo is not
                // attached to the next comment.
                if (selectedPhotos != null) {
                    selectedPhotos.clear();
                }
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                // Reloads from page 1 so the new comment can appear.
                setRefreshAfterComment();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On error the submit button is enabled again and a failure toast is shown.
                comment_dialog_submit.setEnabled(true);
                Toast.makeText(getActivity(), R.string.comment_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }



    /**
     * Builds a LiveVideoCommentModel with the same fields as submit and sends it through
     * Commrequest.submitTWLiveComment; the popup submit and the GIF receiver both call this.
     */
    final void submitLiveVideoComment(String content, final int comment_status) {
        LiveVideoCommentModel liveVideoCommentModel = new LiveVideoCommentModel();
        // Missing or empty token becomes an empty string.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            liveVideoCommentModel.token = BaseApp.getToken();
        } else {
            liveVideoCommentModel.token = "";
        }
        liveVideoCommentModel.zhibo_id = id;
        liveVideoCommentModel.video_id = id;
        liveVideoCommentModel.content = content;
        // Reply id is copied only when set; this must run before the popup's dismissal clears
        // comment_id.
        if (!(comment_id == null || comment_id.equals(""))) {
            liveVideoCommentModel.comment_id = comment_id;
        }
        // First selected photo only, packed as a one-element JSON array of ori_name, suffix and
        // base64 fields.
        if (selectedPhotos.size() > 0) {
            String result = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", result);
            JSONArray files = new JSONArray();
            files.add(file);
            liveVideoCommentModel.file = files.toJSONString();
        }

        // The result goes to a TWLiveRoomFragment$7 object given this fragment, comment_status and
        // the content.
        Commrequest.submitTWLiveComment(getActivity(), liveVideoCommentModel, new TWLiveRoomFragment$7(this, comment_status, content));
    }

    /**
     * Requests a static JSON file with the cached copy's timestamp and lets the
     * TWLiveRoomFragment$8 callback handle the reply with the cache location and the isWrite and
     * isUser flags.
     */
    final void newIndexJson(String url, final String filePath, final String fileName, final boolean isUser, final boolean isWrite) {
        // The cached copy sits at filePath/fileName on external storage; an empty read means
        // nothing is cached.
        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        String timeStamp;
        if (!TextUtils.isEmpty(localCache)) {
            // The cache must be valid JSON; its "timestemp" value becomes the conditional-request
            // header.
            JSONObject jsonObject = JSON.parseObject(localCache);
            timeStamp = jsonObject.getString("timestemp");
        } else {
            // Without a cache a fixed placeholder timestamp is sent instead.
            timeStamp = "1234567";
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timeStamp)
                .build();

        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not on the
        // main thread.
        client.newCall(request).enqueue(new TWLiveRoomFragment$8(this, filePath, fileName, isWrite, isUser));
    }

    /**
     * Loads one static page file whose name is fixed_page_count zero-padded to nine digits, e.g. 7
     * gives 000000007.json, 42 gives 000000042.json, 123 gives 000000123.json and 1234 gives
     * 000001234.json.
     */
    final void getNewList1PageStatic(String source) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // Cache path and name come from this page-1 path for every page number.
        String secondUrl = "comment/zhibo/" + CommentPathUtil.getPath(source) + "/" + source + "/admin/000000001.json";
        String request1;
        // Each branch adds fewer leading zeros as the count gains digits, keeping nine digits for
        // counts up to 9999.
        if (fixed_page_count >= 1000) {
            request1 = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(source) + "/" + source + "/admin/00000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 100) {
            request1 = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(source) + "/" + source + "/admin/000000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 10) {
            request1 = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(source) + "/" + source + "/admin/0000000" + fixed_page_count + ".json";
        } else {
            request1 = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(source) + "/" + source + "/admin/00000000" + fixed_page_count + ".json";
        }
        // Passed with isUser false and isWrite true.
        newStaticJson(request1, StringUrlUtil.getFilePath(secondUrl), StringUrlUtil.getFileName(secondUrl), false, true);
    }

    /**
     * Same conditional fetch as newIndexJson, but the TWLiveRoomFragment$10 callback receives only
     * the cache location.
     */
    private void newStaticJson(String url, final String filePath, final String fileName, boolean isUser, final boolean isWrite) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        String timeStamp;
        // Cached JSON supplies "timestemp" for If-Modified-Since; with no cache the fixed
        // placeholder is used.
        if (!TextUtils.isEmpty(localCache)) {
            JSONObject jsonObject = JSON.parseObject(localCache);
            timeStamp = jsonObject.getString("timestemp");

        } else {
            timeStamp = "1234567";
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timeStamp)
                .build();
        // Response handling runs on an OkHttp worker thread inside the callback object.
        client.newCall(request).enqueue(new TWLiveRoomFragment$10(this, filePath, fileName));
    }

    /**
     * Current load mode; setRefreshAfterComment resets it to 0 before reloading.
     */
    int dataStatus = 0;
    private boolean isSpecial = false;

    // 0: refresh, 1: load more, 2: show data, 3: loading failed
    public Handler handler = new TWLiveRoomFragment$9(this);

    /**
     * Loads the room's admin index.json through getIndexData using sourceId.
     */
    final void getPageData(int fixed_page_count) {
        getIndexData(sourceId);
    }

    /**
     * Fetches comment/zhibo/<path>/<id>/admin/index.json from the static host, caching it under
     * the same relative path.
     */
    private void getIndexData(String id) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String secondUrl = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/index.json";
        newIndexJson(staticUrl + secondUrl, StringUrlUtil.getFilePath(secondUrl), StringUrlUtil.getFileName(secondUrl), false, true);

    }

    /**
     * Switches the overlay to the retry state; tapping the overlay shows the spinner again and
     * restarts getJsonData.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                getJsonData(sourceId);
            }
        });
    }

    /**
     * Empty state: spinner hidden, empty image and refresh text shown; no retry listener is set
     * here.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Starts two independent loads, page_info.json through Commrequest and del_list.json through
     * OkHttp; their replies may arrive in either order.
     */
    final void getJsonData(String id) {
        getPageInfo("comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/page_info.json");
        getDelListData(id);
    }

    /**
     * Fetches the room's del_list.json, the source of the ids in delList.
     */
    private void getDelListData(String id) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String secondUrl = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/del_list.json";
        delListData(staticUrl + secondUrl, StringUrlUtil.getFilePath(secondUrl), StringUrlUtil.getFileName(secondUrl));
    }



    /**
     * The TWLiveRoomFragment$12 callback receives the page info reply.
     */
    private void getPageInfo(String secondUrl) {
        Commrequest.getCommonJson(getActivity(), secondUrl, new TWLiveRoomFragment$12(this));
    }


    /**
     * Conditional fetch of the delete list, with the cached "timestemp" or the fixed placeholder
     * as If-Modified-Since.
     */
    private void delListData(String url, final String filePath, final String fileName) {
        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        String timeStamp;
        if (!TextUtils.isEmpty(localCache)) {
            JSONObject jsonObject = JSON.parseObject(localCache);
            timeStamp = jsonObject.getString("timestemp");
        } else {
            timeStamp = "1234567";
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timeStamp)
                .build();

        // The TWLiveRoomFragment$13 callback receives the reply along with the cache location.
        client.newCall(request).enqueue(new TWLiveRoomFragment$13(this, filePath, fileName));


    }

    /**
     * Resets to refresh mode and page 1, then reloads page info and the delete list.
     */
    final void setRefreshAfterComment() {
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    List<RecycleCommentNewsBean> staticList = new ArrayList<>();

    List<RecycleCommentNewsBean> moreList = new ArrayList<>();

    /**
     * Removes deleted comments from mDataList in place, then sets each remaining comment's display
     * type and returns them in a new list in the same order.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> mDataList) {
        List<RecycleCommentNewsBean> list = new ArrayList<>();
        List<RecycleCommentNewsBean> tbList = new ArrayList<>();
        // Each bean id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException here.
        if (delList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                RecycleCommentNewsBean bean = mDataList.get(i);
                int id = Integer.parseInt(bean.id);
                for (int j = 0; j < delList.size(); j++) {
                    // Comparing an int with an Integer from delList unboxes it, so this is a value
                    // comparison.
                    if (id == delList.get(j)) {
                        tbList.add(bean);
                        break;
                    }
                }
            }
            // Mutates the caller's list; matches are collected first because removing inside the
            // loop would shift indices.
            mDataList.removeAll(tbList);
        }

        for (int i = 0; i < mDataList.size(); i++) {
            RecycleCommentNewsBean commentNewsBean = mDataList.get(i);
            String replyContent = commentNewsBean.content;
            boolean hasContent = false;
            // Null and empty text both count as no content.
            if (replyContent != null && !replyContent.equals("")) {
                hasContent = true;
            }

            // attachList must be non-null; only the first attachment decides the type.
            if (commentNewsBean.attachList.size() > 0) {
                String type = commentNewsBean.attachList.get(0).getType();
                // Attachment type "5" gives type "5" with text or "4" without; type "3" gives "3"
                // with text or "2" without, e.g. an attachment of type "3" and empty text becomes
                // "2".
                if (type.equals("5")) {
                    if (hasContent) {
                        commentNewsBean.type = "5";
                    } else {
                        commentNewsBean.type = "4";
                    }
                } else if (type.equals("3")) {
                    if (hasContent) {
                        commentNewsBean.type = "3";
                    } else {
                        commentNewsBean.type = "2";
                    }
                }
            } else {
                // With no attachment and text the type is "1"; with neither, or an attachment of
                // another type, the incoming type is left unchanged.
                if (hasContent) {
                    commentNewsBean.type = "1";
                }
            }
            // Every surviving comment is kept, tagged or not; getItemViewType shows untagged ones
            // with layout three.
            list.add(commentNewsBean);
        }


        return list;
    }


    /**
     * Pull-to-refresh and load-more listener built by TWLiveRoomFragment$14 with this fragment.
     */
    XRecyclerView.LoadingListener loadingListener = new TWLiveRoomFragment$14(this);



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The comment button opens the popup; comment_id is whatever it holds, empty after any
            // dismissal.
            case R.id.news_comment:
                showPop();
                break;
            case R.id.share_news:
                // Share link carries source_type=video and this room's id.
                UMWeb shareWeb = new UMWeb("https://share.example/mobile/view/share_show?source_type=video&source_id="+id);
                UMImage image = null; // 分享的图标
                // The room image is loaded from the static host; with no image the app launcher
                // icon is used as the thumbnail.
                if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
                    String image_url = UrlUtil.getStaticUrl(getActivity()) + StringUrlUtil.checkSeparator(zhiBoBean.image);
                    image = new UMImage(getActivity(), image_url); // 封面图片

                } else {
                    image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }
                shareWeb.setThumb(image);

                // An empty or missing description falls back to the title.
                if (zhiBoBean.description != null && !zhiBoBean.description.equals("")) {
                    shareWeb.setDescription(zhiBoBean.description);
                }else{
                    shareWeb.setDescription(zhiBoBean.title);
                }

                shareWeb.setTitle(zhiBoBean.title);

                share(shareWeb);
                break;
        }
    }

    /**
     * Opens a centered share board with plain menu items, a cancel button and no indicator,
     * offering the four targets listed, with results sent to umShareListener.
     */
    private void share(UMWeb web) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);

        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);
    }

    /**
     * Only a successful result is acted on; start, error and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            // A toast appears only when the platform's enum name equals the one checked here.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.record_success), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired by name: started in onResume and ended in onPause.
        MobclickAgent.onPageStart("zhiboAdmin");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboAdmin");
    }
    private TWLiveRoomBroadcast twliveRoomBroadcast;
    /**
     * Action string for app-wide broadcasts that refresh this room's list.
     */
    public final static String TWLIVE="com.tb.twlive.refresh";
    /**
     * Registers through the activity Context, unlike the GIF receiver, which uses
     * LocalBroadcastManager.
     */
    private void twliveRefresh() {
        IntentFilter filter2 = new IntentFilter(TWLIVE);
        twliveRoomBroadcast = new TWLiveRoomBroadcast();
        getActivity().registerReceiver(twliveRoomBroadcast, filter2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, matching their registration in onCreateView.
        getActivity().unregisterReceiver(twliveRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }


    /**
     * Refreshes the comment list whenever a TWLIVE broadcast arrives.
     */
    class TWLiveRoomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mRecyclerView.refresh();
        }
    }



    /**
     * Splits comment text at "[face_value:" markers into text and face-image pieces, e.g.
     * "hi[face_value:smile.png]there" becomes text "hi", an image at asset/face/smile.png under
     * the static host, and text "there".
     */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean item) {
        String content = item.content;
        String mstaticUrl = UrlUtil.getStaticUrl(getActivity());
        // content must be non-null; without a marker the array has one element and the else branch
        // keeps the text whole.
        String[] arrays=content.split("\\[face_value:");
        List<ZhiboContentBean> list = new ArrayList<>();
        if(arrays.length>1){
            for(int i=0; i<arrays.length; i++){
                String temp=arrays[i];
                // Empty pieces come from a marker at the start of the text and are skipped.
                if(!temp.equals("")){
                    int length = temp.length();
                    // A piece that is only a face name, such as "a.gif]", loses its final "]" and
                    // becomes one image URL.
                    if(temp.endsWith(".jpg]") || temp.endsWith(".png]") || temp.endsWith(".gif]")){
                        String faceUrl = mstaticUrl + "asset/face/" + temp.substring(0, length - 1);
                        ZhiboContentBean contentbean = new ZhiboContentBean();
                        contentbean.viewType="ImageView";
                        contentbean.imageUrl=faceUrl;
                        list.add(contentbean);
                    }else{
                        // A piece with no "]" is plain text before the first marker.
                        int position = temp.indexOf("]");
                        if(position < 0){
                            ZhiboContentBean contentbean = new ZhiboContentBean();
                            contentbean.viewType="TextView";
                            contentbean.textContent=temp;
                            list.add(contentbean);
                        }else{
                            // The part before "]" is the face name and the part from "]" on is the
                            // trailing text, e.g. "smile.png]there" gives "smile.png" and
                            // "]there".
                            String faceName = temp.substring(0,position);
                            String faceNameContent = temp.substring(position,temp.length());
                            if(!faceName.equals("")){
                                String faceUrl = mstaticUrl + "asset/face/" + faceName.substring(0,faceName.length());
                                ZhiboContentBean contentbean = new ZhiboContentBean();
                                contentbean.viewType="ImageView";
                                contentbean.imageUrl=faceUrl;
                                list.add(contentbean);
                            }
                            // The leading "]" is dropped, so "]" alone yields an empty text view.
                            if(!faceNameContent.equals("") && faceNameContent.startsWith("]")){
                                ZhiboContentBean contentbean = new ZhiboContentBean();
                                contentbean.viewType="TextView";
                                contentbean.textContent=faceNameContent.substring(1,faceNameContent.length());
                                list.add(contentbean);
                            }
                        }
                    }
                }

            }

        }else {
            // No marker found: the whole text becomes one text piece.
            ZhiboContentBean contentbean = new ZhiboContentBean();
            contentbean.viewType="TextView";
            contentbean.textContent=content;
            list.add(contentbean);
        }
        return list;
    }


    /**
     * 动态创建视图，评论内容的显示
     */
    private void createView(List<ZhiboContentBean> list, LinearLayout layout){
        // Holder layouts are recycled, so old pieces are removed before this comment's pieces are
        // added.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ZhiboContentBean bean = list.get(i);
            String type=bean.viewType;
            if(type.equals("TextView")){
                TextView textView = new TextView(getActivity());
                // Text pieces use dark grey at 16sp with wrapped size.
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setText(bean.textContent);
                layout.addView(textView);
            }else if (type.equals("ImageView")){
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Face images ending in gif get a fixed 250 by 250 pixel box; others wrap their
                // content.
                if(bean.imageUrl.endsWith("gif")){
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
                }else{
                    imageView.setLayoutParams(params);
                }

                // Loading with the fragment ties the request to the fragment's lifecycle; a grey
                // color shows while loading and on error.
                Glide.with(this)
                        .load(bean.imageUrl)
                        .placeholder(R.color.glide_default_color)
                        .error(R.color.glide_default_color)
                        .centerCrop()
                        .into(imageView);

                layout.addView(imageView);
            }
        }
    }

    /**
     * Loads an image and, once ready, sets the view's height so the image fills the content width
     * at its own aspect ratio.
     */
    public static void loadIntoUseFitWidth(Context context, String imageUrl, int placeHoder, final ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // scale the view height to the image's aspect ratio
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        // E.g. a 1000px content width and a 500 by 300 image give scale 2.0 and
                        // height 600, plus top and bottom padding.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable after the height
                        // change.
                        return false;
                    }
                })
                .placeholder(placeHoder)
                .error(placeHoder)
                .into(imageView);
    }



    /**
     * Local receiver for face GIFs picked elsewhere in the app.
     */
    private TWLiveSendGifBroadcastReceiver sendGifBroadcastReceiver;
    private void gifBroadcastReceiver() {
        IntentFilter filter2 = new IntentFilter(GIFNOTICE);
        sendGifBroadcastReceiver = new TWLiveSendGifBroadcastReceiver();
        // Registered with LocalBroadcastManager, so only broadcasts sent in this app process
        // through that manager reach it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, filter2);
    }

    /**
     * Turns a picked face name into a comment of the form "[face_value:name]", which formatData
     * later shows as an image.
     */
    class TWLiveSendGifBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name=intent.getStringExtra("name");
            // A null or empty name sends nothing.
            if(name!=null && !name.equals("")){
                submitLiveVideoComment("[face_value:"+name+"]",1);
            }
        }
    }
    /**
     * Action for the local face-GIF broadcast.
     */
    public final static String GIFNOTICE="com.tb.twlive.sendGif";





    /**
     * Adapter for the comment list; each row's type string, set by makeListData, picks one of five
     * layouts, and row taps reply through the enclosing fragment.
     */
    public class TWLiveRoomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reference to the enclosing fragment for its helpers and comment state.
         */
        final TWLiveRoomFragment fragment = TWLiveRoomFragment.this;
        public List<RecycleCommentNewsBean> mData;
        protected Context context;
        /**
         * Codes returned by getItemViewType: 1 text, 2 image only, 3 image with text, 4 video
         * only, 5 video with text.
         */
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        private String id;

        /**
         * This constructor leaves mData null; getItemCount then returns 0.
         */
        public TWLiveRoomNewAdapter(Context context) {
            this.context = context;
        }

        //绑定数据到适配器
        public TWLiveRoomNewAdapter(Context context, List<RecycleCommentNewsBean> mData, String id) {
            // Stores the caller's list by reference, not a copy.
            this.mData = mData;
            this.context = context;
            this.id = id;
        }


        /**
         * Replaces the list reference without notifying the RecyclerView; callers must notify
         * afterwards.
         */
        public void setList(List<RecycleCommentNewsBean> mData) {
            this.mData = mData;
        }

        public List<RecycleCommentNewsBean> getmData() {
            return mData;
        }

        /**
         * Same as setList: swaps the reference only.
         */
        public void setmData(List<RecycleCommentNewsBean> mData) {
            this.mData = mData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case TYPE_ONE:
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item11, parent, false);
                    holder = new ViewHolderOne(view);
                    break;
                case TYPE_TWO:
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
                    holder = new ViewHolderTwo(view);
                    break;
                case TYPE_THREE:
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item33, parent, false);
                    holder = new ViewHolderThree(view);
                    break;
                case TYPE_FOUR:
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item444, parent, false);
                    holder = new ViewHolderFour(view);
                    break;
                case TYPE_FIVE:
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item5555, parent, false);
                    holder = new ViewHolderFive(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
            // The type is worked out again from the current item so the cast below matches the
            // holder made for it.
            final int type = getItemViewType(position);
            switch (type) {
                case TYPE_ONE:
                    ViewHolderOne holderOne = (ViewHolderOne) mholder;
                    final RecycleCommentNewsBean item1 = mData.get(position);
                    String mstaticUrl1 = UrlUtil.getStaticUrl(context);
                    String createTime1 = item1.createTime;
                    holderOne.comment_time.setText(createTime1);
                    // creator must be non-null for every row type.
                    holderOne.comment_nickname.setText(item1.creator.getName());

                    // Avatars load as circles from the static host; without an avatar URL any
                    // earlier load is cleared so a recycled row shows no stale face.
                    if (item1.creator.getImgUrl() != null && !item1.creator.getImgUrl().equals("")) {
                        String url = item1.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context, mstaticUrl1 + StringUrlUtil.checkSeparator(url), holderOne.comment_photo);
                    } else {
                        Glide.clear(holderOne.comment_photo);
                    }

                    // Text with faces is shown as views built by formatData and createView.
                    List<ZhiboContentBean> groupMap=formatData(item1);
                    createView(groupMap,holderOne.comment_content_container);
                    // A row tap stores this comment's id as the reply target, then opens the
                    // popup.
                    holderOne.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // reply to the clicked comment
                            comment_id = item1.id;
                            showPop();
                        }
                    });
                    break;
                case TYPE_TWO:
                    ViewHolderTwo holdertwo = (ViewHolderTwo) mholder;
                    final RecycleCommentNewsBean item2 = mData.get(position);
                    String mstaticUrl2 = UrlUtil.getStaticUrl(context);
                    String createTime2 = item2.createTime;
                    holdertwo.comment_time.setText(createTime2);
                    holdertwo.comment_nickname.setText(item2.creator.getName());

                    if (item2.creator.getImgUrl() != null && !item2.creator.getImgUrl().equals("")) {
                        String url = item2.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context, mstaticUrl2 + StringUrlUtil.checkSeparator(url), holdertwo.comment_photo);
                    } else {
                        Glide.clear(holdertwo.comment_photo);
                    }
                    // Image-only row: the first attachment sets the size and image, and the tap
                    // listeners are set only when an attachment exists.
                    List<AttachListBean> attachList = item2.attachList;

                    // Screen size is refreshed so maxWidth follows the current orientation.
                    DeviceConfig.reinstallScreenSize(context);
                    int maxWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);

                    if (attachList.size() > 0) {
                        AttachListBean attachListBean = attachList.get(0);
                        int width = Integer.parseInt(attachListBean.getWidth());
                        int height = Integer.parseInt(attachListBean.getHeight());
                        // Height keeps the attachment's ratio at maxWidth, e.g. 800 by 600 at
                        // maxWidth 1000 gives 600*1000/800 = 750; width and height must be numeric
                        // strings and width non-zero.
                        int heightNew = height * maxWidth / width;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                maxWidth, heightNew);
                        holdertwo.comment_img.setLayoutParams(params);

                        String attachUrl = attachListBean.getThumbnailUrl();
                        final String img_url = mstaticUrl2 + StringUrlUtil
                                .checkSeparator(attachUrl);

                        // URLs ending in gif load as animated GIFs; others go through
                        // GildeImageLoader with center crop.
                        if (img_url.endsWith("gif")) {
                            Glide.with(context).load(img_url).asGif().centerCrop().placeholder(R.mipmap.default_large_image).into(holdertwo.comment_img);
                        } else {
                            GildeImageLoader.getInstance(context).loadImageLoader(context, holdertwo.comment_img, img_url, "centerCrop", R.mipmap.default_large_image);
                        }
                        // Tapping the image asks the system for any app that views images at this
                        // URL.
                        holdertwo.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // open the full image in an image viewer
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(img_url), "image/*");
                                // Starts only if some activity resolves, so a device with no
                                // viewer does nothing instead of throwing.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                        holdertwo.item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // reply to the clicked comment
                                comment_id = item2.id;
                                showPop();
                            }
                        });
                    }
                    break;
                case TYPE_THREE:
                    ViewHolderThree holdertree = (ViewHolderThree) mholder;
                    final RecycleCommentNewsBean item3 = mData.get(position);
                    String mstaticUrl3 = UrlUtil.getStaticUrl(context);
                    String createTime3 = item3.createTime;
                    holdertree.comment_time.setText(createTime3);
                    // The plain text view is filled and the face-aware container below is also
                    // built from the same text.
                    holdertree.comment_content.setText(item3.content);
                    holdertree.comment_nickname.setText(item3.creator.getName());

                    if (item3.creator.getImgUrl() != null && !item3.creator.getImgUrl().equals("")) {
                        String url = item3.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context, mstaticUrl3 + StringUrlUtil.checkSeparator(url), holdertree.comment_photo);
                    } else {
                        Glide.clear(holdertree.comment_photo);
                    }
                    // Same sizing and image handling as the image-only row, with the same numeric
                    // width and height rules.
                    List<AttachListBean> attachList3 = item3.attachList;

                    DeviceConfig.reinstallScreenSize(context);
                    int maxWidth3 = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);

                    if (attachList3.size() > 0) {
                        AttachListBean attachListBean = attachList3.get(0);
                        int width = Integer.parseInt(attachListBean.getWidth());
                        int height = Integer.parseInt(attachListBean.getHeight());
                        int heightNew = height * maxWidth3 / width;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                maxWidth3, heightNew);
                        holdertree.comment_img.setLayoutParams(params);

                        String attachUrl = attachListBean.getThumbnailUrl();
                        final String img_url = mstaticUrl3 + StringUrlUtil
                                .checkSeparator(attachUrl);

                        if (img_url.endsWith("gif")) {
                            Glide.with(context).load(img_url).asGif().centerCrop().placeholder(R.mipmap.default_large_image).into(holdertree.comment_img);
                        } else {
                            GildeImageLoader.getInstance(context).loadImageLoader(context, holdertree.comment_img, img_url, "centerCrop", R.mipmap.default_large_image);
                        }
                        holdertree.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // open the full image in an image viewer
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(img_url), "image/*");
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                    // Text and faces are built even when no attachment exists.
                    List<ZhiboContentBean> groupMap3=formatData(item3);
                    createView(groupMap3,holdertree.comment_content_container);
                    holdertree.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // reply to the clicked comment
                            comment_id = item3.id;
                            showPop();
                        }
                    });
                    break;
                case TYPE_FOUR:
                    ViewHolderFour holderfour = (ViewHolderFour) mholder;
                    final RecycleCommentNewsBean item4 = mData.get(position);
                    String mstaticUrl4 = UrlUtil.getStaticUrl(context);
                    String createTime4 = item4.createTime;
                    holderfour.comment_time.setText(createTime4);
                    holderfour.comment_nickname.setText(item4.creator.getName());

                    if (item4.creator.getImgUrl() != null && !item4.creator.getImgUrl().equals("")) {
                        String url = item4.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context, mstaticUrl4 + StringUrlUtil.checkSeparator(url), holderfour.comment_photo);
                    } else {
                        Glide.clear(holderfour.comment_photo);
                    }

                    // Video rows need at least one attachment; an empty list throws
                    // IndexOutOfBoundsException here.
                    String videoUrl = item4.attachList.get(0).getFullUrl();
                    String videoImg = item4.attachList.get(0).getPreviewUrl();
                    holderfour.jzVideoPlayer.setUp(videoUrl, 1, "");
                    // The player records its list position.
                    holderfour.jzVideoPlayer.positionInList = position;
                    // The preview path is appended straight to the static host URL, without
                    // checkSeparator, on a grey placeholder.
                    Glide.with(context).load(mstaticUrl4+videoImg).placeholder(R.color.gray).error(R.color.gray).into(holderfour.jzVideoPlayer.thumbImageView);
                    holderfour.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // consume clicks on video items
                        }
                    });
                    break;

                case TYPE_FIVE:
                    ViewHolderFive holderfive = (ViewHolderFive) mholder;
                    final RecycleCommentNewsBean item5 = mData.get(position);
                    final String mstaticUrl5 = UrlUtil.getStaticUrl(context);
                    String createTime5 = item5.createTime;
                    holderfive.comment_time.setText(createTime5);
                    List<ZhiboContentBean> groupMap5=formatData(item5);
                    createView(groupMap5,holderfive.comment_content_container);
                    holderfive.comment_nickname.setText(item5.creator.getName());

                    if (item5.creator.getImgUrl() != null && !item5.creator.getImgUrl().equals("")) {
                        String url = item5.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context, mstaticUrl5 + StringUrlUtil.checkSeparator(url), holderfive.comment_photo);
                    } else {
                        Glide.clear(holderfive.comment_photo);
                    }

                    // Same video setup as type four, with a black placeholder and text drawn above
                    // via createView.
                    String videoUrl5 = item5.attachList.get(0).getFullUrl();
                    String videoImg5 = item5.attachList.get(0).getPreviewUrl();
                    holderfive.jzVideoPlayer.setUp(videoUrl5, 1, "");
                    holderfive.jzVideoPlayer.positionInList = position;
                    Glide.with(context).load(mstaticUrl5+videoImg5).placeholder(R.color.black).error(R.color.black).into(holderfive.jzVideoPlayer.thumbImageView);
                    holderfive.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // consume clicks on video items
                        }
                    });
                    break;
            }

        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            //根据返回值来做哪个布局显示

            String type = mData.get(position).type;
            int flag;
            if (type.equals("1")) {
                flag = TYPE_ONE;
            } else if (type.equals("2")) {
                flag = TYPE_TWO;
            } else if (type.equals("3")) {
                flag = TYPE_THREE;
            } else if (type.equals("4")) {
                flag = TYPE_FOUR;
            }else if (type.equals("5")) {
                flag = TYPE_FIVE;
            } else  {
                flag = TYPE_THREE;
            }
            return flag;

        }

        /**
         * Text row holder; text with faces goes into comment_content_container.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname, comment_time, comment_content;
            public LinearLayout item;
            public LinearLayout comment_content_container;

            public ViewHolderOne(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                comment_content_container=(LinearLayout) itemView.findViewById(R.id.comment_content_container);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Image-only row holder with avatar, name, time and the attachment image.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder {
            public ImageView comment_photo, comment_img;
            public TextView comment_nickname, comment_time, comment_content;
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

        /**
         * Image-and-text row holder: attachment image plus the face-aware text container.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname, comment_time, comment_content;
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
         * Video-only row holder built around a JZVideoPlayerStandard player.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname, comment_time;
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
        /**
         * Video-and-text row holder: player plus the face-aware text container.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname, comment_time,comment_content;
            public JZVideoPlayerStandard jzVideoPlayer;
            public LinearLayout comment_content_container;

            public LinearLayout item;

            public ViewHolderFive(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                jzVideoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
                comment_content_container= (LinearLayout) itemView.findViewById(R.id.comment_content_container);

                item = (LinearLayout) itemView.findViewById(R.id.item);

            }
        }


    }


}
