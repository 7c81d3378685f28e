/*
 * Shows a live room's chat comments in a scrolling list, lets the user post a comment with an
 * optional photo, and opens a share board for the room. Loading starts in onCreateView with
 * getJsonData. Its page-info callback records fixed_page_count and fix_total_count, swaps in an
 * empty adapter, then requests the "new" temp page and, while dataStatus is 0, the static chat
 * page. Each fetch sends If-Modified-Since taken from a cached copy on external storage, writes
 * fresh bodies back to that cache, and falls back to the cached JSON on non-2xx replies. Results
 * pass through makeListData, which stamps each comment's row type, and are added to the inner
 * adapter's mData on the UI thread, while page, total_count, dataStatus and the temp list are
 * shared by every callback.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.syrotro.mobile.common.JsonCallback;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.http.RequestParams;
import org.xutils.x;

import yg.supermvp.util.RequestCallback;

/**
 * Handles its own clicks for the comment and share buttons through onClick. The host activity must
 * be ImageTextPlayerDetailsActivity, because onCreateView casts to it.
 */
public class LiveChatRoomFragment extends BaseAppFragment implements View.OnClickListener{
    XRecyclerView mRecyclerView;
    private ImageView empty_image;
    TextView refresh;
    ProgressBar loading_progress;
    private TextView mCommText = null;
    FrameLayout loading;
    /**
     * Page info parsed from page_info.json in getPageInfo. Its pageCount and totalCount seed
     * fixed_page_count and fix_total_count.
     */
    CommentPageInfoBean pageInfoBean;
    /**
     * Number of static chat pages reported by page_info.json. getNewList1PageStatic formats it
     * into the file name it fetches, and newIndexJson adds it to the index's pageCount to get
     * page.
     */
    int fixed_page_count=0;
    /**
     * onLoadMore asks for chat page temp_page_count + 1, so with the initial 0 the first load-more
     * fetch targets page 1.
     */
    int temp_page_count=0;
    /**
     * Snapshot of total_count taken right after page info is read. newIndexJson adds it back
     * whenever it recomputes total_count from an index file.
     */
    int fix_total_count=0;
    /**
     * Comment total. newIndexJson sets it to the index totalCount plus the size of commentTempList
     * plus fix_total_count.
     */
    int total_count=0;
    /**
     * Set to page by newTemp2Json and newStaticJson. endIndexJson compares the advanced page
     * against it.
     */
    int total_page_count=0;
    /**
     * Size of the index file's commentTempList. onLoadMore fetches numbered chat pages when it is
     * above 0 and repeats the initial temp-plus-static load otherwise.
     */
    int temp_count=0;
    /**
     * Running page counter. setRefreshAfterComment resets it to 1, and the index, temp and end
     * loaders raise it.
     */
    int page=1;
    /**
     * Comments from temp pages, which newIndexJson appends after the index comments. newTemp2Json
     * points this field at afterBlockTempData, so after the first temp load both names share one
     * list.
     */
    List<RecycleCommentNewsBean> tbList=new ArrayList<>();
    /**
     * Backing list handed to the first adapter in initView. newIndexJson also adds each index
     * result to it.
     */
    List<RecycleCommentNewsBean> allList=new ArrayList<RecycleCommentNewsBean>();
    /**
     * One OkHttp client shared by every conditional fetch. Reads that exceed 10 seconds end in the
     * callback's onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    public TextView news_comment;
    private ImageView share_news;
    private View view;
    VideoVideoZhiboCommentRecycleAdapter commentAdapter;
    private View adview;
    /**
     * submit sends this as comment_id only when it is non-null and non-empty.
     */
    String comment_id="";
    PopupWindow pop ;
    View popView ;
    private TextView comment_dialog_cancle ;
    private TextView comment_dialog_submit ;
    EditText comment_edit;
    RecyclerView recycler_view ;
    private PhotoAdapter photoAdapter;
    /**
     * Paths of the photos chosen in the comment popup. photoAdapter renders this same list, and
     * initPop, onActivityResult and the popup's dismiss listener refill or clear it in place.
     */
    ArrayList<String> selectedPhotos=new ArrayList<String>();
    List<RecycleCommentNewsBean> moreList=new ArrayList<>();
    /**
     * Retry stage. Failures in newIndexJson and newStaticJson pass the current value to
     * getPageData and then increment it, and several loaders fetch the static page only while it
     * is 0.
     */
    int dataStatus=0;//判断静态还是动态
    /**
     * Live item taken from the host activity. It supplies the share title, description and image,
     * and news_id for replies from type-five rows.
     */
    private ZhiBoBean zhiBoBean;
    /**
     * Source id passed to CommentPathUtil.getPath and used in every static comment path.
     */
    String sourceId;
    private boolean isSpecial=false;
    private String source;
    /**
     * Item id sent as both video_id and zhibo_id in submit, and used as source_id in the share
     * link.
     */
    private String id;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the live item from the host activity before building views, then starts the page-info
     * load. initView must run first, because the load callbacks write into mRecyclerView and
     * commentAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the layout root's own layout parameters are dropped. The fragment
        // framework attaches the returned view to its container.
        view = inflater.inflate(R.layout.video_live_room, null);
        // This cast throws ClassCastException if any other activity hosts the fragment.
        ImageTextPlayerDetailsActivity activity = (ImageTextPlayerDetailsActivity) getActivity();
        zhiBoBean = activity.getZhiBoBean();
        sourceId =((ImageTextPlayerDetailsActivity) getActivity()).getZhiBoBean().sourceId;
        id=zhiBoBean.id;
        initView(view,inflater, container);
        getJsonData(((ImageTextPlayerDetailsActivity) getActivity()).getZhiBoBean().sourceId);
        return view;
    }

    /**
     * Finds the status views and the list, wires the list to a vertical LinearLayoutManager and an
     * adapter over allList, and routes the share and comment buttons to onClick.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview = inflater.inflate(R.layout.header_advertisement_view,container,false);
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar)view.findViewById(R.id.loading_progress);
        empty_image = (ImageView)view.findViewById(R.id.load_image);
        refresh = (TextView)view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        mRecyclerView.setLoadingMoreProgressStyle(2);//设置上拉刷新Progress的样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // getPageInfo's callback replaces this adapter once page info arrives, so allList backs
        // the list only until then.
        commentAdapter = new VideoVideoZhiboCommentRecycleAdapter(getActivity(),allList,sourceId);
        mRecyclerView.setAdapter(commentAdapter);
        // Pulling up to load more calls loadingListener.onLoadMore, and pull-to-refresh does
        // nothing.
        mRecyclerView.setLoadingListener(loadingListener);
        share_news = (ImageView) view.findViewById(R.id.share_news);
        share_news.setOnClickListener(this);
        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setOnClickListener(this);
    }

    /**
     * Handles results for both the share SDK and the photo picker or preview started from
     * chosePic.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to UMShareAPI first, so the share SDK sees every result whatever its request
        // code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker or the preview replaces the selection. Cancelled
        // results leave selectedPhotos as it was.
        if (resultCode == getActivity().RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The returned list replaces the selection instead of merging with it, because the
            // picker was handed the current selection. A missing extra leaves the selection empty.
            selectedPhotos.clear();
            if (list != null) {
                selectedPhotos.addAll(list);
            }
            // photoAdapter is created in initPop, and chosePic is reached from that popup's photo
            // grid.
            photoAdapter.notifyDataSetChanged();
        }
        if (resultCode == getActivity().RESULT_OK
                && requestCode == PhotoPicker.REQUEST_CODE
                && data != null) {
            String position = data.getStringExtra("position");
        }
    }

    /**
     * Builds a new comment popup on every tap of news_comment: a focusable window with the text
     * box, a four-column photo grid and cancel and submit buttons. It then shows the popup at the
     * bottom of the screen.
     */
    private void initPop() {
        // Each popup starts with no photos, since photoAdapter is bound to this same list.
        selectedPhotos.clear();
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_comment,null);
        // The true flag makes the window focusable so comment_edit can take keyboard input. Width
        // fills the screen and height wraps the content.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        comment_dialog_cancle = (TextView)popView.findViewById(R.id.comment_dialog_cancle);
        comment_dialog_submit = (TextView)popView.findViewById(R.id.comment_dialog_submit);
        comment_edit = (EditText)popView.findViewById(R.id.comment_edit);
        recycler_view = (RecyclerView)popView.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(),selectedPhotos);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        // Tapping any grid cell goes to chosePic with the tapped position.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosePic(position);
            }
        }));
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        comment_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
        // Submits the text as typed, so an empty box still sends a request with empty content.
        comment_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(comment_edit.getText().toString());
            }
        });
        // Every dismissal, including the one after a successful submit, drops the selection so the
        // next popup starts empty.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedPhotos.clear();
            }
        });
        popView.measure(0, 0);
        int[] location = new int[2];
        news_comment.getLocationOnScreen(location);
        showPop();
    }
    /**
     * news_comment only supplies the window token. Gravity.BOTTOM with zero offsets places the
     * popup at the bottom edge of the screen.
     */
    final void showPop(){
        pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 切换PopupWindow的显示和消失
     */
    private void changePopupWindowState() {
        // Requires initPop to have run first, since pop and popView stay null until then.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // 测量弹窗的大小
            popView.measure(0, 0);
            int[] location = new int[2];
            // 获取锚点的位置信息
            news_comment.getLocationOnScreen(location);
            // 显示弹窗
            pop.showAtLocation(news_comment, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * The argument is the tapped grid position, compared against the adapter's view type at that
     * position.
     */
    public void chosePic(int viewType){
        // A cell whose view type is 1 opens the picker limited to one photo, offers the camera and
        // pre-checks the current selection. Any other cell opens a preview of the selected photos
        // starting at that position.
        if(photoAdapter.getItemViewType(viewType)==1){
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(getActivity());
        }else{
            PhotoPreview.builder()
                    .setPhotos(selectedPhotos)
                    .setCurrentItem(viewType)
                    .start(getActivity());
        }
    }

    /**
     * Posts the comment form to mobile/api/user/save_video_comment through xUtils. When onSuccess
     * fires, it closes the popup and rebuilds the chat list from page info.
     */
    final void submit(String message){
        String url = UrlUtil.getApiUrl(getActivity())+"mobile/api/user/save_video_comment";
        RequestParams httpParams = new RequestParams(url);
        // Without a stored token the field is still sent, as an empty string.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            httpParams.addBodyParameter("token", BaseApp.getToken());
        }else{
            httpParams.addBodyParameter("token", "");
        }
        // The same item id goes out under both video_id and zhibo_id.
        httpParams.addBodyParameter("video_id",id);
        httpParams.addBodyParameter("zhibo_id",id);
        httpParams.addBodyParameter("content",message);
        if(comment_id!=null&&!comment_id.equals("")){
            httpParams.addBodyParameter("comment_id",comment_id);
        }
        // Only the first selected photo is uploaded, even if more paths are present.
        if(selectedPhotos.size()>0){
            // The photo is shrunk and turned into an encoded string. It is then wrapped as the
            // single element of a JSON array with a millisecond timestamp as ori_name and "png" as
            // suffix.
            Bitmap bitmap = ImagePicUtils.lessenUriImage(selectedPhotos.get(0));
            String iconSrc=ImagePicUtils.convertIconToString(bitmap);
            JSONObject postJson=new JSONObject();
            postJson.put("ori_name", String.valueOf(System.currentTimeMillis()));
            postJson.put("suffix","png" );
            postJson.put("base64",iconSrc );
            JSONArray postJsonArray=new JSONArray();
            postJsonArray.add(postJson);
            httpParams.addBodyParameter("file",postJsonArray.toJSONString());
        }
        x.http().post(httpParams, new RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                Map<String, Object> resultMap=getResultMap(result.toString());
                SuccessAlertToast.s(getActivity(),"评论发表成功",true);
                // Dismissing also clears selectedPhotos through the popup's dismiss listener.
                if(pop.isShowing()){
                    pop.dismiss();
                }
                // setRefreshAfterComment resets dataStatus and page before reloading page info, so
                // the new comment appears in a freshly built list.
                setRefreshAfterComment();
            }

            // Nothing happens on failure: the popup stays open with its text.
            @Override
            public void onFailure(Throwable t) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Loads a chat index file holding commentList, pageCount, totalCount and commentTempList, and
     * caches it. It replaces the adapter rows with the index comments followed by tbList and
     * updates page and total_count. With scroolBottom it then chains to the temp and static pages.
     */
    final void newIndexJson(String url,final String filePath,final String fileName,final boolean ishave,final boolean scroolBottom){
        // The cached copy supplies both the timestemp sent as If-Modified-Since and the fallback
        // data when the reply is not 2xx.
        final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
        String ifModiedSince="1234567";
        if(!TextUtils.isEmpty(indexJson)){
            ifModiedSince=JSON.parseObject(indexJson).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since",ifModiedSince)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why every list change
        // below goes through mRecyclerView.post.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getPageData(dataStatus);
                dataStatus++;
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers only 2xx codes, so a 304 reply to the If-Modified-Since
                // header takes the cache branch below.
                if (response.isSuccessful()){
                    // The body can be read only once, so this single string is both cached and
                    // parsed.
                    String resultJson = response.body().string();
                    final JSONObject jsonObject= JSON.parseObject(resultJson);
                    // Every 2xx body overwrites the cache before parsing, so the next request
                    // sends this body's timestemp.
                    FileHelper.writeStringToSDCard(filePath,fileName,resultJson);
                    final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                    String pageCount =jsonObject.getString("pageCount");
                    String totalCount = jsonObject.getString("totalCount");
                    final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                    // Temp-page comments go after the index comments. Once a temp page has loaded,
                    // tbList is the shared afterBlockTempData list.
                    new_recycleCommentNewsList.addAll(tbList);
                    // For example, an index pageCount of "3" with fixed_page_count 5 sets page to
                    // 8.
                    page=Integer.parseInt(pageCount)+fixed_page_count;
                    total_count=Integer.parseInt(totalCount);
                    // Only the number of temp entries is kept; the entries themselves are not
                    // shown from here.
                    temp_count=JSONArray.parseArray(jsonObject.getString("commentTempList"),RecycleCommentNewsBean.class).size();
                    // For example, totalCount "40", six commentTempList entries and
                    // fix_total_count 100 give total_count 146.
                    total_count=total_count+temp_count+fix_total_count;
                    // On the UI thread this list replaces, rather than extends, the adapter's
                    // rows, and the same list is also appended to allList.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            commentAdapter.mData.clear();
                            commentAdapter.mData.addAll(new_recycleCommentNewsList);
                            commentAdapter.notifyDataSetChanged();
                            allList.addAll(new_recycleCommentNewsList);
                        }
                    });
                    // With scroolBottom, page moves one further and the temp page is requested
                    // again. The static page follows only while dataStatus is still 0.
                    if(scroolBottom){
                        page+=1;
                        getNewList2PageTemp(sourceId);
                        if(dataStatus==0){
                            getNewList1PageStatic(sourceId);
                        }
                    }
                }else{
                    final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(indexJson)){
                        JSONObject jsonObject= JSON.parseObject(indexJson);
                        final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                        String pageCount =jsonObject.getString("pageCount");
                        String totalCount = jsonObject.getString("totalCount");
                        // With ishave, the cached comments are kept in staticList and only the
                        // temp page is refetched, on a new thread. The adapter is not touched.
                        if(ishave){
                            staticList=recycleCommentNewsList;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getNewList2PageTemp(sourceId);
                                }
                            }).start();
                        }else{
                            final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                            // Same ordering as the 2xx path: index comments first, then tbList.
                            new_recycleCommentNewsList.addAll(tbList);
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    commentAdapter.mData.clear();
                                    commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                    commentAdapter.notifyDataSetChanged();
                                    allList.addAll(new_recycleCommentNewsList);
                                }
                            });
                            // Here page is set after the post is queued. total_count is recomputed
                            // only when scroolBottom is false.
                            page=Integer.parseInt(pageCount)+fixed_page_count;
                            if(scroolBottom){
                                page+=1;
                                getNewList2PageTemp(sourceId);
                                if(dataStatus==0){
                                    getNewList1PageStatic(sourceId);
                                }
                            }else{
                                total_count=Integer.parseInt(totalCount);
                                temp_count=JSONArray.parseArray(jsonObject.getString("commentTempList"),RecycleCommentNewsBean.class).size();
                                total_count=total_count+temp_count+fix_total_count;
                            }
                        }
                    }else{
                        // With no cache for the requested file, index2.json in the same cache
                        // directory is tried next.
                        final String indexJson2=FileHelper.readStringFromSDCard(filePath,"index2.json");
                        if(!TextUtils.isEmpty(indexJson2)){
                            JSONObject jsonObject= JSON.parseObject(indexJson2);
                            final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                            String pageCount =jsonObject.getString("pageCount");
                            String totalCount = jsonObject.getString("totalCount");
                            if(ishave){
                                staticList=recycleCommentNewsList;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getNewList2PageTemp(sourceId);
                                    }
                                }).start();
                            }else{
                                final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                                new_recycleCommentNewsList.addAll(tbList);
                                mRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the branches above, this one appends to the
                                        // adapter's rows without clearing them first.
                                        commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                        commentAdapter.notifyDataSetChanged();
                                        allList.addAll(new_recycleCommentNewsList);
                                    }
                                });
                                // Same page arithmetic as the 2xx path: the index pageCount plus
                                // fixed_page_count.
                                page=Integer.parseInt(pageCount)+fixed_page_count;
                                if(scroolBottom){
                                    page+=1;
                                    getNewList2PageTemp(sourceId);
                                    if(dataStatus==0){
                                        getNewList1PageStatic(sourceId);
                                    }
                                }else{
                                    total_count=Integer.parseInt(totalCount);
                                    temp_count=JSONArray.parseArray(jsonObject.getString("commentTempList"),RecycleCommentNewsBean.class).size();
                                    total_count=total_count+temp_count+fix_total_count;
                                }
                            }
                        }else{
                            // With neither cache present, total_page_count becomes 0 + temp_count
                            // + fix_total_count, and the list is only made visible and redrawn.
                            total_page_count=JSONArray.parseArray("[]",RecycleCommentNewsBean.class).size()+temp_count+fix_total_count;
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                }

            }
        });
    }
    /**
     * Requests the second page of the "new" comments for this source and adds it to the temp list
     * through newTemp2Json, with ishave and scroolBottom both false.
     */
    final void getNewList2PageTemp(String source_id){
        String staticUrl= UrlUtil.getStaticUrl(getActivity());
        // The cache key is new/index.json while the URL fetched is new/00000002.json, so this
        // page's copy is stored under the index name.
        String indexPath="comment/video/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/new/index.json";
        String oldIndexPath=staticUrl+"comment/video/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/new/index.json";
        // Unlike the chat paths, this one lives under comment/video and uses an eight-digit page
        // name.
        String url= staticUrl +"comment/video/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/new/00000002.json";
        newTemp2Json(url, StringUrlUtil.getFilePath(indexPath), StringUrlUtil.getFileName(indexPath),false,false);

    }


    /**
     * Fetches one temp comment page and caches it. It appends the page's comments to both
     * afterBlockTempData and the adapter, and adds the page's pageCount to page.
     */
    private void newTemp2Json(String url, final String filePath, final String fileName, final boolean ishave,final boolean scroolBottom){
        String staticUrl=UrlUtil.getStaticUrl(getActivity());
        final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
        String ifModiedSince="1234567";
        if(!TextUtils.isEmpty(indexJson)){
            ifModiedSince=JSON.parseObject(indexJson).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since",ifModiedSince)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure path moves dataStatus only while it is 0. getPageData(0) matches
                // none of its branches, so that call fetches nothing, and later failures only show
                // and redraw the list.
                if(dataStatus==0){
                    getPageData(dataStatus);
                    dataStatus++;
                }else{
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    final String resultJson = response.body().string();
                    final JSONObject jsonObject= JSON.parseObject(resultJson);
                    FileHelper.writeStringToSDCard(filePath,fileName,resultJson);
                    final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                    String pageCount =jsonObject.getString("pageCount");
                    final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                    // tbList and afterBlockTempData become the same list object. Each temp page
                    // loaded here therefore also shows up in tbList for newIndexJson to append.
                    tbList=afterBlockTempData;
                    afterBlockTempData.addAll(new_recycleCommentNewsList);
                    // For example, page 1 and a pageCount of "2" give page 3, which is also copied
                    // to total_page_count.
                    page=page+Integer.parseInt(pageCount);
                    total_page_count=page;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // Rows are appended, so results from the index, static and temp
                            // loaders pile up in whatever order their replies arrive.
                            commentAdapter.mData.addAll(new_recycleCommentNewsList);
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    // A non-2xx reply, including 304, gets the same handling using the cached
                    // copy.
                    final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(indexJson)){
                        JSONObject jsonObject= JSON.parseObject(indexJson);
                        final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                        String pageCount =jsonObject.getString("pageCount");
                        final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                        // The cached path also repoints tbList and grows afterBlockTempData, so a
                        // cached temp page counts exactly like a fetched one.
                        tbList=afterBlockTempData;
                        afterBlockTempData.addAll(new_recycleCommentNewsList);
                        page=page+Integer.parseInt(pageCount);
                        total_page_count=page;
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        // With no cache either, the list is only made visible and redrawn.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        });
    }
    /**
     * fixed_page_count is zero-padded so the file name is always nine digits. For example, 5 gives
     * 000000005.json.
     */
    final void getNewList1PageStatic(String source_id){
        String staticUrl= UrlUtil.getStaticUrl(getActivity());
        // Every static page shares this one cache file, chat/000000001.json, whatever page the URL
        // asks for. The If-Modified-Since value therefore comes from the last static page written.
        String indexPath="comment/zhibo/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/chat/000000001.json";
        String oldIndexPath=staticUrl+"comment/zhibo/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/chat/index.json";
        String url= staticUrl +"comment/zhibo/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/chat/"+String.format(Locale.US,"%09d",fixed_page_count)+".json";
        // Delegates to newStaticJson with the padded page URL and the shared cache location.
        newStaticJson(url, StringUrlUtil.getFilePath(indexPath), StringUrlUtil.getFileName(indexPath),false,true);
    }
    /**
     * Fetches one static chat page and caches it. It sets total_page_count to the current page and
     * appends the page's comments to the adapter.
     */
    private void newStaticJson(String url, final String filePath, final String fileName, final boolean ishave,final boolean scroolBottom){
        String staticUrl=UrlUtil.getStaticUrl(getActivity());
        final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
        String ifModiedSince="1234567";
        if(!TextUtils.isEmpty(indexJson)){
            ifModiedSince=JSON.parseObject(indexJson).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since",ifModiedSince)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same failure stages as newIndexJson: getPageData runs with the current
                // dataStatus, then the stage increments.
                getPageData(dataStatus);
                dataStatus++;
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String resultJson = response.body().string();
                    JSONObject jsonObject= JSON.parseObject(resultJson);
                    FileHelper.writeStringToSDCard(filePath,fileName,resultJson);
                    final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                    String pageCount =jsonObject.getString("pageCount");
                    final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                    // total_page_count takes page as it stands, not a count from this response.
                    total_page_count=page;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            commentAdapter.mData.addAll(new_recycleCommentNewsList);
                            commentAdapter.notifyDataSetChanged();
                        }
                    });

                }else{
                    // A non-2xx reply falls back to the shared static cache file.
                    final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(indexJson)){
                        JSONObject jsonObject= JSON.parseObject(indexJson);
                        final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                        String pageCount =jsonObject.getString("pageCount");
                        final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                        total_page_count=page;
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        // With no cache the list is only made visible and redrawn.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        });
    }
    /**
     * Created during field initialization, so it posts to the Looper of the thread that constructs
     * the fragment. Message 0 switches the loading area to its tap-to-retry state.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Only message code 0 is handled; any other code is ignored.
            switch(msg.what){
                case 0:
                    setLoadingStatus();
                    break;
            }
        }
    };
    /**
     * Maps a retry stage to a loader. Stages 1, 2 and 3 refetch chat/index.json, stage 4 fetches
     * the static page, and any other value, including 0, does nothing.
     */
    final void getPageData(int v){
        if(v==1){
            getNewListNormal(sourceId);
        }else if(v==2){
            getNewListNormal(sourceId);
        }else if(v==3){
            getNewListNormal(sourceId);
        }else if(v==4){
            getNewList1PageStatic(sourceId);
        }
    }
    /**
     * Fetches chat/index.json through newIndexJson, using the same relative path as URL tail and
     * cache key. scroolBottom is true, so the index chains on to the temp and static pages.
     */
    private void getNewListNormal(String source_id){
        String staticUrl= UrlUtil.getStaticUrl(getActivity());
        String indexPath="comment/zhibo/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/chat/index.json";
        newIndexJson(staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(source_id)+"/"+source_id + "/chat/index.json",StringUrlUtil.getFilePath(indexPath),StringUrlUtil.getFileName(indexPath),false,true);
    }
    /**
     * Swaps the spinner for the refresh text. A tap on the loading frame then rebuilds the list
     * through setRefreshAfterComment.
     */
    final void setLoadingStatus(){
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setRefreshAfterComment();
            }
        });
    }
    /**
     * Shows the empty image and refresh text in place of the spinner. No tap handler is set here.
     */
    final void setEmptyStatus(){
        loading_progress.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the relative path of the chat page_info.json for the source and hands it to
     * getPageInfo. This is the entry point for both the first load and every reload.
     */
    final void getJsonData(String source_id){
        String commentSection="zhibo";
        String url="comment/"+commentSection+"/"+CommentPathUtil.getPath(source_id)+"/"+source_id+"/chat/page_info.json";
        getPageInfo(url);
    }
    /**
     * Reads page info and seeds the counters. It then restarts the list with a new empty adapter
     * and requests the temp page and, while dataStatus is 0, the static page.
     */
    private void getPageInfo(String actionUrl) {
        Commrequest.getCommonJson(getActivity(), actionUrl, new JsonCallback() {
            @Override
            public void onCallback(Object result) {
                Map<String,Object> resultNewsMap=getResultMap(result.toString());
                // The cast unboxes "success", so the map must hold a Boolean under that key.
                if ((boolean)resultNewsMap.get("success")){
                    pageInfoBean=JSON.parseObject(resultNewsMap.get("result").toString(),CommentPageInfoBean.class);
                    fixed_page_count=Integer.parseInt(pageInfoBean.pageCount);
                    // total_count is added to, not set. For example, 0 plus a totalCount of "40"
                    // gives 40, and fix_total_count then copies that 40.
                    total_count+=Integer.parseInt(pageInfoBean.totalCount);
                    fix_total_count=total_count;
                }
                // Runs whether or not page info succeeded. Each call therefore discards the rows
                // shown before, and the later loaders fill a fresh empty list.
                commentAdapter=new VideoVideoZhiboCommentRecycleAdapter(getActivity(),new ArrayList<RecycleCommentNewsBean>(),sourceId);
                mRecyclerView.setAdapter(commentAdapter);
                commentAdapter.notifyDataSetChanged();
                // The temp and static requests run side by side, so their rows can land in either
                // order.
                getNewList2PageTemp(sourceId);
                if(dataStatus==0){
                    getNewList1PageStatic(sourceId);
                }
            }
        });
    }
    /**
     * Called after posting a comment and by the retry tap. It clears the retry stage and page
     * counter, then reloads from page info.
     */
    final void setRefreshAfterComment(){
        dataStatus=0;
        page=1;
        getJsonData(sourceId);
    }
    /**
     * Stamps each comment's row type from three facts: non-empty content, its own attachments, and
     * a quoted comment (a relJson with a creator) with or without attachments. It returns a new
     * list holding the same bean objects.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list){
        List<RecycleCommentNewsBean> list_temp=new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            boolean hasContent=false;
            boolean hasAttach=false;
            RecycleCommentNewsBean recycleCommentNewsBean=list.get(i);
            String content=recycleCommentNewsBean.content;
            // hasContent needs non-null, non-empty content. Comments without it keep whatever type
            // they were parsed with.
            if(content!=null&&!content.equals("")){
                hasContent=true;
            }
            // attachList and relJson are dereferenced without checks, so each parsed comment must
            // carry both.
            List<AttachListBean> attachList=recycleCommentNewsBean.attachList;
            if(attachList.size()>0){
                hasAttach=true;
            }
            RelJson relJson=recycleCommentNewsBean.relJson;
            // A quoted comment counts as present when relJson has a creator, and its attachment
            // list must then be non-null.
            if(recycleCommentNewsBean.relJson.getCreator()!=null){
                List<AttachListBean> relAttachList=relJson.getAttachList();
                if(relAttachList.size()>0){
                    AttachListBean attachListBean=relAttachList.get(0);
                    // Quoted comment with attachments: "6" when this comment has its own
                    // attachments, "3" when it has only text. For example, a comment with text and
                    // one image that quotes a comment carrying an image becomes "6".
                    if(hasContent){
                        if(hasAttach){
                            recycleCommentNewsBean.type="6";
                        }else{
                            recycleCommentNewsBean.type="3";
                        }
                    }
                }else{
                    // Quoted comment without attachments: "5" when this comment has its own
                    // attachments, "2" when it has only text.
                    if(hasContent){
                        if(hasAttach){
                            recycleCommentNewsBean.type="5";
                        }else{
                            recycleCommentNewsBean.type="2";
                        }
                    }
                }
            }else{
                // No quoted comment: "4" when this comment has its own attachments, "1" when it
                // has only text.
                if(hasContent) {
                    if (hasAttach) {
                        recycleCommentNewsBean.type = "4";
                    } else {
                        recycleCommentNewsBean.type = "1";
                    }
                }
            }
            // The bean is changed in place, so the input list sees the new types too.
            list_temp.add(recycleCommentNewsBean);
        }
        return list_temp;
    }
    /**
     * Filled from cached index data when newIndexJson runs with ishave true.
     */
    List<RecycleCommentNewsBean> staticList=new ArrayList<>();
    /**
     * onLoadMore picks the next numbered chat page while the index reported temp comments, and
     * otherwise reloads the temp and static pages.
     */
    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener(){
        @Override
        public void onRefresh() {
        }
        @Override
        public void onLoadMore() {
            if( temp_count>0) {
                // The page number is padded to eight digits by hand: 3 gives 00000003.json, 42
                // gives 00000042.json and 150 gives 00000150.json.
                int temp_page_index=temp_page_count + 1;
                if(temp_page_index<10){
                    // Every page fetched here is cached under chat/00000001.json, so they all
                    // share one If-Modified-Since value.
                    newTemp2Json(UrlUtil.getStaticUrl(getActivity()) + "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "0000000" + (temp_page_index) + ".json",StringUrlUtil.getFilePath("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),StringUrlUtil.getFileName("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),false,true);
                }else if(temp_page_index<100){
                    newTemp2Json(UrlUtil.getStaticUrl(getActivity()) + "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "000000" + (temp_page_index) + ".json",StringUrlUtil.getFilePath("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),StringUrlUtil.getFileName("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),false,true);
                }else{
                    newTemp2Json(UrlUtil.getStaticUrl(getActivity()) + "comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000" + (temp_page_index) + ".json",StringUrlUtil.getFilePath("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),StringUrlUtil.getFileName("comment/zhibo/"+ CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/chat/" + "00000001.json"),false,true);
                }
            }else{
                // With no temp comments this repeats the initial pair: temp page 2, then the
                // static page while dataStatus is 0.
                getNewList2PageTemp(sourceId);
                if(dataStatus==0){
                    getNewList1PageStatic(sourceId);
                }
            }
        }
    };
    /**
     * Collects the comments from every temp page loaded by newTemp2Json. The first such load
     * points tbList at this list.
     */
    List<RecycleCommentNewsBean> afterBlockTempData=new ArrayList<>();

    /**
     * Fetches a trailing chat page and caches it. It advances page by one for every finished
     * request and appends the page's comments on the UI thread.
     */
    private void endIndexJson(String url, final String filePath, final String fileName, final boolean ishave, final boolean scroolBottom){
        final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
        String ifModiedSince="1234567";
        if(!TextUtils.isEmpty(indexJson)){
            ifModiedSince=JSON.parseObject(indexJson).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since",ifModiedSince)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request still counts as a page, so page moves forward even though no
                // rows are added.
                page=page+1;
                if(page<total_page_count){
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.VISIBLE);
                    commentAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String resultJson = response.body().string();
                    JSONObject jsonObject= JSON.parseObject(resultJson);
                    FileHelper.writeStringToSDCard(filePath,fileName,resultJson);
                    final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                    final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                    // page is advanced before the comparison, and both outcomes append the rows
                    // and redraw.
                    page=page+1;
                    if(page<total_page_count){
                        // runOnUiThread needs the fragment to still be attached, since
                        // getActivity() returns null after detach.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }else{
                    final String indexJson=FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(indexJson)){
                        JSONObject jsonObject= JSON.parseObject(indexJson);
                        final List<RecycleCommentNewsBean> recycleCommentNewsList = JSONArray.parseArray(jsonObject.getString("commentList"),RecycleCommentNewsBean.class);
                        final List<RecycleCommentNewsBean> new_recycleCommentNewsList =makeListData(recycleCommentNewsList);
                        page=page+1;
                        if(page<total_page_count){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    commentAdapter.mData.addAll(new_recycleCommentNewsList);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        commentAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }
    /**
     * Renders each comment with one of six layouts chosen by its type string. Each row shows the
     * sender, time, text and avatar, plus the quoted comment and image attachments where present.
     */
    public class VideoVideoZhiboCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * Public, so the fragment's loaders can clear and extend the rows directly before calling
         * notifyDataSetChanged.
         */
        public List<RecycleCommentNewsBean> mData ;
        protected Context context;
        /**
         * Leaves mData null, which getItemCount reports as zero rows.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context context){
            this.context=context;
        }
        /**
         * Keeps the given list itself, so changes to it show after the next notify. id is the
         * source id used for replies from type-six rows.
         */
        public VideoVideoZhiboCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> list, String id){
            this.mData=list;
            this.context=context;
            this.id=id;
        }
        /**
         * Swaps the list without notifying, so callers must call notifyDataSetChanged themselves.
         */
        public  void setList(List<RecycleCommentNewsBean> list){
            this.mData=list;
        }
        /**
         * These values match the strings "1" to "6" that makeListData writes.
         */
        public static final int TYPE_ONE=1;
        public static final int TYPE_TWO=2;
        public static final int TYPE_THREE=3;
        public static final int TYPE_FOUR=4;
        public static final int TYPE_FIVE=5;
        public static final int TYPE_SIX=6;
        /**
         * Sent as news_id when the quoted comment in a type-six row is tapped.
         */
        private String id;
        /**
         * getItemViewType returns only 1 to 6, so holder always gets a value here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder =null;
            View view=null;
            switch (viewType){
                case TYPE_ONE:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item1,parent,false);
                    holder=new ViewHolderOne(view);
                    break;
                case TYPE_TWO:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item2,parent,false);
                    holder=new ViewHolderTwo(view);
                    break;
                case TYPE_THREE:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item3,parent,false);
                    holder=new ViewHolderThree(view);
                    break;
                case TYPE_FOUR:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item4,parent,false);
                    holder=new ViewHolderFour(view);
                    break;
                case TYPE_FIVE:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item5,parent,false);
                    holder=new ViewHolderFive(view);
                    break;
                case TYPE_SIX:
                    view=LayoutInflater.from(context).inflate(R.layout.tw_chat_item6,parent,false);
                    holder=new ViewHolderSix(view);
                    break;
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final  int position) {
            // The bound position's type picks the cast, matching the holder built for that type.
            int viewType=getItemViewType(position);
            switch (viewType){
                case TYPE_ONE:
                    final  ViewHolderOne viewHolderOne=(ViewHolderOne)holder;
                    String staticUrl= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean=mData.get(position);
                    viewHolderOne.chat_time.setText(commentNewsBean.createTime);
                    // creator is dereferenced without a check, so every row needs a sender.
                    viewHolderOne.chat_nickname.setText(commentNewsBean.creator.getName());
                    viewHolderOne.chat_content.setText(commentNewsBean.content);
                    // The avatar loads only when the creator has a non-empty image URL, and that
                    // URL is prefixed with the static server root.
                    if(commentNewsBean.creator.getImgUrl()!=null&&!commentNewsBean.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl+StringUrlUtil.checkSeparator(imgUrl),viewHolderOne.chat_photo);
                    }
                    break;
                case TYPE_TWO:
                    final  ViewHolderTwo viewHolderTwo=(ViewHolderTwo)holder;
                    String staticUrl1= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean1=mData.get(position);
                    viewHolderTwo.chat_time.setText(commentNewsBean1.createTime);
                    viewHolderTwo.chat_nickname.setText(commentNewsBean1.creator.getName());
                    viewHolderTwo.chat_content.setText(commentNewsBean1.content);
                    if(commentNewsBean1.creator.getImgUrl()!=null&&!commentNewsBean1.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean1.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl1+StringUrlUtil.checkSeparator(imgUrl),viewHolderTwo.chat_photo);
                    }
                    // makeListData stamps type "2" only when relJson has a creator, so the quoted
                    // name can be read directly.
                    RelJson relJsons=commentNewsBean1.relJson;
                    viewHolderTwo.recall_chat_nickname.setText(relJsons.getCreator().getName());
                    viewHolderTwo.recall_chat_content.setText(relJsons.getContent());
                    break;
                case TYPE_THREE:
                    final  ViewHolderThree viewHolderThree=(ViewHolderThree)holder;
                    String staticUrl2= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean2=mData.get(position);
                    viewHolderThree.chat_time.setText(commentNewsBean2.createTime);
                    viewHolderThree.chat_nickname.setText(commentNewsBean2.creator.getName());
                    viewHolderThree.chat_content.setText(commentNewsBean2.content);
                    if(commentNewsBean2.creator.getImgUrl()!=null&&!commentNewsBean2.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean2.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl2+StringUrlUtil.checkSeparator(imgUrl),viewHolderThree.chat_photo);
                    }
                    RelJson relJson3=commentNewsBean2.relJson;
                    viewHolderThree.recall_chat_nickname.setText(relJson3.getCreator().getName());
                    viewHolderThree.recall_chat_content.setText(relJson3.getContent());
                    // The quoted comment's first attachment is shown only when it exists and has
                    // type "3".
                    if(relJson3.getAttachList().size()>0){
                        AttachListBean relAttachListBean3=relJson3.getAttachList().get(0);
                        if(relAttachListBean3.getType().equals("3")){
                            String sourceUrl3=StringUrlUtil.checkSeparator(relAttachListBean3.getThumbnailUrl());
                            GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderThree.recall_chat_img,staticUrl2+sourceUrl3,"centerCrop",R.mipmap.default_large_image);
                        }
                    }
                    break;
                case TYPE_FOUR:
                    final  ViewHolderFour viewHolderFour=(ViewHolderFour)holder;
                    final String staticUrl4= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean4=mData.get(position);
                    viewHolderFour.chat_time.setText(commentNewsBean4.createTime);
                    viewHolderFour.chat_nickname.setText(commentNewsBean4.creator.getName());
                    viewHolderFour.chat_content.setText(commentNewsBean4.content);
                    if(commentNewsBean4.creator.getImgUrl()!=null&&!commentNewsBean4.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean4.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl4+StringUrlUtil.checkSeparator(imgUrl),viewHolderFour.chat_photo);
                    }
                    // makeListData stamps types "4", "5" and "6" only when attachList is
                    // non-empty, so the first element exists.
                    AttachListBean attachListBean4=commentNewsBean4.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    // Image width is the screen width minus the baoliao_padding dimension, read
                    // after refreshing the cached screen size.
                    int deviceWidth=DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean4.getType().equals("3")){
                        // Only type "3" attachments get sized, loaded and made tappable. Other
                        // types leave chat_img as it was.
                        int width=Integer.parseInt(attachListBean4.getWidth());
                        int height=Integer.parseInt(attachListBean4.getHeight());
                        // Height keeps the attachment's aspect ratio in integer math. For example,
                        // an attachment 600 high and 800 wide at a 1040-pixel width gives 600 *
                        // 1040 / 800 = 780, and a width of "0" would divide by zero.
                        int radio=(height*deviceWidth)/width;
                        viewHolderFour.chat_img.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth,radio));
                        // The path stays relative, and the thumbnail loads with the static root
                        // put in front of it.
                        final String sourceUrl=StringUrlUtil.checkSeparator(attachListBean4.getThumbnailUrl());
                        final String imageOriUrl= UrlUtil.getStaticUrl(context);
                        GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderFour.chat_img,staticUrl4+sourceUrl,"centerCrop",R.mipmap.default_large_image);
                        viewHolderFour.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets a one-photo JSON array with the relative url,
                                // the absolute urlOrig and sharing allowed, and opens at index 0.
                                JSONObject object=new JSONObject();
                                object.put("url", sourceUrl);
                                object.put("urlOrig", imageOriUrl +sourceUrl);
                                object.put("name", "");
                                object.put("content", "");
                                object.put("max", 1);
                                object.put("cur", 1);
                                object.put("canShare", true);
                                JSONArray array=new JSONArray();
                                array.add(object);
                                Intent intent=new Intent(context,PhotoViewActivityNews.class);
                                intent.putExtra("init", 0);
                                intent.putExtra("photos", array.toJSONString());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case TYPE_FIVE:
                    final  ViewHolderFive viewHolderFive=(ViewHolderFive) holder;
                    final String staticUrl5= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean5=mData.get(position);
                    viewHolderFive.chat_time.setText(commentNewsBean5.createTime);
                    viewHolderFive.chat_nickname.setText(commentNewsBean5.creator.getName());
                    viewHolderFive.chat_content.setText(commentNewsBean5.content);
                    if(commentNewsBean5.creator.getImgUrl()!=null&&!commentNewsBean5.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean5.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl5+StringUrlUtil.checkSeparator(imgUrl),viewHolderFive.chat_photo);
                    }
                    AttachListBean attachListBean5=commentNewsBean5.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth5=DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    // Same sizing and viewer launch as type "4".
                    if (attachListBean5.getType().equals("3")){
                        int width=Integer.parseInt(attachListBean5.getWidth());
                        int height=Integer.parseInt(attachListBean5.getHeight());
                        int radio=(height*deviceWidth5)/width;
                        viewHolderFive.chat_img.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth5,radio));
                        final String sourceUrl5=StringUrlUtil.checkSeparator(attachListBean5.getThumbnailUrl());
                        final String oriUrl5= UrlUtil.getStaticUrl(context);
                        GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderFive.chat_img,staticUrl5+sourceUrl5,"centerCrop",R.mipmap.default_large_image);
                        viewHolderFive.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject object=new JSONObject();
                                object.put("url", sourceUrl5);
                                object.put("urlOrig", oriUrl5 +sourceUrl5);
                                object.put("name", "");
                                object.put("content", "");
                                object.put("max", 1);
                                object.put("cur", 1);
                                object.put("canShare", true);
                                JSONArray array=new JSONArray();
                                array.add(object);
                                Intent intent=new Intent(context,PhotoViewActivityNews.class);
                                intent.putExtra("init", 0);
                                intent.putExtra("photos", array.toJSONString());
                                startActivity(intent);
                            }
                        });
                    }
                    // relJson is checked for null here, unlike in types "2", "3" and "6".
                    final RelJson relJsons2=commentNewsBean5.relJson;
                    // The quoted block is filled only when relJson exists and carries a non-empty
                    // createTime.
                    if(relJsons2!=null&&relJsons2.getCreateTime()!=null&&!relJsons2.getCreateTime().equals("")){
                        viewHolderFive.recall_chat_content.setText(relJsons2.getContent());
                        viewHolderFive.recall_chat_nickname.setText(relJsons2.getCreator().getName());
                        viewHolderFive.recall_chat_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the reply thread for the quoted comment, using the live
                                // item id as news_id.
                                Intent intent=new Intent(getActivity(),ReplyCommentActivity.class);
                                intent.putExtra("news_id",zhiBoBean.id);
                                intent.putExtra("root_comment_id",relJsons2.getId());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case TYPE_SIX:
                    final  ViewHolderSix viewHolderSix=(ViewHolderSix) holder;
                    final String staticUrl6= UrlUtil.getStaticUrl(context);
                    RecycleCommentNewsBean commentNewsBean6=mData.get(position);
                    viewHolderSix.chat_time.setText(commentNewsBean6.createTime);
                    viewHolderSix.chat_nickname.setText(commentNewsBean6.creator.getName());
                    viewHolderSix.chat_content.setText(commentNewsBean6.content);
                    if(commentNewsBean6.creator.getImgUrl()!=null&&!commentNewsBean6.creator.getImgUrl().equals("")){
                        String imgUrl=commentNewsBean6.creator.getImgUrl();
                        GlideImageUtils.LoadCircleImage(context,staticUrl6+StringUrlUtil.checkSeparator(imgUrl),viewHolderSix.chat_photo);
                    }
                    // Same own-attachment handling as type "4".
                    AttachListBean attachListBean6=commentNewsBean6.attachList.get(0);
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth6=DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                    if (attachListBean6.getType().equals("3")){
                        int width=Integer.parseInt(attachListBean6.getWidth());
                        int height=Integer.parseInt(attachListBean6.getHeight());
                        int radio=(height*deviceWidth6)/width;
                        viewHolderSix.chat_img.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth6,radio));
                        final String sourceUrl6=StringUrlUtil.checkSeparator(attachListBean6.getThumbnailUrl());
                        final String oriUrl6= UrlUtil.getStaticUrl(context);
                        GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderSix.chat_img,staticUrl6+sourceUrl6,"centerCrop",R.mipmap.default_large_image);
                        viewHolderSix.chat_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject object=new JSONObject();
                                object.put("url", sourceUrl6);
                                object.put("urlOrig", oriUrl6 +sourceUrl6);
                                object.put("name", "");
                                object.put("content", "");
                                object.put("max", 1);
                                object.put("cur", 1);
                                object.put("canShare", true);
                                JSONArray array=new JSONArray();
                                array.add(object);
                                Intent intent=new Intent(context,PhotoViewActivityNews.class);
                                intent.putExtra("init", 0);
                                intent.putExtra("photos", array.toJSONString());
                                startActivity(intent);
                            }
                        });
                    }
                    // Type six fills the quoted block under the same createTime rule as type five.
                    final RelJson relJsons6=commentNewsBean6.relJson;
                    if(relJsons6!=null&&relJsons6.getCreateTime()!=null&&!relJsons6.getCreateTime().equals("")){
                        viewHolderSix.recall_chat_content.setText(relJsons6.getContent());
                        viewHolderSix.recall_chat_nickname.setText(relJsons6.getCreator().getName());
                        // The quoted comment's first attachment is loaded into recall_comment_img,
                        // which also takes its size and click handler.
                        AttachListBean relAttachListBean6=relJsons6.getAttachList().get(0);
                        if(relAttachListBean6.getType().equals("3")){
                            int width=Integer.parseInt(relAttachListBean6.getWidth());
                            int height=Integer.parseInt(relAttachListBean6.getHeight());
                            int radio=(height*deviceWidth6)/width;
                            // The quoted image uses the same width as the row's own image and its
                            // own aspect ratio for the height.
                            viewHolderSix.recall_comment_img.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth6,radio));
                            final String sourceUrl6=StringUrlUtil.checkSeparator(relAttachListBean6.getThumbnailUrl());
                            GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderSix.recall_comment_img,staticUrl6+sourceUrl6,"centerCrop",R.mipmap.default_large_image);
                            viewHolderSix.recall_comment_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject object=new JSONObject();
                                    object.put("url", sourceUrl6);
                                    object.put("urlOrig", staticUrl6 +sourceUrl6);
                                    object.put("name", "");
                                    object.put("content", "");
                                    object.put("max", 1);
                                    object.put("cur", 1);
                                    object.put("canShare", true);
                                    JSONArray array=new JSONArray();
                                    array.add(object);
                                    Intent intent=new Intent(context,PhotoViewActivityNews.class);
                                    intent.putExtra("init", 0);
                                    intent.putExtra("photos", array.toJSONString());
                                    startActivity(intent);
                                }
                            });
                        }
                        viewHolderSix.recall_chat_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getActivity(),ReplyCommentActivity.class);
                                // Here news_id is the adapter's id, the source id passed in at
                                // construction, not zhiBoBean.id as in type "5".
                                intent.putExtra("news_id",id);
                                intent.putExtra("root_comment_id",relJsons6.getId());
                                startActivity(intent);
                            }
                        });
                    }
                    break;


            }
        }
        @Override
        public int getItemCount() {
            // Reports zero rows when mData is null, as it is after the context-only constructor.
            return mData==null ? 0 : mData.size();
        }
        @Override
        public int getItemViewType(int position) {
            String type=mData.get(position).type;
            // Any type outside "1" to "6" falls back to TYPE_THREE, and a null type throws.
            int t = type.equals("1")? TYPE_ONE :type.equals("2")? TYPE_TWO :type.equals("3")? TYPE_THREE :type.equals("4")? TYPE_FOUR :type.equals("5")? TYPE_FIVE :type.equals("6")? TYPE_SIX :TYPE_THREE;
            return t;
        }

        /**
         * Looks up the row views once per holder. Type six adds recall_comment_img for the quoted
         * image.
         */
        class ViewHolderSix extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content,recall_chat_nickname,recall_chat_content;
            public ImageView chat_photo,chat_img,recall_comment_img;
            public ViewHolderSix(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
                chat_img= (ImageView) view.findViewById(R.id.chat_img);
                recall_chat_nickname= (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content= (TextView) view.findViewById(R.id.recall_chat_content);
                recall_comment_img= (ImageView) view.findViewById(R.id.recall_comment_img);
            }
        }
        /**
         * Type five: its own image plus quoted text.
         */
        class ViewHolderFive extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content,recall_chat_nickname,recall_chat_content;
            public ImageView chat_photo,chat_img;
            public ViewHolderFive(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
                chat_img= (ImageView) view.findViewById(R.id.chat_img);
                recall_chat_nickname= (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content= (TextView) view.findViewById(R.id.recall_chat_content);
            }
        }
        /**
         * Type four: its own image, with no quoted block.
         */
        class ViewHolderFour extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content;
            public ImageView chat_photo,chat_img;
            public ViewHolderFour(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
                chat_img= (ImageView) view.findViewById(R.id.chat_img);
            }
        }
        /**
         * Type three: quoted text, with the quoted image in recall_chat_img.
         */
        class ViewHolderThree extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content,recall_chat_nickname,recall_chat_content;
            public ImageView chat_photo,recall_chat_img;
            public ViewHolderThree(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
                recall_chat_nickname= (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content= (TextView) view.findViewById(R.id.recall_chat_content);
                recall_chat_img= (ImageView) view.findViewById(R.id.recall_chat_img);
            }
        }
        /**
         * Type two: quoted text only.
         */
        class ViewHolderTwo extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content,recall_chat_nickname,recall_chat_content;
            public ImageView chat_photo;
            public ViewHolderTwo(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
                recall_chat_nickname= (TextView) view.findViewById(R.id.recall_chat_nickname);
                recall_chat_content= (TextView) view.findViewById(R.id.recall_chat_content);
            }
        }
        /**
         * Type one: sender, time, text and avatar.
         */
        class ViewHolderOne extends RecyclerView.ViewHolder {
            public TextView chat_time,chat_nickname,chat_content;
            public ImageView chat_photo;
            public ViewHolderOne(View view) {
                super(view);
                chat_time= (TextView) view.findViewById(R.id.chat_time);
                chat_photo= (ImageView) view.findViewById(R.id.chat_photo);
                chat_nickname= (TextView) view.findViewById(R.id.chat_nickname);
                chat_content= (TextView) view.findViewById(R.id.chat_content);
            }
        }
    }
    /**
     * Feedback for the share board: a toast on success, error or cancel, and nothing on start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            SuccessAlertToast.s(getActivity(),"分享成功啦",true);
        }
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            SuccessAlertToast.s(getActivity(),"分享失败啦",true);
        }
        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            SuccessAlertToast.s(getActivity(),"分享取消了",true);

        }
    };
    /**
     * Dispatches by view id. The comment button builds and shows a new popup, and the share button
     * builds the share card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.news_comment:
                initPop();
                break;
            case R.id.share_news:
                // The share link carries the item id as source_id, with source_type video.
                UMWeb web = new UMWeb("https://app.example/mobile/view/share_show?source_type=video&source_id=" + id);
                UMImage image ;
                // Uses the item image under the static root as the thumbnail, or the launcher icon
                // when the item has none.
                if(zhiBoBean.image!=null&&!zhiBoBean.image.equals("")) {
                    String imagePathUrl=UrlUtil.getStaticUrl(getActivity())+ StringUrlUtil.checkSeparator(zhiBoBean.image);
                    image = new UMImage(getActivity(), imagePathUrl);
                }else{
                    image = new UMImage(getActivity(), R.mipmap.tb_launcher);
                }
                web.setThumb(image);
                // An empty description falls back to the title.
                if(zhiBoBean.description!=null&&!zhiBoBean.description.equals("")){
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
     * Opens the share board centered, without item backgrounds or a page indicator. It offers four
     * platforms and reports through umShareListener.
     */
    private void share(UMWeb web) {
        ShareBoardConfig config= new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(getActivity()).withMedia(web).setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,com.umeng.socialize.bean.SHARE_MEDIA.SINA,com.umeng.socialize.bean.SHARE_MEDIA.QQ).setCallback(umShareListener).open(config);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the analytics SDK pairs start and
        // end.
        MobclickAgent.onPageStart("zhiboChat");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume.
        MobclickAgent.onPageEnd("zhiboChat");
    }
}
