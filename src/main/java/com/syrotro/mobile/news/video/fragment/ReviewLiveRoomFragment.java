/*
 * Shows the comment stream of a live broadcast in a pull-to-refresh list, and posts comments,
 * replies, a photo or a face image from a popup editor. getJsonData starts loading. Handler case 1
 * turns page_info into dataStatus and requests the dynamic index page through newIndexJson,
 * sometimes topped up by firstStaticJson, and load-more walks the static pages downward. Page
 * files are fetched with conditional OkHttp requests and cached on the SD card, and the cache is
 * used on 304 or failure. Worker callbacks fill tbList, moreList and delList under the fragment's
 * lock and post messages; the handler filters them through makeListData into allList, which the
 * adapter renders.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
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
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.face.emotioninput.SmileyInputRoot;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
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
import com.syrotro.mobile.utils.ThreadUtil;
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

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Must be hosted by ReviewPlayerDetailsActivity, because onCreateView casts the host to that type
 * and reads the broadcast bean from it. The fragment is its own click listener for the comment
 * button and the share icon.
 */
public class ReviewLiveRoomFragment extends BaseAppFragment implements OnClickListener {

    private TextView mCommText                                                   = null;

    /**
     * Opens the comment popup when tapped. It is also the anchor the popup is shown against at the
     * bottom of the screen.
     */
    public TextView news_comment;                                   //评论
    XRecyclerView mRecyclerView;
    /**
     * Overlay that is shown in its retry state when nothing could be loaded, and hidden once a
     * page has rendered.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    private ImageView empty_image;
    TextView refresh;
    /**
     * Number of the next static page file to fetch, counting down. Each static page that is loaded
     * decrements it, whether it was the first-screen top-up or a load-more page. Example: a value
     * of 3 fetches 000000003.json, then 000000002.json, then 000000001.json.
     */
    int fixed_page_count = 0;   //静态分頁index的key  .json的id
    /**
     * Taken from page_info. It must be at least 1 for handler case 1 to request any data at all.
     */
    int temp_page_count = 0; //动态分頁index的key

    private int fix_total_count = 0;
    private int total_count = 0;
    /**
     * Sum of the dynamic and static page counts from page_info. onLoadMore keeps fetching while
     * page does not exceed it.
     */
    int total_page_count = 0;
    /**
     * Compared with 10 in handler case 1 to decide whether the index page alone fills the first
     * screen.
     */
    int temp_count = 0;   //page_info接口返回的实时页面里的数目
    VideoVideoZhiboCommentRecycleAdapter commentAdapter;

    /**
     * Starts at 1 and is reset to 1 by refresh and after posting. It is bumped once for each page
     * loaded, whichever method loads it, so it runs one ahead of the number of pages shown.
     */
    int page = 1;         //需要加载的页面索引
    /**
     * The first screen of data: the dynamic index page, followed by the reversed first static page
     * when dataStatus is 2. Later static pages are de-duplicated against it.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();  //用于加载当前页的listView ,包括动态、静态和旧数据
    /**
     * Handed by reference to the adapter, so it must be changed in place and never reassigned.
     * Only the handler writes it, on the looper thread.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>(); //用于加载需要展示的所有数据,包括动态、静态和旧数据
    /**
     * One client with a 10-second read timeout is shared by the index, static page and
     * deletion-list requests.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * Used in every static file path. The id field below is the value sent with comments and in
     * the share link.
     */
    String sourceId;   //直播来源id，用于json文件的路径

    private View view;

    EditText comment_edit;
    /**
     * Empty for a top-level comment. A tap on a list row sets it to that comment's id, so the next
     * submission is a reply. The popup's dismiss listener clears it again.
     */
    String comment_id = "";

    /**
     * Comment ids to hide. makeListData compares them numerically against each parsed comment id.
     */
    ArrayList<Integer> delList = new ArrayList<>();   //存放要隐藏的评论相应的comment_id
    View popView;

    PopupWindow pop;
    private SmileyInputRoot rootView;
    private View smileyBtn;
    private View btnMore;

    RecyclerView recycler_view;
    private PhotoAdapter photoAdapter;
    /**
     * Shared by reference with photoAdapter and passed to the photo picker. Only the first entry
     * is uploaded. It is always cleared and refilled in place, so the adapter keeps seeing the
     * same list.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * One load-more page, reversed, with every entry that already appears in tbList removed.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<>();   //需要加载的最新旧数据
    /**
     * Set in handler case 1 from page_info and reset to 0 before each reload. A value of 2 makes
     * the index-page callbacks chain into getNewList1PageStatic, which then sets it to 1. A value
     * of 3 makes handler case 7 turn load-more off.
     */
    int dataStatus = 0; //数据状态,0表示普通动态数据，1表示普通动态和静态的旧数据,2表示普通动态、静态旧数据和静态新数据,3表示普通动态和静态旧数据
    private ZhiBoBean zhiBoBean;
    private boolean isSpecial = false;
    String id;

    private View adview;
    private ImageView share_news;
    private TextView comment_dialog_cancle;
    private TextView comment_dialog_submit;

    private LiveRoomBroadcast liveRoomBroadcast;
    /**
     * Action of the app-wide broadcast that refreshes the list.
     */
    public static final String LIVE = "com.tb.live.refresh";
    /**
     * Action of the local broadcast that carries a face name, which is then posted as a comment.
     */
    public static final String GIFNOTICE = "com.tb.relive.sendGif";
    private ReChatSendGifBroadcastReceiver sendGifBroadcastReceiver;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. Network callbacks hand their results here so that views are only touched on
     * that thread. dispatchMessage takes the same fragment lock the OkHttp callbacks hold, so list
     * updates here never interleave with callbacks that are filling tbList or moreList.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            synchronized (ReviewLiveRoomFragment.this) {
            switch (msg.what) {
                case 1:   //主线程返回分页信息的json串
                    final String json = (String) msg.obj;
                    pageInfoBean = JSON.parseObject(json, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;

                    temp_count = pageInfoBean.temp_count;
                    // Worked example: temp_page_count 1, fixed_page_count 3 and temp_count 4 give
                    // a total of 4 and dataStatus 2, so the index page is topped up with static
                    // page 3. If temp_page_count is 0, nothing is requested and the screen keeps
                    // its current state.
                    total_page_count = temp_page_count + fixed_page_count;
                    if (temp_page_count >= 1) {
                        if (fixed_page_count >= 1) {
                            // Ten entries count as a full dynamic page. With 10 or more, the first
                            // screen is the index page alone; with fewer, it is filled from the
                            // newest-numbered static page.
                            if (temp_count >= 10) {
                                dataStatus = 1;
                                getPageData(dataStatus);
                            } else {
                                dataStatus = 2;
                                getPageData(dataStatus);
                            }
                        } else {
                            dataStatus = 3;
                            getPageData(dataStatus);
                        }
                    }

                    break;

                // The page-info call failed but gave a response with no payload, so the empty
                // image and refresh text are shown.
                case 2:

                    setEmptyStatus();

                    break;
                // There was no response at all, or no cache to fall back on. The overlay is shown
                // in its retry state, and setLoadingStatus installs the retry click, followed by a
                // no-network toast.
                case 3:
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();

                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));


                    break;
                // Posted by firstStaticJson after the first static page was appended. The whole
                // list is rebuilt from tbList through makeListData, which also drops deleted
                // comments from tbList itself.
                case 4:
                    allList.clear();
                    allList.addAll(makeListData(tbList));
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);


