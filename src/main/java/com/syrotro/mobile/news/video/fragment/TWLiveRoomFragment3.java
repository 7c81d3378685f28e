/*
 * Shows the admin comment feed of a live video item as a paged list, and lets the user post a
 * comment, share the item and play a video inside a list row. Loading starts with getJsonData:
 * page_info.json sets the page counts and dataStatus through the main-thread handler, index.json
 * fills the first page, and each pull-up fetches the next numbered fixed page, highest number
 * first. Every static file is fetched by OkHttp with an If-Modified-Since value taken from a
 * cached copy on storage, and that copy answers 304 replies and network failures. Network
 * callbacks fill tbList, moreList and the counters on background threads, then post message codes
 * to the handler. The handler runs makeListData to drop deleted ids and set row types before it
 * changes allList, the list bound to the adapter. A broadcast, a successful comment post and a
 * pull-down each restart the load from page 1.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mediaPlayer.mdplayer.MDPlayerManager;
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
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.adapter.TWLiveRoomAdapter;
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

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Counters and lists are written from OkHttp callback threads and read by the handler on the main
 * thread. allList is changed only inside the handler, so any new network callback should post a
 * message rather than touch the list or views itself.
 */
public class TWLiveRoomFragment3 extends BaseAppFragment implements View.OnClickListener {
    private TextView mCommText = null;
    /**
     * Number of fixed-pool pages reported by page_info.json, reused as the number of the next
     * fixed page file to request. It is decremented after each fixed page loads, so pages are read
     * from the highest number down. Example: a value of 5 makes the next request 000000005.json
     * and leaves 4.
     */
    int fixed_page_count=0;
    /**
     * Temporary-pool page count from page_info.json; it only takes part in total_page_count and in
     * choosing dataStatus.
     */
    int temp_page_count = 0;
    private int fix_total_count = 0;
    private int total_count = 0;
    private View view;
    private View adview;
    XRecyclerView mRecyclerView;
    /**
     * 加载框
     */
    FrameLayout loading;
    /**
     * 加载进度
     */
    ProgressBar loading_progress;
    /**
     * 为空显示图片
     */
    private ImageView empty_image;
    private ImageView share_news;
    /**
     * 出错文字
     */
    TextView refresh;
    /**
     * Sum of temp_page_count and fixed_page_count, the upper bound that onLoadMore compares page
     * against.
     */
    int total_page_count = 0;
    /**
     * Number of comments in the temporary pool. Fewer than 10, with at least one fixed page, makes
     * dataStatus 2, so the first screen is topped up with a fixed page.
     */
    int temp_count = 0;
    /**
     * 1-based number of the next page to load. Each loaded page, index or fixed, increments it,
     * and onRefresh and setRefreshAfterComment reset it to 1.
     */
    int page = 1;
    /**
     * Current first screen: the index.json entries, plus the reversed fixed page that
     * newStaticJson appends when dataStatus is 2. Load-more pages are checked against it to drop
     * repeats.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();
    /**
     * The list the adapter was built with. It is only cleared and refilled in place, so the
     * adapter keeps seeing the same object.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>();
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .build();
    /**
     * Sent as comment_id with a post when not empty; the popup's dismiss listener resets it to
     * empty.
     */
    String comment_id = "";
    /**
     * Numeric ids of deleted comments from del_list.json. They are written on OkHttp threads and
     * read by makeListData to filter every page.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Adapter position of the row that last received the shared player, or -1 before any row has.
     * The attach listener uses it to put the player back when that row scrolls into view again.
     */
    int mLastPosition=-1;
    int postion = -1;
    private String id;
    private ZhiBoBean zhiBoBean;
    PopupWindow pop;
    TWLiveRoomAdapter commentAdapter;
    EditText comment_edit;
    RecyclerView recycler_view;
    private PhotoAdapter photoAdapter;
    /**
     * Paths picked for the comment popup. The picker allows one photo, and submit uploads only the
     * first entry.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    public TextView news_comment;
    View popView;
    private TextView comment_dialog_cancle;
    private TextView comment_dialog_submit;
    /**
     * Broadcast action that makes this fragment refresh its list; see TWLiveRoomBroadcast.
     */
    public static final String TWLIVE = "com.tb.twlive.refresh";
    private TWLiveRoomBroadcast twliveRoomBroadcast;
    /**
     * One load-more page after it has been reversed and stripped of entries already in tbList;
     * handler message 5 appends it to allList.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<>();
    /**
     * 0是第一页
     * 1是定长池，除了第一页,或者不是正常状态
     * 2是临时池，除了第一页且不足10条
     * 3是定长池没有
     */
    int dataStatus = 0;
    private boolean isSpecial = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        view = inflater.inflate(R.layout.video_livelive_room, null);
        ImageTextPlayerDetailsActivity activity = (ImageTextPlayerDetailsActivity) getActivity();
        zhiBoBean = activity.getZhiBoBean();
        sourceId = activity.getZhiBoBean().sourceId;
        id = activity.getZhiBoBean().id;
        initView(view,inflater,container);
        // A receiver from an earlier view is unregistered first, so only one stays registered
        // until onDestroy.
        if (twliveRoomBroadcast != null) {
            getActivity().unregisterReceiver(twliveRoomBroadcast);
        }
        twliveRefresh();
        // Starts the page_info and del_list requests; their results come back asynchronously
        // through the handler.
        getJsonData(activity.getZhiBoBean().sourceId);
        return view;
    }

    /**
     * Builds a vertical list, binds TWLiveRoomAdapter to allList, connects loadingListener for
     * pull-down and pull-up, and obtains the single player instance used by every video row before
     * setActions wires it up.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view, container,false);
        loading= (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        empty_image= (ImageView) view.findViewById(R.id.load_image);
        refresh= (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        commentAdapter = new TWLiveRoomAdapter(getActivity(),allList,sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        share_news= (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);
        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);
        // One player view is shared by all rows; it is moved between row containers rather than
        // created per row.
        mdPlayer = MDPlayerManager.getInstance().initialize(getActivity());
        mdPlayer.setShowTopControl(false).setSupportGesture(false);
        setActions();
    }
    /**
     * Wires the shared player to the list. A row click moves the player into that row and plays,
     * completion takes it out again, and the attach and detach callbacks put it back or stop it as
     * rows scroll.
     */
    private void setActions() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });
        // On completion the player's container is emptied, and the control overlay of its row,
        // found through the container's parent, is shown again.
        mdPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                ViewGroup parnet= (ViewGroup) mdPlayer.getParent();
                if(null!=parnet) {
                    if (parnet!=null&&parnet.getChildCount() > 0) {
                        parnet.removeAllViews();
                        View itemView= (View) parnet.getParent();
                        if(null!=itemView) {
                            View bottomView = itemView.findViewById(R.id.adapter_player_control);
                            bottomView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Moves the shared player into the clicked row. The row's video frame is emptied, its
        // control overlay hidden, and the player removed from whatever container held it. It is
        // then added here and started on the first attachment's full URL, so the clicked entry
        // must have at least one attachment.
        commentAdapter.setOnItemClickListener(new TWLiveRoomAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position) {
                if(mdPlayer==null) return;
                FrameLayout adapter_super_video=(FrameLayout) itemView.findViewById(R.id.adapter_super_video);
                if(null==adapter_super_video) {
                    return;
                }
                adapter_super_video.removeAllViews();
                View bottomView = itemView.findViewById(R.id.adapter_player_control);
                bottomView.setVisibility(View.GONE);
                ViewGroup vp= (ViewGroup) mdPlayer.getParent();
                if(vp!=null) {
                    vp.removeAllViews();
                }
                adapter_super_video.addView(mdPlayer);
                mdPlayer.play(allList.get(position).attachList.get(0).getFullUrl());
                // Remembered so the attach listener can find this row when it is shown again after
                // recycling.
                mLastPosition = position;
                postion = position;

            }
        });
        // When the row at mLastPosition comes back into view, its frame is emptied. The controls
        // are hidden if the player is playing or reports video status 4, and only for status 4 is
        // the player moved back into the frame.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if(null==mdPlayer) return;
                if(mRecyclerView.getChildAdapterPosition(view) == mLastPosition) {
                    FrameLayout adapter_super_video=(FrameLayout) view.findViewById(R.id.adapter_super_video);
                    if(null==adapter_super_video) {
                        return;
                    }
                    adapter_super_video.removeAllViews();
                    if(null!=mdPlayer) {
                        if (mdPlayer.isPlaying()||mdPlayer.getVideoStatus()==4) {
                            View bottomView = view.findViewById(R.id.adapter_player_control);
                            bottomView.setVisibility(View.GONE);
                        }
                    }

                    if (mdPlayer.getVideoStatus()==4) {
                        ViewGroup vp= (ViewGroup) mdPlayer.getParent();
                        if(vp!=null) {
                            vp.removeAllViews();
                        }
                        adapter_super_video.addView(mdPlayer);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only the row that holds the single shared player stops and releases it when it
                // leaves the window.
                if(null==mdPlayer) return;
                FrameLayout adapter_super_video=(FrameLayout) view.findViewById(R.id.adapter_super_video);
                if(null==adapter_super_video||mdPlayer.getParent()!=adapter_super_video) return;
                // Stopping and releasing ends playback for the row that left the window; showView
                // is then called with the control overlay's id.
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer.showView(R.id.adapter_player_control);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

        if (resultCode == getActivity().RESULT_OK) {
            // The SELECTED_PHOTOS extra is taken as the whole selection, so it replaces
            // selectedPhotos instead of adding to it, and a missing extra leaves the list empty.
            // photoAdapter exists only after initPop has run.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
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
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    String s = data.getStringExtra("position");
                }
            }
        }
    }

    /**
     * Builds a new popup each time the comment button is tapped, clears any earlier photo
     * selection and shows the popup at the bottom of the screen. The popup is focusable so its
     * text field can take keyboard input, and its grid shows the selected photos in four columns.
     */
    private void initPop() {
        selectedPhotos.clear();
        popView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_comment,null);
        pop=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        comment_dialog_cancle=popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit=popView.findViewById(R.id.comment_dialog_submit);
        comment_edit=popView.findViewById(R.id.comment_edit);
        recycler_view=popView.findViewById(R.id.recycler_view);

        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        // Taps on grid cells go to chosePic with the cell position, which either opens the picker
        // or previews the selected photos.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        chosePic(position);
                    }
                }));

        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Cancelling discards the picked photos as well as closing the popup. Typed text goes with
        // the window, since initPop inflates a new one next time.
        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhotos.clear();
                pop.dismiss();
            }
        });
        // Only an exactly empty string is rejected; text made only of spaces is posted as it is.
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=comment_edit.getText().toString();
                if(s==null||(s.equals(""))) {
                    ToastUtils.showShort(getActivity(),"发表内容不能为空");
                    return;
                }
                submit(s);
            }
        });

        // Resetting comment_id on every dismissal, including after a successful post, keeps a
        // later comment from going out with an old comment_id.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                comment_id = "";
            }
        });
        popView.measure(0, 0);
        int location[]=new int[2];
        news_comment.getLocationOnScreen(location);
        showPop();
    }
    /**
     * news_comment only supplies the window token; Gravity.BOTTOM with zero offsets places the
     * popup at the bottom edge of the screen.
     */
    private void showPop()
    {
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggles the popup between shown and dismissed. pop and popView must already exist, so
     * initPop has to have run first.
     */
    private void changePopupWindowState() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {//否则
            popView.measure(0, 0);
            int location[] = new int[2];
            news_comment.getLocationOnScreen(location);
            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * A cell that PhotoAdapter reports as view type 1 opens the picker, limited to one photo, with
     * the current selection preselected. Any other cell opens a preview starting at that position.
     * Both return through onActivityResult.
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
     * Posts the comment form to the user API. It sends the token (an empty string when BaseApp has
     * none), the item id under both zhibo_id and video_id, the text, an optional comment_id and at
     * most one image. Success dismisses the popup and reloads the list from page 1; a failure only
     * shows a toast and leaves the popup open.
     */
    final  void submit(String s)  {
        String comtent = s;
        String apiUrl = UrlUtil.getApiUrl(getActivity());
        RequestParams mDownloadParams = new RequestParams(apiUrl + "mobile/api/user/save_video_comment");
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            mDownloadParams.addBodyParameter("token", BaseApp.getToken());
        } else {
            mDownloadParams.addBodyParameter("token", "");
        }
        mDownloadParams.addBodyParameter("zhibo_id", id);
        mDownloadParams.addBodyParameter("video_id", id);
        mDownloadParams.addBodyParameter("content", comtent);
        if (comment_id != null && !comment_id.equals("")) {
            mDownloadParams.addBodyParameter("comment_id", comment_id);
        }

        // Only the first selected photo is sent. It is shrunk, turned into a string by
        // ImagePicUtils and sent under base64, wrapped as a one-element JSON array whose ori_name
        // is the current time in milliseconds and whose suffix is png.
        if(selectedPhotos.size()>0) {
            String path=ImagePicUtils.convertIconToString(ImagePicUtils.lessenUriImage(selectedPhotos.get(0)));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ori_name",String.valueOf(System.currentTimeMillis()));
            jsonObject.put("suffix","png");
            jsonObject.put("base64",path);

            JSONArray mJsonArray = new JSONArray();
            mJsonArray.add(jsonObject);
            mDownloadParams.addBodyParameter("file",mJsonArray.toJSONString());
        }

        // xUtils delivers these callbacks on the main thread, which is why the popup and toasts
        // are handled directly here.
        x.http().post(mDownloadParams, new CommonCallback<List<BaiduResponse>>() {


            @Override
            public void onSuccess(List<BaiduResponse> response) {
                // Only the first response element is read. Its text is parsed as JSON, and its
                // code field must equal success for the post to count.
                if (response.get(0) != null) {
                    String jsonStr = response.get(0).toString();
                    System.out.println("获取返回来的数据......" + jsonStr);
                    JSONObject mJsonObject = JSON.parseObject(jsonStr.toString());
                    String code = mJsonObject.getString("code");
                    if (code.equals("success")) {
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
                if (ex instanceof HttpException) {
                    HttpException mHttpError = (HttpException) ex;
                    int code = mHttpError.getCode();
                    String s = mHttpError.getMessage();
                    String result = mHttpError.getResult();

                } else {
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
    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener(){

        // Pull-down resets paging and dataStatus, then starts again from page_info.json, which
        // recomputes the counters before index.json is reloaded.
        @Override
        public void onRefresh() {
            page = 1;
            dataStatus = 0;
            getJsonData(sourceId);
        }

        // Requests the fixed page numbered fixed_page_count while page is within total_page_count,
        // and otherwise marks the list as finished. Example with 1 temporary and 3 fixed pages:
        // the index load leaves page at 2. Load-mores then fetch 000000003, 000000002 and
        // 000000001 as page goes to 3, 4 and 5. At 5 the check fails and setNoMore is called.
        @Override
        public void onLoadMore() {
            //获取静态url
            String urlStr = UrlUtil.getStaticUrl(getActivity());
            // Path of index.json, used here only to name the cache folder.
            String filePathStr = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
            String path =null;
            if(page<=total_page_count) {
                // Pads the page number to a nine-digit file name: 7 becomes 000000007.json, 42
                // becomes 000000042.json and 1500 becomes 000001500.json.
                if(fixed_page_count>=1000) {
                    path = urlStr + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000" + fixed_page_count + ".json";
                }else if(fixed_page_count>=100) {
                    path = urlStr + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/000000" + fixed_page_count + ".json";
                }else if(fixed_page_count>=10) {
                    path = urlStr + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/0000000" + fixed_page_count + ".json";
                }else {
                    path = urlStr + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/00000000" + fixed_page_count + ".json";
                }
                // The cache file sits in the index.json folder under the page's own name. flag
                // true makes the callback build moreList and leave tbList as it is.
                newIndexJson(path, StringUrlUtil.getFilePath(filePathStr), StringUrlUtil.getFileName(path), true,false);
            }else{
                // No page is left, so the footer switches to its no-more state.
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 请求分页数据，未修改时读取本地缓存
     * @param flag 是否加载定长池的下一页
     * @param isDown 是否重新加载首页
     */
    final void newIndexJson(final String url, final String filePath, final String fileName,final boolean flag,final boolean isDown) {
        // The cached copy is the full page JSON with the server's Last-Modified value added under
        // timestemp, as written after a 200 reply. That value becomes If-Modified-Since.
        final String timestemp = FileHelper.readStringFromSDCard(filePath, fileName);
        String originaltimestemp = "";
        if (!TextUtils.isEmpty(timestemp)) {
            JSONObject jsonObject = JSON.parseObject(timestemp);
            originaltimestemp = jsonObject.getString("timestemp");
        } else {
            // With no cached copy, a fixed placeholder replaces the cached date, and a 304 reply
            // would then find no cache and post no message.
            originaltimestemp = "1234567";
        }
        Request request = new Request.Builder().url(url)
                .addHeader("If-Modified-Since", originaltimestemp)
                .build();
        Call call = client.newCall(request);
        // Callbacks run on an OkHttp worker thread. They only change lists and counters, start a
        // follow-up request or post a handler message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the cached copy stands in for the response. With no cache
                // the list stays as it is and message 3 shows the no-network notice.
                String indexComment = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(indexComment)) {
                    JSONObject mJsonObject = JSON.parseObject(indexComment);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("page_data");
                    // Handled exactly as in onResponse below, only with the cached JSON instead of
                    // a downloaded one.
                    if (isDown) {
                        tbList.clear();
                        for (int i = 0; i < mJsonArray.size(); i++) {
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(mRecycleNewsBean);
                        }
                    } else {
                        if (!flag) {
                            tbList.clear();
                            for (int i = 0; i < mJsonArray.size(); i++) {
                                JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                                RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(mRecycleNewsBean);
                            }
                        }
                    }
                    if (flag) {
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> mList = new ArrayList<>();
                        mList.clear();

                        for (int i = 0; i < mJsonArray.size(); i++) {
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            RecycleCommentNewsBean mRecyclerViewBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                            mList.add(mRecyclerViewBean);
                        }
                        Collections.reverse(mList);
                        List<RecycleCommentNewsBean> restore=new ArrayList<>();
                        restore.clear();

                        for (int i = 0; i <mList.size(); i++) {
                            RecycleCommentNewsBean commentBean=mList.get(i);
                            for(int j=0;j<tbList.size();j++){
                                if(TextUtils.equals(tbList.get(j).id, commentBean.id)){
                                    restore.add(commentBean);
                                    break;
                                }
                            }
                        }
                        mList.removeAll(restore);
                        moreList.addAll(mList);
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
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A fresh copy. Its Last-Modified value is stored inside the JSON under timestemp,
                // and the cache file is overwritten with it.
                if (response.code() == 200) {
                    //获取状态码
                    System.out.print(String.valueOf(response.code()));
                    String newtimestemp = response.header("Last-Modified", "");
                    System.out.print(newtimestemp);
                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    jsonObject.put("timestemp", newtimestemp);
                    JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                    // A first-page load (isDown) always replaces tbList. A call with neither
                    // isDown nor flag would replace it too, while a load-more (flag without
                    // isDown) leaves it alone.
                    if (isDown) {
                        tbList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject mJSONObject = jsonArray.getJSONObject(i);
                            RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(mRecycleNewsBean);
                        }
                    } else {
                        if (!flag) {
                            tbList.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject mJSONObject = jsonArray.getJSONObject(i);
                                RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(mRecycleNewsBean);
                            }
                        }
                    }
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    // Load-more path: fixed_page_count moves to the next lower file, the page is
                    // reversed, entries whose id already appears in tbList are dropped, and the
                    // rest become moreList. Example: page ids [30, 31, 32] with 32 already in
                    // tbList give moreList [31, 30].
                    if (flag) {
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> mList = new ArrayList<>();
                        mList.clear();

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject mJSONObject = jsonArray.getJSONObject(i);
                            RecycleCommentNewsBean mRecyclerViewBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                            mList.add(mRecyclerViewBean);
                        }
                        Collections.reverse(mList);
                        List<RecycleCommentNewsBean> restore=new ArrayList<>();
                        restore.clear();

                        for (int i = 0; i <mList.size(); i++) {
                            RecycleCommentNewsBean commentBean=mList.get(i);
                            for(int j=0;j<tbList.size();j++){
                                if(TextUtils.equals(tbList.get(j).id, commentBean.id)){
                                    restore.add(commentBean);
                                    break;
                                }
                            }
                        }
                        mList.removeAll(restore);
                        moreList.addAll(mList);
                    }
                    // Counts this page as loaded, whichever path produced it.
                    page++;
                    // dataStatus 2 means the index page holds fewer than ten comments, so the next
                    // fixed page is fetched to join it before anything is shown. Otherwise message
                    // 7 rebuilds the first screen, or message 5 appends moreList.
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
                    String indexComment = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(indexComment)) {
                        JSONObject mJsonObject = JSON.parseObject(indexComment);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            for (int i = 0; i < mJsonArray.size(); i++) {

                                JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                                RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(mRecycleNewsBean);
                            }
                        } else {
                            if (!flag) {
                                tbList.clear();
                                for (int i = 0; i < mJsonArray.size(); i++) {
                                    JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                                    RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(mRecycleNewsBean);
                                }
                            }
                        }
                        if (flag) {
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> mList = new ArrayList<>();
                            mList.clear();

                            for (int i = 0; i < mJsonArray.size(); i++) {
                                JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                                RecycleCommentNewsBean mRecyclerViewBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                                mList.add(mRecyclerViewBean);
                            }
                            Collections.reverse(mList);
                            List<RecycleCommentNewsBean> restore=new ArrayList<>();
                            restore.clear();

                            for (int i = 0; i <mList.size(); i++) {
                                RecycleCommentNewsBean commentBean=mList.get(i);
                                for(int j=0;j<tbList.size();j++){
                                    if(TextUtils.equals(tbList.get(j).id, commentBean.id)){
                                        restore.add(commentBean);
                                        break;
                                    }
                                }
                            }
                            mList.removeAll(restore);
                            moreList.addAll(mList);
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
     * Builds the URL of fixed page fixed_page_count, padded to nine digits as in onLoadMore, and
     * loads it through newStaticJson so it is added to the first screen.
     */
    final void getNewList1PageStatic(String id) {
        String paths = UrlUtil.getStaticUrl(getActivity());
        String url = null;
        // Each page fetched this way is cached in the same folder under its own file name, with
        // its own timestamp.
        String filePath ="comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/000000001.json";
        if(fixed_page_count>=1000) {
            url = paths + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/00000" + fixed_page_count + ".json";
        }
        else if(fixed_page_count>=100&&fixed_page_count<1000) {
            url = paths + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/000000" + fixed_page_count + ".json";
        }else if(fixed_page_count>=10) {
            url = paths + "comment/zhibo/" + CommentPathUtil.getPath(id) + "/" + id + "/admin/0000000" + fixed_page_count + ".json";
        }else {
            url = paths + "comment/zhibo/" + CommentPathUtil.getPath(id)  + "/" + id + "/admin/00000000" + fixed_page_count + ".json";
        }
        newStaticJson(url, StringUrlUtil.getFilePath(filePath), StringUrlUtil.getFileName(url),false,true);
    }

    /**
     * Scratch list for one fixed page in newStaticJson; it is cleared before each parse.
     */
    List<RecycleCommentNewsBean> staticList = new ArrayList<>();

    /**
     * Fetches one fixed page with the same If-Modified-Since caching as newIndexJson, reverses it
     * and appends it to tbList. It then sets dataStatus to 1, decrements fixed_page_count,
     * increments page and posts message 4. Unlike the load-more path, it does not drop entries
     * already in tbList.
     */
    private void newStaticJson(String url, final String filePath, final String fileName,boolean flag,final boolean isDown) {
        String filePaths = UrlUtil.getStaticUrl(getActivity());
        final String timestemp = FileHelper.readStringFromSDCard(filePath, fileName);
        String originaltimestemp = "";
        if (!TextUtils.isEmpty(timestemp)) {
            JSONObject jsonObject = JSON.parseObject(timestemp);
            originaltimestemp = jsonObject.getString("timestemp");
        } else {
            originaltimestemp = "1234567";
        }
        Request request = new Request.Builder().url(url)
                .addHeader("If-Modified-Since", originaltimestemp)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String indexComment = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(indexComment)) {
                    JSONObject mJsonObject = JSON.parseObject(indexComment);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < mJsonArray.size(); i++) {
                        JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                        RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(mRecycleNewsBean);
                    }
                    // Reversed before joining tbList, as load-more pages are.
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    fixed_page_count--;
                    // From here on the first screen counts as normal, so later load-mores take the
                    // message 5 path.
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
                    //获取状态码
                    System.out.print(String.valueOf(response.code()));
                    String newtimestemp = response.header("Last-Modified", "");
                    System.out.print(newtimestemp);
                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    jsonObject.put("timestemp", newtimestemp);
                    JSONArray jsonArray = jsonObject.getJSONArray("page_data");

                    staticList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject mJSONObject = jsonArray.getJSONObject(i);
                        RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(mRecycleNewsBean);
                    }

                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    dataStatus = 1;
                    fixed_page_count--;
                    page++;
                    //向主线程发送消息
                    handler.sendEmptyMessage(4);
                } else if (response.code() == 304) {
                    // A 304 with a cached copy takes the same steps without rewriting the cache;
                    // with no cached copy, nothing is posted.
                    String indexComment = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(indexComment)) {
                        JSONObject mJsonObject = JSON.parseObject(indexComment);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < mJsonArray.size(); i++) {

                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            RecycleCommentNewsBean mRecycleNewsBean = JSON.parseObject(mJSONObject.toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(mRecycleNewsBean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        dataStatus = 1;
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    /**
     * Loads index.json whatever status is passed. The dataStatus field, set before the call,
     * decides what happens once the reply arrives.
     */
    final void getPageData(int status) {
        getIndexData(sourceId);
    }

    /**
     * index.json is cached under its own name in its folder and loaded as the first page, with
     * flag false and isDown true.
     */
    private void getIndexData(String sourceId) {
        String paths = UrlUtil.getStaticUrl(getActivity());
        String url = paths + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
        String filePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/index.json";
        newIndexJson(url, StringUrlUtil.getFilePath(filePath), StringUrlUtil.getFileName(filePath), false, true);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, the main thread in normal
     * use, so every message is handled there. Codes: 1 page info, 2 empty, 3 no network, 4 and 7
     * first screen, 5 appended page, 8 fetch a fixed page.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Reads the pool counts and picks dataStatus. With temporary pages and at least
                // one fixed page, 10 or more temporary comments give status 1 and fewer give 2;
                // with temporary pages and no fixed page, status is 3. With no temporary page,
                // nothing is loaded. Example: temp_page_count 1, fixed_page_count 5 and temp_count
                // 4 give total_page_count 6 and status 2.
                case 1:
                    String data = (String) msg.obj;
                    pageInfoBean = JSON.parseObject(data, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;
                    total_page_count = temp_page_count + fixed_page_count;
                    if (temp_page_count > 0) {
                        if (temp_page_count >= 1) {
                            if (fixed_page_count >= 1) {
                                if(temp_count>=10)
                                {
                                    dataStatus = 1;
                                    getPageData(dataStatus);
                                }
                                else{
                                    dataStatus = 2;
                                    getPageData(dataStatus);
                                }
                            } else {
                                dataStatus = 3;
                                getPageData(dataStatus);
                            }
                        }
                    }
                    break;
                // Page info failed without any data, so the empty image and refresh text are
                // shown.
                case 2:
                    setEmptyStatus();
                    break;
                // No network and no cache: the loading frame stays visible and becomes a
                // tap-to-retry button.
                case 3:
                    loading.setVisibility(View.VISIBLE);
                    setLoadingStatus();
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                    break;
                // First screen after a fixed page was appended (dataStatus 2); allList is rebuilt
                // from tbList.
                case 4:
                    allList.clear();
                    allList.addAll(makeListData(tbList));
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                // Appends a load-more page after makeListData has removed deleted ids from
                // moreList and set row types.
                case 5:
                    loading.setVisibility(View.GONE);
                    allList.addAll(makeListData(moreList));
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                // First screen from index.json alone. With dataStatus 3 there is no fixed page, so
                // load-more is turned off at once.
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
                // Fetches the fixed page numbered fixed_page_count into the first screen.
                case 8:
                    getNewList1PageStatic(sourceId);
                    break;
            }
        }
    };

    /**
     * Swaps the spinner for the refresh text and turns the whole loading frame into a retry
     * button. A retry with network reloads from page_info; without network, it restores the
     * refresh text and shows the no-network toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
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


    /**
     * Shows the empty image and refresh text; unlike setLoadingStatus, it sets no retry listener.
     */
    final void setEmptyStatus() {
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Id read from ZhiBoBean in onCreateView; every static file path is built from it through
     * CommentPathUtil.
     */
    String sourceId;
    /**
     * The one shared player, obtained in initView.
     */
    MDPlayer mdPlayer;

    /**
     * Parsed page_info.json, last set by handler message 1.
     */
    CommentPageInfoBean pageInfoBean;

    /**
     * Starts a load. page_info.json (through Commrequest) and del_list.json (through OkHttp) are
     * requested independently, so makeListData filters with whatever delList holds when each page
     * message is handled.
     */
    final void getJsonData(String sourceId) {
        String filePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/page_info.json";
        getPageInfo(filePath);
        getDelListData(sourceId);
    }

    /**
     * del_list.json lives in the same comment folder for this sourceId and is cached under its own
     * name.
     */
    private void getDelListData(String sourceId) {
        String filePaths = UrlUtil.getStaticUrl(getActivity());
        String filePath = "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        String url = filePaths + "comment/zhibo/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/admin/del_list.json";
        delListData(url, StringUrlUtil.getFilePath(filePath), StringUrlUtil.getFileName(filePath));
    }

    /**
     * Passes the raw page_info text to handler message 1. A failure that still carries an object
     * goes the same way; a failure with a bean but no object posts 2, and one with no bean posts
     * 3. A success with a null or empty object posts nothing.
     */
    private void getPageInfo(String filePath) {
        Commrequest.getCommonJson(getActivity(), filePath, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int mark) {
                System.out.println(baseJsonBean.object);
                if (baseJsonBean.object != null) {
                    if (!baseJsonBean.object.equals("")) {
                        Message message = new Message();
                        message.obj = baseJsonBean.object;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String s) {
                Message message = new Message();
                if (baseJsonBean != null) {
                    if (baseJsonBean.object != null) {
                        message.obj = baseJsonBean.object;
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
     * 获取已删除评论的编号列表，未修改时读取本地缓存
     *
     * @param url
     */
    private void delListData(String url, final String filePath, final String fileName) {

        // Uses the same caching scheme as newIndexJson, but the 200 body is a bare JSON array of
        // ids. Every path that finds data replaces delList, while a failure or 304 with no cache
        // leaves the previous list.
        final String timestemp = FileHelper.readStringFromSDCard(filePath, fileName);
        String originaltimestemp = "";
        if (!TextUtils.isEmpty(timestemp)) {
            JSONObject jsonObject = JSON.parseObject(timestemp);
            originaltimestemp = jsonObject.getString("timestemp");
        } else {
            originaltimestemp = "1234567";
        }
        Request request = new Request.Builder().url(url)
                .addHeader("If-Modified-Since", originaltimestemp)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String delListStr = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(delListStr)) {
                    JSONObject jsonObject = JSON.parseObject(delListStr);
                    JSONArray jsonArray = jsonObject.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Ids are parsed as ints, so each entry must be numeric text or a number.
                        delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    //获取状态码
                    System.out.print(String.valueOf(response.code()));
                    String newtimestemp = response.header("Last-Modified", "");
                    System.out.print(newtimestemp);
                    JSONArray jsonArray = JSON.parseArray(response.body().string());
                    delList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                    }
                    // The cache wraps the bare array together with the timestamp, the same shape
                    // the failure and 304 paths read back.
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("timestemp", newtimestemp);
                    mJsonObject.put("del_list", jsonArray);
                    FileHelper.writeConfigToSDCard(filePath, fileName, mJsonObject.toJSONString());
                } else if (response.code() == 304) {
                    String delListStr = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(delListStr)) {
                        JSONObject mJsonObject = JSON.parseObject(delListStr);
                        JSONArray jsonArray = mJsonObject.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Used after a successful post. It resets paging and dataStatus like a pull-down and reloads
     * page_info and del_list, so the list comes back from page 1.
     */
    final void setRefreshAfterComment() {
        dataStatus = 0;
        page = 1;
        getJsonData(sourceId);
    }

    /**
     * Prepares a page for the adapter in two steps: it removes entries whose id is in delList,
     * then sets each entry's type from its content and first attachment. The argument list itself
     * loses the deleted entries, and the same bean objects are returned in a new list in the same
     * order.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list) {
        List<RecycleCommentNewsBean> reList = new ArrayList<>();
        List<RecycleCommentNewsBean> delListOI = new ArrayList<>();
        // Filtering is skipped while no deleted ids are known, which includes the time before
        // del_list.json has arrived.
        if (delList.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RecycleCommentNewsBean mRecycleCommentNewsBean = list.get(i);
                // Comment ids must be numeric, since they are compared as ints with delList; this
                // parse only runs when delList is not empty.
                int ide = Integer.parseInt(mRecycleCommentNewsBean.id);
                for (int j = 0; j < delList.size(); j++) {
                    if (ide == delList.get(j)) {
                        delListOI.add(mRecycleCommentNewsBean);
                        break;
                    }
                }
            }
            list.removeAll(delListOI);
        }
        for (int i = 0; i < list.size(); i++) {
            RecycleCommentNewsBean mRecycleCommentNewsBean = list.get(i);
           boolean cFlag = false;
            String content = mRecycleCommentNewsBean.content;
            if (content != null && (!content.equals(""))) {
                cFlag = true;
            } else {
                cFlag = false;
            }
            // Type rules: a first attachment of type 5 gives 5 with text and 4 without; type 3
            // gives 3 with text and 2 without; no attachment with text gives 1. Other cases keep
            // the type parsed from JSON, and attachList must not be null. Example: an entry with
            // empty content and an attachment of type 3 becomes type 2.
            if (mRecycleCommentNewsBean.attachList.size() > 0) {
                String type = mRecycleCommentNewsBean.attachList.get(0).getType();
                if (type.equals("5")) {
                    if (cFlag) {
                        mRecycleCommentNewsBean.type = "5";
                    } else {
                        mRecycleCommentNewsBean.type = "4";
                    }
                } else if (type.equals("3")) {
                    if (cFlag) {
                        mRecycleCommentNewsBean.type = "3";
                    } else {
                        mRecycleCommentNewsBean.type = "2";
                    }
                }
            } else {
                if (cFlag) {
                    mRecycleCommentNewsBean.type = "1";
                }
            }
            reList.add(mRecycleCommentNewsBean);
        }
        return reList;
    }

    /**
     * The comment button opens a fresh comment popup; the share button builds a web share card for
     * the item and opens the share board.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_comment:
                initPop();
                break;
            case R.id.share_news:
                    // The link carries the item id as source_id, with source_type video.
                    UMWeb web = new UMWeb("https://news-app.example/mobile/view/share_show?source_type=video&source_id=" + id);
                    UMImage image = null;
                    // The thumbnail is the item image on the static host when one is set,
                    // otherwise the launcher icon. Below, the description falls back to the title
                    // when it is empty.
                    if (zhiBoBean.image != null && (!zhiBoBean.image.equals(""))) {
                        String img = UrlUtil.getStaticUrl(getActivity());
                        String s = StringUrlUtil.checkSeparator(zhiBoBean.image);
                        String imgUrl = img + s;
                        image = new UMImage(getActivity(), imgUrl);
                    } else {
                        image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                    }
                    web.setThumb(image);
                    if (zhiBoBean.description != null && (!zhiBoBean.description.equals(""))) {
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
     * Opens Umeng's share board centred on screen, with a cancel button and no indicator, offering
     * the four listed platforms; the outcome goes to umShareListener.
     */
    private void share(UMWeb web) {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoardConfig.setCancelButtonVisibility(true);
        shareBoardConfig.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(shareBoardConfig);

    }



    /**
     * Success and failure both log the Forward analytics event and show a toast with the platform
     * name; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * RecyclerView adapter over RecycleCommentNewsBean that picks one of five row layouts from
     * each entry's type string. Every row shows avatar, name and time; types 1, 3 and 5 also show
     * the text, and types 2 and 3 show a width-fitted, tappable image. The holders for types 4 and
     * 5 also look up a video frame and cover image.
     */
    public class TWLiveRoomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected Context context;
        /**
         * View type codes returned by getItemViewType, matching the type strings that makeListData
         * sets.
         */
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        private String id;

        public List<RecycleCommentNewsBean> mData;

        public TWLiveRoomNewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the data reference without notifying, so the caller must call
         * notifyDataSetChanged.
         */
        public void setList(List<RecycleCommentNewsBean> mData) {
            this.mData = mData;
        }

        public TWLiveRoomNewAdapter(Context context, List<RecycleCommentNewsBean> mData,
                                    String id) {
            this.mData = mData;
            this.context = context;
            this.id=id;
        }

        public List<RecycleCommentNewsBean> getmData() {
            return mData;
        }

        public void setmData(List<RecycleCommentNewsBean> mData) {
            this.mData = mData;
        }

        /**
         * getItemViewType returns only 1 to 5, so each of its values gets a holder here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View v = null;
            switch (viewType) {
                case TYPE_ONE:
                    v = LayoutInflater.from(context).inflate(R.layout.tw_live_item1, parent, false);
                    viewHolder = new ViewHolderOne(v);
                    break;
                case TYPE_TWO:
                    v = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
                    viewHolder = new ViewHolderTwo(v);
                    break;
                case TYPE_THREE:
                    v = LayoutInflater.from(context).inflate(R.layout.tw_live_item3, parent, false);
                    viewHolder = new ViewHolderThree(v);
                    break;
                case TYPE_FOUR:
                    v = LayoutInflater.from(context).inflate(R.layout.tw_live_item44, parent, false);
                    viewHolder = new ViewHolderFour(v);
                    break;
                case TYPE_FIVE:
                    v = LayoutInflater.from(context).inflate(R.layout.tw_live_item55, parent, false);
                    viewHolder = new ViewHolderFive(v);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_ONE:
                    ViewHolderOne holderOne = (ViewHolderOne) holder;
                    RecycleCommentNewsBean mRecycleCommentNewsBeanOne = mData.get(position);
                    String staticUrl = UrlUtil.getStaticUrl(context);
                    holderOne.comment_time.setText(mRecycleCommentNewsBeanOne.createTime);
                    holderOne.comment_content.setText(mRecycleCommentNewsBeanOne.content);
                    // creator must not be null. The avatar is loaded only when its image URL is
                    // not empty, joined to the static host after checkSeparator.
                    holderOne.comment_nickname.setText(mRecycleCommentNewsBeanOne.creator.getName());
                    if (mRecycleCommentNewsBeanOne.creator.getImgUrl() != null && (!mRecycleCommentNewsBeanOne.creator.getImgUrl().equals(""))) {
                        String imgUrl = mRecycleCommentNewsBeanOne.creator.getImgUrl();
                        String s = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, staticUrl + s, holderOne.comment_photo);
                    }
                    break;
                case TYPE_TWO:
                    ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
                    RecycleCommentNewsBean mRecycleCommentNewsBeanTwo = mData.get(position);
                    String staticUrl1 = UrlUtil.getStaticUrl(context);
                    holderTwo.comment_time.setText(mRecycleCommentNewsBeanTwo.createTime);
                    holderTwo.comment_nickname.setText(mRecycleCommentNewsBeanTwo.creator.getName());
                    if (mRecycleCommentNewsBeanTwo.creator.getImgUrl() != null && (!mRecycleCommentNewsBeanTwo.creator.getImgUrl().equals(""))) {
                        String imgUrl = mRecycleCommentNewsBeanTwo.creator.getImgUrl();
                        String s = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, staticUrl1 + s, holderTwo.comment_photo);
                    }
                    List<AttachListBean> attachList = mRecycleCommentNewsBeanTwo.attachList;

                    // Image width is the screen width less the baoliao_padding dimension, and
                    // height keeps the attachment's aspect ratio. Example: 1080 less 60 gives
                    // 1020, and an 800 by 600 image gets height 1020 * 600 / 800 = 765. The
                    // attachment's width and height must be numeric, and the width must not be
                    // zero.
                    DeviceConfig.reinstallScreenSize(context);
                    int width7 = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachList.size() > 0) {
                        AttachListBean attachBean = attachList.get(0);
                        int right_width = Integer.parseInt(attachBean.getWidth());
                        int right_height = Integer.parseInt(attachBean.getHeight());
                        int height7 = (width7 * right_height) / right_width;
                        holderTwo.comment_img.setLayoutParams(new LinearLayout.LayoutParams(width7, height7));
                        String imgs = attachBean.getThumbnailUrl();
                        String s = StringUrlUtil.checkSeparator(imgs);
                        GildeImageLoader.getInstance(context).loadImageLoader(context, holderTwo.comment_img, staticUrl1 + s, "centerCrop", R.mipmap.default_large_image);
                        // Tapping the image opens NewsPhotoViewActvity with the thumbnail URL as
                        // PHOTO_URL.
                        holderTwo.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                                intent.putExtra("PHOTO_URL", staticUrl1 + s);
                                context.startActivity(intent);
                            }
                        });
                    }

                    break;
                case TYPE_THREE:
                    ViewHolderThree holderThree = (ViewHolderThree) holder;
                    RecycleCommentNewsBean mRecycleCommentNewsBeanThree = mData.get(position);
                    String staticUrl2 = UrlUtil.getStaticUrl(context);
                    holderThree.comment_time.setText(mRecycleCommentNewsBeanThree.createTime);
                    holderThree.comment_content.setText(mRecycleCommentNewsBeanThree.content);
                    holderThree.comment_nickname.setText(mRecycleCommentNewsBeanThree.creator.getName());
                    if (mRecycleCommentNewsBeanThree.creator.getImgUrl() != null && (!mRecycleCommentNewsBeanThree.creator.getImgUrl().equals(""))) {
                        String imgUrl = mRecycleCommentNewsBeanThree.creator.getImgUrl();
                        String s = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, staticUrl2 + s, holderThree.comment_photo);
                    }
                    List<AttachListBean> attachList1 = mRecycleCommentNewsBeanThree.attachList;
                    DeviceConfig.reinstallScreenSize(context);
                    int width = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    // Same sizing and tap handling as type 2; the only difference is the text
                    // line.
                    if (attachList1.size() > 0) {
                        AttachListBean attachBean = attachList1.get(0);
                        int right_width = Integer.parseInt(attachBean.getWidth());
                        int right_height = Integer.parseInt(attachBean.getHeight());
                        int height = (width * right_height) / right_width;
                        holderThree.comment_img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        String imgs = attachBean.getThumbnailUrl();
                        String s = StringUrlUtil.checkSeparator(imgs);
                        GildeImageLoader.getInstance(context).loadImageLoader(context, holderThree.comment_img, staticUrl2 + s, "centerCrop", R.mipmap.default_large_image);
                        holderThree.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                                intent.putExtra("PHOTO_URL", staticUrl2 + s);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                // Type 4 rows bind only the avatar, name and time.
                case TYPE_FOUR:
                    ViewHolderFour holderFour = (ViewHolderFour) holder;
                    RecycleCommentNewsBean mRecycleCommentNewsBeanFour = mData.get(position);
                    String staticUrl3 = UrlUtil.getStaticUrl(context);
                    holderFour.comment_time.setText(mRecycleCommentNewsBeanFour.createTime);
                    holderFour.comment_nickname.setText(mRecycleCommentNewsBeanFour.creator.getName());
                    if (mRecycleCommentNewsBeanFour.creator.getImgUrl() != null && (!mRecycleCommentNewsBeanFour.creator.getImgUrl().equals(""))) {
                        String imgUrl = mRecycleCommentNewsBeanFour.creator.getImgUrl();
                        String s = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, staticUrl3 + s, holderFour.comment_photo);
                    }
                    break;
                case TYPE_FIVE:
                    ViewHolderFive holderFive = (ViewHolderFive) holder;
                    RecycleCommentNewsBean mRecycleCommentNewsBeanF = mData.get(position);
                    String staticUrl4 = UrlUtil.getStaticUrl(context);
                    holderFive.comment_time.setText(mRecycleCommentNewsBeanF.createTime);
                    holderFive.comment_content.setText(mRecycleCommentNewsBeanF.content);
                    holderFive.comment_nickname.setText(mRecycleCommentNewsBeanF.creator.getName());
                    if (mRecycleCommentNewsBeanF.creator.getImgUrl() != null && (!mRecycleCommentNewsBeanF.creator.getImgUrl().equals(""))) {
                        String imgUrl = mRecycleCommentNewsBeanF.creator.getImgUrl();
                        String s = StringUrlUtil.checkSeparator(imgUrl);
                        GlideImageUtils.LoadCircleImage(context, staticUrl4 + s, holderFive.comment_photo);
                    }
                    break;
            }
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Maps the entry's type string to a view type, and any other string falls back to 3. The
         * type must not be null, which makeListData only ensures for entries it classified.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 3;
            String type = mData.get(position).type;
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

            return viewType;
        }

        /**
         * Holders for the five layouts; each looks up its views once so binding does not search
         * the view tree again.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;

            public ViewHolderOne(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            }
        }

        class ViewHolderTwo extends RecyclerView.ViewHolder {

            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public ImageView comment_img;

            public ViewHolderTwo(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                comment_img = (ImageView) itemView.findViewById(R.id.comment_img);

            }
        }

        class ViewHolderThree extends RecyclerView.ViewHolder {

            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public ImageView comment_img;

            public ViewHolderThree(View itemView) {
                super(itemView);

                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                comment_img = (ImageView) itemView.findViewById(R.id.comment_img);

            }
        }

        /**
         * The video holders also keep the frame that can host a player and its cover image.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {

            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_time;
            public FrameLayout adapter_super_video;
            public ImageView adapter_super_video_iv_cover;

            public ViewHolderFour(View itemView) {
                super(itemView);
                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                adapter_super_video = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
                adapter_super_video_iv_cover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
            }
        }

        class ViewHolderFive extends RecyclerView.ViewHolder {

            public ImageView comment_photo;
            public TextView comment_nickname;
            public TextView comment_content;
            public TextView comment_time;
            public FrameLayout adapter_super_video;
            public ImageView adapter_super_video_iv_cover;

            public ViewHolderFive(View itemView) {
                super(itemView);

                comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
                comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
                comment_content = (TextView) itemView.findViewById(R.id.comment_content);
                comment_time = (TextView) itemView.findViewById(R.id.comment_time);
                adapter_super_video = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
                adapter_super_video_iv_cover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
            }
        }


    }

    /**
     * Marks the start of the zhiboAdmin page for Umeng analytics; onPause marks its end.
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
     * Registers a receiver for TWLIVE on the host activity; onDestroy unregisters it, so each
     * registration must be matched there.
     */
    private void twliveRefresh(){
        IntentFilter twliveIntentFilter = new IntentFilter(TWLIVE);
        twliveRoomBroadcast = new TWLiveRoomBroadcast();
        getActivity().registerReceiver(twliveRoomBroadcast,twliveIntentFilter);
    }

    /**
     * Unregisters through getActivity(), so the fragment must still be attached when this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(twliveRoomBroadcast);
    }
    /**
     * Any TWLIVE broadcast starts the list's refresh, which goes through loadingListener's
     * onRefresh and reloads from page 1.
     */
    class TWLiveRoomBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            mRecyclerView.refresh();
        }
    }
}
