/*
 * Shows the comment feed of one live broadcast inside the player screen, with a popup for posting
 * text, emoticon or one-photo comments and replies, and a share action. getJsonData fetches page
 * info, whose handler code 1 sets dataStatus and loads the index page, and it also fetches the
 * deleted-comment ids into delList. OkHttp callbacks fill tbList or moreList on a worker thread
 * while holding the fragment's lock, then post a code to the handler, which filters them through
 * makeListData into allList, the list the adapter draws. Refresh or posting resets the paging
 * state in page, fixed_page_count and dataStatus, and load-more advances it.
 */
package com.syrotro.mobile.news.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.httpModel.LiveVideoCommentModel;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.homenews.model.ZhiboContentBean;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.face.emotioninput.SmileyInputRoot;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ImagePicUtils;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
 * Must be hosted by MDPlayerDetailsActivity or a subclass, because onCreateView casts the host
 * activity to that type to read the broadcast. The fragment itself handles clicks on the comment
 * entry field and on the share icon.
 */
public class TYLiveLiveRoomFragment extends BaseAppFragment implements View.OnClickListener {

    private View view;
    private TextView mCommText = null;
    TextView refresh;

    public TextView news_comment;
    PopupWindow pop;
    View popView;

    /**
     * Number of fixed comment pages still to fetch. Page info sets it, and each fixed page that is
     * read lowers it by one, so it is also the file number of the next fixed page: with 3 pages,
     * files 3, 2 and 1 are requested in turn.
     */
    int fixed_page_count = 0;
    /**
     * Number of temporary pages reported by page info. A value of 0 stops loading once page info
     * arrives, because handler code 1 only fetches the index page when this is positive.
     */
    int temp_page_count = 0;

    private int fix_total_count = 0;
    private int total_count = 0;
    /**
     * Set on each page-info load and used by onLoadMore as the upper bound for page: with 1
     * temporary and 3 fixed pages it is 4, so load-more keeps requesting while page is 4 or less.
     */
    int total_page_count = 0; //fix页数+temp页数

    /**
     * Compared with 10 in handler code 1 to choose between dataStatus 1 and 2.
     */
    int temp_count = 0; //temp数据数量

    /**
     * One-based counter of pages loaded since the last reset. Every successful index or fixed page
     * adds one, and refresh or a posted comment sets it back to 1.
     */
    int page = 1;
    TYLiveLiveRoomFragment.VideoVideoZhiboCommentRecycleAdapter commentAdapter;

    XRecyclerView mRecyclerView;
    /**
     * Comments for the first screen: the index page, plus the newest fixed page when that one is
     * loaded at once. Network callbacks write it under the fragment lock, and handler codes 4 and
     * 7 turn it into allList.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();
    /**
     * Backing list shared by reference with commentAdapter. It is changed only inside the handler,
     * each time followed by notifyDataSetChanged, so the adapter never sees it change off that
     * thread.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>();
    CommentPageInfoBean pageInfoBean;
    /**
     * One client for the index, fixed-page and deletion-list requests, with a 10-second read
     * timeout. Its enqueue callbacks run on OkHttp worker threads, not on the UI thread.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    String sourceId;
    /**
     * Id of the comment being replied to. A row tap sets it before opening the popup, and
     * dismissing the popup sets it back to empty, so a submit without a row tap posts a top-level
     * comment.
     */
    String comment_id = "";

    private ImageView empty_image;
    FrameLayout loading;
    ProgressBar loading_progress;

    /**
     * Numeric ids of deleted comments, read from del_list.json or its cache. makeListData drops
     * every comment whose id appears here.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    private ImageView share_news;
    private SmileyInputRoot rootView;
    private View smileyBtn;
    private View btnMore;
    /**
     * Paths chosen in the photo picker, shared by reference with photoAdapter. Both submit methods
     * upload only the first entry, and the picker is opened with a limit of one photo.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Comments of the last load-more page, reversed and stripped of ids already in tbList. Handler
     * code 5 appends them to allList.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<>();
    /**
     * Values used: 0 after a reset; 1 when later pages come through load-more; 2 when the index
     * held fewer than 10 temporary comments, so the newest fixed page is fetched at once; 3 when
     * there are no fixed pages, so the list is marked finished after the index.
     */
    int dataStatus = 0; //状态数据是temp 还是 静态
    private boolean isSpecial = false;


    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment.
     * Worker-thread callbacks post numbered codes here so that list and view changes happen on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Takes the same fragment lock as the OkHttp callbacks, so tbList, moreList and the
            // page counters are not read here while a callback is rewriting them.
            synchronized (TYLiveLiveRoomFragment.this) {
            switch (msg.what) {
                case 1:
                    String object = (String) msg.obj;
                    // msg.obj is the raw page_info JSON string passed on by getPageInfo. Parsing
                    // it replaces all three counts from any earlier load.
                    pageInfoBean = JSON.parseObject(object, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;

                    //总页数

                    total_page_count = temp_page_count + fixed_page_count;

                    // Example: 2 temporary pages, 5 fixed pages and temp_count 14 give dataStatus
                    // 1; the same with temp_count 6 gives 2; 0 fixed pages gives 3. When
                    // temp_page_count is 0, no page request is made at all.
                    if (temp_page_count > 0) {
                        if (temp_page_count >= 1) {
                            if (fixed_page_count >= 1) {

                                if (temp_count >= 10) {
                                    dataStatus = 1; //最后一页动态数据在10个以上
                                    getPageData(dataStatus);
                                } else {
                                    dataStatus = 2; //最后一页动态数据在10个以下
                                    getPageData(dataStatus);
                                }
                            } else {
                                dataStatus = 3;
                                getPageData(dataStatus);
                            }
                        }
                    }
                    break;
                // Page info failed with a response but no body: show the empty image and the
                // refresh text.
                case 2:
                    setEmptyStatus();
                    break;
                // No usable data and no cached copy: the overlay switches to its retry state, and
                // setLoadingStatus makes a tap on it restart getJsonData.
                case 3:
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                    break;
                // First screen built by firstStaticJson. tbList, holding the index entries
                // followed by the newest fixed page, replaces allList after deleted comments are
                // filtered out.
                case 4:
                    allList.clear();
                    allList.addAll(makeListData(tbList));

                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                // Load-more result. moreList is appended instead of replacing allList, so the
                // earlier pages stay visible.
                case 5:
                    loading.setVisibility(View.GONE);
                    allList.addAll(makeListData(moreList));
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;

                // First screen from the index page alone. It matches code 4, except that with no
                // fixed pages (dataStatus 3) the list is told there is nothing more to load.
                case 7:
                    allList.clear();
                    allList.addAll(makeListData(tbList));
                    mRecyclerView.refreshComplete();

                    if (dataStatus == 3) {
                        mRecyclerView.setNoMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();

                    loading.setVisibility(View.GONE);
                    break;
                // Loads the newest fixed page from the handler thread, the same step newIndexJson
                // takes directly when dataStatus is 2.
                case 8:
                    getNewList1PageStatic(sourceId);
                    break;
                // Token-error retry from submitLiveVideoComment. It resubmits the same text with
                // type 2, and type 2 never retries, so one comment is sent at most twice.
                case 9:
                    String content = (String) msg.obj;
                    submitLiveVideoComment(content, 2);
                    break;
            }
            }
        }
    };
    /**
     * Scratch list for one fixed page in firstStaticJson. Each call clears and refills it before
     * appending its contents to tbList.
     */
    List<RecycleCommentNewsBean> staticList = new ArrayList<>();
    private View adview;


