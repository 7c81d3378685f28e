/*
 * Shows the live chat of a broadcast inside the video player screen, lets the user post text,
 * sticker and single-photo comments from a popup, and shares the broadcast through Umeng.
 * onCreateView reads the broadcast bean from the host activity, builds the list and the popup,
 * registers a refresh receiver and a sticker receiver, and starts loading page info and the
 * deleted-comment ids. Static chat files are fetched with OkHttp as conditional requests whose
 * If-Modified-Since value comes from the copy cached on the SD card, while page info and comment
 * posts go through project helpers and xUtils. makeListData drops deleted comments and stamps each
 * with a type from 1 to 6, which the inner adapter maps to six layouts, and formatData with
 * createView turns [face_value:...] markers into inline sticker images. allList is shared with the
 * adapter and selectedPhotos with the photo grid, so both are changed in place, and comment_id and
 * selectedPhotos are reset after every submit.
 */
package com.syrotro.mobile.news.video.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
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
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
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
import java.util.Iterator;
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
 * The fragment is its own click listener for the comment trigger and the share button; both are
 * wired in initView and onClick tells them apart by view id.
 */
public class TYLiveChatRoomFragment extends BaseAppFragment implements View.OnClickListener{

    private String source;
    private String id;
    /**
     * Broadcast bean taken from the host activity in onCreateView; its id goes into every
     * submission and the share link, and its image, title and description fill the share card.
     */
    private ZhiBoBean zhiBoBean;
    private View view;
    XRecyclerView mRecyclerView;
    VideoVideoZhiboCommentRecycleAdapter commentAdapter;
    private TextView mCommText = null;
    /**
     * Page number that getNewList1PageStatic zero-pads into a page file name.
     */
    int fixed_page_count = 0;
    int temp_page_count = 0;
    private int fix_total_count = 0;
    private int total_count = 0;
    int total_page_count = 0;
    int temp_count = 0;
    /**
     * Loading overlay: setLoadingStatus turns it into a tap-to-retry panel and setEmptyStatus
     * shows the empty image on it.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private ImageView empty_image;
    CommentPageInfoBean pageInfoBean;
    int page = 1;
    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * This exact list object is handed to commentAdapter in initView, so changes made to allList
     * followed by a notify call show up without setList.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * Shared OkHttp client for the three conditional static-JSON fetches; reads time out after 10
     * seconds, and enqueue callbacks arrive on OkHttp worker threads, not the main thread.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Sent as comment_id by both submit paths only when non-empty; the popup's submit handler
     * resets it to "" after every tap.
     */
    String comment_id = "";
    /**
     * Numeric ids of deleted comments; makeListData drops every comment whose parsed id appears
     * here, and does no filtering when the list is empty.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();
    private View adview;
    /**
     * Comment popup built once per view in initPop and then reused by showPop,
     * changePopupWindowState and the submit handler.
     */
    PopupWindow pop;
    View popView;
    private PhotoAdapter photoAdapter;
    /**
     * Shared by photoAdapter and both submit paths; it is always cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the same list.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    private TextView comment_dialog_cancle;
    private TextView comment_dialog_submit;
    EditText comment_edit;
    RecyclerView recycler_view;
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
    public TextView news_comment;
    private View btnMore;

    /**
     * setRefreshAfterComment sets it back to 0 before reloading.
     */
    int dataStatus = 0; //1为刷新 2为加载更多
    private ImageView share_news;

    private boolean isSpecial = false;

    /**
     * Kept in a field so onCreateView can unregister an earlier instance before registering a new
     * one, and onDestroy can unregister it.
     */
    private ChatRoomBroadcast chatRoomBroadcast;

    private TYChatSendGifBroadcastReceiver sendGifBroadcastReceiver;

    /**
     * Action that makes ChatRoomBroadcast start a list refresh; this receiver is registered on the
     * activity, not through LocalBroadcastManager.
     */
    public static final String CHAT = "com.tb.chat.refresh";
    /**
     * Local broadcast action whose "name" extra names a sticker; TYChatSendGifBroadcastReceiver
     * turns it into a posted comment.
     */
    public static final String GIFNOTICE = "com.tb.tychat.sendGif";

    /**
     * Source id of the broadcast: every static JSON path below is built from it, and the adapter
     * receives it as its own id.
     */
    String sourceId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // With a null root, the layout_ attributes on the layout's root element are not applied.
        view = inflater.inflate(R.layout.video_live_room, null);

        MDPlayerDetailsActivity mdPlayerDetailsActivity = (MDPlayerDetailsActivity) getActivity();

        zhiBoBean = mdPlayerDetailsActivity.getZhiBoBean();
        sourceId = mdPlayerDetailsActivity.getZhiBoBean().sourceId;
        id = zhiBoBean.id;

        initView(view, inflater, container);

        // Removing a receiver left from an earlier view of this same fragment instance keeps one
        // registration per action, so a single broadcast is not handled twice.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();

        if (chatRoomBroadcast != null) {
            getActivity().unregisterReceiver(chatRoomBroadcast);
        }
        chatRefresh();

        // Starts the first load for this broadcast: page info and the deleted-id list.
        getJsonData(mdPlayerDetailsActivity.getZhiBoBean().sourceId);