                    break;

                // Load-more result: the filtered moreList is appended to what is already shown
                // rather than replacing it.
                case 5:
                    loading.setVisibility(View.GONE);
                    allList.addAll(makeListData(moreList));
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();

                    break;

                // Index-page result with no static top-up. With dataStatus 3 there are no static
                // pages, so load-more is switched off straight away.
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

                case 8: //获取第一页的静态旧数据
                    getNewList1PageStatic(sourceId);

                    break;
                // Posted once by submitLiveVideoComment when the server rejects the token. The
                // resubmission uses type 2, whose failure only shows a toast, so there is at most
                // one retry.
                case 9:   //令牌不正确时重新提交评论
                    final String commentText = (String) msg.obj;
                    submitLiveVideoComment(commentText, 2);

                    break;

                default:
                    break;
            }
            }
        }
    };
    /**
     * The last parsed page_info. Its counts are copied into the fields above before any page
     * request.
     */
    CommentPageInfoBean pageInfoBean;
    List<RecycleCommentNewsBean> staticList = new ArrayList<>();  //用于暂存获取的一页静态的数据

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Waits 2000 ms, then on the UI thread resets page and dataStatus and reloads
            // page_info and the deletion list. This restarts the whole load sequence from handler
            // case 1.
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

            final String baseUrl = UrlUtil.getStaticUrl(getActivity());
            // The cache directory comes from the index.json path, while the file name comes from
            // the remote URL. Every static page is therefore cached beside index.json under its
            // own name.
            String localurl = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
            // Example: with total_page_count 4 and page 3, page number fixed_page_count is
            // fetched. Once page passes 4, the list is marked as having no more data.
            if (page <= total_page_count) {
                String url = "";
                // The page number is zero-padded to nine digits before .json: 5 becomes
                // 000000005.json, 37 becomes 000000037.json, and 1200 becomes 000001200.json.
                if (fixed_page_count >= 1000) {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000" + (fixed_page_count) + ".json";

                } else if (fixed_page_count >= 100) {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/000000" + (fixed_page_count) + ".json";

                } else if (fixed_page_count >= 10) {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/0000000" + (fixed_page_count) + ".json";

                } else {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000000" + (fixed_page_count) + ".json";
                }
                // Passing isStatic true makes newIndexJson decrement fixed_page_count and fill
                // moreList. Passing isDown false leaves tbList untouched, and the load ends with
                // handler case 5.
                newIndexJson(url, StringUrlUtil.getFilePath(localurl), StringUrlUtil.getFileName(url), true, false);
            } else {
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the layout's root layout parameters are not applied until
        // the framework attaches the view.
        view = inflater.inflate(R.layout.video_livelive_room, null);
        // The cast throws ClassCastException under any other host activity.
        final ReviewPlayerDetailsActivity activity = (ReviewPlayerDetailsActivity) getActivity();
        zhiBoBean = activity.getZhiBoBean();
        sourceId = activity.getZhiBoBean().sourceId;
        id = activity.getZhiBoBean().id;
        initView(view, inflater, container);
        // Receivers left from an earlier view of this fragment are unregistered before fresh ones
        // are registered. A recreated view therefore does not leave two receivers for the same
        // action.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();

        if (liveRoomBroadcast != null) {
            getActivity().unregisterReceiver(liveRoomBroadcast);
        }
        liveRefresh();
        // Requests page_info and the deletion list in parallel. Page data follows from handler
        // case 1.
        getJsonData(activity.getZhiBoBean().sourceId); //刚進入页面请求的是data数据

        return view;
    }


    /**
     * 初始化控件信息
     *
     * */
    private void initView(View v, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);

        loading = (FrameLayout) v.findViewById(R.id.loading);
        loading_progress = (ProgressBar) v.findViewById(R.id.loading_progress);
        empty_image = (ImageView) v.findViewById(R.id.load_image);
        refresh = (TextView) v.findViewById(R.id.refresh);

        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter holds allList itself, so later handler updates only need
        // notifyDataSetChanged.
        commentAdapter = new VideoVideoZhiboCommentRecycleAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);

        mRecyclerView.setLoadingListener(loadingListener);

        share_news = (ImageView) v.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);

        news_comment = (TextView) v.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);
        // Must run after news_comment is found, because initPop reads that view's position on
        // screen.
        initPop();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the Umeng share API so that share callbacks can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data); //友盟
        if (resultCode == getActivity().RESULT_OK) {
            // The picker and the preview both return the full selection under SELECTED_PHOTOS. The
            // shared list is replaced in place, and a missing extra leaves it empty.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }

        if (resultCode == getActivity().RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                String res = data.getStringExtra("position");

            }
        }
    }

    /**
     * 初始化评论弹出窗口
     *
     * */
    private void initPop() {
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
        // A focusable popup as wide as its parent, with the height of its content.
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);

        comment_edit = (EditText) popView.findViewById(R.id.comment_edit);  //弹出页面的edittext编辑框
        smileyBtn = popView.findViewById(R.id.btn_emotion);
        btnMore = popView.findViewById(R.id.btn_more);

        rootView = (SmileyInputRoot) popView.findViewById(R.id.root);

        // Outside touches are not delivered to the window. A background drawable is set, which
        // PopupWindow uses for back-key and outside-touch dismissal.
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());

        comment_dialog_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the photos means a cancelled attachment is not sent with the next
                // comment. The dismiss listener then clears the reply target.
                selectedPhotos.clear();
                pop.dismiss();
            }
        });

        comment_dialog_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty text is refused even when a photo is selected, and no request is made
                // without a network. Type 1 marks a first attempt, which may be retried once on a
                // token error.
                String content = comment_edit.getText().toString();

                if (content == null || content.equals("")) {
                    ToastUtils.showShort(getActivity(), "发表内容不能为空");
                } else {
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        submitLiveVideoComment(content, 1);
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                }

            }
        });
        pop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the reply target on every dismiss, whether after a cancel, a success or
                // a back press, keeps a later plain comment from going out as a reply.
                comment_id = "";
            }
        });

        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);
        // Needs comment_edit, smileyBtn and comment_dialog_submit to be found first, because
        // initEmotionInput hands them to the smiley input root.
        initEmotionInput();

    }

    /**
     * 初始化表情等....
     *
     * */
    private void initEmotionInput() {
        // Connects the face keyboard to the edit box, the face button and the submit view. The
        // photo grid is installed as the extra panel behind btnMore.
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
        rootView.setMoreView(v, btnMore);
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        // The adapter shares selectedPhotos, so changes made in onActivityResult or after a submit
        // show once it is notified.
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);

        // A tap on any grid cell goes to chosePic with the cell's position.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        }));
    }

    /**
     * 展示弹出页面
     *
     * */
    final void showPop() {
        // Records the comment source in shared preferences before showing. The window is pinned to
        // the bottom edge with no offset.
        SPUtils.put(getActivity(), "pop_from", "5");  //评论来源，直播为 5
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出或关闭弹窗
     *
     * */
    private void changePopupWindowState() {
        // Toggles the popup: it is dismissed when showing, and otherwise shown at the bottom like
        // showPop, but without writing pop_from.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            popView.measure(0, 0);
            int[] location = new int[2];
            news_comment.getLocationOnScreen(location);
            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        }

    }

    public void chosePic(int position) {
        // View type 1 from PhotoAdapter starts the picker for one photo, with the camera and the
        // current selection. Any other cell opens the preview at that position. Results arrive in
        // onActivityResult.
        if (photoAdapter.getItemViewType(position) == 1) {
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(
                    getActivity());
        } else {
            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(getActivity());
        }
    }

    /**
     * 提交评论
     *
     * */
    private void submit(String commentText) {
        // Posts the comment as form fields through xUtils, building the same fields as
        // submitLiveVideoComment.
        String api_url = UrlUtil.getApiUrl(getActivity());
        RequestParams params = new RequestParams(api_url + "mobile/api/user/save_zhibo_comment");
        // A missing token is sent as an empty field rather than left out.
        if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("token", BaseApp.getToken());
        }
        // The broadcast id is sent both as zhibo_id and as video_id.
        params.addBodyParameter("zhibo_id", id);
        params.addBodyParameter("video_id", id);

        params.addBodyParameter("content", commentText);
        // comment_id is only sent when a row was tapped, which turns the post into a reply.
        if (comment_id != null && !comment_id.equals("")) {
            params.addBodyParameter("comment_id", comment_id);
        }

        // Only the first selected photo is attached. It is shrunk, base64-encoded and wrapped in a
        // one-element JSON array, named by the current time in milliseconds and labelled png.
        if (selectedPhotos.size() > 0) {
            String file = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject files = new JSONObject();
            files.put("ori_name", String.valueOf(System.currentTimeMillis()));  //传入图片名称为时间搓
            files.put("suffix", "png");
            files.put("base64", file);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(files);
            params.addBodyParameter("file", jsonArray.toJSONString());
        }
        x.http().post(params, new CommonCallback<List<BaiduResponse>>() {

            @Override
            public void onSuccess(List<BaiduResponse> result) {

                // Expects at least one response element. Success means the code field of the first
                // element equals success; any other code shows a failure toast.
                if (result.get(0) != null) {

                    String parseJson = result.get(0).toString();
                    System.out.println("获取返回来的数据......" + parseJson);
                    String code = JSON.parseObject(parseJson.toString()).getString("code");
                    if (code.equals("success")) {

                        comment_edit.setText("");
                        pop.dismiss();
                        Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                        // After a successful post, the list reloads from page one.
                        setRefreshAfterComment();
                    } else {

                        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                } else { // 其他错误
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 提交评论
     *
     * */
    final void submitLiveVideoComment(final String content, final int type) {

        // Carries the same fields as the form post in submit: the token or an empty string, the id
        // twice, the content, an optional reply target and an optional photo.
        LiveVideoCommentModel liveVideoCommentModel = new LiveVideoCommentModel();
        if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
            liveVideoCommentModel.token = "";
        } else {
            liveVideoCommentModel.token = BaseApp.getToken();
        }

        liveVideoCommentModel.zhibo_id = id;
        liveVideoCommentModel.video_id = id;
        liveVideoCommentModel.content = content;
        if (comment_id != null && !comment_id.equals("")) {
            liveVideoCommentModel.comment_id = comment_id;
        }

        if (selectedPhotos.size() > 0) {
            String file = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject files = new JSONObject();
            files.put("ori_name", String.valueOf(System.currentTimeMillis()));  //传入图片名称为时间搓
            files.put("suffix", "png");
            files.put("base64", file);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(files);
            liveVideoCommentModel.file = jsonArray.toJSONString();
        }

        // Commrequest decides success or failure. On success the edit box and the photo selection
        // are cleared, the popup is dismissed, which also clears the reply target, and the list
        // reloads from page one.
        Commrequest.submitLiveComment(getActivity(), liveVideoCommentModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int retCode) {
                comment_edit.setText("");
                selectedPhotos.clear();
                photoAdapter.notifyDataSetChanged();
                pop.dismiss();
                Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                setRefreshAfterComment();
            }

            @Override
            public void onFailure(BaseJsonBean response, String msg) {
                // A first attempt is retried only when the failure message is the token-error
                // text. The content is posted to handler case 9, so the retry runs on the looper
                // thread.
                if (type == 1) {
                    if (msg != null && (msg.equals("令牌不正确"))) {
                        Message message = new Message();
                        message.obj = content;
                        message.what = 9;
                        handler.sendMessage(message);
                    } else {
                        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 访问后台 获取信息
     *
     * */
    final void newIndexJson(String url, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {

        // Conditional GET: the Last-Modified value saved with the cached copy is sent back as
        // If-Modified-Since. When there is no cache, a fixed literal is sent instead.
        String timestemp = "";
        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(localCache)) {
            // Cached files are the server JSON with an extra timestemp key. This spelling must
            // match the key written in the 200 branch below.
            timestemp = JSON.parseObject(localCache).getString("timestemp");
        } else {
            timestemp = "1234567";
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        // Callbacks run on an OkHttp worker thread. Every branch takes the fragment lock before
        // touching shared lists and reaches views only through the handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                // On a network failure the cached copy is used, and the same steps follow as for a
                // 304. With no cache, handler case 3 shows the retry state.
                synchronized (ReviewLiveRoomFragment.this) {
                String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(localCache)) {
                    JSONObject json = JSON.parseObject(localCache);
                    JSONArray jsArray = json.getJSONArray("page_data");
                    if (isDown) {
                        tbList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {
                            RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(param);
                        }
                    } else if (!isStatic) {  //下拉刷新的时候加载最新的一页数据
                        tbList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {
                            RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(param);
                        }
                    }

                    // Load-more merge: the page is reversed, then every entry whose id also
                    // appears in tbList is dropped. Example: page ids 5, 6, 7, 8 reverse to 8, 7,
                    // 6, 5; with tbList holding 8 and 7, moreList becomes 6, 5.
                    if (isStatic) {   //上拉加载更多时对每次加载数据特殊处理
                        fixed_page_count -= 1;
                        moreList.clear();
                        List<RecycleCommentNewsBean> minList = new ArrayList<RecycleCommentNewsBean>();  //加载中carryList的数据
                        minList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {
                            RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            minList.add(param);
                        }
                        Collections.reverse(minList);   //倒排序
                        List<RecycleCommentNewsBean> carryList = new ArrayList<RecycleCommentNewsBean>();  //加载中tbList的数据
                        carryList.clear();
                        for (int i = 0; i < minList.size(); i++) {
                            RecycleCommentNewsBean carryBean = minList.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                if (TextUtils.equals(tbList.get(j).id, carryBean.id)) {

                                    carryList.add(carryBean);
                                    break;
                                }
                            }
                        }

                        minList.removeAll(carryList);  //需要从minList里排除掉carryList里的数据，这样获取到的为最新的旧数据
                        moreList.addAll(minList);
                    }
                    // page advances for every page loaded, even when de-duplication left nothing
                    // to add.
                    page++;
                    // dataStatus 2 means the index page held fewer than ten comments, so the first
                    // static page is fetched next and that chain posts case 4. Otherwise an index
                    // load ends with case 7 and a load-more page with case 5.
                    if (dataStatus == 2) {
                        getNewList1PageStatic(sourceId);
                    } else {
                        if (isDown) {
                            handler.sendEmptyMessage(7);  //下拉刷新的时候需要重置adapter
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
            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The body is read outside the lock and parsed inside it. Invalid JSON or a
                // missing page_data array ends the call with no handler message, so the screen
                // keeps its current state.
                if (arg1.code() == 200) {
                    System.out.print(arg1.code() + "");

                    String lastModify = arg1.header("Last-Modified", "");
                    System.out.print(lastModify);
                    String indexJson = arg1.body().string();
                    synchronized (ReviewLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(indexJson)) {
                        JSONObject jobject = JSON.parseObject(indexJson);
                        // The Last-Modified header is stored beside the data so that the next
                        // request can send it back.
                        jobject.put("timestemp", lastModify);
                        JSONArray jsArray = jobject.getJSONArray("page_data");
                        if (jsArray == null)
                            return;
                        if (isDown) {
                            tbList.clear();
                            for (int i = 0; i < jsArray.size(); i++) {
                                RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(param);
                            }
                        }

                        // Written before the static merge, so the cache keeps the server's order
                        // and content, while tbList and moreList hold parsed copies.
                        FileHelper.writeConfigToSDCard(filePath, fileName, jobject.toJSONString());

                        // The same reverse-and-exclude merge as in the failure branch, applied to
                        // the fresh page.
                        if (isStatic) {   //上拉加载更多时对每次加载数据特殊处理
                            fixed_page_count -= 1;
                            moreList.clear();
                            List<RecycleCommentNewsBean> minList = new ArrayList<RecycleCommentNewsBean>();  //加载中carryList的数据
                            minList.clear();
                            for (int i = 0; i < jsArray.size(); i++) {
                                RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                minList.add(param);
                            }
                            Collections.reverse(minList);   //倒排序
                            List<RecycleCommentNewsBean> carryList = new ArrayList<RecycleCommentNewsBean>();  //加载中tbList的数据
                            carryList.clear();
                            for (int i = 0; i < minList.size(); i++) {
                                RecycleCommentNewsBean carryBean = minList.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    if (TextUtils.equals(tbList.get(j).id, carryBean.id)) {

                                        carryList.add(carryBean);
                                        break;
                                    }
                                }
                            }

                            minList.removeAll(carryList);  //需要从minList里排除掉carryList里的数据，这样获取到的为最新的旧数据
                            moreList.addAll(minList);
                        }
                        page++;
                        if (dataStatus == 2) {
                            getNewList1PageStatic(sourceId);
                        } else {
                            if (isDown) {
                                handler.sendEmptyMessage(7);  //下拉刷新的时候需要重置adapter
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }

                    }
                    }
                } else if (arg1.code() == 304) { //读取本地数据
                    synchronized (ReviewLiveRoomFragment.this) {
                    String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(localCache)) {
                        JSONObject json = JSON.parseObject(localCache);
                        JSONArray jsArray = json.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            for (int i = 0; i < jsArray.size(); i++) {
                                RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(param);
                            }
                        }

                        if (isStatic) {   //上拉加载更多时对每次加载数据特殊处理
                            fixed_page_count -= 1;
                            moreList.clear();
                            List<RecycleCommentNewsBean> minList = new ArrayList<RecycleCommentNewsBean>();  //加载中carryList的数据
                            minList.clear();
                            for (int i = 0; i < jsArray.size(); i++) {
                                RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                minList.add(param);
                            }
                            Collections.reverse(minList);   //倒排序
                            List<RecycleCommentNewsBean> carryList = new ArrayList<RecycleCommentNewsBean>();  //加载中tbList的数据
                            carryList.clear();
                            for (int i = 0; i < minList.size(); i++) {
                                RecycleCommentNewsBean carryBean = minList.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    if (TextUtils.equals(tbList.get(j).id, carryBean.id)) {

                                        carryList.add(carryBean);
                                        break;
                                    }
                                }
                            }

                            minList.removeAll(carryList);  //需要从minList里排除掉carryList里的数据，这样获取到的为最新的旧数据
                            moreList.addAll(minList);
                        }
                        page++;
                        if (dataStatus == 2) {
                            getNewList1PageStatic(sourceId);
                        } else {
                            if (isDown) {
                                handler.sendEmptyMessage(7);  //下拉刷新的时候需要重置adapter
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
     * 加载新闻第一页静态旧数据
     *
     * */
    final void getNewList1PageStatic(String sourceId) {

        String url = "";
        final String baseUrl = UrlUtil.getStaticUrl(getActivity());

        // The local directory comes from a fixed first-page path, while the file name comes from
        // the URL, so each page number gets its own cache file in that directory.
        String localurl = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/" + "000000001.json"; // 字符串的json路径（跟随请求的url来，json文件在sd卡的位置）

        // 按页码位数补零拼接文件名
        if (fixed_page_count >= 1000) {
            url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000" + (fixed_page_count) + ".json";

        } else if (fixed_page_count >= 100) {
            url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/000000" + (fixed_page_count) + ".json";

        } else if (fixed_page_count >= 10) {
            url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/0000000" + (fixed_page_count) + ".json";

        } else {
            url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000000" + (fixed_page_count) + ".json";
        }
        // firstStaticJson appends to tbList rather than replacing it, so the dynamic index page
        // loaded before stays first.
        firstStaticJson(url, StringUrlUtil.getFilePath(localurl), StringUrlUtil.getFileName(url), false, true);

    }

    /**
     * 访问后台 获取信息
     *
     * */
    private void firstStaticJson(String url, final String filePath, final String fileName, final boolean isMore, final boolean isDown) {
        final String baseUrl = UrlUtil.getStaticUrl(getActivity());
        String timestemp = "";

        // Uses the same conditional request and cache scheme as newIndexJson.
        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(localCache)) {
            timestemp = JSON.parseObject(localCache).getString("timestemp");
        } else {
            timestemp = "1234567";
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                // Falls back to the cached page. With none, handler case 3 shows the retry state.
                synchronized (ReviewLiveRoomFragment.this) {
                String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(localCache)) {
                    JSONObject json = JSON.parseObject(localCache);
                    JSONArray jsArray = json.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < jsArray.size(); i++) {
                        RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(param);
                    }
                    // The page is reversed before being appended after the dynamic entries already
                    // in tbList.
                    Collections.reverse(staticList);

                    tbList.addAll(staticList);

                    // Consumes the page. fixed_page_count drops, so load-more fetches the next
                    // lower page; dataStatus becomes 1, so the chain does not repeat; page
                    // advances, and case 4 rebuilds the list. Example: fixed 3 and page 2 become 2
                    // and 3.
                    fixed_page_count -= 1;
                    dataStatus = 1;
                    page++;
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
                }

            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {

                // Same handling as the failure branch, using the fresh body. The result is cached
                // with its Last-Modified value, and invalid JSON or a missing page_data posts
                // nothing.
                if (arg1.code() == 200) {
                    System.out.print(arg1.code() + "");

                    String lastModify = arg1.header("Last-Modified", "");
                    System.out.print(lastModify);
                    String indexJson = arg1.body().string();
                    synchronized (ReviewLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(indexJson)) {
                        JSONObject jobject = JSON.parseObject(indexJson);
                        jobject.put("timestemp", lastModify);
                        JSONArray jsArray = jobject.getJSONArray("page_data");
                        if (jsArray == null)
                            return;
                        staticList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {
                            RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(param);
                        }

                        Collections.reverse(staticList);

                        tbList.addAll(staticList);

                        FileHelper.writeConfigToSDCard(filePath, fileName, jobject.toJSONString());

                        fixed_page_count -= 1;
                        dataStatus = 1;
                        page++;
                        handler.sendEmptyMessage(4);

                    }
                    }
                } else if (arg1.code() == 304) { //读取本地数据
                    // Not modified: the cached page is used exactly as in the failure branch,
                    // except that a missing cache posts nothing.
                    synchronized (ReviewLiveRoomFragment.this) {
                    String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(localCache)) {
                        JSONObject json = JSON.parseObject(localCache);
                        JSONArray jsArray = json.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {
                            RecycleCommentNewsBean param = JSON.parseObject(jsArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(param);
                        }
                        Collections.reverse(staticList);

                        tbList.addAll(staticList);
                        dataStatus = 1;

                        fixed_page_count -= 1;
                        page++;
                        handler.sendEmptyMessage(4);

                    }
                    }
                }

            }
        });
    }

    final void getPageData(final int status) {

        // Every data status leads to the same index request. The status is already stored in
        // dataStatus, which the callbacks read after the index page arrives.
        getIndexData(sourceId); //1.写入本地文件 2.根据分页信息加载从第一页数据
    }

    /**
     * 得到分页信息
     *
     * */
    private void getIndexData(String newsid) {
        String url = "";
        String baseUrl = UrlUtil.getStaticUrl(getActivity());
        String localurl = "comment/zhibo/" + CommentPathUtil.getPath(newsid) + "/" + newsid + "/admin/" + "index.json"; // 字符串的json路径（跟随请求的url来，json文件在sd卡的位置）

        url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(newsid) + "/" + newsid + "/admin/" + "index.json";
        // With isStatic false and isDown true, tbList is replaced with the index page, then the
        // dataStatus check decides whether a static page follows.
        newIndexJson(url, StringUrlUtil.getFilePath(localurl), StringUrlUtil.getFileName(localurl), false, true);

    }

    /**
     * 点击refresh刷新
     * */
    final void setLoadingStatus() {
        // Switches the overlay to its retry state and makes the whole overlay clickable. A tap
        // with a network restarts loading; without one, it returns to the retry state with a
        // toast.
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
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

    final void setEmptyStatus() {
        // Shows the empty image and refresh text. No click action is installed here, so a tap
        // retries only if setLoadingStatus ran earlier.
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    final void getJsonData(String newsid) {
        String localurl = "comment/zhibo/" + CommentPathUtil.getPath(newsid) + "/" + newsid + "/admin/" + "page_info.json"; // 字符串的json路径（跟随请求的url来，json文件在sd卡的位置）
        // page_info goes through Commrequest while del_list goes through OkHttp. The two finish in
        // either order, so a page can be filtered against the previous deletion list.
        getPageInfo(localurl);

        getDelListData(newsid);
    }

    private void getDelListData(String newsid) {
        String url = "";
        String baseUrl = UrlUtil.getStaticUrl(getActivity());
        String localurl = "comment/zhibo/" + CommentPathUtil.getPath(newsid) + "/" + newsid + "/admin/" + "del_list.json"; // 字符串的json路径（跟随请求的url来，json文件在sd卡的位置）
        url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(newsid) + "/" + newsid + "/admin/" + "del_list.json";
        // The deletion list is cached under the same admin directory as the page files.
        delListData(url, StringUrlUtil.getFilePath(localurl), StringUrlUtil.getFileName(localurl));

    }

    /**
     * 访问后台 获取json串
     *
     * */
    private void delListData(String url, final String filePath, final String fileName) {

        // Same conditional-request scheme as the page files, keyed on the cached timestemp value.
        String timestemp = "";

        String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(localCache)) {
            timestemp = JSON.parseObject(localCache).getString("timestemp");
        } else {
            timestemp = "1234567";
        }

        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {

                // The failed call is cancelled before the cached deletion list is read. With no
                // cache, delList keeps its current contents.
                arg0.cancel();
                synchronized (ReviewLiveRoomFragment.this) {
                String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(localCache)) {
                    JSONObject json = JSON.parseObject(localCache);
                    JSONArray jsArray = json.getJSONArray("del_list");

                    delList.clear();
                    for (int i = 0; i < jsArray.size(); i++) {

                        // Each entry is read through toString and parseInt, so ids must be plain
                        // integers.
                        delList.add(Integer.parseInt(jsArray.get(i).toString()));
                    }

                }
                }

            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {

                // A 200 body is a bare JSON array of comment ids. It is cached as an object
                // holding the timestemp key and the array under del_list, which is the shape the
                // 304 and failure branches read.
                if (arg1.code() == 200) {
                    System.out.print(arg1.code() + "");

                    String lastModify = arg1.header("Last-Modified", "");
                    System.out.print(lastModify);
                    String indexJson = arg1.body().string();
                    synchronized (ReviewLiveRoomFragment.this) {
                    if (ParseIsJsonUtil.isJson(indexJson)) {
                        JSONArray jsArray = JSON.parseArray(indexJson);

                        delList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {

                            delList.add(Integer.parseInt(jsArray.get(i).toString()));
                        }
                        JSONObject jobject = new JSONObject();
                        jobject.put("timestemp", lastModify);
                        jobject.put("del_list", jsArray);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jobject.toJSONString());
                    }
                    }
                } else if (arg1.code() == 304) { //读取本地数据
                    synchronized (ReviewLiveRoomFragment.this) {
                    String localCache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(localCache)) {

                        JSONObject json = JSON.parseObject(localCache);
                        JSONArray jsArray = json.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < jsArray.size(); i++) {

                            delList.add(Integer.parseInt(jsArray.get(i).toString()));
                        }

                    }
                    }

                }

            }
        });
    }

    /**
     * 获取分页json
     *
     * */
    private void getPageInfo(String loclurl) {

        // A payload on success or failure goes to case 1. A failure response without a payload
        // goes to case 2, the empty state, and no response at all goes to case 3, the retry state.
        // A success with an empty payload posts nothing.
        Commrequest.getCommonJson(getActivity(), loclurl, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int retCode) {
                System.out.println(response.object);
                if (response.object != null && !response.object.equals("")) {
                    Message message = new Message();
                    message.obj = response.object;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String msg) {
                Message message = new Message();
                if (response != null) {

                    if (response.object != null) {

                        message.obj = response.object;
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {

                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } else {

                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 设置评论后的刷新
     *
     * */
    final void setRefreshAfterComment() {

        // Resets paging and reloads page_info and the deletion list, so a freshly posted comment
        // appears in a rebuilt list.
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId); //重新获取分页信息和数据

    }

    /**
     * 用于过滤数据，得到相应的数据源
     *
     * */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> carryList) {
        // Filters and classifies one page. Deleted comments are also removed from the list passed
        // in, so tbList or moreList lose them too. The returned list holds the same bean objects.
        List<RecycleCommentNewsBean> backList = new ArrayList<RecycleCommentNewsBean>();
        List<RecycleCommentNewsBean> dirtyList = new ArrayList<RecycleCommentNewsBean>();  //用于装需要排除的评论项
        if (delList.size() > 0) {  //1.排除掉delList
            for (int i = 0; i < carryList.size(); i++) {
                RecycleCommentNewsBean item = carryList.get(i);
                // Each id must parse as an int. It is compared by value with the Integer entries
                // of delList after unboxing.
                int comment_id = Integer.parseInt(item.id);

                for (int k = 0; k < delList.size(); k++) {

                    if (comment_id == delList.get(k)) {

                        dirtyList.add(item);
                        break;
                    }
                }
            }
            carryList.removeAll(dirtyList);

        }

        // With no attachments the type becomes 1. With attachments and non-empty text it becomes
        // 2. With attachments and empty text, the type from the JSON is kept, and the adapter maps
        // that to TYPE_THREE unless it is 1 or 2. attachList must not be null.
        for (int i = 0; i < carryList.size(); i++) {
            RecycleCommentNewsBean item = carryList.get(i);

            String news_content = item.content;
            boolean isSimple = false;

            if (news_content != null && !news_content.equals("")) { //当内容不为空的时候
                isSimple = true;
            }
            if (item.attachList.size() > 0) {   //有图片
                if (isSimple) {

                    item.type = "2"; //图片与内容
                }
            } else {
                item.type = "1"; //单纯内容
            }
            backList.add(item);

        }

        return backList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.news_comment:// 点击了"评论"按钮后的响应
                showPop();
                break;

            // The thumbnail is the broadcast image on the static host, or the launcher icon if
            // there is none. The description falls back to the title when empty.
            case R.id.share_news: //分享.

                UMWeb web = new UMWeb("https://share.example/mobile/view/share_show?source_type=video&source_id=" + id);
                UMImage image;
                if (zhiBoBean.image != null && !zhiBoBean.image.equals("")) {
                    String imgUrl = UrlUtil.getStaticUrl(getActivity()) + StringUrlUtil.checkSeparator(zhiBoBean.image);
                    image = new UMImage(getActivity(), imgUrl);
                } else {
                    image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }
                web.setThumb(image);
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
     * 开始分享
     *
     * */
    private void share(UMWeb web) {
        // Opens the share board centred, with a cancel button and no indicator, limited to four
        // targets. Results arrive in umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);
    }

    /**
     * 将json串中的表情提取出来
     *
     * */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean commentNewsBean) {
        String content = commentNewsBean.content;
        String baseUrl = UrlUtil.getStaticUrl(getActivity());
        // Splits the text on the marker [face_value: and needs non-null content. With no marker,
        // the whole text becomes one TextView piece. Example: hi[face_value:smile.png]there splits
        // into hi, which becomes text, and smile.png]there, which becomes the image
        // asset/face/smile.png followed by the text there.
        String[] s = content.split("\\[face_value:");
        List<ZhiboContentBean> typeList = new ArrayList<ZhiboContentBean>();
        if (s.length > 1) { //说明有表情

            for (int i = 0; i < s.length; i++) {
                String item = s[i];
                if (!item.equals("")) {
                    // A piece ending in an image extension plus ] is a face with nothing after it.
                    // The trailing bracket is cut off to form the file name under asset/face/.
                    if (item.endsWith(".jpg]") || item.endsWith(".png]") || item.endsWith(".gif]")) {
                        String imgUrl = baseUrl + "asset/face/" + item.substring(0, item.length() - 1); //表情图片路径
                        ZhiboContentBean zhiboContentBean = new ZhiboContentBean();
                        zhiboContentBean.viewType = "ImageView";
                        zhiboContentBean.imageUrl = imgUrl;
                        typeList.add(zhiboContentBean);

                    } else {

                        // Otherwise the first ] separates the face name from the text after it,
                        // and a piece without ] is plain text.
                        int index = item.indexOf("]");

                        if (index < 0) {

                            ZhiboContentBean bean = new ZhiboContentBean();
                            bean.viewType = "TextView";
                            bean.textContent = item;
                            typeList.add(bean);

                        } else {
                            String urlString = item.substring(0, index);
                            String msgString = item.substring(index, item.length());
                            if (!urlString.equals("")) {
                                String imgUrl = baseUrl + "asset/face/" + urlString.substring(0, urlString.length());
                                ZhiboContentBean zhiboContentBean = new ZhiboContentBean();
                                zhiboContentBean.viewType = "ImageView";
                                zhiboContentBean.imageUrl = imgUrl;
                                typeList.add(zhiboContentBean);
                            }
                            if (!msgString.equals("")) {
                                if (msgString.startsWith("]")) {
                                    ZhiboContentBean msgBean = new ZhiboContentBean();
                                    msgBean.viewType = "TextView";
                                    msgBean.textContent = msgString.substring(1, msgString.length());
                                    typeList.add(msgBean);
                                }
                            }
                        }
                    }
                }
            }

        } else {

            ZhiboContentBean zhiboContentBean = new ZhiboContentBean();
            zhiboContentBean.viewType = "TextView";
            zhiboContentBean.textContent = content;
            typeList.add(zhiboContentBean);
        }

        return typeList;
    }

    /**
     * 根据内容加载ViewInfo动态加载控件并显示在界面上
     *
     * */
    private void createView(List<ZhiboContentBean> coList, LinearLayout liEditText) {

        // The row container is rebuilt on every bind, so a recycled row never keeps pieces from a
        // previous comment.
        liEditText.removeAllViews();
        for (int i = 0; i < coList.size(); i++) {
            ZhiboContentBean info = coList.get(i);

            String type = info.viewType;
            if (type.equals("TextView")) {

                TextView textView = new TextView(getActivity());

                textView.setTextColor(Color.parseColor("#333333"));

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                textView.setText(info.textContent);
                liEditText.addView(textView);
            } else if (type.equals("ImageView")) {

                ImageView imageView = new ImageView(getActivity());
                LayoutParams vlp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // Face images whose URL ends in gif get a fixed 250 by 250 pixel box; others wrap
                // their content.
                if (info.imageUrl.endsWith("gif")) {

                    imageView.setLayoutParams(new LayoutParams(250, 250));
                } else {

                    imageView.setLayoutParams(vlp);
                }
                // Loading with this fragment ties the request to the fragment's lifecycle in
                // Glide.
                Glide.with(this).load(info.imageUrl).placeholder(R.color.gray).error(R.color.gray).centerCrop().into(imageView);
                liEditText.addView(imageView);
            }

        }

    }

    /**
     * Three row layouts are chosen by each bean's type string. Tapping a row sets comment_id to
     * that comment and opens the popup, so the next post becomes a reply.
     */
    public class VideoVideoZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        protected Context context;
        public List<RecycleCommentNewsBean> mData;
        private String id;

        /**
         * This constructor leaves mData null, and getItemCount then reports zero.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context ctx) {
            this.context = ctx;
        }
        public VideoVideoZhiboCommentRecycleAdapter(Context ctx, List<RecycleCommentNewsBean> data, String id) {
            mData = data;
            context = ctx;
            this.id = id;
        }
        /**
         * Replaces the list reference without notifying, so the caller must call
         * notifyDataSetChanged.
         */
        public void setList(List<RecycleCommentNewsBean> list) {
            mData = list;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_ONE:
                    holder = new ViewHolderOne(LayoutInflater.from(context).inflate(R.layout.live_comment_item11, parent, false));
                    break;
                case TYPE_TWO:
                    holder = new ViewHolderTwo(LayoutInflater.from(context).inflate(R.layout.live_comment_item22, parent, false));
                    break;
                case TYPE_THREE:
                    holder = new ViewHolderThree(LayoutInflater.from(context).inflate(R.layout.live_comment_item3, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Type one renders the comment text, with any faces, through formatData and
            // createView, together with the name, the time and a circular avatar.
            switch (getItemViewType(position)) {
                case VideoVideoZhiboCommentRecycleAdapter.TYPE_ONE:
                    ViewHolderOne cholder = (ViewHolderOne) holder;

                    final RecycleCommentNewsBean bean = mData.get(position);
                    String baseUrl = UrlUtil.getStaticUrl(context);
                    cholder.comment_nickname.setText(bean.creator.getName());
                    cholder.publish_time.setText(bean.createTime);

                    List<ZhiboContentBean> coList = formatData(bean);
                    createView(coList, cholder.comment_content_container);
                    String imgUrl = "";
                    // When there is no avatar, any Glide load still bound to the recycled
                    // ImageView is cleared, so the previous row's picture is not shown.
                    if (bean.creator.getImgUrl() == null || bean.creator.getImgUrl().equals("")) {
                        Glide.clear(cholder.comment_photo);
                    } else {
                        imgUrl = bean.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,baseUrl + StringUrlUtil.checkSeparator(imgUrl),cholder.comment_photo);
                    }

                    cholder.item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = bean.id;

                            showPop();
                        }
                    });

                    break;
                case VideoVideoZhiboCommentRecycleAdapter.TYPE_TWO:
                    ViewHolderTwo cholder2 = (ViewHolderTwo) holder;
                    final RecycleCommentNewsBean bean2 = mData.get(position);
                    String baseUrl2 = UrlUtil.getStaticUrl(context);
                    cholder2.comment_nickname.setText(bean2.creator.getName());
                    cholder2.publish_time.setText(bean2.createTime);

                    List<ZhiboContentBean> coList2 = formatData(bean2);
                    createView(coList2, cholder2.comment_content_container);
                    String imgUrl2 = "";
                    if (bean2.creator.getImgUrl() == null || bean2.creator.getImgUrl().equals("")) {
                        Glide.clear(cholder2.comment_photo);
                    } else {
                        imgUrl2 = bean2.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,baseUrl2 + StringUrlUtil.checkSeparator(imgUrl2),cholder2.comment_photo);
                    }

                    List<AttachListBean> attach_arr2 = bean2.attachList;

                    if (attach_arr2.size() > 0) {

                        // Only the first attachment is shown. Its box takes the screen width minus
                        // the padding dimension and keeps the attachment's aspect ratio,
                        // multiplying before dividing in integers: 800 by 600 at an available
                        // width of 1040 gives 600 * 1040 / 800 = 780. Width and height must be
                        // integer strings, and the width must be non-zero.
                        DeviceConfig.reinstallScreenSize(context);
                        int deviceWith = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);

                        if (attach_arr2.size() > 0) {
                            AttachListBean attachListBean = attach_arr2.get(0);


                            int width = Integer.parseInt(attachListBean.getWidth());
                            int height = Integer.parseInt(attachListBean.getHeight()) * deviceWith / width;
                            cholder2.comment_img.setLayoutParams(new LinearLayout.LayoutParams(deviceWith, height));

                            String imgUrl22 = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());

                            final String staticUrl2 = UrlUtil.getStaticUrl(context);
                            // A GIF thumbnail is played through Glide's asGif; other images go
                            // through GildeImageLoader with the same placeholder.
                            if (imgUrl22.endsWith("gif")) {

                                Glide.with(context).load(baseUrl2 + imgUrl22).asGif().centerCrop().placeholder(R.mipmap.default_large_image).into(cholder2.comment_img);
                            } else {
                                GildeImageLoader.getInstance(context).loadImageLoader(context, cholder2.comment_img, baseUrl2 + imgUrl22, "centerCrop", R.mipmap.default_large_image);
                            }

                            final String url22 = imgUrl22;
                            // A tap opens the photo viewer with the static host plus the thumbnail
                            // path in PHOTO_URL.
                            cholder2.comment_img.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                                    intent.putExtra("PHOTO_URL", staticUrl2 + url22);

                                    context.startActivity(intent);
                                }
                            });
                        }

                    }

                    cholder2.item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = bean2.id;
                            showPop();
                        }
                    });
                    break;
                // Type three binds only the name, the time and the avatar; no comment text or
                // image is rendered.
                case VideoVideoZhiboCommentRecycleAdapter.TYPE_THREE:
                    ViewHolderThree cholder3 = (ViewHolderThree) holder;
                    final RecycleCommentNewsBean bean3 = mData.get(position);
                    String baseUrl3 = UrlUtil.getStaticUrl(context);
                    cholder3.comment_nickname.setText(bean3.creator.getName());
                    cholder3.publish_time.setText(bean3.createTime);

                    String imgUrl3 = "";
                    if (bean3.creator.getImgUrl() == null || bean3.creator.getImgUrl().equals("")) {
                        Glide.clear(cholder3.comment_photo);
                    } else {
                        imgUrl3 = bean3.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,baseUrl3 + StringUrlUtil.checkSeparator(imgUrl3),cholder3.comment_photo);
                    }

                    cholder3.item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = bean3.id;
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
            int count = mData == null ? 0 : mData.size();
            return count;
        }
        @Override
        public int getItemViewType(int position) {
            // The values 1 and 2 map to their own types; 3 and any other value map to TYPE_THREE.
            // type must not be null.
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
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public TextView publish_time;
            public TextView comment_nickname;
            public TextView publish_content;
            public ImageView comment_photo;

            public LinearLayout comment_content_container;

            public LinearLayout item;

            public ViewHolderOne(View rootView) {
                super(rootView);
                this.publish_time = (TextView) rootView.findViewById(R.id.publish_time);
                this.comment_nickname = (TextView) rootView.findViewById(R.id.comment_nickname);

                this.publish_content = (TextView) rootView.findViewById(R.id.publish_content);
                this.comment_photo = (ImageView) rootView.findViewById(R.id.comment_photo);

                this.comment_content_container = (LinearLayout) rootView.findViewById(R.id.comment_content_container);
                this.item = (LinearLayout) rootView.findViewById(R.id.item);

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

            public ViewHolderTwo(View rootView) {
                super(rootView);
                this.publish_time = (TextView) rootView.findViewById(R.id.publish_time);
                this.comment_nickname = (TextView) rootView.findViewById(R.id.comment_nickname);

                this.publish_content = (TextView) rootView.findViewById(R.id.publish_content);
                this.comment_photo = (ImageView) rootView.findViewById(R.id.comment_photo);
                this.comment_img = (ImageView) rootView.findViewById(R.id.comment_img);

                this.comment_content_container = (LinearLayout) rootView.findViewById(R.id.comment_content_container);
                this.item = (LinearLayout) rootView.findViewById(R.id.item);

            }
        }

        class ViewHolderThree extends RecyclerView.ViewHolder {
            public TextView comment_nickname;
            public TextView publish_time;

            public ImageView comment_photo;
            public ImageView comment_img;
            public LinearLayout item;

            public ViewHolderThree(View rootView) {
                super(rootView);

                this.comment_photo = (ImageView) rootView.findViewById(R.id.comment_photo);
                this.comment_nickname = (TextView) rootView.findViewById(R.id.comment_nickname);

                this.publish_time = (TextView) rootView.findViewById(R.id.publish_time);
                this.comment_img = (ImageView) rootView.findViewById(R.id.comment_img);
                this.item = (LinearLayout) rootView.findViewById(R.id.item);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking for this screen. It is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("zhiboAdmin");      //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboAdmin");
    }

    /**
     * 注册直播广播
     *
     * */
    private void liveRefresh() {

        // Registered on the activity context, so it receives app-wide LIVE broadcasts. onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter(LIVE);
        liveRoomBroadcast = new LiveRoomBroadcast();
        // 注册广播接收器
        getActivity().registerReceiver(liveRoomBroadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers, which onCreateView registers once for each created view.
        getActivity().unregisterReceiver(liveRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }

    class LiveRoomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the list's pull-to-refresh from code, which runs the same reload as a refresh
            // by the user.
            mRecyclerView.refresh();
        }
    }

    /**
     * 注册发送表情广播
     * */
    private void gifBroadcastReceiver() {

        // Registered with LocalBroadcastManager, so only broadcasts from inside the app reach it.
        IntentFilter intentFilter = new IntentFilter(GIFNOTICE);
        sendGifBroadcastReceiver = new ReChatSendGifBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, intentFilter);
    }

    class ReChatSendGifBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wraps the face name in the same marker form that formatData parses and posts it at
            // once. Any reply target and selected photo that are currently set go with it.
            String name = intent.getStringExtra("name");
            if (name != null && !name.equals("")) {
                String content = "[face_value:" + name + "]";
                submitLiveVideoComment(content, 1);
            }
        }
    }

    /**
     * Success and error both log the Forward analytics event and show a toast naming the platform.
     * The start and cancel callbacks do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(getActivity(), "Forward");      //自定义事件

            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(getActivity(), "Forward");      //自定义事件
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
