/*
 * Shows a live room's admin comment feed as a list that can be refreshed and paged, and lets the
 * user post a comment with an optional photo or share the room. A reload starts in getJsonData,
 * which asks for page_info.json and del_list.json in parallel. Handler message 1 turns the page
 * info into dataStatus and loads index.json through newIndexJson; when the index holds too few
 * items, the newest fixed page is then merged in through getNewList1PageStatic and newStaticJson.
 * The index, page and deletion-list fetches are conditional OkHttp GETs whose Last-Modified value
 * is cached on the SD card next to the body, and a 304 or a network failure falls back to that
 * cached copy. Background callbacks only fill tbList, moreList and delList and post a message
 * code; the handler then filters and types the beans in makeListData and updates allList, which
 * the inner adapter renders with five row layouts.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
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
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ImagePicUtils;
import com.syrotro.mobile.utils.NetWorkUtil;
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
 * Fragment that must be hosted by ImageTextPlayerDetailsActivity, because onCreateView casts its
 * activity to that type to read the room bean; it is also the click listener for the share and
 * comment buttons.
 */
public class TWLiveRoomFragment4 extends BaseAppFragment implements View.OnClickListener {
    /**
     * Broadcast action that, once twliveRefresh has registered the receiver, makes the fragment
     * reload the feed in the same way as a pull-down.
     */
    public static final String TWLIVE="com.tb.twlive.refresh";
    private View view;
    private TextView mCommText = null;

    private TextView comment_dialog_cancle;
    private TextView comment_dialog_submit;
    private ImageView share_news;
    public TextView news_comment;
    /**
     * Room bean read from the host activity; share uses its image, title and description, and its
     * id and sourceId are copied into the fields below.
     */
    private ZhiBoBean zhiBoBean;
    /**
     * Shows selectedPhotos inside the comment popup; a new instance is built each time initPop
     * runs, and onActivityResult notifies it after a pick.
     */
    private PhotoAdapter photoAdapter;
    RecyclerView recycler_view;
    PopupWindow pop;
    EditText comment_edit;
    /**
     * Reads allList directly, so the handler changes allList in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    TWLiveRoomNewAdapter commentAdapter;
    XRecyclerView mRecyclerView;

    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private ImageView empty_image;
    /**
     * Number of the next fixed page file to fetch. It starts at the count given by page_info.json
     * and drops by one each time a fixed page is parsed, so pages are read from the highest number
     * down.
     */
    int fixed_page_count = 0;
    /**
     * Taken from page_info.json; when it is zero, message 1 sets no dataStatus and starts no list
     * request, so the loading overlay stays as it is.
     */
    int temp_page_count = 0;
    private int fix_total_count = 0;
    private int total_count = 0;
    /**
     * Sum of the temporary and fixed page counts, and the bound that onLoadMore checks page
     * against before fetching another file.
     */
    int total_page_count = 0;

    /**
     * Item count from page_info.json; below 10 the index page alone is judged too short, and a
     * fixed page is merged into the first screen.
     */
    int temp_count = 0;
    CommentPageInfoBean pageInfoBean;

    /**
     * One more than the number of pages parsed so far; refresh resets it to 1, and every
     * successful parse raises it, whether the data came from the network or from the cache.
     */
    int page = 1;
    String sourceId;
    private String id;
    /**
     * Items of the current first screen, meaning the index page plus any merged fixed page;
     * load-more pages are compared against it so that repeated ids are dropped.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * List the adapter displays; messages 4 and 7 replace its contents and message 5 appends to
     * it.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * Shared by every conditional request here; a read that takes longer than 10 seconds ends in
     * onFailure, which then falls back to the cached copy.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Sent as comment_id by submit only when non-empty; the popup's dismiss listener resets it to
     * empty.
     */
    String comment_id = "";
    /**
     * Numeric ids read from del_list.json; makeListData removes any item whose id matches one of
     * them.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();

    /**
     * Paths picked in the photo picker; the list is shared with photoAdapter, and submit uploads
     * only the first entry.
     */
    ArrayList<String> selectedPhotos = new ArrayList<String>();
    View popView;

