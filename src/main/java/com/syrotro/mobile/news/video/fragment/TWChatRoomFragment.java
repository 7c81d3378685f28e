/*
 * Shows the chat feed of a live broadcast and lets the user post text, a single photo, a face GIF,
 * or a reply to an earlier message into it. onCreateView reads the broadcast bean from the host
 * activity, builds the list and the shared comment popup, registers two broadcast receivers, and
 * starts loading with getJsonData. getJsonData requests the page info and the deleted-id list for
 * this broadcast's chat folder on the static host. The index file, chat pages and delete list are
 * fetched with OkHttp as conditional requests, and each response goes to a callback object built
 * with this fragment. makeListData removes deleted comments and tags each one with a layout type
 * from 1 to 6, and the inner adapter turns that type into one of six row layouts.
 */
package com.syrotro.mobile.news.video.fragment;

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
import java.util.ArrayList;
import java.util.Arrays;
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
 * Implements OnClickListener for the two bottom-bar views, share_news and news_comment, which
 * onClick tells apart by view id.
 */
public class TWChatRoomFragment extends BaseAppFragment implements View.OnClickListener{

    /**
     * The loading frame, its spinner, the empty-state image and the refresh label are switched by
     * setLoadingStatus and setEmptyStatus; only setLoadingStatus attaches a click listener to the
     * frame.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    private ImageView empty_image;

    TextView refresh;

    XRecyclerView mRecyclerView;
    /**
     * Built once in initView over allList, so the adapter keeps that list object and shows its
     * contents after each notify.
     */
    VideoVideoZhiboCommentRecycleAdapter commentAdapter;

    private TextView comment_dialog_cancle;
    TextView comment_dialog_submit;

    /**
     * One popup, built once in initPop, serves both the bottom comment button and every row tap;
     * comment_id decides whether a post from it is a reply.
     */
    PopupWindow pop;

    View popView;

    EditText comment_edit;

    private View smileyBtn;
    private View btnMore;

    /**
     * Hosts the face keyboard and the extra panel with the photo grid; initEmotionInput binds it
     * to the edit text, the face button and the submit button.
     */
    private SmileyInputRoot rootView;

    RecyclerView recycler_view;

    private PhotoAdapter photoAdapter;

    /**
     * Registered through the activity's context, not the local manager; it is kept in a field so
     * onCreateView can unregister an earlier one and onDestroy can unregister it.
     */
    private TWChatRoomBroadcast twchatRoomBroadcast;

    /**
     * Read from the host activity in onCreateView. Its id is posted with comments and placed in
     * the share link, its sourceId names the static chat folder, and its image, title and
     * description fill the share card.
     */
    private ZhiBoBean zhiBoBean;

    private ImageView share_news;

    private View adview;

    private View view;

    /**
     * Registered with LocalBroadcastManager, so it only sees GIFNOTICE intents sent through that
     * in-process manager.
     */
    private TWChatSendGifBroadcastReceiver sendGifBroadcastReceiver;

    /**
     * Action that makes the chat list refresh when it reaches the receiver registered in
     * twchatRefresh.
     */
    public static final String TWCHAT = "com.tb.twchat.refresh";

    /**
     * Action of the local broadcast whose "name" extra is a face file name that is posted at once
     * as a comment.
     */
    public static final String GIFNOTICE = "com.tb.twchat.sendGif";

    private TextView mCommText = null;
    //固定的页数
    int fixed_page_count = 0;
    int temp_page_count = 0;
    private int fix_total_count = 0;
    private int total_count = 0;
    //总的页数
    int total_page_count = 0;
    int temp_count = 0;
    /**
     * Reset to 1, together with dataStatus to 0, by setRefreshAfterComment before the feed is
     * reloaded.
     */
    int page = 1;
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();
    /**
     * The backing list handed to the adapter at construction. Changes must be made in place on
     * this object and followed by a notify call, because the adapter keeps this reference unless
     * setList replaces it.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>();
    /**
     * Shared by the three conditional fetches (index, chat page, delete list); a response read
     * that stalls for ten seconds fails the call.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Reply target for the next post. The bottom comment button clears it to make a top-level
     * comment, and a row tap sets it to that comment's id or the quoted comment's id. Both submit
     * paths send it only when it is non-null and non-empty.
     */
    String comment_id = "";

    private String source;

    String sourceId;

    CommentPageInfoBean pageInfoBean;

    /**
     * Ids of deleted comments. makeListData drops each comment whose numeric id equals one of
     * these before the list reaches the adapter.
     */
    ArrayList<Integer> delList = new ArrayList<>();