        return view;
    }

    /**
     * Binds the loading overlay, the list and the two action buttons, then builds the comment
     * popup; initPop has to run after news_comment is bound because it reads that view's screen
     * location.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container){

        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // The two style calls pick XRecyclerView's built-in indicators for pull-down refresh and
        // for load-more.
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The adapter stores sourceId as its own id and keeps the live allList reference as its
        // data.
        commentAdapter = new VideoVideoZhiboCommentRecycleAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        // loadingListener handles pull-to-refresh and load-more, and it is also reached when
        // ChatRoomBroadcast calls refresh().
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
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Cleared in place rather than reassigned, because photoAdapter holds this same list
            // and notifyDataSetChanged only redraws what it already holds.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        activity = getActivity();
        if (resultCode == Activity.RESULT_OK
                && requestCode == PhotoPicker.REQUEST_CODE) {
            if(data!=null
                    ) {
                String position = data.getStringExtra("position");
            }
        }
    }

    /**
     * Builds the comment popup: text field, cancel and submit buttons, smiley and more buttons,
     * and the emotion input root. The selection is cleared first so a recreated view starts with
     * no photos.
     */
    private void initPop(){
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
        // The last argument makes the popup focusable, which the EditText inside needs to take the
        // soft keyboard.
        pop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
        comment_edit = (EditText) popView.findViewById(R.id.comment_edit);

        smileyBtn = popView.findViewById(R.id.btn_emotion);
        btnMore = popView.findViewById(R.id.btn_more);
        rootView = (SmileyInputRoot) popView.findViewById(R.id.root);

        pop.setOutsideTouchable(false);
        // A non-null background is what lets this PopupWindow be closed with the back key on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());

        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop != null) {
                    //关闭popupWindow
                    pop.dismiss();
                }
            }
        });

        // Text that is blank after trimming counts as empty. Non-empty text goes through submit,
        // which also attaches the first photo when there is one. With no text but at least one
        // photo, submitLiveVideoComment sends a photo-only comment with status 0. With neither,
        // nothing is sent. Example: "   " plus one photo takes the photo branch with content "".
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String con = comment_edit.getText().toString();
                String trim = con.trim();
                if ("".equals(trim.trim())) {
                    con = "";
                }
                if (!"".equals(con)) {
                    comment_edit.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
                    // The popup is showing at this point, so this call takes its dismiss branch;
                    // the dismiss below then finds it already closed and returns without effect.
                    changePopupWindowState();
                    if (pop != null)
                        pop.dismiss();
                    //回调
                    submit(con);
                }else if(selectedPhotos.size()>0){
                    comment_edit.setText("");
                    if (pop != null)
                        pop.dismiss();
                    submitLiveVideoComment("", 0);
                }
                // Both submit paths read comment_id and selectedPhotos while building their
                // request, before they return, so resetting them here does not change what was
                // sent.
                comment_id = "";
                selectedPhotos.clear();
            }
        });

        // Runs on every dismissal, including the ones triggered by cancel and submit.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is only toggled when the input method reports itself active.
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.RESULT_HIDDEN);
                }
            }
        });

        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);

        initEmotionInput();
    }

    private SmileyInputRoot rootView;

    private View smileyBtn;

    private void initEmotionInput() {

        // initSmiley ties the smiley button and the submit button to comment_edit; setMoreView
        // then attaches the panel that btnMore opens, which holds the photo grid.
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        final View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);

        // 初始化更多控件的事件。
        rootView.setMoreView(moreView, btnMore);
        recycler_view = (RecyclerView) moreView.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Four-column vertical grid of the chosen photos, backed by the shared selectedPhotos
        // list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(photoAdapter);
        // Taps are detected with a touch listener on the whole grid, and the tapped position goes
        // to chosePic.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        }));
    }

    /**
     * Writes the pop_from preference before each display, then shows the popup at the bottom of
     * the window; news_comment only supplies the window token for showAtLocation.
     */
    final void showPop() {
        SPUtils.put(getActivity(), "pop_from", "4");
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggle: shows the popup at the bottom when hidden, dismisses it when shown.
     */
    private void changePopupWindowState() {
        if (!pop.isShowing()) {
            popView.measure(0, 0);
            int[] location = new int[2];

            news_comment.getLocationOnScreen(location);

            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        } else {
            pop.dismiss();
        }
    }

    /**
     * A cell whose adapter view type is 1 opens the picker limited to one photo, with camera on,
     * preview off and the current selection passed in; any other cell opens a preview of
     * selectedPhotos starting at that cell. Both report back through onActivityResult.
     */
    public void chosePic(int poaitiom) {
        if (photoAdapter.getItemViewType(poaitiom) == 1) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(getActivity());
        } else {
            PhotoPreview.builder()
                    .setPhotos(selectedPhotos)
                    .setCurrentItem(poaitiom)
                    .start(getActivity());
        }
    }

    /**
     * Posts a comment to save_zhibo_comment through xUtils as form fields. The broadcast id is
     * sent as both video_id and zhibo_id, token is "" when none is stored, and comment_id is added
     * only when set. The response goes to callback TYLiveChatRoomFragment$5.
     */
    private void submit(String con){
        String apiUrl = UrlUtil.getApiUrl(getActivity());
        RequestParams params = new RequestParams(apiUrl + "mobile/api/user/save_zhibo_comment");
        if(BaseApp.getToken()!=null && !BaseApp.getToken().equals("")){
            params.addBodyParameter("token", BaseApp.getToken());
        }else{
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("video_id", id);
        params.addBodyParameter("zhibo_id", id);
        params.addBodyParameter("content", con);
        if(comment_id!=null && !comment_id.equals("")){
            params.addBodyParameter("comment_id", comment_id);
        }

        // Only the first selected photo is sent: it is shrunk, Base64-encoded and wrapped in a
        // one-element JSON array whose ori_name is the current time in milliseconds and whose
        // suffix is always "png".
        if(selectedPhotos.size()>0){
            String base64 = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", base64);
            JSONArray files = new JSONArray();
            files.add(file);
            params.addBodyParameter("file", files.toJSONString());
        }

        x.http().post(params, new TYLiveChatRoomFragment$5(this));
    }

    /**
     * Sends the same fields as submit, packed into a LiveVideoCommentModel and posted through
     * Commrequest.submitLiveComment. The popup calls it with status 0 and empty content for
     * photo-only comments, the sticker receiver with status 1 and a face_value marker; status and
     * con go to the callback with this fragment.
     */
    final void submitLiveVideoComment(final String con, final int status){
        LiveVideoCommentModel liveVideoCommentModel = new LiveVideoCommentModel();
        if(BaseApp.getToken()!=null && !BaseApp.getToken().equals("")){
            liveVideoCommentModel.token = BaseApp.getToken();
        }else{
            liveVideoCommentModel.token = "";
        }

        liveVideoCommentModel.video_id = id;
        liveVideoCommentModel.zhibo_id = id;
        liveVideoCommentModel.content = con;
        if(comment_id!=null && !comment_id.equals("")){
            liveVideoCommentModel.comment_id = comment_id;
        }

        if(selectedPhotos.size()>0){
            String base64 = ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject file = new JSONObject();
            file.put("ori_name", String.valueOf(System.currentTimeMillis()));
            file.put("suffix", "png");
            file.put("base64", base64);
            JSONArray files = new JSONArray();
            files.add(file);
            liveVideoCommentModel.file = files.toJSONString();
        }

        Commrequest.submitLiveComment(getActivity(), liveVideoCommentModel, new TYLiveChatRoomFragment$6(this, status, con));

    }

    /**
     * Conditional GET for a static JSON file mirrored on the SD card. When a cached copy exists at
     * filePath/fileName, its "timestemp" field is sent as If-Modified-Since; otherwise a fixed
     * fallback string is sent. Callback TYLiveChatRoomFragment$7 receives the cache location and
     * both flags.
     */
    final void newIndexJson(final String urlPath, final String filePath, final String fileName, final boolean isrefresh, final boolean isMustSave){

        String newTimestamp = "";
        String resultString = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(resultString)) {
            // JSON.parseObject throws on a cached file that is not valid JSON, and a cached object
            // without "timestemp" gives a null header value, which OkHttp's addHeader rejects with
            // an exception.
            JSONObject resultObject = JSON.parseObject(resultString);
            String timestamp = resultObject.getString("timestemp");
            newTimestamp = timestamp;
        }else{
            newTimestamp = "1234567";
        }

        Request request = new Request.Builder()
                .url(urlPath)
                .addHeader("If-Modified-Since", newTimestamp)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; the response is handled later on an OkHttp worker thread.
        call.enqueue(new TYLiveChatRoomFragment$7(this, filePath, fileName, isMustSave, isrefresh));
    }

    /**
     * Builds the URL of page fixed_page_count by zero-padding it to nine digits: 7 gives
     * 000000007.json, 42 gives 000000042.json, 123 gives 000000123.json and 1000 gives
     * 000001000.json. Counts from 0 to 9999 keep the nine-digit form.
     */
    final void getNewList1PageStatic(String sourceId){

        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        //默认首页的文件地址
        String commentUrlPath1 = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/000000001.json";
        //默认首页的索引地址
        String indexUrlPath = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/index.json";
        //下一页最新一期静态数据地址
        String nextUrlPath = "";

        if(fixed_page_count >= 1000){
            nextUrlPath = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/00000" + fixed_page_count + ".json";
        }else if(fixed_page_count >= 100 && fixed_page_count < 1000){
            nextUrlPath = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/000000" + fixed_page_count + ".json";
        }else if(fixed_page_count >= 10 && fixed_page_count < 100){
            nextUrlPath = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/0000000" + fixed_page_count + ".json";
        }else{
            nextUrlPath = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/00000000" + fixed_page_count + ".json";
        }

        // The cache location argument comes from the page-one path and the cache name from the
        // page URL, so page files are cached beside 000000001.json.
        firstStaticJson(
                nextUrlPath,
                StringUrlUtil.getFilePath(commentUrlPath1),
                StringUrlUtil.getFileName(nextUrlPath),
                false,
                true);
    }

    /**
     * Same conditional request as newIndexJson for a single page file; callback
     * TYLiveChatRoomFragment$9 receives the cache location.
     */
    private void firstStaticJson(final String urlPath, final String filePath, final String fileName, final boolean isrefresh, final boolean isMustSave){

        UrlUtil.getStaticUrl(getActivity());

        String newTimestamp = "";
        String resultString = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(resultString)) {
            JSONObject resultObject = JSON.parseObject(resultString);
            String timestamp = resultObject.getString("timestemp");
            newTimestamp = timestamp;
        }else{
            newTimestamp = "1234567";
        }

        Request request = new Request.Builder()
                .url(urlPath)
                .addHeader("If-Modified-Since", newTimestamp)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new TYLiveChatRoomFragment$9(this, filePath, fileName));
    }

    final void getPageData(int page){
        getIndexData(sourceId);
    }

    /**
     * Requests chat/index.json with isrefresh false and isMustSave true. The remote URL is the
     * static host plus the same relative path used for the local cache, so the SD-card layout
     * mirrors the server's.
     */
    private void getIndexData(String sourceId){
        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        final String commentUrlPath1 = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/index.json";

        newIndexJson(
                staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/index.json",
                StringUrlUtil.getFilePath(commentUrlPath1),
                StringUrlUtil.getFileName(commentUrlPath1),
                false,
                true);

    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; its messages are handled by TYLiveChatRoomFragment$8.
     */
    Handler handler = new TYLiveChatRoomFragment$8(this);

    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * Failure state: spinner hidden, retry text shown and the overlay made clickable, with the tap
     * handled by TYLiveChatRoomFragment$10.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new TYLiveChatRoomFragment$10(this));
    }

    /**
     * No-data state: like the failure state but also showing the empty image, and it sets no click
     * handler of its own.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Starts two independent fetches back to back: page_info.json through Commrequest and
     * del_list.json through OkHttp. Neither waits for the other, so their callbacks can arrive in
     * either order.
     */
    final void getJsonData(String sourceId){

        getPageInfo("comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/page_info.json");

        getDelListData(sourceId);

    }

    private void getDelListData(String sourceId){
        final String commentUrlPath1 = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/del_list.json";

        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        delListData(
                staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/del_list.json",
                StringUrlUtil.getFilePath(commentUrlPath1),
                StringUrlUtil.getFileName(commentUrlPath1));

    }

    /**
     * Same conditional-request pattern for del_list.json; callback TYLiveChatRoomFragment$11
     * receives the cache location.
     */
    private void delListData(final String urlPath, final String filePath, final String fileName){

        String newTimestamp = "";
        String resultString = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(resultString)) {
            JSONObject resultObject = JSON.parseObject(resultString);
            String timestamp = resultObject.getString("timestemp");
            newTimestamp = timestamp;
        }else{
            newTimestamp = "1234567";
        }

        Request request = new Request.Builder()
                .url(urlPath)
                .addHeader("If-Modified-Since", newTimestamp)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new TYLiveChatRoomFragment$11(this, filePath, fileName));
    }

    /**
     * 得到页信息
     */
    private void getPageInfo(String url){

        // The url is relative to the static layout; Commrequest.getCommonJson gets it as is and
        // reports to TYLiveChatRoomFragment$12.
        Commrequest.getCommonJson(getActivity(), url, new TYLiveChatRoomFragment$12(this));

    }

    /**
     * Resets dataStatus to 0 and page to 1, then restarts the initial load of page info and
     * deleted ids for sourceId.
     */
    final void setRefreshAfterComment(){
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    /**
     * Filters, then classifies. First it drops entries whose id is in delList; ids are parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException. Then it sets each
     * remaining bean's type for getItemViewType. The input list and its beans are changed in
     * place, and the returned list holds the same bean objects in the same order.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> cList){
        List<RecycleCommentNewsBean> nList = new ArrayList<RecycleCommentNewsBean>();
        //需删除的评论
        List<RecycleCommentNewsBean> deleteList = new ArrayList<RecycleCommentNewsBean>();
        if(delList.size()>0) {
            for (int i = 0; i < cList.size(); i++) {
                RecycleCommentNewsBean a = cList.get(i);
                int aint = Integer.parseInt(a.id);
                for (int j = 0; j < delList.size(); j++) {
                    int bint = delList.get(j);
                    if (aint == bint) {
                        deleteList.add(a);
                        break;
                    }
                }
            }

            //去除删除的评论信息
            cList.removeAll(deleteList);
        }

        //循环遍历实现对文章信息的改造
        for (int i = 0; i < cList.size(); i++) {
            // Types: with no quoted comment, own attachments give "4", text only gives "1". With a
            // quoted comment that has attachments, "6" or "3" depending on own attachments; with a
            // quoted comment without them, "5" or "2". Those quoted cases need text, otherwise the
            // type from the data is kept. Example: text, one own image, quoting a comment with an
            // image gives "6".
            RecycleCommentNewsBean articleNews = cList.get(i);

            String content = articleNews.content;
            boolean isContent = false;
            if (content != null && !content.equals("")) {
                isContent = true;
            }

            boolean isAttach = false;
            // attachList must be non-null. Types 4, 5 and 6 are only set here when it is
            // non-empty, which their binders rely on when they read attachList.get(0).
            if (articleNews.attachList.size() > 0) {
                isAttach = true;
            }

            RelJson relJson = articleNews.relJson;
            List<AttachListBean> relJsonattachList = null;

            // relJson itself must be non-null; a non-null creator is what marks a comment as
            // quoting another one.
            if (relJson.getCreator() != null) {
                relJsonattachList = relJson.getAttachList();
                if (relJsonattachList.size() > 0) {
                    AttachListBean attach = relJsonattachList.get(0);
                    if (isContent) {
                        if (isAttach) {
                            articleNews.type = "6";
                        } else {
                            articleNews.type = "3";
                        }
                    }
                } else {
                    if (isContent) {
                        if (isAttach) {
                            articleNews.type = "5";
                        } else {
                            articleNews.type = "2";
                        }
                    }
                }
            } else {

                if (isContent || isAttach) {
                    if (isAttach) {
                        articleNews.type = "4";
                    } else {
                        articleNews.type = "1";
                    }
                }
            }
            nList.add(articleNews);
        }
        return nList;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.news_comment:
                showPop();
                break;
            case R.id.share_news:
                UMWeb web = new UMWeb("https://app.example/mobile/view/share_show?source_type=video&source_id=" + id);
                UMImage mediaImage = null;
                if(zhiBoBean.image == null || zhiBoBean.image.equals("")){
                    mediaImage = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }else {
                    String staticUrl = UrlUtil.getStaticUrl(getActivity());
                    mediaImage = new UMImage(getActivity(), staticUrl + StringUrlUtil.checkSeparator(zhiBoBean.image));
                }
                web.setThumb(mediaImage);
                if(zhiBoBean.description == null || zhiBoBean.description.equals("")){
                    web.setDescription(zhiBoBean.title);
                }else{
                    web.setDescription(zhiBoBean.description);
                }
                web.setTitle(zhiBoBean.title);
                share(web);
                break;
        }
    }

    private UMShareListener umShareListener = new TYLiveChatRoomFragment$14(this);

    /**
     * Opens a centred share board with a cancel button, no item backgrounds and no page indicator,
     * listing four share targets; results go to umShareListener.
     */
    private void share(UMWeb m) {
        com.umeng.socialize.shareboard.ShareBoardConfig config = new com.umeng.socialize.shareboard.ShareBoardConfig();
        config.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(m)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ).setCallback(umShareListener).open(config);
    }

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
     * Pull-to-refresh and load-more handler for mRecyclerView, set in initView.
     */
    XRecyclerView.LoadingListener loadingListener = new TYLiveChatRoomFragment$13(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(chatRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }

    /**
     * Registered on the activity, so it receives CHAT broadcasts sent through
     * Context.sendBroadcast, not ones sent through LocalBroadcastManager.
     */
    private void chatRefresh(){
        IntentFilter intentFilter = new IntentFilter(CHAT);
        chatRoomBroadcast = new ChatRoomBroadcast();
        getActivity().registerReceiver(chatRoomBroadcast, intentFilter);
    }

    /**
     * Registered with LocalBroadcastManager, so only in-process local GIFNOTICE broadcasts reach
     * it.
     */
    private void gifBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter(GIFNOTICE);
        sendGifBroadcastReceiver = new TYChatSendGifBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, intentFilter);
    }

    /**
     * Any CHAT broadcast, whatever its extras, starts the list's refresh, which runs
     * loadingListener's onRefresh.
     */
    class ChatRoomBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            mRecyclerView.refresh();

        }
    }

    /**
     * Posts the sticker named in the "name" extra as a comment, wrapped as [face_value:name] so
     * formatData later renders it as an image; null or empty names are ignored. Status 1 tells
     * this call apart from the photo-only call, which passes 0.
     */
    class TYChatSendGifBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String fName = intent.getStringExtra("name");

            if(fName!=null && !fName.equals("")) {
                submitLiveVideoComment("[face_value:" + fName + "]", 1);
            }

        }

    }

    /**
     * Splits comment text on "[face_value:" into text and image pieces. A piece ending in .jpg],
     * .png] or .gif] becomes one image; another piece of the form "name]rest" becomes an image for
     * name and text for rest. Example: "hi[face_value:a.png]yo" splits into "hi" and "a.png]yo",
     * giving text "hi", image staticUrl+"asset/face/a.png" and text "yo". Text without a marker
     * becomes one piece; null content throws at split.
     */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean recycleCommentNewsBean) {

        List<ZhiboContentBean> zblist = null;

        String content = recycleCommentNewsBean.content;

        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // Content that starts with a marker yields an empty first piece, which the empty check
        // below skips.
        String[] arrays = content.split("\\[face_value:");
        zblist = new ArrayList<ZhiboContentBean>();
        if (arrays.length > 1) {
            for (int l = 0; l < arrays.length; l++) {
                String currentStr = arrays[l];
                if (!currentStr.equals("")) {
                    if (currentStr.endsWith(".jpg]") || currentStr.endsWith(".png]") || currentStr.endsWith(".gif]")) {
                        String icon = currentStr.substring(0, currentStr.length() - 1);
                        String imgUrl = staticUrl + "asset/face/" + icon;
                        ZhiboContentBean zcb = new ZhiboContentBean();
                        zcb.viewType = "ImageView";
                        zcb.imageUrl = imgUrl;
                        zblist.add(zcb);
                    } else {
                        int a = currentStr.indexOf("]");
                        // A piece with no "]" is kept as plain text; the text before the first
                        // marker takes this path unless it contains "]".
                        if (a < 0) {
                            ZhiboContentBean zcb1 = new ZhiboContentBean();
                            zcb1.viewType = "TextView";
                            zcb1.textContent = currentStr;
                            zblist.add(zcb1);
                        } else {
                            String front = currentStr.substring(0, a);
                            String end = currentStr.substring(a, currentStr.length());
                            if (!front.equals("")) {
                                String fString = front.substring(0, front.length());
                                String imgUrl = staticUrl + "asset/face/" + fString;
                                ZhiboContentBean zcb2 = new ZhiboContentBean();
                                zcb2.viewType = "ImageView";
                                zcb2.imageUrl = imgUrl;
                                zblist.add(zcb2);
                            }
                            // end always starts with "]" once a is found, so this adds the text
                            // after the bracket, even when that text is empty, as with "a.jpeg]".
                            if (!end.equals("") && end.startsWith("]")) {
                                ZhiboContentBean zcb3 = new ZhiboContentBean();
                                zcb3.viewType = "TextView";
                                zcb3.textContent = end.substring(1, end.length());
                                zblist.add(zcb3);
                            }
                        }
                    }
                }
            }
        } else {
            ZhiboContentBean zcb = new ZhiboContentBean();
            zcb.viewType = "TextView";
            zcb.textContent = content;
            zblist.add(zcb);
        }
        return zblist;
    }

    /**
     * Same parsing as the bean overload, applied to a raw string such as a quoted comment's
     * content.
     */
    private List<ZhiboContentBean> formatData(String content) {

        List<ZhiboContentBean> zblist = null;

        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String[] arrays = content.split("\\[face_value:");
        zblist = new ArrayList<ZhiboContentBean>();
        if (arrays.length > 1) {
            for (int l = 0; l < arrays.length; l++) {
                String currentStr = arrays[l];
                if (!currentStr.equals("")) {
                    if (currentStr.endsWith(".jpg]") || currentStr.endsWith(".png]") || currentStr.endsWith(".gif]")) {
                        String icon = currentStr.substring(0, currentStr.length() - 1);
                        String imgUrl = staticUrl + "asset/face/" + icon;
                        ZhiboContentBean zcb = new ZhiboContentBean();
                        zcb.viewType = "ImageView";
                        zcb.imageUrl = imgUrl;
                        zblist.add(zcb);
                    } else {
                        int a = currentStr.indexOf("]");
                        if (a < 0) {
                            ZhiboContentBean zcb1 = new ZhiboContentBean();
                            zcb1.viewType = "TextView";
                            zcb1.textContent = currentStr;
                            zblist.add(zcb1);
                        } else {
                            String front = currentStr.substring(0, a);
                            String end = currentStr.substring(a, currentStr.length());
                            if (!front.equals("")) {
                                String fString = front.substring(0, front.length());
                                String imgUrl = staticUrl + "asset/face/" + fString;
                                ZhiboContentBean zcb2 = new ZhiboContentBean();
                                zcb2.viewType = "ImageView";
                                zcb2.imageUrl = imgUrl;
                                zblist.add(zcb2);
                            }
                            if (!end.equals("") && end.startsWith("]")) {
                                ZhiboContentBean zcb3 = new ZhiboContentBean();
                                zcb3.viewType = "TextView";
                                zcb3.textContent = end.substring(1, end.length());
                                zblist.add(zcb3);
                            }
                        }
                    }
                }
            }
        } else {
            ZhiboContentBean zcb = new ZhiboContentBean();
            zcb.viewType = "TextView";
            zcb.textContent = content;
            zblist.add(zcb);
        }
        return zblist;
    }

    /**
     * Rebuilds the container from scratch, because recycled holders still carry the previous
     * comment's views. Text pieces become 16sp dark-grey TextViews; image pieces become ImageViews
     * loaded with Glide bound to this fragment, centre-cropped, with a colour placeholder and
     * error image.
     */
    private void createView(List<ZhiboContentBean> zblist, LinearLayout zb_container){

        zb_container.removeAllViews();

        for(int k = 0; k < zblist.size(); k++){
            ZhiboContentBean zcb4 = zblist.get(k);
            String viewType = zcb4.viewType;
            if(viewType.equals("TextView")){
                TextView textView = new TextView(getActivity());

                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(layoutParamsText);
                textView.setText(zcb4.textContent);
                zb_container.addView(textView);
            }else if(viewType.equals("ImageView")){
                ImageView imageView = new ImageView(getActivity());

                LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // gif表情使用固定大小
                if(zcb4.imageUrl.endsWith("gif")){
                    // LayoutParams sizes are pixels, so gif stickers are 250 by 250 pixels at any
                    // density, while other images wrap their content.
                    layoutParamsImage = new LinearLayout.LayoutParams(250, 250);
                }
                imageView.setLayoutParams(layoutParamsImage);

                com.bumptech.glide.Glide
                        .with(this)
                        .load(zcb4.imageUrl)
                        .placeholder(R.color.glide_default_color)
                        .error(R.color.glide_default_color)
                        .centerCrop()
                        .into(imageView);

                zb_container.addView(imageView);
            }
        }
    }

    /**
     * Maps each comment's type string to one of six item layouts. All six show time, nickname,
     * avatar and parsed content; types 2, 3, 5 and 6 add the quoted comment's block, and 4, 5 and
     * 6 add the comment's own first attachment image.
     */
    public class VideoVideoZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final TYLiveChatRoomFragment fragment = TYLiveChatRoomFragment.this;

        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        public static final int TYPE_SIX = 6;

        public List<RecycleCommentNewsBean> mData;
        protected Context context;

        /**
         * Holds the sourceId passed in from initView; inside this class it hides the fragment's id
         * field.
         */
        private String id;

        public VideoVideoZhiboCommentRecycleAdapter(Context context){
            this.context = context;
        }

        public VideoVideoZhiboCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> list, String id) {
            this.mData = list;
            this.context = context;
            this.id = id;
        }

        /**
         * Replaces the data reference without notifying the RecyclerView; a notify call has to
         * follow.
         */
        public void setList(List<RecycleCommentNewsBean> list){
            this.mData = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case TYPE_ONE:
                    return holder = new ViewHolderOne(LayoutInflater.from(context).inflate(R.layout.tw_chat_item1, parent, false));
                case TYPE_TWO:
                    return holder = new ViewHolderTwo(LayoutInflater.from(context).inflate(R.layout.tw_chat_item2, parent, false));
                case TYPE_THREE:
                    return holder = new ViewHolderThree(LayoutInflater.from(context).inflate(R.layout.tw_chat_item3, parent, false));
                case TYPE_FOUR:
                    return holder = new ViewHolderFour(LayoutInflater.from(context).inflate(R.layout.tw_chat_item4, parent, false));
                case TYPE_FIVE:
                    return holder = new ViewHolderFive(LayoutInflater.from(context).inflate(R.layout.tw_chat_item5, parent, false));
                case TYPE_SIX:
                    return holder = new ViewHolderSix(LayoutInflater.from(context).inflate(R.layout.tw_chat_item6, parent, false));
            }

            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case TYPE_ONE:
                    final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean = mData.get(position);

                    String staticUrl = UrlUtil.getStaticUrl(context);

                    viewHolderOne.chat_time.setText(recycleCommentNewsBean.createTime);
                    viewHolderOne.chat_nickname.setText(recycleCommentNewsBean.creator.getName());
                    // The default avatar is set first so a recycled holder does not keep showing
                    // the previous user's picture while the new one loads or when the new user has
                    // none.
                    viewHolderOne.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl = mData.get(position).creator.getImgUrl();
                    viewHolderOne.chat_photo.setTag(avatarUrl);
                    if (recycleCommentNewsBean.creator.getImgUrl() != null && !recycleCommentNewsBean.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl.equals(viewHolderOne.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl1), viewHolderOne.chat_photo);
                        }

                    }

                    List<ZhiboContentBean> zblist = formatData(recycleCommentNewsBean);
                    createView(zblist, viewHolderOne.comment_content_container);

                    // Row taps go to TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1
                    // with this bean.
                    viewHolderOne.item.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1(this, recycleCommentNewsBean));

                    break;
                case TYPE_TWO:
                    final ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean2 = mData.get(position);
                    String staticUrl2 = UrlUtil.getStaticUrl(context);

                    viewHolderTwo.chat_time.setText(recycleCommentNewsBean2.createTime);
                    viewHolderTwo.chat_nickname.setText(recycleCommentNewsBean2.creator.getName());

                    List<ZhiboContentBean> zblist2 = formatData(recycleCommentNewsBean2);
                    createView(zblist2, viewHolderTwo.chat_content_container);

                    viewHolderTwo.item1.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$2(this, recycleCommentNewsBean2));

                    viewHolderTwo.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl2 = mData.get(position).creator.getImgUrl();
                    viewHolderTwo.chat_photo.setTag(avatarUrl2);
                    if (recycleCommentNewsBean2.creator.getImgUrl() != null && !recycleCommentNewsBean2.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean2.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl2.equals(viewHolderTwo.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl2 + StringUrlUtil.checkSeparator(imgUrl1), viewHolderTwo.chat_photo);
                        }

                    }

                    // makeListData only sets type 2 when relJson has a creator, which
                    // getCreator().getName() here depends on.
                    final RelJson relJson2 = recycleCommentNewsBean2.relJson;

                    viewHolderTwo.recall_chat_nickname.setText(relJson2.getCreator().getName());

                    // The quoted comment's text goes through the same marker parsing, so quoted
                    // stickers show as images too.
                    List<ZhiboContentBean> zblist22 = formatData(relJson2.getContent());
                    createView(zblist22, viewHolderTwo.recall_chat_content_container);

                    viewHolderTwo.item2.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3(this, relJson2));

                    break;
                case TYPE_THREE:
                    final ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean3 = mData.get(position);
                    String staticUrl3 = UrlUtil.getStaticUrl(context);

                    viewHolderThree.chat_time.setText(recycleCommentNewsBean3.createTime);
                    viewHolderThree.chat_nickname.setText(recycleCommentNewsBean3.creator.getName());

                    List<ZhiboContentBean> zblist23 = formatData(recycleCommentNewsBean3);
                    createView(zblist23, viewHolderThree.chat_content_container);

                    viewHolderThree.item1.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$4(this, recycleCommentNewsBean3));

                    viewHolderThree.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl3 = mData.get(position).creator.getImgUrl();
                    viewHolderThree.chat_photo.setTag(avatarUrl3);
                    if (recycleCommentNewsBean3.creator.getImgUrl() != null && !recycleCommentNewsBean3.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean3.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl3.equals(viewHolderThree.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl3 + StringUrlUtil.checkSeparator(imgUrl1), viewHolderThree.chat_photo);
                        }

                    }

                    final RelJson relJson3 = recycleCommentNewsBean3.relJson;

                    viewHolderThree.recall_chat_nickname.setText(relJson3.getCreator().getName());

                    List<ZhiboContentBean> zblist33 = formatData(relJson3.getContent());
                    createView(zblist33, viewHolderThree.recall_chat_content_container);
                    // The quoted comment's first attachment gets a thumbnail only when its type is
                    // "3".
                    if (relJson3.getAttachList().size() > 0) {
                        AttachListBean attachListBean33 = relJson3.getAttachList().get(0);
                        if (attachListBean33.getType().equals("3")) {
                            String url33 = StringUrlUtil.checkSeparator(attachListBean33.getThumbnailUrl());
                            GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderThree.recall_chat_img, staticUrl3 + url33, "centerCrop", R.mipmap.default_large_image);
                        }
                    }

                    viewHolderThree.item2.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5(this, relJson3));

                    break;
                case TYPE_FOUR:
                    final ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean4 = mData.get(position);
                    String staticUrl4 = UrlUtil.getStaticUrl(context);

                    viewHolderFour.chat_time.setText(recycleCommentNewsBean4.createTime);
                    viewHolderFour.chat_nickname.setText(recycleCommentNewsBean4.creator.getName());
                    viewHolderFour.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl4 = mData.get(position).creator.getImgUrl();
                    viewHolderFour.chat_photo.setTag(avatarUrl4);
                    if (recycleCommentNewsBean4.creator.getImgUrl() != null && !recycleCommentNewsBean4.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean4.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl4.equals(viewHolderFour.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl4 + StringUrlUtil.checkSeparator(imgUrl1), viewHolderFour.chat_photo);
                        }

                    }

                    //专门针对评论内容的图片加载，需要计算高宽
                    AttachListBean attachListBean = recycleCommentNewsBean4.attachList.get(0);

                    // Precomputes the widest image the row allows: the screen width minus the
                    // baoliao_padding dimension, in pixels.
                    DeviceConfig.reinstallScreenSize(context);
                    int maxWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean.getType().equals("3")) {
                        String width = attachListBean.getWidth();
                        String height = attachListBean.getHeight();
                        int w = Integer.parseInt(width);

                        int h = Integer.parseInt(height);
                        // Keeps the aspect ratio at full width, multiplying before dividing to
                        // keep precision. Example: width 800, height 600, maxWidth 1000 gives
                        // 600*1000/800 = 750. Width and height must be numeric strings, and a
                        // width of "0" throws ArithmeticException.
                        int heights = h * maxWidth / w;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, heights);
                        viewHolderFour.chat_img.setLayoutParams(lp);

                        String imgUrl = attachListBean.getThumbnailUrl();

                        String url = StringUrlUtil.checkSeparator(imgUrl);

                        final String static4Url = UrlUtil.getStaticUrl(context);
                        GildeImageLoader
                                .getInstance(context)
                                .loadImageLoader
                                        (
                                                context,
                                                viewHolderFour.chat_img,
                                                staticUrl4 + url,
                                                "centerCrop",
                                                R.mipmap.default_large_image
                                        );

                        final String newUrl = url;
                        // Image taps receive the static host and the relative thumbnail path.
                        viewHolderFour.chat_img.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6(this, static4Url, newUrl));
                    }

                    List<ZhiboContentBean> zblist43 = formatData(recycleCommentNewsBean4);
                    createView(zblist43, viewHolderFour.chat_content_container);

                    viewHolderFour.item.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$7(this, recycleCommentNewsBean4));

                    break;
                case TYPE_FIVE:
                    final ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean5 = mData.get(position);
                    String staticUrl5 = UrlUtil.getStaticUrl(context);

                    viewHolderFive.chat_time.setText(recycleCommentNewsBean5.createTime);
                    viewHolderFive.chat_nickname.setText(recycleCommentNewsBean5.creator.getName());

                    List<ZhiboContentBean> zblist53 = formatData(recycleCommentNewsBean5);
                    createView(zblist53, viewHolderFive.chat_content_container);

                    viewHolderFive.item1.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$8(this, recycleCommentNewsBean5));

                    viewHolderFive.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl5 = mData.get(position).creator.getImgUrl();
                    viewHolderFive.chat_photo.setTag(avatarUrl5);
                    if (recycleCommentNewsBean5.creator.getImgUrl() != null && !recycleCommentNewsBean5.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean5.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl5.equals(viewHolderFive.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl5 + StringUrlUtil.checkSeparator(imgUrl1), viewHolderFive.chat_photo);
                        }

                    }

                    //专门针对评论内容的图片加载，需要计算高宽
                    AttachListBean attachListBean2 = recycleCommentNewsBean5.attachList.get(0);

                    // Same full-width sizing as type 4; attachList.get(0) above has an element
                    // because type 5 needs own attachments.
                    DeviceConfig.reinstallScreenSize(context);
                    int maxWidth2 = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean2.getType().equals("3")) {
                        String width = attachListBean2.getWidth();
                        String height = attachListBean2.getHeight();
                        int w = Integer.parseInt(width);

                        int h = Integer.parseInt(height);
                        int heights = h * maxWidth2 / w;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth2, heights);
                        viewHolderFive.chat_img.setLayoutParams(lp);

                        String imgUrl = attachListBean2.getThumbnailUrl();

                        String url = StringUrlUtil.checkSeparator(imgUrl);

                        final String static5Url = UrlUtil.getStaticUrl(context);
                        GildeImageLoader
                                .getInstance(context)
                                .loadImageLoader
                                        (
                                                context,
                                                viewHolderFive.chat_img,
                                                staticUrl5 + url,
                                                "centerCrop",
                                                R.mipmap.default_large_image
                                        );

                        final String newUrl2 = url;
                        viewHolderFive.chat_img.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9(this, static5Url, newUrl2));
                    }

                    RelJson relJson5 = recycleCommentNewsBean5.relJson;

                    // The quoted block is filled only when relJson exists and has a non-empty
                    // createTime.
                    if (relJson5 != null && relJson5.getCreateTime() != null && !relJson5.getCreateTime().equals("")) {

                        // recall_chat_content receives the raw text, while the container below
                        // receives the parsed text and sticker views.
                        viewHolderFive.recall_chat_content.setText(relJson5.getContent());
                        viewHolderFive.recall_chat_nickname.setText(relJson5.getCreator().getName());


                        List<ZhiboContentBean> zblist55 = formatData(relJson5.getContent());
                        createView(zblist55, viewHolderFive.recall_chat_content_container);

                        viewHolderFive.item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    break;
                case TYPE_SIX:
                    final ViewHolderSix viewHolderSix = (ViewHolderSix) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBean6 = mData.get(position);
                    final String staticUrl6 = UrlUtil.getStaticUrl(context);

                    viewHolderSix.chat_time.setText(recycleCommentNewsBean6.createTime);
                    viewHolderSix.chat_nickname.setText(recycleCommentNewsBean6.creator.getName());


                    List<ZhiboContentBean> zblist63 = formatData(recycleCommentNewsBean6);
                    createView(zblist63, viewHolderSix.chat_content_container);

                    viewHolderSix.item1.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$11(this, recycleCommentNewsBean6));

                    viewHolderSix.chat_photo.setImageResource(R.mipmap.avatar);

                    String avatarUrl6 = mData.get(position).creator.getImgUrl();
                    viewHolderSix.chat_photo.setTag(avatarUrl6);
                    if (recycleCommentNewsBean6.creator.getImgUrl() != null && !recycleCommentNewsBean6.creator.getImgUrl().equals("")) {
                        String imgUrl1 = recycleCommentNewsBean6.creator.getImgUrl();

                        //通过比对两者tag是否相等来判断是否进行加载
                        if (avatarUrl6.equals(viewHolderSix.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, staticUrl6 + StringUrlUtil.checkSeparator(imgUrl1), viewHolderSix.chat_photo);
                        }

                    }

                    //专门针对评论内容的图片加载，需要计算高宽
                    AttachListBean attachListBean3 = recycleCommentNewsBean6.attachList.get(0);

                    // Same full-width sizing as types 4 and 5, reused below for the quoted
                    // comment's image.
                    DeviceConfig.reinstallScreenSize(context);
                    int maxWidth3 = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean3.getType().equals("3")) {
                        String width = attachListBean3.getWidth();
                        String height = attachListBean3.getHeight();
                        int w = Integer.parseInt(width);

                        int h = Integer.parseInt(height);
                        int heights = h * maxWidth3 / w;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth3, heights);
                        viewHolderSix.chat_img.setLayoutParams(lp);

                        String imgUrl = attachListBean3.getThumbnailUrl();

                        String url = StringUrlUtil.checkSeparator(imgUrl);

                        final String static6Url = UrlUtil.getStaticUrl(context);
                        GildeImageLoader
                                .getInstance(context)
                                .loadImageLoader
                                        (
                                                context,
                                                viewHolderSix.chat_img,
                                                staticUrl6 + url,
                                                "centerCrop",
                                                R.mipmap.default_large_image
                                        );

                        final String newUrl3 = url;
                        viewHolderSix.chat_img.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(this, static6Url, newUrl3));
                    }

                    final RelJson relJson6 = recycleCommentNewsBean6.relJson;

                    if (relJson6 != null && relJson6.getCreateTime() != null && !relJson6.getCreateTime().equals("")) {

                        viewHolderSix.recall_chat_content.setText(relJson6.getContent());
                        viewHolderSix.recall_chat_nickname.setText(relJson6.getCreator().getName());

                        // Type 6 means the quoted comment had at least one attachment when
                        // makeListData ran, so get(0) here has an element.
                        AttachListBean attachListBean6 = relJson6.getAttachList().get(0);

                        if (attachListBean6.getType().equals("3")) {
                            String width = attachListBean6.getWidth();
                            String height = attachListBean6.getHeight();
                            int w = Integer.parseInt(width);

                            int h = Integer.parseInt(height);
                            // Sized with the same maxWidth3 as the comment's own image, so both
                            // images span the row.
                            int heights = h * maxWidth3 / w;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth3, heights);
                            viewHolderSix.recall_comment_img.setLayoutParams(lp);

                            String imgUrl = attachListBean6.getThumbnailUrl();

                            String url = StringUrlUtil.checkSeparator(imgUrl);

                            GildeImageLoader
                                    .getInstance(context)
                                    .loadImageLoader
                                            (
                                                    context,
                                                    viewHolderSix.recall_comment_img,
                                                    staticUrl6 + url,
                                                    "centerCrop",
                                                    R.mipmap.default_large_image
                                            );

                            final String newUrl3 = url;
                            viewHolderSix.recall_comment_img.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$13(this, staticUrl6, newUrl3));

                        }

                        List<ZhiboContentBean> zblist65 = formatData(relJson6.getContent());
                        createView(zblist65, viewHolderSix.recall_chat_content_container);

                        viewHolderSix.item2.setOnClickListener(new TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$14(this, relJson6));
                    }

                    break;
            }

        }

        /**
         * Holder for type 1, text only: time, avatar, nickname and the container that createView
         * fills; item takes the row tap.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public LinearLayout comment_content_container;
            public LinearLayout item;

            public ViewHolderOne(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);
                comment_content_container = (LinearLayout) view.findViewById(R.id.comment_content_container);
                item = (LinearLayout) view.findViewById(R.id.item);

            }
        }

        /**
         * Holder for type 2: the comment's own fields plus the quoted comment's nickname and
         * content container; item1 and item2 take taps on the two parts.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public TextView recall_chat_nickname;
            public TextView recall_chat_content;

            public LinearLayout item1;
            public LinearLayout item2;

            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;

            public ViewHolderTwo(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);

                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);

                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);

            }
        }

        /**
         * Holder for type 3: like type 2 plus recall_chat_img for the quoted comment's thumbnail.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public TextView recall_chat_nickname;
            public TextView recall_chat_content;

            public ImageView recall_chat_img;

            public LinearLayout item1;
            public LinearLayout item2;

            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;

            public ViewHolderThree(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);

                recall_chat_img = (ImageView) view.findViewById(R.id.recall_chat_img);

                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);

                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);

            }
        }

        /**
         * Holder for type 4: own attachment image chat_img sized at bind time, with item taking
         * the row tap.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public ImageView chat_img;
            public LinearLayout item;

            public LinearLayout chat_content_container;

            public ViewHolderFour(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);
                chat_img = (ImageView) view.findViewById(R.id.chat_img);
                item = (LinearLayout) view.findViewById(R.id.item);

                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);

            }
        }

        /**
         * Holder for type 5: own attachment image plus the quoted comment's text block.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public TextView recall_chat_nickname;
            public TextView recall_chat_content;

            public ImageView chat_img;
            public LinearLayout item1;
            public LinearLayout item2;

            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;

            public ViewHolderFive(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);

                chat_img = (ImageView) view.findViewById(R.id.chat_img);
                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);

                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);


            }
        }

        /**
         * Holder for type 6: own attachment image plus the quoted comment's text and
         * recall_comment_img.
         */
        class ViewHolderSix extends RecyclerView.ViewHolder {

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;

            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public ImageView recall_comment_img;

            public ImageView chat_img;
            public LinearLayout item1;
            public LinearLayout item2;

            public LinearLayout chat_content_container;
            public LinearLayout recall_chat_content_container;

            public ViewHolderSix(View view) {
                super(view);

                chat_time = (TextView) view.findViewById(R.id.chat_time);
                chat_photo = (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname = (TextView) view.findViewById(R.id.chat_nickname);
                chat_content = (TextView) view.findViewById(R.id.chat_content);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);
                recall_comment_img = (ImageView) view.findViewById(R.id.recall_comment_img);

                chat_img = (ImageView) view.findViewById(R.id.chat_img);
                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);

                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);


            }
        }

        @Override
        public int getItemCount() {
            // A null data list counts as empty.
            return mData == null ? 0 : mData.size();
        }

        /**
         * 根据数据源的position返回需要显示的的layout的type
         */
        @Override
        public int getItemViewType(int position) {
            String s = mData.get(position).type;
            int type = 0;
            if (s.equals("1")) {
                type = 1;
            } else if (s.equals("2")) {
                type = 2;
            } else if (s.equals("3")) {
                type = 3;
            } else if (s.equals("4")) {
                type = 4;
            } else if (s.equals("5")) {
                type = 5;
            } else if (s.equals("6")) {
                type = 6;
            } else {
                type = 3;
            }
            return type;
        }

    }


}