    private PhotoAdapter photoAdapter;
    RecyclerView recycler_view;
    private ZhiBoBean zhiBoBean;
    private String id;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against a container.
        view = inflater.inflate(R.layout.video_livelive_room, null);

        // Reads the broadcast bean from the host activity. sourceId locates the comment files on
        // the static server, and id is sent with posted comments and used in the share link.
        MDPlayerDetailsActivity activity = (MDPlayerDetailsActivity) getActivity();
        zhiBoBean = activity.getZhiBoBean();

        sourceId = activity.getZhiBoBean().sourceId;
        id = activity.getZhiBoBean().id;

        initView(view, inflater, container);

        // A fragment instance can receive onCreateView more than once. Any earlier receiver is
        // unregistered before a new one is registered, so a broadcast is not handled twice.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();
        if (liveRoomBroadcast != null) {
            getActivity().unregisterReceiver(liveRoomBroadcast);
        }
        liveRefresh();

        // Starts the load chain. This must run after initView, because the handler codes it leads
        // to use mRecyclerView, commentAdapter and the loading views.
        getJsonData(activity.getZhiBoBean().sourceId);
        return view;
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {

        // Header view inflated against the container for its layout parameters, but not attached
        // to it.
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The adapter keeps allList itself, not a copy, so handler changes to allList appear after
        // notifyDataSetChanged.
        commentAdapter = new TYLiveLiveRoomFragment.VideoVideoZhiboCommentRecycleAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setLoadingListener(loadingListener);


        share_news = (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);

        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);