    /**
     * Paths of the picked photos, shared by reference with photoAdapter. The picker is limited to
     * one photo, and both submit paths upload only the first entry.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    public TextView news_comment;

    List<RecycleCommentNewsBean> moreList = new ArrayList<>();

    //数据加载状态
    int dataStatus = 0;

    private boolean isSpecial = false;

    /**
     * Copy of zhiBoBean.id. It is sent as both video_id and zhibo_id and used as source_id in the
     * share link, while sourceId picks the static chat folder.
     */
    private String id;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the layout's own root layout params are not resolved
        // against the container.
        view = inflater.inflate(R.layout.video_live_room, null);
        // The cast requires the host to be ImageTextPlayerDetailsActivity; any other host throws
        // ClassCastException. The bean is read before initView because the adapter built there
        // needs sourceId.
        ImageTextPlayerDetailsActivity activity = ((ImageTextPlayerDetailsActivity) getActivity());
        zhiBoBean = activity.getZhiBoBean();
        sourceId = activity.getZhiBoBean().sourceId;
        id = zhiBoBean.id;
        initView(view, inflater, container);
        // A fragment whose view is rebuilt still holds the receivers from the earlier pass in
        // these fields. Each one is unregistered before a new one is created, so only one receiver
        // of each kind stays registered.
        if (sendGifBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
        }
        gifBroadcastReceiver();
        if (twchatRoomBroadcast != null) {
            getActivity().unregisterReceiver(twchatRoomBroadcast);
        }
        twchatRefresh();
        // First load: asks for the chat page info and the delete list of this broadcast's chat
        // folder.
        getJsonData(activity.getZhiBoBean().sourceId);
        return view;
    }

    /**
     * Finds views and wires the list and the bottom bar. initPop runs last because it reads
     * news_comment, which must already be found.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives allList itself and sourceId as its id.
        commentAdapter = new VideoVideoZhiboCommentRecycleAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        // Pull-to-refresh and load-more events from the list go to this listener.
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
        // Forwarded before any other handling so the share library receives every result, whatever
        // the request code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // 233：选图返回，666：预览返回
        if (resultCode == getActivity().RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The returned selection replaces the old one instead of being appended. When data or
            // the extra is missing, the selection ends up empty.
            selectedPhotos.clear();
            if (photos != null)
                selectedPhotos.addAll(photos);

            // photoAdapter holds the same selectedPhotos list, so this notify is enough to redraw
            // the grid with the new contents.
            photoAdapter.notifyDataSetChanged();
        }
        if (resultCode == getActivity().RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            String showposition = data.getStringExtra("position");
        }
    }

    private void initPop() {
        // Cleared first so a popup built again starts without photos left over from an earlier
        // build.
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_comment_layout, null);
        // The true flag makes the popup focusable, so its edit text can take keyboard input while
        // it is shown.
        pop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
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
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before the content, so a logged-out user goes to the login
                // screen and never sees the empty-content toast.
                String content = comment_edit.getText().toString();
                if(!BaseApp.isLogin()) {
                    BaseApp.openLoginActivity((Activity) getActivity());
                    return;
                }
                // Text alone or a photo alone is enough; only when the text is empty and no photo
                // is picked is the post refused with a toast.
                if(TextUtils.isEmpty(content) && selectedPhotos.size() <= 0){
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    // Both flags are cleared before the request starts, so further taps on submit
                    // do nothing until something turns them back on. sendType 0 marks a post typed
                    // in this popup.
                    comment_dialog_submit.setClickable(false);
                    comment_dialog_submit.setEnabled(false);
                    submitLiveVideoComment(content, 0);
                }
            }
        });

        // Any dismiss, including through the cancel button, discards the typed text and the photo
        // selection, so the next opening starts empty.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                comment_edit.setText("");
                selectedPhotos.clear();
            }
        });

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);
        initEmotionInput();
    }

    private void initEmotionInput() {

        // Needs comment_edit, smileyBtn and comment_dialog_submit, which initPop finds just before
        // it calls this method.
        rootView.initSmiley(comment_edit, smileyBtn, comment_dialog_submit);
        View morePicView = LayoutInflater.from(getActivity()).inflate(R.layout.my_smiley_menu, null);
        // The inflated menu view becomes the panel shown by btnMore, and the photo grid is looked
        // up inside it.
        rootView.setMoreView(morePicView, btnMore);

        recycler_view = (RecyclerView) morePicView.findViewById(R.id.recycler_view);

        // The adapter works on selectedPhotos itself, so changes made by onActivityResult and by
        // the dismiss listener land in the grid's data.
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Four columns in a vertical staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is passed through unchanged, and any later position is shifted down
                // by one. For example, a tap on position 3 asks chosePic about position 2.
                if (position == 0) {
                    chosePic(position);
                } else {
                    chosePic((position - 1));
                }
            }
        }));
    }

    /**
     * Each opening stores "pop_from" as "2" in shared preferences, then shows the popup at the
     * bottom of the window; news_comment only supplies the window to attach to.
     */
    final void showPop() {
        SPUtils.put(getActivity(), "pop_from", "2");
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggles the popup: dismissing it fires the dismiss listener that clears the draft, and
     * showing it uses the same bottom placement as showPop.
     */
    private void changePopupWindowState() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            news_comment.getLocationOnScreen(location);
            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.news_comment:
                // Cleared so a post from the bottom button is a top-level comment, even after an
                // earlier row tap set a reply target.
                comment_id = "";
                showPop();
                break;
            case R.id.share_news:
                // The share link carries this broadcast's id as source_id with source_type video.
                UMWeb web = new UMWeb("https://app.news.example/mobile/view/share_show?source_type=video&source_id=" + id);

                UMImage thumb;
                // The thumbnail is the broadcast image on the static host when the path is
                // non-empty, otherwise the app launcher icon.
                if(zhiBoBean.image != null && !zhiBoBean.image.equals("")){
                    String imgpath = UrlUtil.getStaticUrl(getActivity()) + StringUrlUtil.checkSeparator(zhiBoBean.image);
                    thumb = new UMImage(getActivity(), imgpath);
                }else{
                    thumb = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }
                web.setThumb(thumb);
                // A null or empty description falls back to the title, so the share card always
                // has some description text.
                if(zhiBoBean.description != null && !zhiBoBean.description.equals("")){
                    web.setDescription(zhiBoBean.description);
                }else{
                    web.setDescription(zhiBoBean.title);
                }

                web.setTitle(zhiBoBean.title);

                share(web);
                break;
        }
    }

    /**
     * When the grid item at this position has view type 1, the single-photo picker opens with the
     * camera on and the current selection preselected. Any other type opens a preview of all
     * selected photos, starting at this position.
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
            PhotoPreview.builder()
                    .setPhotos(selectedPhotos)
                    .setCurrentItem(position)
                    .start(getActivity());

        }
    }

    /**
     * Posts a comment straight to the save_video_comment endpoint with xUtils. The payload matches
     * the one submitLiveVideoComment builds, and the response goes to the callback created with
     * this fragment.
     */
    private void submit(String content) {
        String url = UrlUtil.getApiUrl(getActivity());
        RequestParams params = new RequestParams(url + "mobile/api/user/save_video_comment");
        // Logged-out users send an empty token instead of omitting the field.
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", BaseApp.getToken());
        }else {
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("video_id", this.id);
        params.addBodyParameter("zhibo_id", this.id);
        params.addBodyParameter("content", content);
        // Sent only when the comment is a reply; a top-level comment carries no comment_id field.
        if(comment_id != null && !comment_id.equals("")){
            params.addBodyParameter("comment_id", comment_id);
        }
        // Only the first selected photo is sent. It is shrunk, turned into base64, and wrapped in
        // a one-element JSON array whose ori_name is the current time in milliseconds and whose
        // suffix is png.
        if(selectedPhotos.size() > 0) {
            String img = selectedPhotos.get(0);
            Bitmap bitmap = ImagePicUtils.lessenUriImage(img);
            String base64 = ImagePicUtils.convertIconToString(bitmap);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("ori_name", String.valueOf(System.currentTimeMillis()));
            dataJsonObject.put("suffix", "png");
            dataJsonObject.put("base64", base64);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(dataJsonObject);
            params.addBodyParameter("file", jsonArray.toJSONString());
        }
        x.http().post(params, new TWChatRoomFragment$5(this));
    }

    /**
     * Conditional GET for the chat index. The "timestemp" field of the cached copy on the SD card
     * goes into If-Modified-Since, or a fixed fallback is used when no cached copy exists. The
     * callback receives the path, the name and both flags.
     */
    final void newIndexJson(String pageUrl, final String filepath, final String fileName, boolean openCache, final boolean isLoadCache) {
        String content = FileHelper.readStringFromSDCard(filepath, fileName);
        String timestamp = "1234567";
        if(!TextUtils.isEmpty(content)) {
            // The cached text must parse as a JSON object with a "timestemp" field, since that
            // value becomes a request header.
            JSONObject jsonObject = JSONObject.parseObject(content);
            timestamp = jsonObject.getString("timestemp");
        }

        final Request request = new Request.Builder()
                .url(pageUrl)
                .addHeader("If-Modified-Since", timestamp)
                .build();

        client.newCall(request).enqueue(new TWChatRoomFragment$7(this, filepath, fileName, isLoadCache, openCache));
    }

    Handler handler = new TWChatRoomFragment$8(this);

    List<RecycleCommentNewsBean> staticList = new ArrayList<>();

    /**
     * Loads the chat page whose number is fixed_page_count, using the same conditional request as
     * the index, and passes openCache false and isLoadCache true.
     */
    final void getNewList1PageStatic(String zhiboId){
        String host = UrlUtil.getStaticUrl(getActivity());
        // Path of the first chat page, relative to the static host; it is used only to derive the
        // cache location below.
        String newsPath = "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "000000001" + ".json";
        String newsIndex = host + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "index" + ".json";
        // The page number is zero-padded to a nine-character file name for counts from 0 to 9999.
        // For example, 7 gives 000000007, 42 gives 000000042, 123 gives 000000123 and 1234 gives
        // 000001234.
        String url = "";
        // 页码补零成九位文件名
        if(fixed_page_count >= 1000){
            url = host + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "00000" + fixed_page_count + ".json";
        }else if(fixed_page_count >= 100) {
            url = host + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "000000" + fixed_page_count + ".json";
        }else if(fixed_page_count >= 10){
            url = host + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "0000000" + fixed_page_count + ".json";
        }else{
            url = host + "comment/zhibo/" + CommentPathUtil.getPath(zhiboId) + "/" + zhiboId + "/" + "chat" + "/" + "00000000" + fixed_page_count + ".json";
        }
        // The cache path argument is derived from the first-page path, while the cache name comes
        // from the URL of the chosen page.
        firstStaticJson(url, StringUrlUtil.getFilePath(newsPath), StringUrlUtil.getFileName(url), false, true);
    }

    /**
     * Same conditional GET as newIndexJson: the cached "timestemp", or the fixed fallback, goes
     * into If-Modified-Since. The callback receives only the file path and name.
     */
    private void firstStaticJson(String pageUrl, final String filepath, final String fileName, boolean openCache, boolean isLoadCache) {
        String host = UrlUtil.getStaticUrl(getActivity());
        String content = FileHelper.readStringFromSDCard(filepath, fileName);
        String timestamp = "1234567";
        if(!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            timestamp = jsonObject.getString("timestemp");
        }

        final Request request = new Request.Builder()
                .url(pageUrl)
                .addHeader("If-Modified-Since", timestamp)
                .build();

        client.newCall(request).enqueue(new TWChatRoomFragment$9(this, filepath, fileName));
    }

    /**
     * Reloads from the chat index of sourceId.
     */
    final void getPageData(int offset){
        getIndexData(sourceId);
    }

    /**
     * Builds the index.json location under this broadcast's chat folder. The full URL is fetched,
     * and the path without the host supplies the cache location.
     */
    private void getIndexData(String id){
        String host = UrlUtil.getStaticUrl(getActivity());
        String newsPath = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/" + "chat" + "/" + "index" + ".json";
        String url = host + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/" + "chat" + "/" + "index" + ".json";
        newIndexJson(url, StringUrlUtil.getFilePath(newsPath), StringUrlUtil.getFileName(newsPath), false, true);
    }

    /**
     * Failure state: hides the spinner, shows the refresh label, and attaches a click listener to
     * the whole loading frame.
     */
    final void setLoadingStatus(){
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new TWChatRoomFragment$10(this));
    }

    /**
     * Empty state: shows the empty image and the refresh label but attaches no click listener.
     */
    final void setEmptyStatus(){
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * page_info is passed to Commrequest as a path without the host, while the delete list is
     * fetched by its full static-host URL.
     */
    final void getJsonData(String id){

        String path1 = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/" + "chat" + "/" + "page_info" + ".json";
        getPageInfo(path1);

        getDelListData(id);
    }

    /**
     * The del_list.json path without the host supplies the cache location, and the same path under
     * the static host is the request URL.
     */
    private void getDelListData(String id){
        String host = UrlUtil.getStaticUrl(getActivity());

        String path1 = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/" + "chat" + "/" + "del_list" + ".json";
        String url = host + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/" + "chat" + "/" + "del_list" + ".json";
        delListData(url, StringUrlUtil.getFilePath(path1), StringUrlUtil.getFileName(path1));
    }

    /**
     * Conditional GET for the deleted-id list, using the cached copy's "timestemp" or the fixed
     * fallback as If-Modified-Since. The callback receives the path and name.
     */
    private void delListData(String pageUrl, final String filepath, final String fileName) {
        String content = FileHelper.readStringFromSDCard(filepath, fileName);
        String timestamp = "1234567";
        if(!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            timestamp = jsonObject.getString("timestemp");
        }

        final Request request = new Request.Builder()
                .url(pageUrl)
                .addHeader("If-Modified-Since", timestamp)
                .build();

        client.newCall(request).enqueue(new TWChatRoomFragment$11(this, filepath, fileName));
    }

    private void getPageInfo(String path) {
        // The response is handled by the callback object built with this fragment.
        Commrequest.getCommonJson(getActivity(), path, new TWChatRoomFragment$12(this));
    }

    /**
     * Used to reload after a post: resets the load state and page counter, then asks again for the
     * page info and the delete list of sourceId.
     */
    final void setRefreshAfterComment(){
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    /**
     * 拼接数据
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list){

        // Returns a new list for the adapter. The argument list is also changed, because deleted
        // entries are removed from it in place.
        List<RecycleCommentNewsBean> tempList = new ArrayList<>();

        List<RecycleCommentNewsBean> listTemp = new ArrayList<>();

        //去除删除的数据
        if(delList.size() > 0) {
            // Each id is parsed with Integer.parseInt, so every comment id must be a decimal
            // integer or NumberFormatException escapes. Matches are collected first and removed
            // after the loop, so the index i never skips an element while the list shrinks.
            for (int i = 0; i < list.size(); i++) {
                RecycleCommentNewsBean recycleCommentNewsBean = list.get(i);
                int commentId = Integer.parseInt(recycleCommentNewsBean.id);
                for(int j = 0; j < delList.size(); j++){
                    if(commentId == delList.get(j)){
                        listTemp.add(recycleCommentNewsBean);
                        break;
                    }
                }
            }
            list.removeAll(listTemp);
        }
        // Type table: no reply gives 1 for text and 4 for an own image. A reply to text gives 2
        // for text only and 5 with an own image. A reply to an image gives 3 for text only and 6
        // with an own image.
        for(int i = 0; i < list.size(); i++){
            RecycleCommentNewsBean recycleCommentNewsBean = list.get(i);
            String content = recycleCommentNewsBean.content;
            boolean isHasImg = false;
            boolean isHasConent = false;
            if(content != null && !content.equals("")){
                isHasConent = true;
            }
            // attachList must be non-null, because its size is read for every comment.
            if(recycleCommentNewsBean.attachList.size() > 0){
                isHasImg = true;
            }
            // A relJson whose creator is set marks this comment as a reply. The quoted comment's
            // attachments choose between the image-reply and text-reply layouts.
            RelJson relJson = recycleCommentNewsBean.relJson;
            if(relJson.getCreator() != null){
                List attachList = relJson.getAttachList();
                if(attachList.size() > 0){
                    AttachListBean attachListTemp = (AttachListBean) attachList.get(0);
                    // In a reply, own text is required for a new type; a reply without text keeps
                    // the type string it was parsed with. Example: text, own image and a quoted
                    // image give 6.
                    if(isHasConent){
                        if(isHasImg) {
                            recycleCommentNewsBean.type = "6";
                        }else{
                            recycleCommentNewsBean.type = "3";
                        }
                    }
                }else{
                    // The quoted comment has no attachments: text with an own image gives 5, text
                    // alone gives 2.
                    if(isHasConent) {
                        if(isHasImg) {
                            recycleCommentNewsBean.type = "5";
                        }else{
                            recycleCommentNewsBean.type = "2";
                        }
                    }
                }
            }else{
                // Not a reply: any own image gives 4, even without text, and text alone gives 1.
                if(isHasConent || isHasImg) {
                    if(isHasImg) {
                        recycleCommentNewsBean.type = "4";
                    }else{
                        recycleCommentNewsBean.type = "1";
                    }
                }
            }

            // Every comment left after removal is added, including replies whose type was not
            // reassigned above.
            tempList.add(recycleCommentNewsBean);
        }
        return tempList;
    }

    XRecyclerView.LoadingListener loadingListener = new TWChatRoomFragment$13(this);

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

            // Only a result whose platform enum name is WEIXIN_FAVORITE shows a toast; other
            // results, errors and cancels do nothing.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(getActivity(), "收藏成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
    };

    /**
     * Opens the share board centred, with plain menu items, a cancel button and no page indicator,
     * offering the four targets listed below for the given web card.
     */
    private void share(final UMWeb web) {

        ShareBoardConfig shareboardConfig = new ShareBoardConfig();
        shareboardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareboardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        shareboardConfig.setCancelButtonVisibility(true);

        shareboardConfig.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
                        com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA,
                        com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(shareboardConfig);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is recorded under the page name
        // "zhiboChat".
        MobclickAgent.onPageStart("zhiboChat");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboChat");
    }

    /**
     * Registers on the activity's context rather than the local manager, so this action arrives
     * through the platform's broadcast delivery.
     */
    private void twchatRefresh(){
        IntentFilter intentFilter = new IntentFilter(TWCHAT);
        twchatRoomBroadcast = new TWChatRoomBroadcast();
        getActivity().registerReceiver(twchatRoomBroadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two receivers registered in onCreateView: the refresh one on the activity
        // and the GIF one on the local manager.
        getActivity().unregisterReceiver(twchatRoomBroadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sendGifBroadcastReceiver);
    }

    /**
     * Builds the comment model and sends it through Commrequest. It has the same fields as
     * submit(), and only the first selected photo is encoded.
     */
    final void submitLiveVideoComment(String content, final int sendType) {
        LiveVideoCommentModel liveVideoComment = new LiveVideoCommentModel();
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            liveVideoComment.token = BaseApp.getToken();
        }else {
            liveVideoComment.token = "";
        }
        liveVideoComment.zhibo_id = this.id;
        liveVideoComment.video_id = this.id;
        liveVideoComment.content = content;
        // comment_id is attached only when it is set, which turns the post into a reply to that
        // comment.
        if(comment_id != null && !comment_id.equals("")){
            liveVideoComment.comment_id = this.comment_id;
        }
        if(selectedPhotos.size() > 0) {
            String img = selectedPhotos.get(0);
            Bitmap bitmap = ImagePicUtils.lessenUriImage(img);
            String base64 = ImagePicUtils.convertIconToString(bitmap);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("ori_name", String.valueOf(System.currentTimeMillis()));
            dataJsonObject.put("suffix", "png");
            dataJsonObject.put("base64", base64);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(dataJsonObject);
            liveVideoComment.file = jsonArray.toJSONString();
        }
        // The callback receives sendType, 0 from the popup's submit button or 1 from the GIF
        // receiver, together with the content that was sent.
        Commrequest.submitTWLiveComment(getActivity(), liveVideoComment, new TWChatRoomFragment$6(this, sendType, content));
    }



    /**
     * Renders chat rows in six layouts chosen by the type string that makeListData assigns. As an
     * inner class it uses the fragment's comment_id, showPop, formatData and createView directly.
     */
    public class VideoVideoZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final TWChatRoomFragment fragment = TWChatRoomFragment.this;

        /**
         * These values match the type strings "1" to "6" that getItemViewType reads.
         */
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        public static final int TYPE_SIX = 6;

        protected Context context;
        public List<RecycleCommentNewsBean> mData;

        /**
         * Receives sourceId from initView.
         */
        private String id;

        /**
         * Leaves mData null, so getItemCount reports 0 until setList supplies data.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context context) {
            this.context = context;
        }

        public VideoVideoZhiboCommentRecycleAdapter(Context mContext, List<RecycleCommentNewsBean> mData, String id){
            this.mData = mData;
            this.context = mContext;
            this.id = id;
        }
        /**
         * Swaps the reference without a notify call, so the caller must notify afterwards for rows
         * to change.
         */
        public void setList(List<RecycleCommentNewsBean> mData){
            this.mData = mData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType){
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
                default: break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Each case fills the author, time and avatar, rebuilds the content views, and binds
            // taps that set comment_id and open the popup.
            switch (getItemViewType(position)){
                case TYPE_ONE:
                    ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanOne = mData.get(position);
                    String urlOne = UrlUtil.getStaticUrl(context);

                    viewHolderOne.chat_time.setText(recycleCommentNewsBeanOne.createTime);
                    viewHolderOne.chat_nickname.setText(recycleCommentNewsBeanOne.creator.getName());
                    // The default avatar is set first, so a reused holder shows it instead of the
                    // previous user's picture until the new load lands.
                    viewHolderOne.chat_photo.setImageResource(R.mipmap.avatar);
                    String image = mData.get(position).creator.getImgUrl();
                    viewHolderOne.chat_photo.setTag(image);
                    if(recycleCommentNewsBeanOne.creator.getImgUrl() != null && !recycleCommentNewsBeanOne.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanOne.creator.getImgUrl();
                        if(image.equals(viewHolderOne.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlOne + StringUrlUtil.checkSeparator(imageUrl), viewHolderOne.chat_photo);
                        }
                    }
                    // Splits the comment's face markers into text and image pieces and rebuilds
                    // the container from them.
                    List<ZhiboContentBean> list = formatData(recycleCommentNewsBeanOne);
                    createView(list, viewHolderOne.comment_content_container);
                    viewHolderOne.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // comment_id is set before the login check, so it stays set even when
                            // the login screen opens instead of the popup.
                            comment_id = recycleCommentNewsBeanOne.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });
                    break;
                case TYPE_TWO:
                    ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanTwo = mData.get(position);
                    String urlTwo = UrlUtil.getStaticUrl(context);

                    viewHolderTwo.chat_time.setText(recycleCommentNewsBeanTwo.createTime);

                    viewHolderTwo.chat_nickname.setText(recycleCommentNewsBeanTwo.creator.getName());
                    List<ZhiboContentBean> listTwo = formatData(recycleCommentNewsBeanTwo);
                    createView(listTwo, viewHolderTwo.chat_content_container);
                    viewHolderTwo.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = recycleCommentNewsBeanTwo.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });

                    viewHolderTwo.chat_photo.setImageResource(R.mipmap.avatar);
                    String imageTwo = mData.get(position).creator.getImgUrl();
                    viewHolderTwo.chat_photo.setTag(imageTwo);
                    if(recycleCommentNewsBeanTwo.creator.getImgUrl() != null && !recycleCommentNewsBeanTwo.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanTwo.creator.getImgUrl();
                        if(imageTwo.equals(viewHolderTwo.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlTwo + StringUrlUtil.checkSeparator(imageUrl), viewHolderTwo.chat_photo);
                        }
                    }

                    final RelJson relJson2 = recycleCommentNewsBeanTwo.relJson;

                    // Type 2 is assigned only when relJson has a creator, so getCreator() is
                    // non-null for rows built by makeListData.
                    viewHolderTwo.recall_chat_nickname.setText(relJson2.getCreator().getName());
                    // The quoted comment's content goes through the String version of formatData,
                    // so its face markers render the same way.
                    List<ZhiboContentBean> listTwoRecall = formatData(relJson2.getContent());
                    createView(listTwoRecall, viewHolderTwo.recall_chat_content_container);
                    viewHolderTwo.item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the quoted block replies to the quoted comment's id, not to
                            // this row's comment.
                            comment_id = relJson2.getId();
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });
                    break;
                case TYPE_THREE:
                    ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanThree = mData.get(position);
                    String urlThree = UrlUtil.getStaticUrl(context);

                    viewHolderThree.chat_time.setText(recycleCommentNewsBeanThree.createTime);

                    viewHolderThree.chat_nickname.setText(recycleCommentNewsBeanThree.creator.getName());
                    List<ZhiboContentBean> listThree = formatData(recycleCommentNewsBeanThree);
                    createView(listThree, viewHolderThree.chat_content_container);
                    viewHolderThree.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = recycleCommentNewsBeanThree.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });

                    viewHolderThree.chat_photo.setImageResource(R.mipmap.avatar);
                    String imageThree = mData.get(position).creator.getImgUrl();
                    viewHolderThree.chat_photo.setTag(imageThree);
                    if(recycleCommentNewsBeanThree.creator.getImgUrl() != null && !recycleCommentNewsBeanThree.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanThree.creator.getImgUrl();
                        if(imageThree.equals(viewHolderThree.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlThree + StringUrlUtil.checkSeparator(imageUrl), viewHolderThree.chat_photo);
                        }
                    }

                    final RelJson relJsonThree = recycleCommentNewsBeanThree.relJson;

                    viewHolderThree.recall_chat_nickname.setText(relJsonThree.getCreator().getName());
                    List<ZhiboContentBean> listThreeRecall = formatData(relJsonThree.getContent());
                    createView(listThreeRecall, viewHolderThree.recall_chat_content_container);
                    // Unlike types 4 to 6, this case checks the attachment list size before
                    // reading the first entry.
                    if(relJsonThree.getAttachList().size() > 0){
                        AttachListBean attachThree = relJsonThree.getAttachList().get(0);
                        // Only an attachment of type "3" loads a centre-cropped thumbnail; other
                        // types leave the image view as it was.
                        if(attachThree.getType().equals("3")){
                            String imgPath = StringUrlUtil.checkSeparator(attachThree.getThumbnailUrl());
                            GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderThree.recall_chat_img ,urlThree + imgPath, "centerCrop", R.mipmap.default_large_image);
                        }
                    }
                    viewHolderThree.item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = relJsonThree.getId();
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });
                    break;
                case TYPE_FOUR:
                    ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanFour = mData.get(position);
                    String urlFour = UrlUtil.getStaticUrl(context);

                    viewHolderFour.chat_time.setText(recycleCommentNewsBeanFour.createTime);

                    viewHolderFour.chat_nickname.setText(recycleCommentNewsBeanFour.creator.getName());
                    
                    viewHolderFour.chat_photo.setImageResource(R.mipmap.avatar);
                    String imageFour = mData.get(position).creator.getImgUrl();
                    viewHolderFour.chat_photo.setTag(imageFour);
                    if(recycleCommentNewsBeanFour.creator.getImgUrl() != null && !recycleCommentNewsBeanFour.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanFour.creator.getImgUrl();
                        if(imageFour.equals(viewHolderFour.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlFour + StringUrlUtil.checkSeparator(imageUrl), viewHolderFour.chat_photo);
                        }
                    }

                    // makeListData assigns 4 only when attachList is non-empty, so get(0) succeeds
                    // for its rows.
                    AttachListBean attach = recycleCommentNewsBeanFour.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    // The image width is the device width minus the baoliao_padding dimension,
                    // converted to pixels and truncated to an int.
                    int deviceWidth = DeviceConfig.getDeviceWidth();
                    int width = deviceWidth -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if(attach.getType().equals("3")){
                        int wdth = Integer.parseInt(attach.getWidth());
                        int height = Integer.parseInt(attach.getHeight());
                        // Height keeps the attachment's aspect ratio with integer math,
                        // multiplying before dividing. Example: width 1000 and an 800 x 600
                        // attachment give 600 * 1000 / 800 = 750. Width and height must parse as
                        // integers, and the width must not be zero.
                        int height1 = (height * width) / wdth;
                        viewHolderFour.chat_img.setLayoutParams(new LinearLayout.LayoutParams(width, height1));
                        String imgPath = StringUrlUtil.checkSeparator(attach.getThumbnailUrl());
                        String baohuo = UrlUtil.getStaticUrl(context);
                        // A tap on the image opens a one-photo preview of the full thumbnail URL.
                        final String url = baohuo + imgPath;
                        GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderFour.chat_img ,urlFour + imgPath, "centerCrop", R.mipmap.default_large_image);
                        viewHolderFour.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(url);
                                PhotoPreview.builder().setPhotos(list).setCurrentItem(0).start((Activity) context);
                            }
                        });
                    }

                    // Text and faces are laid out after the image size is set, in their own
                    // container.
                    List<ZhiboContentBean> listFour = formatData(recycleCommentNewsBeanFour);
                    createView(listFour, viewHolderFour.chat_content_container);
                    viewHolderFour.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = recycleCommentNewsBeanFour.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });
                    break;
                case TYPE_FIVE:
                    ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanFive = mData.get(position);
                    String urlFive = UrlUtil.getStaticUrl(context);

                    viewHolderFive.chat_time.setText(recycleCommentNewsBeanFive.createTime);

                    viewHolderFive.chat_nickname.setText(recycleCommentNewsBeanFive.creator.getName());
                    List<ZhiboContentBean> listFive = formatData(recycleCommentNewsBeanFive);
                    createView(listFive, viewHolderFive.chat_content_container);
                    viewHolderFive.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = recycleCommentNewsBeanFive.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });

                    viewHolderFive.chat_photo.setImageResource(R.mipmap.avatar);
                    String imageFive = mData.get(position).creator.getImgUrl();
                    viewHolderFive.chat_photo.setTag(imageFive);
                    if(recycleCommentNewsBeanFive.creator.getImgUrl() != null && !recycleCommentNewsBeanFive.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanFive.creator.getImgUrl();
                        if(imageFive.equals(viewHolderFive.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlFive + StringUrlUtil.checkSeparator(imageUrl), viewHolderFive.chat_photo);
                        }
                    }

                    // makeListData assigns 5 only when attachList is non-empty, so get(0) succeeds
                    // for its rows.
                    AttachListBean attach5 = recycleCommentNewsBeanFive.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth5 = DeviceConfig.getDeviceWidth();
                    int width5 = deviceWidth5 -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if(attach5.getType().equals("3")){
                        int wdth = Integer.parseInt(attach5.getWidth());
                        int height = Integer.parseInt(attach5.getHeight());
                        // Same aspect-ratio rule as type 4: the attachment height times the view
                        // width, divided by the attachment width.
                        int height1 = (height * width5) / wdth;
                        viewHolderFive.chat_img.setLayoutParams(new LinearLayout.LayoutParams(width5, height1));
                        String imgPath = StringUrlUtil.checkSeparator(attach5.getThumbnailUrl());
                        String baohuo = UrlUtil.getStaticUrl(context);
                        final String url = baohuo + imgPath;
                        GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderFive.chat_img ,urlFive + imgPath, "centerCrop", R.mipmap.default_large_image);
                        viewHolderFive.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(url);
                                PhotoPreview.builder().setPhotos(list).setCurrentItem(0).start((Activity) context);
                            }
                        });
                    }

                    final RelJson relJson5 = recycleCommentNewsBeanFive.relJson;

                    // The quoted block is filled only when relJson exists and has a non-empty
                    // createTime.
                    if(relJson5 != null){
                        if(relJson5.getCreateTime() != null && !relJson5.getCreateTime().equals("")) {
                            // The raw quoted text is put in recall_chat_content, and its
                            // face-parsed form is built in the container below it.
                            viewHolderFive.recall_chat_content.setText(relJson5.getContent());
                            viewHolderFive.recall_chat_nickname.setText(relJson5.getCreator().getName());
                            List<ZhiboContentBean> listFiveRecall = formatData(relJson5.getContent());
                            createView(listFiveRecall, viewHolderFive.recall_chat_content_container);
                            viewHolderFive.item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    comment_id = relJson5.getId();
                                    if (!BaseApp.isLogin()) {
                                        BaseApp.openLoginActivity((Activity) context);
                                        return;
                                    }

                                    showPop();
                                }
                            });
                        }
                    }
                    break;
                case TYPE_SIX:
                    ViewHolderSix viewHolderSix = (ViewHolderSix) holder;
                    final RecycleCommentNewsBean recycleCommentNewsBeanSix= mData.get(position);
                    String urlSix = UrlUtil.getStaticUrl(context);

                    viewHolderSix.chat_time.setText(recycleCommentNewsBeanSix.createTime);

                    viewHolderSix.chat_nickname.setText(recycleCommentNewsBeanSix.creator.getName());
                    List<ZhiboContentBean> listSix = formatData(recycleCommentNewsBeanSix);
                    createView(listSix, viewHolderSix.chat_content_container);
                    viewHolderSix.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment_id = recycleCommentNewsBeanSix.id;
                            if(!BaseApp.isLogin()) {
                                BaseApp.openLoginActivity((Activity) context);
                                return;
                            }

                            showPop();
                        }
                    });

                    viewHolderSix.chat_photo.setImageResource(R.mipmap.avatar);
                    String imageSix = mData.get(position).creator.getImgUrl();
                    viewHolderSix.chat_photo.setTag(imageSix);
                    if(recycleCommentNewsBeanSix.creator.getImgUrl() != null && !recycleCommentNewsBeanSix.creator.getImgUrl().equals("")){
                        String imageUrl = recycleCommentNewsBeanSix.creator.getImgUrl();
                        if(imageSix.equals(viewHolderSix.chat_photo.getTag())) {
                            GlideImageUtils.LoadCircleImage(context, urlSix + StringUrlUtil.checkSeparator(imageUrl), viewHolderSix.chat_photo);
                        }
                    }

                    // makeListData assigns 6 only when attachList is non-empty, so get(0) succeeds
                    // for its rows.
                    AttachListBean attachSix = recycleCommentNewsBeanSix.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidthSix = DeviceConfig.getDeviceWidth();
                    int widthSix = deviceWidthSix -
                            (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if(attachSix.getType().equals("3")){
                        int wdth = Integer.parseInt(attachSix.getWidth());
                        int height = Integer.parseInt(attachSix.getHeight());
                        int height1 = (height * widthSix) / wdth;
                        viewHolderSix.chat_img.setLayoutParams(new LinearLayout.LayoutParams(widthSix, height1));
                        String imgPath = StringUrlUtil.checkSeparator(attachSix.getThumbnailUrl());
                        String baohuo = UrlUtil.getStaticUrl(context);
                        final String url = baohuo + imgPath;
                        GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderSix.chat_img ,urlSix + imgPath, "centerCrop", R.mipmap.default_large_image);
                        viewHolderSix.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(url);
                                PhotoPreview.builder().setPhotos(list).setCurrentItem(0).start((Activity) context);
                            }
                        });
                    }

                    final RelJson relJsonSix = recycleCommentNewsBeanSix.relJson;

                    if(relJsonSix != null){
                        if(relJsonSix.getCreateTime() != null && !relJsonSix.getCreateTime().equals("")) {
                            viewHolderSix.recall_chat_content.setText(relJsonSix.getContent());
                            viewHolderSix.recall_chat_nickname.setText(relJsonSix.getCreator().getName());

                            // Type 6 is assigned only when the quoted comment has attachments, so
                            // get(0) succeeds for rows from makeListData.
                            AttachListBean attachRecall = relJsonSix.getAttachList().get(0);
                            if(attachRecall.getType().equals("3")){
                                int wdth = Integer.parseInt(attachRecall.getWidth());
                                int height = Integer.parseInt(attachRecall.getHeight());
                                // The quoted image is sized with the same available width as this
                                // row's own image, keeping the quoted attachment's aspect ratio.
                                int height1 = (height * widthSix) / wdth;
                                viewHolderSix.recall_comment_img.setLayoutParams(new LinearLayout.LayoutParams(widthSix, height1));
                                String imgPath = StringUrlUtil.checkSeparator(attachRecall.getThumbnailUrl());
                                GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderSix.recall_comment_img ,urlSix + imgPath, "centerCrop", R.mipmap.default_large_image);
                                final String url = urlSix + imgPath;
                                viewHolderSix.recall_comment_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(url);
                                        PhotoPreview.builder().setPhotos(list).setCurrentItem(0).start((Activity) context);
                                    }
                                });
                            }

                            List<ZhiboContentBean> listSixRecall = formatData(relJsonSix.getContent());
                            createView(listSixRecall, viewHolderSix.recall_chat_content_container);
                            viewHolderSix.item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    comment_id = relJsonSix.getId();
                                    if (!BaseApp.isLogin()) {
                                        BaseApp.openLoginActivity((Activity) context);
                                        return;
                                    }

                                    showPop();
                                }
                            });
                        }
                    }
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which covers the constructor that takes only a context.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type must be non-null, since equals is called on it directly.
            String type = mData.get(position).type;
            if(type.equals("1")) return TYPE_ONE;//只有评论
            else if(type.equals("2")) return TYPE_TWO;//评论、回复文字内容
            else if(type.equals("3")) return TYPE_THREE;//评论、回复图片内容
            else if(type.equals("4")) return TYPE_FOUR;//评论、图片内容
            else if(type.equals("5")) return TYPE_FIVE;//评论、回复文字、图片内容
            else if(type.equals("6")) return TYPE_SIX;
            // Any other type string is shown with the type 3 layout.
            return TYPE_THREE;
        }

        /**
         * Row for a plain comment; its text and faces are built into comment_content_container,
         * and item takes the reply tap.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder{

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
         * Row for a reply: item1 replies to this comment, and item2 replies to the quoted one.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder{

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
         * Like ViewHolderTwo, with recall_chat_img for the quoted comment's thumbnail.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder{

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
         * Row for a comment with its own image in chat_img and no quoted block.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder{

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
         * Own image plus a quoted text block, with separate tap areas item1 and item2.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder{

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public ImageView chat_img;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;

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
                chat_img = (ImageView) view.findViewById(R.id.chat_img);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);


                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);
            }
        }

        /**
         * Own image plus a quoted block that has its own image in recall_comment_img.
         */
        class ViewHolderSix extends RecyclerView.ViewHolder{

            public TextView chat_time;
            public ImageView chat_photo;
            public TextView chat_nickname;
            public TextView chat_content;
            public ImageView chat_img;
            public TextView recall_chat_nickname;
            public TextView recall_chat_content;
            public ImageView recall_comment_img;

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
                chat_img = (ImageView) view.findViewById(R.id.chat_img);

                recall_chat_nickname = (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content = (TextView) view.findViewById(R.id.recall_chat_content);
                recall_comment_img = (ImageView) view.findViewById(R.id.recall_comment_img);


                item1 = (LinearLayout) view.findViewById(R.id.item1);
                item2 = (LinearLayout) view.findViewById(R.id.item2);
                chat_content_container = (LinearLayout) view.findViewById(R.id.chat_content_container);
                recall_chat_content_container = (LinearLayout) view.findViewById(R.id.recall_chat_content_container);
            }
        }
    }

    /**
     * Splits a comment's text on face markers. For "hi[face_value:smile.png]there" the pieces are
     * "hi" and "smile.png]there", giving a TextView "hi", an ImageView for asset/face/smile.png on
     * the static host, and a TextView "there".
     */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean recycleCommentNewsBean) {
        String content = recycleCommentNewsBean.content;
        String domain = UrlUtil.getStaticUrl(getActivity());
        // The bracket is escaped because split takes a regular expression; content must be
        // non-null.
        String[] array = content.split("\\[face_value:");
        List<ZhiboContentBean> list = new ArrayList<>();
        // Without a marker there is one piece, so the whole content becomes a single TextView.
        if(array.length > 1){
            for(int i = 0; i < array.length; i++){
                String text = array[i];
                // Content that starts with a marker yields an empty leading piece, which is
                // skipped.
                if(!text.equals("")) {
                    boolean resultJPG = text.endsWith(".jpg]");
                    boolean resultPNG = text.endsWith(".png]");
                    boolean resultGIF = text.endsWith(".gif]");
                    // A piece ending in ".jpg]", ".png]" or ".gif]" is a face alone; dropping the
                    // last character removes the closing bracket from the file name.
                    if(resultJPG || resultPNG || resultGIF){
                        String imgPath = domain + "asset/face/" + text.substring(0, text.length() - 1);
                        ZhiboContentBean model = new ZhiboContentBean();
                        model.viewType = "ImageView";
                        model.imageUrl = imgPath;
                        list.add(model);
                    }else{
                        // With no closing bracket the piece is plain text, such as the "hi" before
                        // the first marker.
                        int index = text.indexOf("]");
                        if(index < 0){
                            ZhiboContentBean model = new ZhiboContentBean();
                            model.viewType = "TextView";
                            model.textContent = text;
                            list.add(model);
                        }else {
                            String imgName = text.substring(0, index);
                            // textContent starts at the bracket itself, so the substring below
                            // drops it and keeps the trailing text.
                            String textContent = text.substring(index, text.length());
                            if (!imgName.equals("")) {
                                String imgPath = domain + "asset/face/" + imgName.substring(0, imgName.length());
                                ZhiboContentBean model = new ZhiboContentBean();
                                model.viewType = "ImageView";
                                model.imageUrl = imgPath;
                                list.add(model);
                            }
                            if (!textContent.equals("")) {
                                if(textContent.startsWith("]")) {
                                    ZhiboContentBean model1 = new ZhiboContentBean();
                                    model1.viewType = "TextView";
                                    model1.textContent = textContent.substring(1, textContent.length());
                                    list.add(model1);
                                }
                            }
                        }
                    }
                }
            }
        }else{
            ZhiboContentBean model = new ZhiboContentBean();
            model.viewType = "TextView";
            model.textContent = content;
            list.add(model);
        }
        return list;
    }

    /**
     * Same parsing for a raw string; the adapter uses it for the quoted comment's content.
     */
    private List<ZhiboContentBean> formatData(String content) {
        String domain = UrlUtil.getStaticUrl(getActivity());
        String[] array = content.split("\\[face_value:");
        List<ZhiboContentBean> list = new ArrayList<>();
        if(array.length > 1){
            for(int i = 0; i < array.length; i++){
                String text = array[i];
                if(!text.equals("")) {
                    boolean resultJPG = text.endsWith(".jpg]");
                    boolean resultPNG = text.endsWith(".png]");
                    boolean resultGIF = text.endsWith(".gif]");
                    if(resultJPG || resultPNG || resultGIF){
                        String imgPath = domain + "asset/face/" + text.substring(0, text.length() - 1);
                        ZhiboContentBean model = new ZhiboContentBean();
                        model.viewType = "ImageView";
                        model.imageUrl = imgPath;
                        list.add(model);
                    }else{
                        int index = text.indexOf("]");
                        if(index < 0){
                            ZhiboContentBean model = new ZhiboContentBean();
                            model.viewType = "TextView";
                            model.textContent = text;
                            list.add(model);
                        }else {
                            String imgName = text.substring(0, index);
                            String textContent = text.substring(index, text.length());
                            if (!imgName.equals("")) {
                                String imgPath = domain + "asset/face/" + imgName.substring(0, imgName.length());
                                ZhiboContentBean model = new ZhiboContentBean();
                                model.viewType = "ImageView";
                                model.imageUrl = imgPath;
                                list.add(model);
                            }
                            if (!textContent.equals("")) {
                                if(textContent.startsWith("]")) {
                                    ZhiboContentBean model1 = new ZhiboContentBean();
                                    model1.viewType = "TextView";
                                    model1.textContent = textContent.substring(1, textContent.length());
                                    list.add(model1);
                                }
                            }
                        }
                    }
                }
            }
        }else{
            ZhiboContentBean model = new ZhiboContentBean();
            model.viewType = "TextView";
            model.textContent = content;
            list.add(model);
        }
        return list;
    }

    private void createView(List<ZhiboContentBean> list, LinearLayout container){
        // Holders are reused, so the container is emptied before the pieces of the current row are
        // added.
        container.removeAllViews();

        for(int i = 0; i < list.size(); i++) {
            ZhiboContentBean model = list.get(i);
            String viewType = model.viewType;
            if(viewType.equals("TextView")){
                TextView textView = new TextView(getActivity());
                // Text pieces are dark grey at 16sp and wrap their content.
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setText(model.textContent);
                container.addView(textView);
            }else if(viewType.equals("ImageView")){
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // An image URL ending in "gif" gets a fixed 250 x 250 pixel box, and other faces
                // wrap their content.
                if(model.imageUrl.endsWith("gif")){
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
                }else {
                    imageView.setLayoutParams(ll);
                }
                // Glide.with(this) ties the load to this fragment's lifecycle; a colour
                // placeholder shows while loading and on error.
                com.bumptech.glide.Glide.with(this).load(model.imageUrl).placeholder(R.color.glide_default_color).error(R.color.glide_default_color).centerCrop().into(imageView);
                container.addView(imageView);
            }
        }
    }

    private void gifBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter(GIFNOTICE);
        sendGifBroadcastReceiver = new TWChatSendGifBroadcastReceiver();
        // Registered on the local manager, and onDestroy unregisters it there.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sendGifBroadcastReceiver, intentFilter);
    }

    class TWChatSendGifBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty name is ignored. Otherwise the name is wrapped in the face marker
            // that formatData recognises and posted with sendType 1, as a reply if comment_id is
            // still set from a row tap.
            String getGifName = intent.getStringExtra("name");
            if(getGifName != null && !getGifName.equals("")) {
                submitLiveVideoComment("[face_value:" + getGifName + "]", 1);
            }
        }
    }

    class TWChatRoomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Starts the list's refresh; with pull-to-refresh enabled, XRecyclerView then calls
            // the loading listener set in initView.
            mRecyclerView.refresh();
        }
    }


}