    private View adview;//头部广告
    /**
     * Last load-more page after it is reversed and stripped of ids already in tbList; message 5
     * appends it to allList.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();

    //0:刷新 1:临时页数据足够 2:需补加载固定页 3:没有固定页
    int dataStatus = 0;

    private boolean isSpecial = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);
        view = inflater.inflate(R.layout.video_livelive_room, null);
        // The cast fails for any other host activity. sourceId names the static comment folders,
        // and id is sent with comments and shares.
        ImageTextPlayerDetailsActivity listPlayActivity = (ImageTextPlayerDetailsActivity) getActivity();
        zhiBoBean = listPlayActivity.getZhiBoBean();
        sourceId = listPlayActivity.getZhiBoBean().sourceId;
        id = listPlayActivity.getZhiBoBean().id;
        initView(view, inflater, container);
        /**
         * 注册广播
         * */
        if (twliveRoomBroadcast != null) {
            // When the view is created again, the receiver registered for the previous view is
            // removed first, so twliveRefresh does not leave two receivers registered.
            getActivity().unregisterReceiver(twliveRoomBroadcast);
        }
        twliveRefresh();
        // Only starts asynchronous requests; the list reaches the screen later through handler
        // messages while the loading overlay stays visible.
        getJsonData(listPlayActivity.getZhiBoBean().sourceId);
        return view;
    }


    /**
     * Binds the list, the loading overlay and both action buttons, sets up the adapter over
     * allList, then builds the comment popup and the video release hook.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image = (ImageView) view.findViewById(R.id.load_image);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ll);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        commentAdapter = new TWLiveRoomNewAdapter(getActivity(), allList, sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        // Pull-down and load-more both go through loadingListener, declared near the end of the
        // class.
        mRecyclerView.setLoadingListener(loadingListener);
        share_news = (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);
        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);
        // Must come after news_comment is bound, because initPop reads that view's position on
        // screen.
        initPop();
        setActions();
    }

    /**
     * Stops video playback when a row scrolls off screen, but only when that row's player holds
     * the source that is currently playing, so detaching other video rows leaves playback alone.
     */
    private void setActions() {
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video layout return null here and are skipped.
                JZVideoPlayer videoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                if (videoPlayer != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share needs the activity result forwarded to it so it can finish the share and
        // report to umShareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // A successful pick or preview replaces the whole selection, so photos removed in the
            // preview also disappear; when the result has no extras the selection becomes empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        if (resultCode == getActivity().RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE)) {
            if (data != null) {
                String mPhotoUrl = data.getStringExtra("position");
            }
        }
    }


    /**
     * Builds a new comment popup each time it runs: picked photos are cleared, a new EditText is
     * inflated and a new PhotoAdapter is bound to selectedPhotos.
     */
    private void initPop() {
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_comment, null);
        // Full width and content height; the last argument makes the popup focusable so the
        // EditText can take keyboard input.
        pop = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        comment_dialog_cancle = (TextView) popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView) popView.findViewById(R.id.comment_dialog_submit);
        comment_edit = (EditText) popView.findViewById(R.id.comment_edit);
        recycler_view = (RecyclerView) popView.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Photo cells are laid out in four columns.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        // A tap on any photo cell goes to chosePic with that cell's position.
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        });
        recycler_view.addOnItemTouchListener(itemClickListener);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the picked photos before closing; comment_id is cleared by the
                // dismiss listener below.
                selectedPhotos.clear();
                pop.dismiss();
            }
        });
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast, so a photo cannot be posted without text.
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
                // Clearing comment_id here keeps a later post from carrying a stale comment_id.
                comment_id = "";
            }
        });
        popView.measure(0, 0);
        int[] loc = new int[2];
        news_comment.getLocationOnScreen(loc);
    }

    /**
     * Shows the current popup at the bottom of the window. List rows call this directly and reuse
     * the popup with its text and photos; the comment button rebuilds it first through initPop.
     */
    final void showPop() {
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggles the popup: it closes it if it is showing, otherwise it shows it at the same bottom
     * position as showPop.
     */
    private void changePopupWindowState() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            popView.measure(0, 0);
            int[] loc = new int[2];
            news_comment.getLocationOnScreen(loc);
            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * When the adapter reports view type 1 at the tapped position, opens the picker limited to one
     * photo, with the camera offered and the current selection preset; any other position opens a
     * preview of the selection starting at that photo. onActivityResult handles both request
     * codes.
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
     * Posts the comment with xUtils as form fields: token, sent as an empty string when there is
     * none; the room id as both zhibo_id and video_id; the text; and comment_id when it is set.
     */
    final void submit(String content) {
        String mApiUrl = UrlUtil.getApiUrl(getActivity());
        String url = mApiUrl + "mobile/api/user/save_video_comment";
        RequestParams param = new RequestParams(url);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            param.addBodyParameter("token", BaseApp.getToken());
        } else {
            param.addBodyParameter("token", "");
        }
        param.addBodyParameter("zhibo_id", id);
        param.addBodyParameter("video_id", id);
        param.addBodyParameter("content", content);
        if (comment_id != null && !comment_id.equals("")) {
            param.addBodyParameter("comment_id", comment_id);
        }
        // Only the first selected photo is sent. It is shrunk and encoded to a base64 string, then
        // wrapped in a one-element JSON array under file, named with the current time in
        // milliseconds and given a png suffix.
        if (selectedPhotos.size() > 0) {
            {
                String photoPath = selectedPhotos.get(0);
                Bitmap photo = ImagePicUtils.lessenUriImage(photoPath);
                String img = ImagePicUtils.convertIconToString(photo);
                JSONObject obj = new JSONObject();
                long cts = System.currentTimeMillis();
                obj.put("ori_name", String.valueOf(cts));
                obj.put("suffix", "png");
                obj.put("base64", img);
                JSONArray mArray = new JSONArray();
                mArray.add(obj);
                param.addBodyParameter("file", mArray.toJSONString());
            }
        }

        x.http().post(param, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {

            @Override
            public void onSuccess(List<BaiduResponse> result) {
                // The first element of the response list is turned back into JSON text, and its
                // code field decides whether the post succeeded.
                if (result.get(0) != null) {
                    String url = result.get(0).toString();
                    System.out.println("获取返回来的数据......" + url);
                    String code = JSON.parseObject(url.toString()).getString("code");
                    // On success the text is cleared, the popup closed and the feed reloaded from
                    // page one, so the new comment can show up in the list.
                    if (code.equals("success")) {
                        comment_edit.setText("");
                        pop.dismiss();
                        Toast.makeText(x.app(), "发表评论成功",
                                Toast.LENGTH_LONG).show();

                        setRefreshAfterComment();
                    } else {
                        Toast.makeText(x.app(), "发表评论失败",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any error shows the same failure toast as a non-success code.
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException apiException = (org.xutils.ex.HttpException) ex;
                    int code = apiException.getCode();
                    String msg = apiException.getMessage();
                    String result = apiException.getResult();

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
     * Fetches one list page, either index.json or a numbered fixed page, and loads it into the
     * lists. isDown true marks a first-screen load, which replaces tbList. isStatic true with
     * isDown false marks a load-more page, which leaves tbList alone and fills moreList instead.
     * After parsing, page goes up by one; dataStatus 2 then chains to the newest fixed page,
     * otherwise message 7 for a first screen or 5 for load-more updates the view.
     */
    final void newIndexJson(final String url, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {
        final String data = FileHelper.readStringFromSDCard(filePath, fileName);
        // The stored Last-Modified value is sent back as If-Modified-Since; when there is no
        // cache, a fixed fallback literal is sent instead.
        final String timestemp = !TextUtils.isEmpty(data) ? JSON.parseObject(data).getString("timestemp") : "1234567";
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so they change only lists and
        // counters and leave every view update to the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the last cached copy is reused, and it goes through the
                // same list rules as a fresh 200. If nothing is cached, message 3 shows the
                // no-network notice.
                String data = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(data)) {
                    final JSONObject mComment = JSON.parseObject(data);
                    final JSONArray arrayComment = mComment.getJSONArray("page_data");
                    if (isDown) {
                        tbList.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            JSONObject mComm = arrayComment.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    } else {
                        if (!isStatic) {
                            tbList.clear();
                            for (int i = 0; i < arrayComment.size(); i++) {
                                JSONObject mComm = arrayComment.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                    }
                    // For load-more pages, fixed_page_count moves to the next lower file, and the
                    // page items are reversed and stripped of any id already in tbList before they
                    // go into moreList.
                    if (isStatic) {
                        fixed_page_count = fixed_page_count - 1;
                        moreList.clear();
                        final List<RecycleCommentNewsBean> mTemp = new ArrayList<>();
                        mTemp.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            JSONObject mComm = arrayComment.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                            mTemp.add(bean);
                        }
                        // Example: a page holding ids 7, 8, 9 reverses to 9, 8, 7; if tbList
                        // already has 9, that item is removed and moreList becomes 8, 7.
                        Collections.reverse(mTemp);
                        final List<RecycleCommentNewsBean> temp = new ArrayList<>();
                        temp.clear();
                        for (int i = 0; i < mTemp.size(); i++) {
                            RecycleCommentNewsBean mb = mTemp.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                if (TextUtils.equals(tbList.get(j).id, mb.id)) {
                                    temp.add(mb);
                                    break;
                                }
                            }
                        }
                        mTemp.removeAll(temp);
                        moreList.addAll(mTemp);
                    }
                    page++;
                    // With dataStatus 2 the first screen is not complete yet, so the newest fixed
                    // page is fetched next and message 4 comes from newStaticJson instead of 7.
                    if (dataStatus == 2) {
                        getNewList1PageStatic(sourceId);
                    } else {
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }

                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 200 carries new content; its Last-Modified header is stored inside the JSON
                // under timestemp so the next call can send it back.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    // The response body can be read only once, so it is kept as a string before
                    // parsing.
                    String json = response.body().string();
                    JSONObject mComment = JSON.parseObject(json);
                    mComment.put("timestemp", lastModified);
                    JSONArray arrayComment = mComment.getJSONArray("page_data");

                    // Same rule for tbList as in the cached branch: a first-screen or
                    // non-load-more page replaces it, while a load-more page keeps it.
                    if (isDown) {
                        tbList.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            JSONObject mComm = arrayComment.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    } else {
                        if (!isStatic) {
                            tbList.clear();
                            for (int i = 0; i < arrayComment.size(); i++) {
                                JSONObject mComm = arrayComment.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                    }

                    // The cache receives the raw page plus its Last-Modified value, not the
                    // filtered list, so a later 304 or failure is parsed exactly like this
                    // response.
                    FileHelper.writeConfigToSDCard(filePath, fileName, mComment.toJSONString());
                    if (isStatic) {
                        fixed_page_count = fixed_page_count - 1;
                        moreList.clear();
                        final List<RecycleCommentNewsBean> mTemp = new ArrayList<>();
                        mTemp.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            JSONObject mComm = arrayComment.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                            mTemp.add(bean);
                        }
                        Collections.reverse(mTemp);
                        final List<RecycleCommentNewsBean> temp = new ArrayList<>();
                        temp.clear();
                        for (int i = 0; i < mTemp.size(); i++) {
                            RecycleCommentNewsBean mb = mTemp.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                if (TextUtils.equals(tbList.get(j).id, mb.id)) {
                                    temp.add(mb);
                                    break;
                                }
                            }
                        }
                        mTemp.removeAll(temp);
                        moreList.addAll(mTemp);
                    }
                    // page rises here for every kind of load, which is what lets onLoadMore stop
                    // once it passes total_page_count.
                    page++;
                    if (dataStatus == 2) {
                        getNewList1PageStatic(sourceId);
                    } else {
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                } else if (response.code() == 304) {
                    final String data = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(data)) {
                        final JSONObject mComment = JSON.parseObject(data);
                        final JSONArray arrayComment = mComment.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            for (int i = 0; i < arrayComment.size(); i++) {
                                JSONObject mComm = arrayComment.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        } else {
                            if (!isStatic) {
                                tbList.clear();
                                for (int i = 0; i < arrayComment.size(); i++) {
                                    JSONObject mComm = arrayComment.getJSONObject(i);
                                    RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(bean);
                                }
                            }
                        }
                        if (isStatic) {
                            fixed_page_count = fixed_page_count - 1;
                            moreList.clear();
                            final List<RecycleCommentNewsBean> mTemp = new ArrayList<>();
                            mTemp.clear();
                            for (int i = 0; i < arrayComment.size(); i++) {
                                JSONObject mComm = arrayComment.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                                mTemp.add(bean);
                            }
                            Collections.reverse(mTemp);
                            final List<RecycleCommentNewsBean> temp = new ArrayList<>();
                            temp.clear();
                            for (int i = 0; i < mTemp.size(); i++) {
                                RecycleCommentNewsBean mb = mTemp.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    if (TextUtils.equals(tbList.get(j).id, mb.id)) {
                                        temp.add(mb);
                                        break;
                                    }
                                }
                            }
                            mTemp.removeAll(temp);
                            moreList.addAll(mTemp);
                        }
                        page++;
                        if (dataStatus == 2) {
                            getNewList1PageStatic(sourceId);
                        } else {
                            if (isDown) {
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the fixed page numbered fixed_page_count into the first screen through newStaticJson;
     * handler message 8 calls it, and newIndexJson chains to it when dataStatus is 2.
     */
    final void getNewList1PageStatic(String id) {
        String mStaticUrl = UrlUtil.getStaticUrl(getActivity());
        String savePath = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/000000001.json";
        String url = "";
        // This uses the same nine-digit zero padding as load-more. For example, fixed_page_count
        // 15 requests 000000015.json. Each page is cached in the same folder under its own file
        // name, with its own timestamp.
        if (fixed_page_count >= 1000) {
            url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/00000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 100) {
            url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/000000" + fixed_page_count + ".json";
        } else if (fixed_page_count >= 10) {
            url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/0000000" + fixed_page_count + ".json";
        } else {
            url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/00000000" + fixed_page_count + ".json";
        }

        // On success newStaticJson appends to tbList and posts message 4 whatever these two flags
        // are set to.
        newStaticJson(url, StringUrlUtil.getFilePath(savePath), StringUrlUtil.getFileName(url), false, true);
    }

    /**
     * Scratch list for a single fixed page; it is cleared at each parse, reversed, and then
     * appended to tbList.
     */
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * Conditional fetch of one fixed page that completes the first screen. Its items are reversed
     * and appended after the index items in tbList, dataStatus becomes 1 so later loads are plain
     * load-more, fixed_page_count goes down and page goes up, and message 4 rebuilds allList.
     */
    private void newStaticJson(final String url, final String filePath, final String fileName, boolean flag, final boolean isDown) {
        String mStaticUrl = UrlUtil.getStaticUrl(getActivity());
        final String data = FileHelper.readStringFromSDCard(filePath, fileName);
        final String timestemp = !TextUtils.isEmpty(data) ? JSON.parseObject(data).getString("timestemp") : "1234567";
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String data = FileHelper.readStringFromSDCard(filePath, fileName);
                // On a network failure the cached page is used exactly like a 200 body; with no
                // cache, message 3 shows the no-network state.
                if (!TextUtils.isEmpty(data)) {
                    final JSONObject mComment = JSON.parseObject(data);
                    final JSONArray arrayComment = mComment.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < arrayComment.size(); i++) {
                        JSONObject mComm = arrayComment.getJSONObject(i);
                        RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(bean);
                    }
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    fixed_page_count = fixed_page_count - 1;
                    dataStatus = 1;
                    page++;
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    String json = response.body().string();
                    JSONObject mComment = JSON.parseObject(json);
                    mComment.put("timestemp", lastModified);
                    JSONArray arrayComment = mComment.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < arrayComment.size(); i++) {
                        JSONObject mComm = arrayComment.getJSONObject(i);
                        RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(bean);
                    }
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    // Written after tbList is extended; the file keeps the raw page together with
                    // its Last-Modified value.
                    FileHelper.writeConfigToSDCard(filePath, fileName, mComment.toJSONString());
                    dataStatus = 1;
                    fixed_page_count = fixed_page_count - 1;
                    page++;
                    handler.sendEmptyMessage(4);
                } else if (response.code() == 304) {
                    // A 304 reuses the cached page; with no cached copy, nothing is posted and the
                    // counters stay unchanged.
                    String data = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(data)) {
                        final JSONObject mComment = JSON.parseObject(data);
                        final JSONArray arrayComment = mComment.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            JSONObject mComm = arrayComment.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(mComm.toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(bean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        dataStatus = 1;
                        fixed_page_count = fixed_page_count - 1;
                        page++;
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    /**
     * Whatever dataStatus is, the load starts with index.json; any merge of a fixed page follows
     * from dataStatus inside newIndexJson.
     */
    final void getPageData(int size) {
        getIndexData(sourceId);
    }

    /**
     * Fetches index.json as a first-screen load, with isStatic false and isDown true, so tbList is
     * replaced and message 7 or the fixed-page chain follows.
     */
    private void getIndexData(String id) {
        String mStaticUrl = UrlUtil.getStaticUrl(getActivity());
        String savePath = "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/index.json";
        String url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/index.json";
        newIndexJson(url, StringUrlUtil.getFilePath(savePath), StringUrlUtil.getFileName(savePath), false, true);
    }

    /**
     * Turns the loading overlay into a tap-to-retry panel. A tap reloads from the page info when
     * the network is up; otherwise the panel stays in the retry state and shows a toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View view) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                boolean isNet = NetWorkUtil.isNetworkAvailable(getActivity());
                if (isNet) {
                    // getJsonData only starts requests, so the notify and refreshComplete right
                    // after it act on the list as it is now; the new data arrives later through
                    // the handler.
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

    ;

    /**
     * Used when the page info fails with a response that has no body (message 2): the spinner is
     * hidden and the empty image and refresh text are shown.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    ;

    /**
     * Starts a full reload: the page info through Commrequest, whose path is passed without the
     * static base URL unlike the other fetches, and the deletion list through OkHttp. The two run
     * in parallel, and makeListData filters with whatever delList holds when it runs.
     */
    final void getJsonData(final String sourceId) {
        String mIndexPath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/page_info.json";
        getPageInfo(mIndexPath);
        getDelListData(sourceId);
    }

    /**
     * Builds the del_list.json URL and its cache location, then passes them to delListData.
     */
    private void getDelListData(String sourceId) {
        String mStaticUrl = UrlUtil.getStaticUrl(getActivity());
        String savePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        String delUrl = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        delListData(delUrl, StringUrlUtil.getFilePath(savePath), StringUrlUtil.getFileName(savePath));
    }

    /**
     * Passes the page info JSON to the handler as message 1. On failure, a response that still
     * carries a body also counts as message 1, a response without a body gives message 2 (empty
     * state), and no response at all gives message 3 (no network).
     */
    private void getPageInfo(String staticUrl) {
        Commrequest.getCommonJson(getActivity(), staticUrl, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean object, int requestCode) {
                System.out.println(object.object);
                // A blank result posts nothing, so the loading overlay stays as it is.
                if (object.object != null && !object.object.equals("")) {
                    Message msg = new Message();
                    msg.obj = object.object;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(@Nullable BaseJsonBean object, String requestCode) {
                Message msg = new Message();
                if (object != null) {
                if (object.object != null) {
                    msg.obj = object.object;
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
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the fragment; network callbacks post codes here so that list and view changes happen
     * on that thread. Codes: 1 page info, 2 empty, 3 no network, 4 first screen with a fixed page,
     * 5 load-more, 7 first screen from the index, 8 fetch a fixed page.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message mMessage) {
            switch (mMessage.what) {
                case 1:
                    String result = (String) mMessage.obj;
                    // If temp_page_count is 0, dataStatus is left unchanged and no load starts.
                    // Example: temp 1, fixed 3 and temp_count 4 give dataStatus 2, so index.json
                    // and then 000000003.json form the first screen; with temp_count 12 the result
                    // is 1 and index.json is shown alone; with fixed 0 it is 3.
                    pageInfoBean = JSON.parseObject(result, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;
                    total_page_count = temp_page_count + fixed_page_count;
                    if (temp_page_count > 0 && temp_page_count >= 1) {
                        if (fixed_page_count >= 1) {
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
                case 2:
                    setEmptyStatus();
                    break;
                case 3:
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                    break;
                // Rebuilds the whole visible list from tbList after the fixed page was appended;
                // makeListData also removes deleted ids from tbList itself.
                case 4:
                    allList.clear();
                    allList.addAll(makeListData(tbList));
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                // Appends only the new page, so earlier rows keep their positions and scroll
                // state.
                case 5:
                    loading.setVisibility(View.GONE);
                    allList.addAll(makeListData(moreList));
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                // Same as 4, and with no fixed pages (dataStatus 3) turns load-more off, because
                // index.json is the only page.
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
                // Fetches the fixed page numbered fixed_page_count, through the same path
                // newIndexJson chains to.
                case 8:
                    getNewList1PageStatic(sourceId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Conditional fetch of the list of deleted ids. Nothing is posted to the handler; the ids take
     * effect the next time makeListData runs.
     */
    private void delListData(final String url, final String filePath, final String fileName) {
        final String data = FileHelper.readStringFromSDCard(filePath, fileName);
        final String timestemp = !TextUtils.isEmpty(data) ? JSON.parseObject(data).getString("timestemp") : "1234567";
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String data = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(data)) {
                    final JSONObject mComment = JSON.parseObject(data);
                    final JSONArray arrayComment = mComment.getJSONArray("del_list");
                    //携带了id 代表删除
                    delList.clear();
                    for (int i = 0; i < arrayComment.size(); i++) {
                        // Each entry must parse as an int, because makeListData compares ids as
                        // numbers.
                        delList.add(Integer.parseInt(arrayComment.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    String json = response.body().string();
                    // A 200 body is a bare JSON array; below it is wrapped with its Last-Modified
                    // value under timestemp and del_list before caching, which is why the fallback
                    // branches read the del_list key.
                    JSONArray arrayComment = JSON.parseArray(json);
                    delList.clear();
                    for (int i = 0; i < arrayComment.size(); i++) {
                        delList.add(Integer.parseInt(arrayComment.get(i).toString()));
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("timestemp", lastModified);
                    obj.put("del_list", arrayComment);
                    FileHelper.writeConfigToSDCard(filePath, fileName, obj.toJSONString());
                } else if (response.code() == 304) {
                    String data = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(data)) {
                        final JSONObject mComment = JSON.parseObject(data);
                        final JSONArray arrayComment = mComment.getJSONArray("del_list");
                        //携带了id 代表删除
                        delList.clear();
                        for (int i = 0; i < arrayComment.size(); i++) {
                            delList.add(Integer.parseInt(arrayComment.get(i).toString()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts paging back into a first-screen state, as a pull-down does, and reloads after a post.
     */
    final void setRefreshAfterComment() {
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    /**
     * Removes deleted ids from the list it is given, which also changes the caller's list, then
     * sets each remaining bean's type from its first attachment and whether it has text, and
     * returns a new list of the remaining beans.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> temp) {
        final List<RecycleCommentNewsBean> list = new ArrayList<>();
        final List<RecycleCommentNewsBean> delTemp = new ArrayList<>();
        if (delList.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                RecycleCommentNewsBean bean = temp.get(i);
                // Item ids must be numeric strings so they can be compared with delList.
                int id = Integer.parseInt(bean.id);
                for (int j = 0; j < delList.size(); j++) {
                    if (id == delList.get(j).intValue()) {
                        delTemp.add(bean);
                        break;
                    }
                }
            }
            temp.removeAll(delTemp);
        }
        for (int i = 0; i < temp.size(); i++) {
            RecycleCommentNewsBean bean = temp.get(i);
            String content = bean.content;
            boolean contentFlag = false;
            if (content == null || content.equals("")) {
                contentFlag = false;
            } else {
                contentFlag = true;
            }
            // First attachment type 5 gives type 5 with text or 4 without; type 3 gives 3 or 2; no
            // attachment with text gives 1. Example: one attachment of type 3 and empty content
            // becomes type 2, the image-only row. Every other case keeps the type the bean arrived
            // with.
            if (bean.attachList.size() > 0) {
                String type = bean.attachList.get(0).getType();
                if (type.equals("5")) {
                    if (contentFlag) {
                        bean.type = "5";
                    } else {
                        bean.type = "4";
                    }
                } else if (type.equals("3")) {
                    if (contentFlag) {
                        bean.type = "3";
                    } else {
                        bean.type = "2";
                    }
                }
            } else {
                if (contentFlag) {
                    bean.type = "1";
                }
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * The comment button rebuilds the popup before showing it; the share button shares the room's
     * page through the Umeng board.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_comment:
                initPop();
                showPop();
                break;
            case R.id.share_news:
                String webUrl = "https://news.example/mobile/view/share_show?source_type=video&source_id=" + id;
                UMWeb web = new UMWeb(webUrl);
                // The thumbnail is the room image under the static base URL, or the app launcher
                // icon when the room has none; the description falls back to the title when it is
                // empty.
                UMImage image = null;
                if (zhiBoBean.image == null || zhiBoBean.image.equals("")) {
                    image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                } else {
                    String baseUrl = UrlUtil.getStaticUrl(getActivity());
                    String imgUrl = zhiBoBean.image;
                    baseUrl += StringUrlUtil.checkSeparator(imgUrl);
                    image = new UMImage(getActivity(), baseUrl);
                }
                web.setThumb(image);//设置缩略图
                if (zhiBoBean.description == null || zhiBoBean.description.equals("")) {
                    web.setDescription(zhiBoBean.title);
                } else {
                    web.setDescription(zhiBoBean.description);//设置描述
                }
                web.setTitle(zhiBoBean.title);//设置标题
                share(web);
                break;
        }
    }

    /**
     * Opens Umeng's share board in the center, with a cancel button and no indicator, limited to
     * four platforms; results go to umShareListener.
     */
    private void share(UMWeb web) {
        com.umeng.socialize.shareboard.ShareBoardConfig mShareConfig = new com.umeng.socialize.shareboard.ShareBoardConfig();
        mShareConfig.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        mShareConfig.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_NONE);
        mShareConfig.setCancelButtonVisibility(true);
        mShareConfig.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .open(mShareConfig);
    }

    /**
     * Success and error both record a Forward analytics event before their toast; start and cancel
     * do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPause under the same page name, so each visible stretch
        // is counted once.
        MobclickAgent.onPageStart("zhiboAdmin");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhiboAdmin");
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        // Pull-down resets paging and reloads from the page info, the same as
        // setRefreshAfterComment.
        @Override
        public void onRefresh() {
            //状态变为刷新
            page = 1;
            dataStatus = 0;
            getJsonData(sourceId);
        }

        // Worked trace for dataStatus 2 with temp 1 and fixed 3: total_page_count is 4, and the
        // first screen leaves page at 3 and fixed_page_count at 2. Load-more then fetches
        // 000000002.json (page 4), then 000000001.json (page 5), and after that 5 > 4 turns
        // load-more off, so each fixed page is read once.
        @Override
        public void onLoadMore() {
            String mStaticUrl = UrlUtil.getStaticUrl(getActivity());
            // Load-more pages are cached in the folder of index.json, each under its own page file
            // name.
            String savePath1 = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
            if (page <= total_page_count) {
                String url = "";
                if (fixed_page_count >= 1000) {
                    url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000" + fixed_page_count + ".json";
                } else if (fixed_page_count >= 100) {
                    url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/000000" + fixed_page_count + ".json";
                } else if (fixed_page_count >= 10) {
                    url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/0000000" + fixed_page_count + ".json";
                } else {
                    url = mStaticUrl + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000000" + fixed_page_count + ".json";
                }

                // isStatic true and isDown false mark a load-more page, so tbList stays as the
                // first screen and the result goes through moreList and message 5.
                newIndexJson(url, StringUrlUtil.getFilePath(savePath1), StringUrlUtil.getFileName(url), true, false);
            } else {
                // Past the last page the footer shows that there is no more; page does not change,
                // so every later load-more ends here until a refresh.
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 注册广播类
     */
    class TWLiveRoomBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // XRecyclerView's refresh enters its refreshing state and calls onRefresh, so a
           // broadcast reloads the feed like a pull-down.
           mRecyclerView.refresh();
        }
    }

    /**
     * 广播接收者
     */
    private TWLiveRoomBroadcast twliveRoomBroadcast;

    /**
     * Registers a new receiver for TWLIVE on the host activity and keeps it in
     * twliveRoomBroadcast, so onCreateView and onDestroy can unregister it.
     */
    private void twliveRefresh() {
        IntentFilter mFilter = new IntentFilter(TWLIVE);
        twliveRoomBroadcast = new TWLiveRoomBroadcast();
        getActivity().registerReceiver(twliveRoomBroadcast, mFilter);
    }

    /**
     * 广播接收者,解绑
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the same activity it was registered on; it stays
        // active until the fragment is destroyed, not just until its view goes away.
        getActivity().unregisterReceiver(twliveRoomBroadcast);
    }

    /**
     * Renders allList with one of five row layouts chosen from each bean's type string; it is an
     * inner class so it can call the fragment's showPop, formatData and createView.
     */
    public class TWLiveRoomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected Context context;
        public List<RecycleCommentNewsBean> mData;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        private String id;

        /**
         * Leaves mData null, so getItemCount returns 0 until a list is set.
         */
        public TWLiveRoomNewAdapter(Context context) {
            this.context = context;
        }

        public TWLiveRoomNewAdapter(Context context, List<RecycleCommentNewsBean> mData, String id) {
            this.mData = mData;
            this.context = context;
            this.id = id;
        }

        /**
         * Both setters only swap the list reference without notifying, so the caller must call
         * notifyDataSetChanged itself.
         */
        public void setList(List<RecycleCommentNewsBean> list) {
            this.mData = list;
        }

        public List<RecycleCommentNewsBean> getmData() {
            return mData;
        }

        public void setmData(List<RecycleCommentNewsBean> mData) {
            this.mData = mData;
        }

        /**
         * getItemViewType returns only 1 to 5, so each view type this adapter reports has a layout
         * here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            switch (viewType) {
                case TYPE_ONE://文本
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item11, parent, false);
                    holder = new ViewHolderOne(view);
                    break;
                case TYPE_TWO://纯图
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
                    holder = new ViewHolderTwo(view);
                    break;
                case TYPE_THREE://文本+图
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item33, parent, false);
                    holder = new ViewHolderThree(view);
                    break;
                case TYPE_FOUR://纯视频
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item444, parent, false);
                    holder = new ViewHolderFour(view);
                    break;
                case TYPE_FIVE://视频+文本
                    view = LayoutInflater.from(context).inflate(R.layout.tw_live_item5555, parent, false);
                    holder = new ViewHolderFive(view);
                    break;
                default:
                    break;
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each case casts the holder to the class built for the same view type in
            // onCreateViewHolder.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    final ViewHolderOne holderOne = (ViewHolderOne) holder;
                    final RecycleCommentNewsBean bean_one = mData.get(position);
                    final String avatarUrl = UrlUtil.getStaticUrl(context);
                    holderOne.comment_time.setText(bean_one.createTime);
                    holderOne.comment_nickname.setText(bean_one.creator.getName());
                    // Avatar paths are joined to the static base URL after separator
                    // normalization; with no avatar, Glide.clear removes whatever image a recycled
                    // row still shows.
                    if (bean_one.creator.getImgUrl() != null && !bean_one.creator.getImgUrl().equals("")) {
                        String imgUrl = bean_one.creator.getImgUrl();
                        imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, avatarUrl + imgUrl, holderOne.comment_photo);
                    } else {
                        Glide.clear(holderOne.comment_photo);
                    }
                    // Tapping the text opens the comment popup as it was last built.
                    holderOne.comment_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop();
                        }
                    });
                    // Text that contains face markers becomes a sequence of text and image views;
                    // see formatData and createView.
                    List<ZhiboContentBean> data = formatData(bean_one);
                    createView(data, holderOne.comment_content_container);
                    break;
                case 2:
                    final ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
                    final RecycleCommentNewsBean bean_two = mData.get(position);
                    final String avatarUrl2 = UrlUtil.getStaticUrl(context);
                    holderTwo.comment_time.setText(bean_two.createTime);
                    holderTwo.comment_nickname.setText(bean_two.creator.getName());
                    if (bean_two.creator.getImgUrl() != null && !bean_two.creator.getImgUrl().equals("")) {
                        String imgUrl = bean_two.creator.getImgUrl();
                        imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, avatarUrl2 + imgUrl, holderTwo.comment_photo);
                    } else {
                        Glide.clear(holderTwo.comment_photo);
                    }
                    List<AttachListBean> attachList2 = bean_two.attachList;
                    DeviceConfig.reinstallScreenSize(context);
                    int width2 = DeviceConfig.getDeviceWidth();
                    width2 = width2 - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachList2.size() > 0) {
                        AttachListBean imageBean = attachList2.get(0);
                        // The image height keeps the attachment's aspect ratio at the available
                        // width, using integer division: a width of 1040 and an 800x600 image give
                        // 1040 * 600 / 800 = 780. The width and height strings must parse as
                        // numbers.
                        int img_width = Integer.parseInt(imageBean.getWidth());
                        int img_height = Integer.parseInt(imageBean.getHeight());
                        int height = width2 * img_height / img_width;
                        holderTwo.comment_img.setLayoutParams(new LinearLayout.LayoutParams(width2, height));
                        String url = imageBean.getThumbnailUrl();
                        url = StringUrlUtil.checkSeparator(url);
                        final String imgUrl = url;
                        // GIF thumbnails go through Glide's GIF decoding so they animate; other
                        // images use the app's image loader, and both use the large placeholder.
                        if (url.endsWith("gif")) {
                            com.bumptech.glide.Glide.with(context).load(avatarUrl2 + url)
                                    .asGif().centerCrop().placeholder(
                                            R.mipmap.default_large_image).into(holderTwo.comment_img);
                        } else {
                            GildeImageLoader.getInstance(context).loadImageLoader(context
                                    , holderTwo.comment_img, avatarUrl2 + url, "centerCrop", R.mipmap.default_large_image);
                        }
                        // A tap opens the full-screen photo viewer with the same thumbnail URL.
                        holderTwo.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent_photo = new Intent(context, NewsPhotoViewActvity.class);
                                intent_photo.putExtra("PHOTO_URL", avatarUrl2 + imgUrl);
                                context.startActivity(intent_photo);
                            }
                        });
                    }
                    break;
                case 3:
                    final ViewHolderThree holderThree = (ViewHolderThree) holder;
                    final RecycleCommentNewsBean bean_three = mData.get(position);
                    final String avatarUrl3 = UrlUtil.getStaticUrl(context);
                    holderThree.comment_time.setText(bean_three.createTime);
                    // Type 3 sets the plain content text and also rebuilds the face-aware content
                    // container, so both views are filled.
                    holderThree.comment_content.setText(bean_three.content);
                    holderThree.comment_nickname.setText(bean_three.creator.getName());
                    if (bean_three.creator.getImgUrl() != null && !bean_three.creator.getImgUrl().equals("")) {
                        String imgUrl = bean_three.creator.getImgUrl();
                        imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, avatarUrl3 + imgUrl, holderThree.comment_photo);
                    } else {
                        Glide.clear(holderThree.comment_photo);
                    }
                    List<AttachListBean> attachList3 = bean_three.attachList;
                    DeviceConfig.reinstallScreenSize(context);
                    int width3 = DeviceConfig.getDeviceWidth();
                    width3 = width3 - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachList3.size() > 0) {
                        AttachListBean imageBean = attachList3.get(0);
                        int img_width = Integer.parseInt(imageBean.getWidth());
                        int img_height = Integer.parseInt(imageBean.getHeight());
                        int height = width3 * img_height / img_width;
                        holderThree.comment_img.setLayoutParams(new LinearLayout.LayoutParams(width3, height));
                        String url = imageBean.getThumbnailUrl();
                        url = StringUrlUtil.checkSeparator(url);
                        final String imgUrl = url;
                        if (url.endsWith("gif")) {
                            com.bumptech.glide.Glide.with(context).load(avatarUrl3 + url)
                                    .asGif().centerCrop().placeholder(
                                            R.mipmap.default_large_image).into(holderThree.comment_img);
                        } else {
                            GildeImageLoader.getInstance(context).loadImageLoader(context
                                    , holderThree.comment_img, avatarUrl3 + url, "centerCrop", R.mipmap.default_large_image);
                        }
                        holderThree.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent_photo = new Intent(context, NewsPhotoViewActvity.class);
                                intent_photo.putExtra("PHOTO_URL", avatarUrl3 + imgUrl);
                                context.startActivity(intent_photo);
                            }
                        });
                    }
                    holderThree.comment_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop();
                        }
                    });
                    List<ZhiboContentBean> data3 = formatData(bean_three);
                    createView(data3, holderThree.comment_content_container);
                    break;
                case TYPE_FOUR://纯视频
                    final ViewHolderFour holderFour = (ViewHolderFour) holder;
                    final RecycleCommentNewsBean bean_four = mData.get(position);
                    final String avatarUrl4 = UrlUtil.getStaticUrl(context);
                    holderFour.comment_time.setText(bean_four.createTime);
                    holderFour.comment_nickname.setText(bean_four.creator.getName());
                    if (bean_four.creator.getImgUrl() != null && !bean_four.creator.getImgUrl().equals("")) {
                        String imgUrl = bean_four.creator.getImgUrl();
                        imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, avatarUrl4 + imgUrl, holderFour.comment_photo);
                    } else {
                        Glide.clear(holderFour.comment_photo);
                    }
                    // Video rows read only the first attachment; makeListData sets types 4 and 5
                    // only when at least one attachment exists.
                    String fullUrl4 = bean_four.attachList.get(0).getFullUrl();
                    String previewUrl4 = bean_four.attachList.get(0).getPreviewUrl();
                    holderFour.jzVideoPlayer.setUp(fullUrl4, 1, "");
                    holderFour.jzVideoPlayer.positionInList = position;
                    // The preview image loads into the player's own thumbnail view, with gray
                    // shown as placeholder and on error.
                    com.bumptech.glide.Glide.with(context).load(avatarUrl4 + previewUrl4).placeholder(R.color.gray).error(R.color.gray).into(holderFour.jzVideoPlayer.thumbImageView);
                    break;
                case TYPE_FIVE://视频+文本
                    final ViewHolderFive holderFive = (ViewHolderFive) holder;
                    final RecycleCommentNewsBean bean5 = mData.get(position);
                    final String avatarUrl5 = UrlUtil.getStaticUrl(context);
                    holderFive.comment_time.setText(bean5.createTime);
                    List<ZhiboContentBean> data4 = formatData(bean5);
                    createView(data4, holderFive.comment_content_container);
                    holderFive.comment_nickname.setText(bean5.creator.getName());
                    if (bean5.creator.getImgUrl() != null && !bean5.creator.getImgUrl().equals("")) {
                        String imgUrl = bean5.creator.getImgUrl();
                        imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, avatarUrl5 + imgUrl, holderFive.comment_photo);
                    } else {
                        Glide.clear(holderFive.comment_photo);
                    }
                    String fullUrl5 = bean5.attachList.get(0).getFullUrl();
                    String previewUrl5 = bean5.attachList.get(0).getPreviewUrl();
                    holderFive.jzVideoPlayer.setUp(fullUrl5, 1, "");
                    holderFive.jzVideoPlayer.positionInList = position;
                    // Video-with-text rows show black behind the preview instead of gray.
                    com.bumptech.glide.Glide.with(context).load(avatarUrl5 + previewUrl5).placeholder(R.color.black).error(R.color.black).into(holderFive.jzVideoPlayer.thumbImageView);
                    holderFive.comment_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
            return mData == null ? 0 : mData.size();
        }

        //决定元素的布局使用哪种类型
        @Override
        public int getItemViewType(int position) {

            // Each bean's type must be non-null; any value other than 1 to 5 falls back to the
            // text-plus-image row.
            if (mData.get(position).type.equals("1")) {//纯文本
                return TYPE_ONE;
            } else if (mData.get(position).type.equals("2")) {//纯图
                return TYPE_TWO;
            } else if (mData.get(position).type.equals("3")) {//文本+图
                return TYPE_THREE;
            } else if (mData.get(position).type.equals("4")) {//视频
                return TYPE_FOUR;
            } else if (mData.get(position).type.equals("5")) {//视频+文本
                return TYPE_FIVE;
            } else {
                return TYPE_THREE;
            }

        }

        /**
         * Views for text-with-video rows: avatar, name, time, content text, the face-aware content
         * container and the player.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public JZVideoPlayerStandard jzVideoPlayer;
            public LinearLayout comment_content_container;

            public ViewHolderFive(View view) {
                super(view);
                comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
                comment_time = (TextView) view.findViewById(R.id.comment_time);
                comment_content = (TextView) view.findViewById(R.id.comment_content);
                comment_content_container = (LinearLayout) view.findViewById(R.id.comment_content_container);
                jzVideoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            }
        }

        /**
         * Views for video-only rows: avatar, name, time and the player, with no text views.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_time;
            public JZVideoPlayerStandard jzVideoPlayer;

            public ViewHolderFour(View view) {
                super(view);
                comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
                comment_time = (TextView) view.findViewById(R.id.comment_time);
                jzVideoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            }
        }

        /**
         * Views for text-only rows, including the container that createView fills.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public LinearLayout comment_content_container;

            public ViewHolderOne(View view) {
                super(view);
                comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
                comment_content = (TextView) view.findViewById(R.id.comment_content);
                comment_time = (TextView) view.findViewById(R.id.comment_time);
                comment_content_container = (LinearLayout) view.findViewById(R.id.comment_content_container);
            }
        }

        /**
         * Views for image-only rows; comment_content is bound but the binding code does not fill
         * it.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public ImageView comment_img;

            public ViewHolderTwo(View view) {
                super(view);
                comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
                comment_content = (TextView) view.findViewById(R.id.comment_content);
                comment_time = (TextView) view.findViewById(R.id.comment_time);
                comment_img = (ImageView) view.findViewById(R.id.comment_img);
            }
        }

        /**
         * Views for text-plus-image rows: both the plain text view and the face-aware container,
         * plus the image.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public ImageView comment_img;
            public LinearLayout comment_content_container;

            public ViewHolderThree(View view) {
                super(view);
                comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) view.findViewById(R.id.comment_nickname);
                comment_content = (TextView) view.findViewById(R.id.comment_content);
                comment_time = (TextView) view.findViewById(R.id.comment_time);
                comment_img = (ImageView) view.findViewById(R.id.comment_img);
                comment_content_container = (LinearLayout) view.findViewById(R.id.comment_content_container);
            }
        }
    }

    /**
     * Splits comment text on the [face_value: marker into an ordered list of text parts and
     * face-image parts. Each piece after a marker starts with a face file name ended by ],
     * followed by any text; the file name is resolved under asset/face/ on the static base URL.
     */
    private List<ZhiboContentBean> formatData(RecycleCommentNewsBean bean5) {
        String content = bean5.content;
        final String avatarUrl = UrlUtil.getStaticUrl(getActivity());
        String[] data = content.split("\\[face_value:");
        List<ZhiboContentBean> dataList = new ArrayList<>();
        if (data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                String d = data[i];
                // Empty pieces are skipped, such as the one split produces when a marker starts
                // the text.
                if (d.equals("")) {
                    continue;
                }
                // A piece that is only a face name, such as a.gif], becomes a single image part
                // with the trailing ] cut off.
                if (d.endsWith(".jpg]") || d.endsWith(".png]") || d.endsWith(".gif]")) {
                    String imgUrl = avatarUrl + "asset/face/" + d.substring(0, d.length() - 1);
                    ZhiboContentBean bean = new ZhiboContentBean();
                    bean.viewType = "ImageView";
                    bean.imageUrl = imgUrl;
                    dataList.add(bean);
                } else {
                    int index_left = d.indexOf("]");
                    // The first piece, or any piece with no closing bracket, is handled here; with
                    // no bracket it is plain text.
                    if (i == 0 || index_left < 0) {
                        if (index_left < 0) {//说明只写了文字，没有图片
                            String txt = d;
                            ZhiboContentBean bean = new ZhiboContentBean();
                            bean.viewType = "TextView";
                            bean.textContent = txt;
                            dataList.add(bean);
                        } else {
                            String imgSubStr = d.substring(0, index_left);
                            String txtSubStr = d.substring(index_left, d.length());
                            if (!imgSubStr.equals("")) {
                                imgSubStr = avatarUrl + "asset/face/" + imgSubStr.substring(0, imgSubStr.length());
                                ZhiboContentBean bean = new ZhiboContentBean();
                                bean.viewType = "ImageView";
                                bean.imageUrl = imgSubStr;
                                dataList.add(bean);
                            }
                            // txtSubStr starts at the ] itself, so substring(1) drops the bracket
                            // before the text becomes a part.
                            if (!txtSubStr.equals("") && txtSubStr.startsWith("]")) {
                                ZhiboContentBean bean = new ZhiboContentBean();
                                bean.viewType = "TextView";
                                bean.textContent = txtSubStr.substring(1, txtSubStr.length());
                                dataList.add(bean);
                            }
                        }
                    } else {
                        // Example: hi[face_value:smile.png]there splits into hi and
                        // smile.png]there. The piece hi has no ] and becomes text; the second
                        // piece has ] at index 9 and gives the image asset/face/smile.png followed
                        // by the text there.
                        String txt = null;
                        String imgSubStr = null;
                        imgSubStr = d.substring(0, index_left);
                        txt = d.substring(index_left, d.length());
                        if (!imgSubStr.equals("")) {
                            imgSubStr = avatarUrl + "asset/face/" + imgSubStr.substring(0, imgSubStr.length());
                            ZhiboContentBean bean = new ZhiboContentBean();
                            bean.viewType = "ImageView";
                            bean.imageUrl = imgSubStr;
                            dataList.add(bean);
                        }
                        if (!txt.equals("") && txt.startsWith("]")) {
                            ZhiboContentBean bean = new ZhiboContentBean();
                            bean.viewType = "TextView";
                            bean.textContent = txt.substring(1, txt.length());
                            dataList.add(bean);
                        }
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Rebuilds the container from the parts in order. removeAllViews must come first because rows
     * are recycled and would otherwise keep the previous comment's parts.
     */
    private void createView(List<ZhiboContentBean> dataList, LinearLayout viewGroup) {
        viewGroup.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            ZhiboContentBean bean = dataList.get(i);
            String type = bean.viewType;
            View view = null;
            if (type.equals("TextView")) {
                TextView textView = new TextView(getActivity());
                // Text parts are dark gray at 16sp and wrap their content.
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setText(bean.textContent);
                view = textView;
            } else if (type.equals("ImageView")) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Face GIFs get a fixed 250 by 250 pixel box, while other faces wrap their
                // content; Glide is tied to the fragment, so these loads stop with it.
                if (bean.imageUrl.endsWith("gif")) {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
                } else {
                    imageView.setLayoutParams(params);
                }
                com.bumptech.glide.Glide.with(this).load(bean.imageUrl).placeholder(R.color.gray).error(R.color.gray).centerCrop().into(imageView);
                view = imageView;
            }
            if (view != null) {
                viewGroup.addView(view);
            }
        }
    }

    /**
     * Loads an image and, once it is ready, stretches it to the view's content width and sets the
     * height to match its aspect ratio. Example: a 1000-pixel view with 20 pixels of padding on
     * each side has 960 content pixels; a 480x320 image scales by 2 to 640, so the height becomes
     * 640 plus the vertical padding. Returning false lets Glide still put the drawable into the
     * view, and imageSize serves as the placeholder and error resource.
     */
    public static void loadIntoUseFitWidth(final Context context, final String imageUrl, final int imageSize, final ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new com.bumptech.glide.request.RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView != null) {
                    if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Uses the view's current width, so the view must already be laid out; with a
                    // width of zero the height becomes only the vertical padding.
                    int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                    float scale = (float) vw / (float) resource.getIntrinsicWidth();
                    int vh = Math.round(resource.getIntrinsicHeight() * scale);
                    params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                    imageView.setLayoutParams(params);
                }
                return false;
            }

        }).placeholder(imageSize).error(imageSize).into(imageView);
    }
}