        initPop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // A picker or preview result replaces the whole selection. A result with no data
            // leaves the selection empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();

        }

        if (resultCode == Activity.RESULT_OK
                && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            data.getStringExtra("position");
        }
    }


    /**
     * Builds the comment popup and its emoticon and photo panel. The PopupWindow is created
     * focusable (last constructor argument), so its EditText can take keyboard input.
     */
    private void initPop() {
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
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
                selectedPhotos.clear();
                pop.dismiss();
            }
        });

        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = comment_edit.getText().toString();
                if (content != null && !content.equals("")) {

                    boolean isConnected = NetWorkUtil.isNetworkAvailable(getActivity());
                    if (isConnected) {
                        submitLiveVideoComment(content, 1);
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "发表内容不能为空");
                }
            }
        });

        // Clears the reply target whenever the popup closes, whether by cancel, by a successful
        // submit or by any other route.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                comment_id = "";
            }
        });
        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);

        initEmotionInput();
    }

    /**
     * Connects the emoticon panel to the edit field and submit button, and puts the photo grid
     * into the panel's extra view behind btnMore.
     */
    private void initEmotionInput() {
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
        rootView.setMoreView(view, btnMore);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Four columns of thumbnails. Tapping a cell passes its position to chosePic.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        }));
    }

    /**
     * 显示
     */
    final void showPop() {
        // Stores a pop_from marker in shared preferences, then shows the popup at the bottom of
        // the window. For a reply, comment_id must already be set when this runs.
        SPUtils.put(getActivity(), "pop_from", "3");
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggles the popup: dismisses it when it is showing, otherwise shows it at the bottom as
     * showPop does, but without writing pop_from.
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
     * View type 1, as reported by photoAdapter, opens the picker with a one-photo limit and the
     * current selection. Any other type opens a preview of the selection at the tapped position.
     */
    public void chosePic(int position) {
        int itemType = photoAdapter.getItemViewType(position);
        if (itemType == 1) {
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(getActivity());
        } else {
            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(getActivity());
        }
    }


    /**
     * Posts a comment through xUtils as a form carrying the same fields as submitLiveVideoComment.
     * Success is decided by the code field of the first result, and a success reloads the list
     * from page 1.
     */
    private void submit(String comment) {
        String apiUrl = UrlUtil.getApiUrl(getActivity());
        final RequestParams params = new RequestParams(apiUrl + "mobile/api/user/save_zhibo_comment");

        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", BaseApp.getToken());
        } else {
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("zhibo_id", id);
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("content", comment);
        // comment_id is sent only when it is set, which happens while a reply popup is open.
        if (comment_id != null && !comment_id.equals("")) {
            params.addBodyParameter("comment_id", comment_id);
        }

        // The first selected photo is shrunk, base64-encoded and sent as a one-element JSON array.
        // Its name is the current time in milliseconds and its suffix is png.
        if (selectedPhotos.size() > 0) {
            Bitmap photo_path = ImagePicUtils.lessenUriImage(selectedPhotos.get(0));
            String base64str = ImagePicUtils.convertIconToString(photo_path);

            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", base64str);
            JSONArray fileArray = new JSONArray();
            fileArray.add(file);
            params.addBodyParameter("file", fileArray.toJSONString());
        }


        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(List<BaiduResponse> result) {
                if (result.get(0) != null) {
                    String restult_data = result.get(0).toString();
                    System.out.println("获取返回来的数据......" + restult_data);
                    JSONObject resutl_object = JSON.parseObject(restult_data.toString());
                    String code = resutl_object.getString("code");


                    // Only the exact code success clears the input and closes the popup. Any other
                    // code leaves the text in place for another attempt.
                    if (code.equals("success")) {
                        comment_edit.setText("");
                        pop.dismiss();
                        Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                        setRefreshAfterComment();
                    } else {
                        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException exception = (org.xutils.ex.HttpException) ex;
                    exception.getCode();
                    exception.getMessage();
                    exception.getResult();
                } else {
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Posts a comment through Commrequest. type 1 is a first attempt that may be retried once on a
     * token error, and type 2 is that retry. Emoticons from the GIF broadcast also arrive here as
     * type 1.
     */
    final void submitLiveVideoComment(final String comment, final int type) {

        LiveVideoCommentModel model = new LiveVideoCommentModel();

        // An empty token is sent when the user has none, so the field is always present.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.token = BaseApp.getToken();
        } else {
            model.token = "";
        }
        // The broadcast id fills both zhibo_id and video_id.
        model.zhibo_id = id;
        model.video_id = id;
        model.content = comment;
        if (comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;
        }

        if (selectedPhotos.size() > 0) {
            Bitmap photo_path = ImagePicUtils.lessenUriImage(selectedPhotos.get(0));
            String base64str = ImagePicUtils.convertIconToString(photo_path);

            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", base64str);
            JSONArray fileArray = new JSONArray();
            fileArray.add(file);
            model.file = fileArray.toJSONString();
        }

        // On success the text, the photo selection and the popup are cleared, and the list reloads
        // from page 1 so the new comment can appear.
        Commrequest.submitLiveComment(getActivity(), model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int action) {
                comment_edit.setText("");
                selectedPhotos.clear();
                photoAdapter.notifyDataSetChanged();
                pop.dismiss();
                Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                setRefreshAfterComment();
            }

            @Override
            public void onFailure(BaseJsonBean response, String error) {
                // Example: a first attempt that fails with the token-error message posts handler
                // code 9 with the same text. If that second attempt fails for any reason, only a
                // failure toast is shown.
                if (type == 1) {
                    if (error != null && error.equals("令牌不正确")) {
                        Message msg = new Message();
                        msg.obj = comment;
                        msg.what = 9;
                        handler.sendMessage(msg);

                    } else {
                        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                }


            }
        });
    }


    private TextView comment_dialog_cancle;
    private TextView comment_dialog_submit;
    EditText comment_edit;


    /*获取静态数据*/


    final void newIndexJson(String url, final String head_path, final String file_name, final boolean isStatic, final boolean reFresh) {

        // Fetches one comment page with a conditional GET and caches it on external storage.
        // isStatic marks a fixed page requested by load-more, which goes into moreList; otherwise
        // the page replaces tbList, and reFresh also forces that replacement. The next step
        // depends on dataStatus and reFresh: a chained fixed-page load, or handler code 7 or 5.
        String readStringFromSDCard = FileHelper.readStringFromSDCard(
                head_path,
                file_name);
        // With no cached copy, a fixed literal is sent as If-Modified-Since. With one, the
        // Last-Modified value stored in the cache under timestemp is sent back.
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(readStringFromSDCard)) {
            JSONObject object = JSON.parseObject(readStringFromSDCard);
            timestamp = object.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timestamp)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (TYLiveLiveRoomFragment.this) {
                String filepath = FileHelper.readStringFromSDCard(
                        head_path,
                        file_name);

                if (!TextUtils.isEmpty(filepath)) {
                    JSONObject object20 = JSON.parseObject(filepath);
                    JSONArray array = object20.getJSONArray("page_data");
                    // An index load replaces tbList with the page. A load-more page leaves tbList
                    // as it is, because tbList is then used only to spot duplicates.
                    if (reFresh) {
                        tbList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(newsBean);
                        }
                    } else {
                        if (!isStatic) {
                            tbList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        }
                    }

                    // fixed_page_count drops by one, so the next load-more asks for the next lower
                    // file number.
                    if (isStatic) {
                        fixed_page_count = fixed_page_count - 1;



                        moreList.clear();
                        //从后台返回来的同时包含之前的
                        List<RecycleCommentNewsBean> tempPageList = new ArrayList<>();
                        tempPageList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tempPageList.add(newsBean);
                        }
                        //数据倒叙
                        Collections.reverse(tempPageList);
                        // Example: page ids 7, 8, 9 are reversed to 9, 8, 7; if tbList already
                        // holds 8, moreList becomes 9, 7. Entries already on the first screen are
                        // not shown twice.
                        List<RecycleCommentNewsBean> duplicateList = new ArrayList<>();
                        duplicateList.clear();
                        for (int i = 0; i < tempPageList.size(); i++) {
                            RecycleCommentNewsBean bean = tempPageList.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                if (TextUtils.equals(tbList.get(j).id, bean.id)) { //判断ID是否重复
                                    duplicateList.add(bean);
                                    break;
                                }
                            }
                        }
                        tempPageList.removeAll(duplicateList);
                        moreList.addAll(tempPageList);
                    }

                    // page grows on every successful page, and onLoadMore stops requesting once it
                    // passes total_page_count.
                    page = page + 1;
                    // dataStatus 2 means the index held fewer than 10 temporary comments, so the
                    // newest fixed page is fetched right away. Its handler code 4 then draws the
                    // screen in place of 7.
                    if (dataStatus == 2) {
                        getNewList1PageStatic(sourceId);
                    } else {
                        if (reFresh) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 200 carries fresh data. Its Last-Modified header is stored inside the cached
                // JSON so the next request for this file can be conditional.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    String finalstr = response.body().string();

                    synchronized (TYLiveLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(finalstr)) {
                        JSONObject object = JSON.parseObject(finalstr);
                        object.put("timestemp", timestamp);

                        /*数据写入到本地指定位置*/
                        JSONArray array = object.getJSONArray("page_data");
                        // A JSON body without page_data ends processing here, with no cache write
                        // and no handler message.
                        if (array == null)
                            return;

                        if (reFresh) {
                            tbList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        } else {
                            if (!isStatic) {
                                tbList.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(newsBean);
                                }
                            }
                        }

                        // The cache is written only on a 200, after tbList is updated. The 304 and
                        // failure paths read the file written here.
                        FileHelper.writeConfigToSDCard(head_path, file_name,
                                object.toJSONString());

                        if (isStatic) {
                            fixed_page_count = fixed_page_count - 1;



                            moreList.clear();
                            //从后台返回来的同时包含之前的
                            List<RecycleCommentNewsBean> tempPageList = new ArrayList<>();
                            tempPageList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tempPageList.add(newsBean);
                            }
                            //数据倒叙
                            Collections.reverse(tempPageList);
                            List<RecycleCommentNewsBean> duplicateList = new ArrayList<>();
                            duplicateList.clear();
                            for (int i = 0; i < tempPageList.size(); i++) {
                                RecycleCommentNewsBean bean = tempPageList.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    if (TextUtils.equals(tbList.get(j).id, bean.id)) {
                                        duplicateList.add(bean);
                                        break;
                                    }
                                }
                            }
                            tempPageList.removeAll(duplicateList);
                            moreList.addAll(tempPageList);
                        }


                        page = page + 1;
                        if (dataStatus == 2) {
                            getNewList1PageStatic(sourceId);
                        } else {
                            if (reFresh) {
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                    }
                } else if (response.code() == 304) {
                    // A 304 means the cached copy is current, so the page is rebuilt from the
                    // file. If the file is missing, nothing further happens.
                    synchronized (TYLiveLiveRoomFragment.this) {
                    /*拿到本地数据*/
                    String filepath = FileHelper.readStringFromSDCard(
                            head_path,
                            file_name);

                    if (!TextUtils.isEmpty(filepath)) {
                        JSONObject object20 = JSON.parseObject(filepath);
                        JSONArray array = object20.getJSONArray("page_data");
                        if (reFresh) {
                            tbList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        } else {
                            if (!isStatic) {
                                tbList.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(newsBean);
                                }
                            }
                        }
                        if (isStatic) {
                            fixed_page_count = fixed_page_count - 1;



                            moreList.clear();
                            //从后台返回来的同时包含之前的
                            List<RecycleCommentNewsBean> tempPageList = new ArrayList<>();
                            tempPageList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tempPageList.add(newsBean);
                            }
                            //数据倒叙
                            Collections.reverse(tempPageList);
                            List<RecycleCommentNewsBean> duplicateList = new ArrayList<>();
                            duplicateList.clear();
                            for (int i = 0; i < tempPageList.size(); i++) {
                                RecycleCommentNewsBean bean = tempPageList.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    if (TextUtils.equals(tbList.get(j).id, bean.id)) { //判断ID是否重复
                                        duplicateList.add(bean);
                                        break;
                                    }
                                }
                            }
                            tempPageList.removeAll(duplicateList);
                            moreList.addAll(tempPageList);
                        }
                        page = page + 1;

                        if (dataStatus == 2) {
                            getNewList1PageStatic(sourceId);
                        } else {
                            if (reFresh) {
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                    }
                }
            }
        });

    }

    /**
     * Requests the fixed page numbered by the current fixed_page_count and caches it in the
     * directory of fixed page 1 under the page's own file name. firstStaticJson then appends it to
     * the first screen.
     */
    final void getNewList1PageStatic(String sourceId) {
        String url = UrlUtil.getStaticUrl(getActivity());
        String nextStaticRelativePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "000000001" + ".json";
        // File numbers are zero-padded to nine digits: 7 gives 000000007, 42 gives 000000042, 123
        // gives 000000123 and 1234 gives 000001234.
        if (fixed_page_count >= 1000) {
            url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "00000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 100) {
            url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "000000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 10) {
            url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "0000000" + fixed_page_count + ".json";
        } else if (fixed_page_count < 10) {
            url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "00000000" + fixed_page_count + ".json";
        }

        firstStaticJson(url, StringUrlUtil.getFilePath(nextStaticRelativePath), StringUrlUtil.getFileName(url), false, true);

    }

    /**
     * Loads the newest fixed page for the first screen. Its entries are reversed and appended
     * after the index entries in tbList, dataStatus becomes 1 so later pages come through
     * load-more, and handler code 4 draws the screen.
     */
    private void firstStaticJson(String url, final String head_path, final String file_name, boolean isStatic, boolean reFresh) {

        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        String readStringFromSDCard = FileHelper.readStringFromSDCard(
                head_path,
                file_name);
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(readStringFromSDCard)) {
            JSONObject object = JSON.parseObject(readStringFromSDCard);
            timestamp = object.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timestamp)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached copy is used. With no cache, handler code 3 shows the
                // retry overlay.
                synchronized (TYLiveLiveRoomFragment.this) {
                String filepath = FileHelper.readStringFromSDCard(
                        head_path,
                        file_name);
                if (!TextUtils.isEmpty(filepath)) {
                    JSONObject object20 = JSON.parseObject(filepath);
                    JSONArray array = object20.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(newsBean);
                    }
                    //从后台返回来的同时包含之前的
                    //数据倒叙
                    Collections.reverse(staticList);
                    //设置第一页 + 动态数据
                    tbList.addAll(staticList);
                    // Same bookkeeping as the 200 path: one fixed page used up and one page
                    // counted.
                    fixed_page_count = fixed_page_count - 1;
                    dataStatus = 1;
                    page = page + 1;

                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    String finalstr = response.body().string();

                    synchronized (TYLiveLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(finalstr)) {
                        JSONObject object = JSON.parseObject(finalstr);
                        object.put("timestemp", timestamp);

                        /*数据写入到本地指定位置*/
                        JSONArray array = object.getJSONArray("page_data");
                        // A valid JSON body without page_data ends the callback with no handler
                        // message.
                        if (array == null)
                            return;
                        staticList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(newsBean);
                        }
                        //从后台返回来的同时包含之前的
                        //数据倒叙
                        Collections.reverse(staticList);
                        //设置第一页 + 动态数据
                        tbList.addAll(staticList);

                        // Cached together with its Last-Modified value, for the next conditional
                        // request.
                        FileHelper.writeConfigToSDCard(head_path, file_name,
                                object.toJSONString());

                        dataStatus = 1;
                        fixed_page_count = fixed_page_count - 1;
                        page = page + 1;
                        handler.sendEmptyMessage(4);
                    }
                    }
                } else if (response.code() == 304) {
                    // Rebuilt from the cache. A missing cache file leads to no handler message.
                    synchronized (TYLiveLiveRoomFragment.this) {
                    /*拿到本地数据*/
                    String filepath = FileHelper.readStringFromSDCard(
                            head_path,
                            file_name);

                    if (!TextUtils.isEmpty(filepath)) {

                        JSONObject object20 = JSON.parseObject(filepath);
                        JSONArray array = object20.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            RecycleCommentNewsBean newsBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(newsBean);
                        }
                        //从后台返回来的同时包含之前的
                        //数据倒叙
                        Collections.reverse(staticList);
                        //设置第一页 + 动态数据
                        tbList.addAll(staticList);
                        dataStatus = 1;
                        fixed_page_count = fixed_page_count - 1;
                        page = page + 1;
                        handler.sendEmptyMessage(4);
                    }
                    }
                }
            }
        });
    }

    /**
     * Loads the index page whatever status is passed. The callbacks read dataStatus from the field
     * instead.
     */
    @SuppressLint("LongLogTag")
    final void getPageData(int dateStatus) {
        getIndexData(sourceId);
    }

    /**
     * The index page and its cache share the relative path
     * comment/zhibo/DIR/sourceId/admin/index.json, where DIR comes from CommentPathUtil for the
     * source id.
     */
    private void getIndexData(String sourceId) {

        String url = UrlUtil.getStaticUrl(getActivity());
        String head_path = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
        newIndexJson(url, StringUrlUtil.getFilePath(head_path), StringUrlUtil.getFileName(head_path), false, true);
    }

    /**
     * Turns the loading overlay into a retry button. A tap with network access restarts
     * getJsonData; without network the overlay stays in retry state and the no-network toast is
     * shown.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);

                boolean isConnected = NetWorkUtil.isNetworkAvailable(getActivity());
                if (isConnected) {
                    getJsonData(sourceId);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();

                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * Shows the empty image and refresh text. Unlike setLoadingStatus, it sets no tap handler.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a full load: page info, whose handler code decides what is fetched next, and the
     * deleted-comment list. The two requests run independently and can finish in either order.
     */
    final void getJsonData(String sourceId) {
        String node_cde = sourceId;
        String head_path = "comment/zhibo/" + CommentPathUtil.getPath(node_cde) + "/" + node_cde + "/admin/page_info.json";
        getPageInfo(head_path);
        getDelListData(node_cde);
    }

    /**
     * Builds the del_list.json address and its cache location in the same way as the index page.
     */
    private void getDelListData(String sourceId) {

        String url = UrlUtil.getStaticUrl(getActivity());
        String head_path = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        delListData(url, StringUrlUtil.getFilePath(head_path), StringUrlUtil.getFileName(head_path));
    }


    /**
     * Fetches the deleted-comment ids with the same conditional-GET and cache scheme as the pages;
     * on failure or 304 the cached ids are used. It posts no handler message, so it only affects
     * lists built by makeListData after it finishes.
     */
    private void delListData(String url, final String head_path, final String file_name) {
        final String readStringFromSDCard = FileHelper.readStringFromSDCard(
                head_path,
                file_name);
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(readStringFromSDCard)) {
            JSONObject object = JSON.parseObject(readStringFromSDCard);
            timestamp = object.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timestamp)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                synchronized (TYLiveLiveRoomFragment.this) {
                String readStringFromSDCard = FileHelper.readStringFromSDCard(
                        head_path,
                        file_name);
                if (!TextUtils.isEmpty(readStringFromSDCard)) {
                    JSONObject objectt = JSON.parseObject(readStringFromSDCard);
                    JSONArray data_array = objectt.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < data_array.size(); i++) {
                        delList.add(Integer.parseInt(data_array.get(i).toString()));
                    }
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    String finalstr = response.body().string();

                    synchronized (TYLiveLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(finalstr)) {
                        // The server sends a bare JSON array of ids. Below it is wrapped as
                        // del_list with the timestemp value, so the cache file has the shape the
                        // failure and 304 paths read.
                        JSONArray array = JSON.parseArray(finalstr);
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                        JSONObject object = new JSONObject();
                        object.put("timestemp", timestamp);
                        object.put("del_list", array);
                        //写入本地
                        FileHelper.writeConfigToSDCard(head_path, file_name,
                                object.toJSONString());
                    }
                    }
                } else if (response.code() == 304) {
                    synchronized (TYLiveLiveRoomFragment.this) {
                    /*拿到本地数据*/
                    String readStringFromSDCard = FileHelper.readStringFromSDCard(
                            head_path,
                            file_name);
                    if (!TextUtils.isEmpty(readStringFromSDCard)) {
                        JSONObject objectt = JSON.parseObject(readStringFromSDCard);
                        JSONArray data_array = objectt.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < data_array.size(); i++) {
                            delList.add(Integer.parseInt(data_array.get(i).toString()));
                        }
                    }
                    }
                }
            }
        });
    }


    /**
     * Fetches page_info through Commrequest using the relative path. A body, even from a failed
     * call, goes to handler code 1; a failure without a body gives code 2, the empty state; a
     * failure without any response gives code 3, the retry state.
     */
    private void getPageInfo(String node_code) {
        Commrequest.getCommonJson(getActivity(), node_code, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int action) {
                System.out.println(response.object);
                // A success with an empty body posts nothing, so no page load follows.
                if (response.object != null && !response.object.equals("")) {
                    Message msg = new Message();
                    msg.obj = response.object;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String error) {
                Message msg = new Message();
                if (response != null) {
                    if (response.object != null) {
                        msg.obj = response.object;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Pull-to-refresh starts over from page info. Load-more fetches one older fixed page per call.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Reset before getJsonData, so handler code 1 and the callbacks start from page 1 with
            // no status.
            page = 1;
            dataStatus = 0;
            getJsonData(sourceId);
        }

        @Override
        public void onLoadMore() {
            String url = UrlUtil.getStaticUrl(getActivity());
            String nextHeadRelativePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "index.json";
            // Example: page 3 of 4 with fixed_page_count 2 requests file 000000002, caches it in
            // the index directory under that file name, and hands it to handler code 5 through
            // moreList.
            if (page <= total_page_count) {

                String nextPageUrl = "";
                if (fixed_page_count >= 1000) {
                    nextPageUrl = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "00000" + fixed_page_count + ".json";
                } else if (fixed_page_count >= 100) {
                    nextPageUrl = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "000000" + fixed_page_count + ".json";
                } else if (fixed_page_count >= 10) {
                    nextPageUrl = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "0000000" + fixed_page_count + ".json";
                } else if (fixed_page_count < 10) {
                    nextPageUrl = url + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "00000000" + fixed_page_count + ".json";
                }
                newIndexJson(nextPageUrl, StringUrlUtil.getFilePath(nextHeadRelativePath), StringUrlUtil.getFileName(nextPageUrl), true, false);
            } else {
                // Past the last page, the list shows its no-more state and nothing is requested.
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Same reset as pull-to-refresh, run after a comment is posted.
     */
    final void setRefreshAfterComment() {
        page = 1;
        dataStatus = 0;
        getJsonData(sourceId);
    }

    /**
     * Turns raw comments into display items: deleted ids are removed and each item's type is set
     * for the adapter. The removal changes the list passed in, so tbList or moreList shrink as
     * well.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> mlist) {
        List<RecycleCommentNewsBean> list = new ArrayList<>();

        List<RecycleCommentNewsBean> tempPageList = new ArrayList<>();
        if (delList.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                RecycleCommentNewsBean bean = mlist.get(i);
                // Ids are parsed with Integer.parseInt, so they must be numeric strings to be
                // compared with delList.
                int map_node_id = Integer.parseInt(bean.id);
                for (int j = 0; j < delList.size(); j++) {
                    if (map_node_id == delList.get(j)) { //判断ID是否重复
                        tempPageList.add(bean);
                        break;
                    }
                }
            }
            //delList 集合保存数据库id
            mlist.removeAll(tempPageList);
        }

        for (int m = 0; m < mlist.size(); m++) {
            RecycleCommentNewsBean newnewsChildBean = mlist.get(m);
            String news_content = newnewsChildBean.content;
            boolean isContentDisPlay = false;
            if ((news_content != null && !news_content.equals(""))) {
                isContentDisPlay = true;
            }


            // Type rules: no attachments gives 1, the text row; attachments with non-empty text
            // give 2, the text-and-image row; attachments without text keep the type from the
            // JSON, which the adapter maps to row 3 unless it is 1 or 2.
            if (newnewsChildBean.attachList.size() > 0) { //显示图文模式
                if (isContentDisPlay) {
                    newnewsChildBean.type = "2";
                }
            } else {
                newnewsChildBean.type = "1";
            }
            list.add(newnewsChildBean);
        }


        return list;
    }


    /**
     * The comment field opens the popup for a top-level comment. The share icon builds a web share
     * card for this broadcast, whose link carries id as source_id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_comment:
                showPop();
                break;
            case R.id.share_news:

                UMWeb web = new UMWeb("https://app.example/mobile/view/share_show?source_type=video&source_id=" + id);

                UMImage image;
                // The thumbnail is the broadcast image on the static server when one is set,
                // otherwise the app launcher icon.
                if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
                    String staticUrl = UrlUtil.getStaticUrl(getActivity());

                    String image1 = zhiBoBean.image;
                    String image_url = StringUrlUtil.checkSeparator(image1);
                    String url1 = staticUrl + image_url;
                    image = new UMImage(getActivity(), url1);
                } else {
                    image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }

                web.setThumb(image);  //缩略图
                // The description falls back to the title when it is empty.
                if (zhiBoBean.description != null && !zhiBoBean.description.equals("")) {
                    web.setDescription(zhiBoBean.description);
                } else {
                    web.setDescription(zhiBoBean.title);
                }
                web.setTitle(zhiBoBean.title);//标题
                share(web);
                break;

        }

    }

    /**
     * Opens a centered share board limited to the four platforms passed to setDisplayList. Results
     * go to umShareListener.
     */
    private void share(UMWeb web) {
        com.umeng.socialize.shareboard.ShareBoardConfig config = new com.umeng.socialize.shareboard.ShareBoardConfig();
        config.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);

        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ
                )
                .setCallback(umShareListener).open(config);
    }


    /*process data*/
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean mbean) {
        // Splits a comment into text and emoticon pieces. An emoticon appears as [face_value:NAME]
        // and becomes an image at asset/face/NAME on the static server. Example:
        // hi[face_value:a.gif] splits into hi and a.gif], giving a text piece hi and an image
        // piece for a.gif.
        List<ZhiboContentBean> vlist = new ArrayList<>();
        String course_outline = mbean.content;
        String url = UrlUtil.getStaticUrl(getActivity());
        // Only the opening marker is split on. The closing bracket is searched for inside each
        // piece.
        String[] split = course_outline.split("\\[face_value:");
        // With no marker at all, the whole content becomes one text piece, even when it is empty.
        if (split.length > 1) {
            for (int i = 0; i < split.length; i++) {
                String currentStr = split[i];
                if (!currentStr.equals("")) {
                    if (currentStr.endsWith(".jpg]") || currentStr.endsWith(".png]") || currentStr.endsWith(".gif]")) {
                        String icon = currentStr.substring(0, currentStr.length() - 1);
                        String icon_final = url + "asset/face/" + icon;
                        ZhiboContentBean contentBean = new ZhiboContentBean();
                        contentBean.viewType = "ImageView";
                        contentBean.imageUrl = icon_final;
                        vlist.add(contentBean);
                    } else {
                        // Example: smile.png]hello gives an image for smile.png followed by a text
                        // piece hello. A piece with no bracket is plain text.
                        int bracketIndex = currentStr.indexOf("]");
                        if (bracketIndex < 0) {
                            ZhiboContentBean contentBean = new ZhiboContentBean();
                            contentBean.viewType = "TextView";
                            contentBean.textContent = currentStr;
                            vlist.add(contentBean);
                        } else {
                            String icon = currentStr.substring(0, bracketIndex);
                            String end = currentStr.substring(bracketIndex, currentStr.length());
                            if (!icon.equals("")) {
                                String icon_final = url + "asset/face/" + icon.substring(0, icon.length());
                                ZhiboContentBean contentBean = new ZhiboContentBean();
                                contentBean.viewType = "ImageView";
                                contentBean.imageUrl = icon_final;
                                vlist.add(contentBean);
                            }

                            // Text after the bracket is added even when empty, so a piece such as
                            // name.bmp] gives an image and an empty text piece.
                            if (!end.equals("") && end.startsWith("]")) {
                                String text = end.substring(1, end.length());
                                ZhiboContentBean contentBean = new ZhiboContentBean();
                                contentBean.viewType = "TextView";
                                contentBean.textContent = text;
                                vlist.add(contentBean);
                            }
                        }
                    }
                }
            }
        } else { //不包含表情
            ZhiboContentBean contentBean = new ZhiboContentBean();
            contentBean.viewType = "TextView";
            contentBean.textContent = course_outline;
            vlist.add(contentBean);
        }

        return vlist;
    }

    /*process data*/
    private void createView(List<ZhiboContentBean> vlist, LinearLayout contennt_contain) {

        // Clears the container on each bind, because a recycled row still holds the previous
        // comment's views.
        contennt_contain.removeAllViews();
        for (int m = 0; m < vlist.size(); m++) {
            ZhiboContentBean bean = vlist.get(m);
            String viewType = bean.viewType;
            if (viewType.equals("TextView")) {
                TextView tv = new TextView(getActivity());
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setText(bean.textContent);
                contennt_contain.addView(tv);
            } else if (viewType.equals("ImageView")) {

                ImageView icon = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // GIF emoticons get a fixed 250 by 250 pixel box. Other images wrap their content.
                if (bean.imageUrl.endsWith("gif")) {
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(250,250);
                    icon.setLayoutParams(lp1);
                } else {
                    icon.setLayoutParams(lp);
                }

                // Glide is tied to this fragment, so loads follow its lifecycle. Grey is shown
                // while loading and on error.
                com.bumptech.glide.Glide.with(this)
                        .load(bean.imageUrl)
                        .placeholder(R.color.gray)
                        .error(R.color.gray)
                        .centerCrop()
                        .into(icon);
                contennt_contain.addView(icon);
            }
        }
    }

    /**
     * Page-time analytics: onPageStart here pairs with onPageEnd in onPause under the same page
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zhiboAdmin");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboAdmin");
    }


    /**
     * Draws allList in three row layouts chosen by each comment's type. A row tap becomes a reply
     * by setting the fragment's comment_id and opening its popup.
     */
    public class VideoVideoZhiboCommentRecycleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected Context context;
        public List<RecycleCommentNewsBean> mData;
        private String id;

        /**
         * With this constructor mData stays null, and getItemCount reports 0 until setList is
         * called.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context context){
            this.context = context;
        }

        public VideoVideoZhiboCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> data, String sourceId) {
            mData = data;
            this.context = context;
            id = sourceId;
        }

        /**
         * Replaces the list reference without notifying. The caller must call
         * notifyDataSetChanged.
         */
        public void setList(List<RecycleCommentNewsBean> list) {
            this.mData = list;
        }

        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case TYPE_ONE:
                    viewHolder = new ViewHolderOne(LayoutInflater.from(context).inflate(
                            R.layout.live_comment_item11, parent, false));
                    break;
                case TYPE_TWO:
                    viewHolder = new ViewHolderTwo(LayoutInflater.from(context).inflate(
                            R.layout.live_comment_item22, parent, false));
                    break;
                case TYPE_THREE:
                    viewHolder = new ViewHolderThree(LayoutInflater.from(context).inflate(
                            R.layout.live_comment_item3, parent, false));
                    break;
                // getItemViewType returns only 1, 2 or 3, so this branch is not reached.
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TYPE_ONE:
                    ViewHolderOne viewholder1 = (ViewHolderOne) holder;
                    final RecycleCommentNewsBean newsBean_type1 = mData.get(position);
                    String data_type2 = UrlUtil.getStaticUrl(context);
                    // creator must be present, because its name is read directly. The creation
                    // time goes into the view as it arrives.
                    viewholder1.comment_nickname.setText(newsBean_type1.creator.getName());
                    viewholder1.publish_time.setText(newsBean_type1.createTime);

                    List<ZhiboContentBean> vList1 = formatData(newsBean_type1);
                    createView(vList1, viewholder1.comment_content_container);

                    // The avatar is loaded as a circle from the static server only when the
                    // creator has an image path.
                    if (newsBean_type1.creator.getImgUrl() != null && !newsBean_type1.creator.getImgUrl().equals("")) {
                        GlideImageUtils.LoadCircleImage(context, data_type2 + StringUrlUtil.checkSeparator(newsBean_type1.creator.getImgUrl()), viewholder1.comment_photo);
                    }

                    // Tapping a row starts a reply to that comment.
                    viewholder1.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            comment_id = newsBean_type1.id;
                            showPop();
                        }
                    });
                    break;

                case TYPE_TWO:
                    ViewHolderTwo viewholder2 = (ViewHolderTwo) holder;
                    final RecycleCommentNewsBean newsBean_type2 = mData.get(position);
                    String data_type1 = UrlUtil.getStaticUrl(context);
                    viewholder2.comment_nickname.setText(newsBean_type2.creator.getName());
                    viewholder2.publish_time.setText(newsBean_type2.createTime);

                    List<ZhiboContentBean> vList2 = formatData(newsBean_type2);
                    createView(vList2, viewholder2.comment_content_container);

                    if (newsBean_type2.creator.getImgUrl() != null && !newsBean_type2.creator.getImgUrl().equals("")) {

                        GlideImageUtils.LoadCircleImage(context, data_type1 + StringUrlUtil.checkSeparator(newsBean_type2.creator.getImgUrl()), viewholder2.comment_photo);
                    }

                    List<AttachListBean> attachList = newsBean_type2.attachList;
                    if (attachList.size() > 0) {
                        // only the first attachment is shown, scaled to the available width

                        DeviceConfig.reinstallScreenSize(context);
                        // The available width is the refreshed device width minus the
                        // baoliao_padding dimension.
                        int screenWidth = DeviceConfig.getDeviceWidth();
                        int baoliao_padding = (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                        int width = screenWidth - baoliao_padding;


                        for (int picCount = 0; picCount < 1; picCount++) {
                            AttachListBean attachListBean = attachList.get(picCount);
                            // Unless both the width and height strings are present, the attachment
                            // is not sized or loaded and no tap handler is set.
                            if (attachListBean.getWidth() != null && !attachListBean.getWidth().equals("") && attachListBean.getHeight() != null && !attachListBean.getHeight().equals("")) {
                                int oldWidth = Integer.parseInt(attachListBean.getWidth());

                                int oldHeight = Integer.parseInt(attachListBean.getHeight());

                                // The height keeps the aspect ratio using integer arithmetic: a
                                // width of 1020 and an 800 by 600 attachment give 600 * 1020 / 800
                                // = 765.
                                int Height = oldHeight * width / oldWidth;
                                viewholder2.comment_img.setLayoutParams(
                                        new LinearLayout.LayoutParams(width, Height));

                                final String thumbnailUrl = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());
                                final String static_url = UrlUtil.getStaticUrl(context);
                                final String abc = static_url + thumbnailUrl;
                                // Thumbnails ending in .gif are loaded as animated GIFs through
                                // Glide. Other images go through GildeImageLoader. Both are
                                // cropped to fill the view.
                                if (thumbnailUrl.endsWith(".gif")) {
                                    System.out.print("gif图片地址" + static_url + thumbnailUrl);
                                    com.bumptech.glide.Glide.with(context)
                                            .load(static_url + thumbnailUrl)
                                            .asGif()
                                            .centerCrop()
                                            .placeholder(R.mipmap.default_large_image)
                                            .into(viewholder2.comment_img);
                                } else {
                                    GildeImageLoader instance = GildeImageLoader.getInstance(context);
                                    Context context1 = context;
                                    instance.loadImageLoader(context1, viewholder2.comment_img, static_url + thumbnailUrl, "centerCrop", R.mipmap.default_large_image);
                                }


                                // Tapping the image opens the photo viewer with the full thumbnail
                                // address.
                                viewholder2.comment_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                                        intent.putExtra("PHOTO_URL", abc);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }


                    }

                    viewholder2.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            comment_id = newsBean_type2.id;
                            showPop();
                        }
                    });
                    break;


                case TYPE_THREE:

                    // Row 3 shows name, time and avatar only. The comment text and attachments are
                    // not drawn.
                    ViewHolderThree viewholder3 = (ViewHolderThree) holder;
                    final RecycleCommentNewsBean newsBean_type3 = mData.get(position);
                    String data_type3 = UrlUtil.getStaticUrl(context);

                    viewholder3.comment_nickname.setText(newsBean_type3.creator.getName());
                    viewholder3.publish_time.setText(newsBean_type3.createTime);


                    if (newsBean_type3.creator.getImgUrl() != null && !newsBean_type3.creator.getImgUrl().equals("")) {
                        GlideImageUtils.LoadCircleImage(context, data_type3 + StringUrlUtil.checkSeparator(newsBean_type3.creator.getImgUrl()), viewholder3.comment_photo);
                    }

                    viewholder3.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            comment_id = newsBean_type3.id;
                            showPop();
                        }
                    });
                    break;

                default:
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Null check so the context-only constructor yields an empty list.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than 1 or 2, including 3, maps to row 3.
            String type = mData.get(position).type;
            if (type.equals("1")) {
                return TYPE_ONE;
            } else if (type.equals("2")) {
                return TYPE_TWO;
            } else if (type.equals("3")) {
                return TYPE_THREE;
            }

            return TYPE_THREE;
        }


        /**
         * Caches the text row's child views by id. The comment body is drawn into
         * comment_content_container by createView.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {

            public TextView publish_time;
            public TextView comment_nickname;
            public TextView publish_content;
            public ImageView comment_photo;
            public LinearLayout comment_content_container;
            public LinearLayout item;

            public ViewHolderOne(View itemView) {
                super(itemView);
                publish_time = (TextView) itemView.findViewById(R.id.publish_time);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                publish_content = (TextView) itemView.findViewById(R.id.publish_content);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }


        class ViewHolderTwo extends RecyclerView.ViewHolder {

            public TextView publish_time;
            public TextView comment_nickname;
            public TextView publish_content;
            public ImageView comment_photo;
            public ImageView comment_img;
            public LinearLayout comment_content_container;

            public LinearLayout item;

            public ViewHolderTwo(View itemView) {
                super(itemView);
                publish_time = (TextView) itemView.findViewById(R.id.publish_time);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                publish_content = (TextView) itemView.findViewById(R.id.publish_content);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
                comment_content_container = (LinearLayout) itemView.findViewById(R.id.comment_content_container);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }


        /**
         * Holds the views of the compact row, which has no content container.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {

            public TextView publish_time;
            public TextView comment_nickname;
            public ImageView comment_photo;
            public ImageView comment_img;

            public LinearLayout item;

            public ViewHolderThree(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                publish_time = (TextView) itemView.findViewById(R.id.publish_time);
                comment_img = (ImageView) itemView.findViewById(R.id.comment_img);

                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

    }

     /**
      * Callbacks for the share board. Success and error both log a Forward analytics event and
      * show a toast naming the platform.
      */
     private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            // Counted on success as well as on error.
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                com.umeng.socialize.utils.Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    };

    /**
     * Registers a global receiver for the LIVE action on the activity context. onDestroy
     * unregisters it.
     */
    private void liveRefresh() {
        IntentFilter newsFilter = new IntentFilter(
                LIVE);
        liveRoomBroadcast = new LiveRoomBroadcast();
        getActivity().registerReceiver(liveRoomBroadcast, newsFilter);
    }



    /**
     * Unregisters both receivers set up in onCreateView: the LIVE one from the activity and the
     * GIF one from LocalBroadcastManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(liveRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }

    /**
     * Any LIVE broadcast makes the comment list run its refresh.
     */
    class LiveRoomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mRecyclerView.refresh();
        }
    }

    /**
     * Action strings. LIVE is sent as a global broadcast, while GIFNOTICE arrives in-process
     * through LocalBroadcastManager.
     */
    public static final String LIVE = "com.tb.live.refresh";
    public final static String GIFNOTICE = "com.tb.tylive.sendGif";

    private LiveRoomBroadcast liveRoomBroadcast;
    private TYLiveSendGifBroadcastReceiver sendGifBroadcastReceiver;

    /**
     * Registers the GIF receiver with LocalBroadcastManager, so only senders in this app process
     * reach it.
     */
    private void gifBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(
                GIFNOTICE);
        sendGifBroadcastReceiver = new TYLiveSendGifBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, filter);
    }


    /**
     * Turns an emoticon chosen elsewhere in the app into a posted comment at once.
     */
    class TYLiveSendGifBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            String name = intent.getStringExtra("name");

            // Example: the name a.gif posts the text [face_value:a.gif], which formatData later
            // draws as that emoticon. A missing or empty name posts nothing.
            if (name != null && !name.equals("")) {
                String s = "[face_value:" + name + "]";
                submitLiveVideoComment(s, 1);
            }

        }
    }
}
