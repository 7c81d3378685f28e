/*
 * Binds a list of DiscloseBean posts to three row layouts, chosen by attachment count: none, one
 * picture, or a grid of several. Each bind fills in avatar, name, time, text, location and counts.
 * It then starts two asynchronous requests, one for whether the current user liked the post and
 * one for fresh like and comment counts. View tags make each reply drop itself if the holder has
 * since been rebound to another post. Bottom-bar clicks share a web page and report the share,
 * open the comment detail screen after reporting the open, or send a like whose success raises the
 * shown count and stores the counts in SPUtils under the post id; while offline, the count request
 * reads that stored entry instead.
 */
package com.syrotro.mobile.news.baoliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.GoodBaoliaoModel;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.Creator;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.activity.BaoliaoRecycleCommentDetailActivity2;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * RecyclerView的适配器
 */
public class DiscloseRecycleAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so changes to it appear only after the caller
     * notifies the adapter. Each entry needs a non-null attach list, creator and count strings,
     * because type lookup and binding read them directly.
     */
    private List<DiscloseBean> mData;
    /**
     * Used for inflating rows, loading images, SPUtils, toasts and starting activities. share()
     * casts it to Activity, so the adapter must be built with an Activity context.
     */
    Context context;
    /**
     * These three values are what getItemViewType returns, and both onCreateViewHolder and
     * onBindViewHolder switch on them, so they must stay distinct.
     */
    public static final int TYPE_ZERO = 0;    // 0张图
    public static final int TYPE_ONE = 1;     // 1张图
    public static final int TYPE_TWO = 2;    // 多张图
    /**
     * Receives row taps and long presses from onItemEventClick. The click handlers call it without
     * a check, so it must be set before any row can be clicked.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Filled by initWeb with an app-download page; the bottom-bar share buttons build their own
     * local UMWeb instead of using this field.
     */
    UMWeb web;

    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .build();
    /**
     * Holds the preview URLs of the most recently bound multi-image row. Each bind replaces it
     * with a new list and hands that list to the holder, so holders bound earlier keep their own
     * row's list.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    /**
     * Share-board callback given to every ShareAction opened by share(). Start and cancel do
     * nothing; result and error show a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success and failure record the same "Forward" analytics event, so the event counts
            // every share attempt that reached a result, not only successful ones; a cancel
            // records nothing.
            MobclickAgent.onEvent(context, "Forward");
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(context, "Forward");
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // Guarded because the error callback may arrive without a throwable.
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Only stores the list and the context; no rows are built until RecyclerView asks for them.
     */
    public DiscloseRecycleAdapter1(Context context,List<DiscloseBean> list) {
        mData = list;
        this.context = context;
    }

    /**
     * The click handlers read this field at click time, so a new listener also applies to rows
     * that are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type would leave the holder null, but getItemViewType only returns the
        // three constants, so every case is covered.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ZERO:
                // Each type has its own layout: status3 for text only, status4 for one image and
                // status2 for the grid. Each holder class looks up ids that must exist in its
                // matching layout.
                View view0 = LayoutInflater.from(context).inflate(R.layout.item_baoliao_status3, parent, false);
                holder = new ViewHolderZero(view0);
                break;
            case TYPE_ONE:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_baoliao_status4, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case TYPE_TWO:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_baoliao_status2, parent, false);
                holder = new ViewHolderTwo(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is derived again from the bean so the cast below matches the holder class that
        // onCreateViewHolder made for this position.
        switch (getItemViewType(position)) {
            case TYPE_ZERO:
                final ViewHolderZero viewHolderZero = (ViewHolderZero) holder;
                final DiscloseBean bean = mData.get(position);

                // Starts the liked-state request first. It sets the like layout's tag to this post
                // id, so a late reply for a recycled row is ignored.
                getBLGoodInfo(bean.getId(),viewHolderZero.ll_like_bottom,viewHolderZero.iv_like_bottom);

                // 设置头像，昵称等
                Creator creator = bean.getCreator();
                // A null or empty name clears the field explicitly, so a recycled holder does not
                // keep the previous poster's name.
                if (creator.getName()!=null&&!creator.getName().equals("")) {
                    viewHolderZero.user_name.setText(creator.getName());
                }else{
                    viewHolderZero.user_name.setText("");
                }
                if (bean.getCreator().getImgUrl()!=null&&!bean.getCreator().getImgUrl().equals("")) {
                    // The avatar path is normalized by checkSeparator and then appended to the
                    // static base URL from UrlUtil.
                    String img = StringUrlUtil.checkSeparator(bean.getCreator().getImgUrl());
                    String url = UrlUtil.getStaticUrl(context);

                    // In read-without-pictures mode the default avatar is shown and nothing is
                    // loaded from the network.
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        viewHolderZero.user_img.setImageResource(R.mipmap.avatar);
                    } else {
                        GlideImageUtils.LoadCircleImage(context,url+img,viewHolderZero.user_img);
                    }
                }
                else {
                    viewHolderZero.user_img.setImageResource(R.mipmap.avatar);
                }
                viewHolderZero.time.setText(bean.getCreateTime());
                viewHolderZero.tv_content.setText(bean.getContent());

                // The location container is reused across binds, so old labels are removed before
                // at most one new label is added. Without this, each rebind would stack another
                // address line.
                viewHolderZero.user_address.removeAllViews();
                if(bean.getLocationStr() != null && !bean.getLocationStr().equals("")){
                    viewHolderZero.user_address.setVisibility(View.VISIBLE);
                    TextView textView = new TextView(context);
                    textView.setText(bean.getLocationStr());
                    // Grey text at 11.5 sp is set in code because the label is created here rather
                    // than inflated from a layout.
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
                    viewHolderZero.user_address.addView(textView);
                }else{
                    viewHolderZero.user_address.setVisibility(View.GONE);
                }

                // Counts arrive as strings. "0" is shown as blank and any other string is shown
                // unchanged; for example, "7" shows "7". getGoodComment below may overwrite these
                // values from the server or the local store.
                if(bean.getCommentCount().equals("0")){
                    viewHolderZero.tv_comment_bottom.setText("");
                }else{
                    viewHolderZero.tv_comment_bottom.setText(bean.getCommentCount());
                }
                if(bean.getGoodCount().equals("0")){
                    viewHolderZero.tv_like_bottom.setText("");
                }else{
                    viewHolderZero.tv_like_bottom.setText(bean.getGoodCount());
                }
                // Refreshes both counts: from the server when online, otherwise from the SPUtils
                // entry written after a like. The tag on the like TextView keeps a stale reply
                // from landing on a rebound row.
                getGoodComment(bean.getSourceId(),bean.getId(),viewHolderZero.tv_like_bottom,viewHolderZero.tv_comment_bottom);
                //分享
                viewHolderZero.ll_share_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared page is identified by the post id appended as source_id. A
                        // row of this type has no picture, so the launcher icon serves as the
                        // thumbnail.
                        UMWeb web = new UMWeb("https://news.example/mobile/view/share_show?source_type=news_detail&source_id="+bean.getId());
                        UMImage thumb =  new  UMImage(context,R.mipmap.tb_launcher);
                        web.setThumb(thumb);
                        String content = bean.getContent();
                        if(content!=null&&!content.equals("")){
                            // Title and description both get at most the first 50 characters. A
                            // 120-character post shares characters 0 to 49, a 30-character post
                            // shares all 30, and null or empty content shares empty strings.
                            if(content.length()>=50){
                                web.setDescription(content.substring(0,50));
                                web.setTitle(content.substring(0,50));
                            }else{
                                web.setDescription(content);
                                web.setTitle(content);
                            }
                        }else{
                            web.setDescription("");
                            web.setTitle("");
                        }
                        //给一个新闻的实体对象，分享一条新闻 web
                        share(web);
                        //收集分享数据
                        shareStory(bean.getId());
                    }
                });
                //评论
                viewHolderZero.ll_comment_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network, only a toast is shown; no report is sent and no
                        // screen opens.
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, BaoliaoRecycleCommentDetailActivity2.class);
                            intent.putExtra("disclose", bean);
                            // The open_story action is reported before the detail screen starts.
                            // The bean itself travels in the intent under the key "disclose".
                            startBaoliao(bean);
                            context.startActivity(intent);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                //点赞
                viewHolderZero.ll_like_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //无网络时无法点赞
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            // The like icon and both count views are passed so the success
                            // callback can update this row and save the current counts.
                            addGoodBaoliao(bean.getId(), viewHolderZero.iv_like_bottom, viewHolderZero.tv_like_bottom, viewHolderZero.tv_comment_bottom);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                // Attaches tap and long-press handlers that carry the position read during this
                // bind.
                onItemEventClick(viewHolderZero);
                break;

            case TYPE_ONE:
                final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                final DiscloseBean bean_one = mData.get(position);

                // Same liked-state request as the text-only row, tied to this post id through the
                // layout tag.
                getBLGoodInfo(bean_one.getId(),viewHolderOne.ll_like_bottom,viewHolderOne.iv_like_bottom);

                // 设置头像，昵称等
                Creator creatorOne = bean_one.getCreator();
                if (creatorOne.getName()!=null&&!creatorOne.getName().equals("")) {
                    viewHolderOne.user_name.setText(creatorOne.getName());
                }else{
                    viewHolderOne.user_name.setText("");
                }
                if (bean_one.getCreator().getImgUrl()!=null&&!bean_one.getCreator().getImgUrl().equals("")) {
                    String img = StringUrlUtil.checkSeparator(bean_one.getCreator().getImgUrl());
                    String url = UrlUtil.getStaticUrl(context);

                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        //替换成默认头像
                        viewHolderOne.user_img.setImageResource(R.mipmap.avatar);
                    } else {
                        GlideImageUtils.LoadCircleImage(context,url+img,viewHolderOne.user_img);
                    }
                }
                else {
                    viewHolderOne.user_img.setImageResource(R.mipmap.avatar);
                }
                viewHolderOne.time.setText(bean_one.getCreateTime());
                viewHolderOne.tv_content.setText(bean_one.getContent());

                viewHolderOne.user_address.removeAllViews();
                if(bean_one.getLocationStr() != null && !bean_one.getLocationStr().equals("")){

                    viewHolderOne.user_address.setVisibility(View.VISIBLE);
                    TextView textView = new TextView(context);
                    textView.setText(bean_one.getLocationStr());
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
                    viewHolderOne.user_address.addView(textView);
                }else{
                    viewHolderOne.user_address.setVisibility(View.GONE);
                }
                //加载图片
                List<AttachListBean> listBean = bean_one.getAttachList();
                //根据图片的实际大小，来选择图片的显示效果

                DeviceConfig.reinstallScreenSize(context);
                // The target image width is the device width minus the baoliao padding, read after
                // DeviceConfig has refreshed the screen size.
                int deviceWidth = DeviceConfig.getDeviceWidth();
                float padding = context.getResources().getDimension(R.dimen.baoliao_padding);

                int setWidth = deviceWidth - (int)padding;

                // A single-image row has exactly one attachment, because getItemViewType picks
                // TYPE_ONE only when the list size is 1.
                AttachListBean attachListBean = listBean.get(0);

                // Width and height arrive as strings. Without a positive size of both (an attachment
                // without size data), the image keeps its current layout size.
                int bitMapWidth = parseSize(attachListBean.getWidth());
                int bitMapHeight = parseSize(attachListBean.getHeight());
                if (bitMapWidth > 0 && bitMapHeight > 0) {
                //实际的等比例的图片高度
                int finalHeight = bitMapHeight * setWidth/bitMapWidth;

                // Height keeps the image's aspect ratio at the target width, then both sides are
                // scaled to 80% using integer math. Example: a 1080 width minus 60 padding gives
                // 1020; an 800 by 600 image gives 600*1020/800 = 765; the params become 816 by
                // 612.
                viewHolderOne.single_img.setLayoutParams(new LinearLayout.LayoutParams(setWidth*8/10, finalHeight*8/10));
                }

                // The thumbnail URL is built like the avatar URL: a normalized path appended to
                // the static base URL.
                String img = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());
                final String imageUrl = UrlUtil.getStaticUrl(context)+img;
                // No-picture mode shows the loading placeholder. Otherwise Glide loads the
                // thumbnail center-cropped, uses the same placeholder while loading and on error,
                // and skips the crossfade so a recycled view changes image at once.
                if (ReadNoPicMode.isReadNoPicMode(context)) {
                    viewHolderOne.single_img.setImageResource(R.mipmap.ic_loading);
                } else {
                    com.bumptech.glide.Glide.with(context).load(imageUrl)
                            .placeholder(R.mipmap.ic_loading)
                            .error(R.mipmap.ic_loading)
                            .centerCrop()
                            .dontAnimate()
                            .into(viewHolderOne.single_img);
                }

                if(bean_one.getCommentCount().equals("0")){
                    viewHolderOne.tv_comment_bottom.setText("");
                }else{
                    viewHolderOne.tv_comment_bottom.setText(bean_one.getCommentCount());
                }
                if(bean_one.getGoodCount().equals("0")){
                    viewHolderOne.tv_like_bottom.setText("");
                }else{
                    viewHolderOne.tv_like_bottom.setText(bean_one.getGoodCount());
                }
                getGoodComment(bean_one.getSourceId(),bean_one.getId(),viewHolderOne.tv_like_bottom,viewHolderOne.tv_comment_bottom);

                // Tapping the picture opens the photo viewer with the thumbnail URL captured at
                // bind time under the key PHOTO_URL.
                viewHolderOne.single_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                        intent.putExtra("PHOTO_URL", imageUrl);
                        context.startActivity(intent);
                    }
                });
                //  分享
                viewHolderOne.ll_share_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share thumbnail is the first attachment's thumbnail path joined
                        // directly to the static base URL, without the checkSeparator step used
                        // for display.
                        String imgUrl = UrlUtil.getStaticUrl(context) + bean_one.getAttachList().get(0).getThumbnailUrl();
                        UMWeb web = new UMWeb("https://news.example/mobile/view/share_show?source_type=news_detail&source_id="+bean_one.getId());
                        UMImage thumb =  new  UMImage(context,imgUrl);
                        web.setThumb(thumb);
                        String content = bean_one.getContent();
                        if(content!=null&&!content.equals("")){
                            if(content.length()>=50){
                                web.setDescription(content.substring(0,50));
                                web.setTitle(content.substring(0,50));
                            }else{
                                web.setDescription(content);
                                web.setTitle(content);
                            }
                        }else{
                            web.setDescription("");
                            web.setTitle("");
                        }
                        //给一个新闻的实体对象，分享一条新闻 web
                        share(web);
                        //收集分享数据
                        shareStory(bean_one.getId());
                    }
                });
                //评论
                viewHolderOne.ll_comment_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same network check as the other row types; offline, a toast is the only
                        // effect.
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, BaoliaoRecycleCommentDetailActivity2.class);
                            intent.putExtra("disclose", bean_one);
                            startBaoliao(bean_one);
                            context.startActivity(intent);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                //点赞
                viewHolderOne.ll_like_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //无网络时无法点赞
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            // Success updates this holder's icon and like count and saves the
                            // counts under the post id.
                            addGoodBaoliao(bean_one.getId(), viewHolderOne.iv_like_bottom, viewHolderOne.tv_like_bottom, viewHolderOne.tv_comment_bottom);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                onItemEventClick(viewHolderOne);
                break;

            case TYPE_TWO:
                final ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                final DiscloseBean bean_two = mData.get(position);

                getBLGoodInfo(bean_two.getId(),viewHolderTwo.ll_like_bottom,viewHolderTwo.iv_like_bottom);

                // 设置头像，昵称等
                Creator creatorTwo = bean_two.getCreator();
                if (creatorTwo.getName()!=null&&!creatorTwo.getName().equals("")) {
                    viewHolderTwo.user_name.setText(creatorTwo.getName());
                }else{
                    viewHolderTwo.user_name.setText("");
                }
                viewHolderTwo.user_name.setText(creatorTwo.getName());
                if (bean_two.getCreator().getImgUrl()!=null&&!bean_two.getCreator().getImgUrl().equals("")) {
                    String img1 = StringUrlUtil.checkSeparator(bean_two.getCreator().getImgUrl());
                    String url1 = UrlUtil.getStaticUrl(context);

                    // In no-picture mode this row type shows the loading placeholder as the
                    // avatar, while the other two types show the default avatar.
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        viewHolderTwo.user_img.setImageResource(R.mipmap.ic_loading);
                    } else {
                        GlideImageUtils.LoadCircleImage(context,url1+img1,viewHolderTwo.user_img);
                    }
                }
                else {
                    viewHolderTwo.user_img.setImageResource(R.mipmap.avatar);
                }
                viewHolderTwo.time.setText(bean_two.getCreateTime());
                viewHolderTwo.tv_content.setText(bean_two.getContent());

                viewHolderTwo.user_address.removeAllViews();
                if(bean_two.getLocationStr() != null && !bean_two.getLocationStr().equals("")){

                    viewHolderTwo.user_address.setVisibility(View.VISIBLE);
                    TextView textView = new TextView(context);
                    textView.setText(bean_two.getLocationStr());
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
                    viewHolderTwo.user_address.addView(textView);
                }else{
                    viewHolderTwo.user_address.setVisibility(View.GONE);
                }
                //加载图片
                List attachList = bean_two.getAttachList();
                // getItemViewType gives TYPE_TWO only for two or more attachments, so this branch
                // normally runs on every bind of this type.
                if (attachList.size()>0) {
                    List<String> mImagesUrLsVar = new ArrayList<>();
                    // A new list on each bind, so a holder bound earlier keeps pointing at its own
                    // row's previews and not at this one.
                    pictureList = new ArrayList<>();
                    // Builds two parallel lists, thumbnail URLs for the grid cells and preview
                    // URLs for the browser, so index i in both lists refers to the same
                    // attachment.
                    for (int i = 0;i<attachList.size();i++){
                        AttachListBean attachListBean1 = (AttachListBean) attachList.get(i);
                        //缩小图
                        String imgVar = StringUrlUtil.checkSeparator(attachListBean1.getThumbnailUrl());
                        final String imageUrlVar = UrlUtil.getStaticUrl(context)+imgVar;
                        //放大图
                        String imgVar2 = StringUrlUtil.checkSeparator(attachListBean1.getPreviewUrl());
                        final String imageUrlVar2 = UrlUtil.getStaticUrl(context)+imgVar2;
                        mImagesUrLsVar.add(imageUrlVar);
                        pictureList.add(imageUrlVar2);
                    }
                    // The grid adapter loads each thumbnail URL. Tapping a cell opens the browser
                    // with this row's preview list at that index.
                    viewHolderTwo.pictureList = pictureList;
                    viewHolderTwo.mNglContent.setImagesData(mImagesUrLsVar);
                }

                if(bean_two.getCommentCount().equals("0")){
                    viewHolderTwo.tv_comment_bottom.setText("");
                }else{
                    viewHolderTwo.tv_comment_bottom.setText(bean_two.getCommentCount());
                }
                if(bean_two.getGoodCount().equals("0")){
                    viewHolderTwo.tv_like_bottom.setText("");
                }else{
                    viewHolderTwo.tv_like_bottom.setText(bean_two.getGoodCount());
                }
                getGoodComment(bean_two.getSourceId(),bean_two.getId(),viewHolderTwo.tv_like_bottom,viewHolderTwo.tv_comment_bottom);
                //分享
                viewHolderTwo.ll_share_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like the single-image row, the share thumbnail comes from the first
                        // attachment only.
                        String imgUrl = UrlUtil.getStaticUrl(context) + bean_two.getAttachList().get(0).getThumbnailUrl();
                        UMWeb web = new UMWeb("https://news.example/mobile/view/share_show?source_type=news_detail&source_id="+bean_two.getId());
                        UMImage thumb =  new  UMImage(context,imgUrl);
                        web.setThumb(thumb);
                        String content = bean_two.getContent();
                        if(content!=null&&!content.equals("")){
                            if(content.length()>=50){
                                web.setDescription(content.substring(0,50));
                                web.setTitle(content.substring(0,50));
                            }else{
                                web.setDescription(content);
                                web.setTitle(content);
                            }
                        }else{
                            web.setDescription("");
                            web.setTitle("");
                        }
                        //给一个新闻的实体对象，分享一条新闻 web
                        share(web);
                        //收集分享数据
                        shareStory(bean_two.getId());
                    }
                });
                //评论
                viewHolderTwo.ll_comment_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, BaoliaoRecycleCommentDetailActivity2.class);
                            intent.putExtra("disclose", bean_two);
                            startBaoliao(bean_two);
                            context.startActivity(intent);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                //点赞
                viewHolderTwo.ll_like_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //无网络时无法点赞
                        if(NetWorkUtil.isNetworkAvailable(context)) {
                            // The grid row's like uses the same callback as the other types, so
                            // counts saved here are read back offline the same way.
                            addGoodBaoliao(bean_two.getId(), viewHolderTwo.iv_like_bottom, viewHolderTwo.tv_like_bottom, viewHolderTwo.tv_comment_bottom);
                        }else{
                            ToastUtils.showShort(context,"网络不给力");
                        }
                    }
                });
                onItemEventClick(viewHolderTwo);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One row per bean in the list.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The attachment count alone picks the layout: 0 gives TYPE_ZERO, 1 gives TYPE_ONE, and 2
        // or more give TYPE_TWO.
        final DiscloseBean bean = mData.get(position);
        //如果没有图片
        if(bean.getAttachList().size() == 0 ){
            return TYPE_ZERO;
        }
        if(bean.getAttachList().size() == 1 ){
            return TYPE_ONE;
        }else{
            return TYPE_TWO;
        }
    }

    /* 设置点击事件 */
    protected void onItemEventClick(final RecyclerView.ViewHolder viewHolder) {
        // The position is read once while binding and captured by both handlers, so a click
        // reports the position from the last bind, not one looked up at click time.
        final int layoutPosition = viewHolder.getLayoutPosition();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, layoutPosition);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, layoutPosition);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
    /*
* 点赞爆料
*/
    final void addGoodBaoliao(final String bl_id, final ImageView imageView, final TextView textView, final TextView tvcomment){
        // The like request carries the current token and the post id.
        GoodBaoliaoModel model = new GoodBaoliaoModel();
        model.token = BaseApp.getToken();
        model.bl_id = bl_id;
        Commrequest.addGoodBaoliao(context, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean t, int time) {
                //点赞成功,刷新ui
                imageView.setImageResource(R.mipmap.good_like);
                // The shown like count is raised from its text: blank becomes "1" and "12" becomes
                // "13". The text is blank when the count is zero, following the bind rule.
                String s = textView.getText().toString();
                if(s!= null &&!s.equals("")){
                    int i = Integer.parseInt(textView.getText().toString()) + 1;
                    textView.setText(i+ "");
                }else if(s.equals("")){
                    textView.setText("1");
                }
                //点赞成功后写入文件
                String objStr = (String) SPUtils.get(context, bl_id, "");
                if(objStr!=null&&!objStr.equals("")) {
                    // An existing entry is updated: goodCount takes the raised count from the
                    // text, and commentCount takes the comment view's count, with blank meaning
                    // "0". The result is re-serialized into the "object" string.
                    BaseJsonBean baseJsonBeanGet = JSONObject.parseObject(objStr, BaseJsonBean.class);
                    JSONObject objectGet = JSON.parseObject(baseJsonBeanGet.object);
                    objectGet.put("goodCount", Integer.parseInt(textView.getText().toString()) + "");
                    if(tvcomment.getText().equals("")){
                        objectGet.put("commentCount","0");
                    }else{
                        objectGet.put("commentCount", Integer.parseInt(tvcomment.getText().toString()) + "");
                    }
                    objectGet.put("collectionCount", 1);
                    baseJsonBeanGet.object = objectGet.toJSONString();
                    String baseStr = JSONObject.toJSONString(baseJsonBeanGet);
                    SPUtils.put(context, bl_id, baseStr);
                }else {
                    // With no entry yet, a new one is built with goodCount "1" and the comment
                    // view's count. The counts are serialized into a string under "object", so
                    // later BaseJsonBean parsing finds them there.
                    JSONObject objects = new JSONObject();
                    objects.put("goodCount",1+"");
                    if(tvcomment.getText().equals("")){
                        objects.put("commentCount","0");
                    }else{
                        objects.put("commentCount",Integer.parseInt(tvcomment.getText().toString()) + "");
                    }
                    objects.put("collectionCount",1+"");
                    JSONObject all = new JSONObject();
                    all.put("object", objects.toJSONString());
                    all.put("timestemp","1234567");
                    SPUtils.put(context,bl_id,all.toJSONString());
                }
            }
            @Override
            public void onFailure(BaseJsonBean failureBean, String error_msg) {

            }
        });
    }

    /**
     * 查看爆料点赞的状态
     *
     */
    private void getBLGoodInfo(final String id, final LinearLayout ll, final ImageView iv){
        // The tag marks which post this like layout currently shows; the reply checks it before
        // touching the icon.
        ll.setTag(id);
        // Sent only when a token is present. Without one, the icon is left as it is.
        if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")) {
            Commrequest.getBaoliaoGoodInfo(context, id, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean bean, int i) {
                    System.out.println(bean.object);
                    // The reply object is keyed by post id. A missing entry, or a layout since
                    // rebound to another post, ends the callback.
                    JSONObject object = JSON.parseObject(bean.object);
                    JSONObject object2 = object.getJSONObject(id);
                    if (object2 == null || !id.equals(ll.getTag())) {
                        return;
                    }
                    String goodStatus = object2.getString("goodStatus");
                    // A goodStatus of "1" shows the liked icon; any other value shows the unliked
                    // one.
                    if (goodStatus.equals("1")) {
                        iv.setImageResource(R.mipmap.good_like);
                    } else {
                        iv.setImageResource(R.mipmap.good_unlike);
                    }
                }

                @Override
                public void onFailure(BaseJsonBean failureBean, String error_msg) {

                }
            });
        }
    }

    /**
     * 获取当前新闻的评论和点赞数量接口
     *
     */
    private void getGoodComment(final String source_id, final String id, final TextView tvLike, final TextView tvComment){
        // The tag lets the server reply check that tvLike still shows this post.
        tvLike.setTag(id);
        //判断当前有无网络
        if(!NetWorkUtil.isNetworkAvailable(context)){
            //没有网络，则在本地取出保存的值
            String value = (String) SPUtils.get(context, id , "");
            // Offline, the entry saved by addGoodBaoliao is read, using the same zero-as-blank
            // rule as binding. With no entry, the counts already set from the bean stay.
            if(value!=null&&!value.equals("")) {
                //注意 把value强制转成一个JSON对象
                BaseJsonBean baseJsonBeanGet = JSONObject.parseObject(value, BaseJsonBean.class);
                //再把object里面的内容取出
                JSONObject jsonObject = JSON.parseObject(baseJsonBeanGet.object);
                //再取属性
                if (jsonObject.getString("commentCount").equals("0")) {
                    tvComment.setText("");
                } else {
                    String commentCount = jsonObject.getString("commentCount");
                    tvComment.setText(commentCount);
                }

                if (jsonObject.getString("goodCount").equals("0")) {
                    tvLike.setText("");
                } else {
                    String like = jsonObject.getString("goodCount");
                    tvLike.setText(like);
                }
            }
        }else{
            // Online, the server is asked with the source id and post id. The reply is applied
            // only if tvLike is still tagged with this id and the returned object is non-empty.
            Commrequest.getGOOdCommentCount(context, source_id, id, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean t, int what) {
                    System.out.println(t.object);
                    if (id.equals(tvLike.getTag()) && t.object != null && !t.object.equals("")) {
                        JSONObject object = JSON.parseObject(t.object);
                        // Same display rule as binding: "0" clears the field and any other value
                        // is shown as returned.
                        if (object.getString("commentCount").equals("0")) {
                            tvComment.setText("");
                        } else {
                            String commentCount = object.getString("commentCount");
                            tvComment.setText(commentCount);
                        }
                        if (object.getString("goodCount").equals("0")) {
                            tvLike.setText("");
                        } else {
                            String like = object.getString("goodCount");
                            tvLike.setText(like);
                        }
                    }
                }

                @Override
                public void onFailure(BaseJsonBean failureBean, String error_msg) {

                }
            });
        }

    }

    //分享弹窗 分享一个网页
    private void initWeb(){
        // Builds an app-download share page with the launcher icon and a fixed title and
        // description, and stores it in the web field.
        web = new UMWeb("https://news.example/mobile/view/share_show?source_type=app_download&source_id=");
        //缩略图
        UMImage thumb =  new  UMImage(context, R.mipmap.tb_launcher);
        web.setThumb(thumb);  //设置缩略图
        web.setDescription("你的好友推荐你下载安装示例新闻——本地人必备的手机App");
        web.setTitle("示例新闻");
    }
    //分享
    final void share(UMWeb web){
        // The board is centred, item backgrounds have no shape, the cancel button is shown and the
        // page indicator is hidden.
        ShareBoardConfig mShareBoardConfig = new ShareBoardConfig();
        mShareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        mShareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        mShareBoardConfig.setCancelButtonVisibility(true);
        mShareBoardConfig.setIndicatorVisibility(false);


        // The context is cast to Activity, so the adapter must be created with one. Four target
        // platforms are offered, and umShareListener receives the outcome.
        new ShareAction(  (Activity) context )
                .withMedia(web)
                .setDisplayList( SHARE_MEDIA.WEIXIN ,
                        SHARE_MEDIA.WEIXIN_CIRCLE ,
                        SHARE_MEDIA.SINA ,
                        SHARE_MEDIA.QQ )
                .setCallback(umShareListener)
                .open(mShareBoardConfig);
    }

    /**
     * 点击分享总数+1
     *
     */
    final void shareStory(final String data_id){
        //收集分享数据
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        // Reports one share of data_id. The token is sent when logged in; otherwise the stored
        // user_id is sent, or an empty user_id if none is stored.
        collectAppActionModel.action ="share";
        collectAppActionModel.device_id = com.obsalor.DeviceUtil.getDeviceId(context);
        if(BaseApp.isLogin){
            collectAppActionModel.token = BaseApp.getToken();
        }else {
            String userId = (String) SPUtils.get(context,"user_id","");
            if(userId!=null && !userId.equals("")) {
                collectAppActionModel.user_id = userId;
            }else{
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.share_type = "0";
        collectAppActionModel.data_id = data_id;
        collectAppActionModel.count = "1";
        // Both the response and the failure are ignored; the share board has already opened
        // regardless of this report.
        Commrequest.collectAction(context, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean failureBean, int what) {

            }

            @Override
            public void onFailure(BaseJsonBean failureBean, String error_msg) {

            }
        });
    }

    /**
     * 打开爆料动态总数+1
     *
     */
    final void startBaoliao(final DiscloseBean bean){
        //收集打开数据
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        // Same reporting as shareStory, but with action open_story and no share_type.
        collectAppActionModel.action ="open_story";
        collectAppActionModel.device_id = com.obsalor.DeviceUtil.getDeviceId(context);
        if(BaseApp.isLogin){
            collectAppActionModel.token = BaseApp.getToken();
        }else {
            String userId = (String) SPUtils.get(context,"user_id","");
            if(userId!=null && !userId.equals("")) {
                collectAppActionModel.user_id = userId;
            }else{
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id = bean.getId();
        collectAppActionModel.count = "1";
        // Result ignored; the detail screen is started by the caller whether or not this report
        // succeeds.
        Commrequest.collectAction(context, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean failureBean, int what) {

            }

            @Override
            public void onFailure(BaseJsonBean failureBean, String error_msg) {

            }
        });
    }

    //0图
    class ViewHolderZero extends RecyclerView.ViewHolder{
        //头像，用户名，时间，内容，底部
        public FrameLayout include_status_image;
        public ImageView iv_image;
        public ImageView user_img;
        public TextView time;
        public TextView user_name,tv_content;
        public TextView tv_share_bottom,tv_comment_bottom,tv_like_bottom;
        public LinearLayout ll_share_bottom,ll_comment_bottom,ll_like_bottom,user_address;
        public ImageView iv_comment_bottom,iv_share_bottom,iv_like_bottom;

        /**
         * Caches the view lookups from item_baoliao_status3 once, so each bind only sets values
         * and listeners.
         */
        public ViewHolderZero(View itemView) {
            super(itemView);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            time = (TextView) itemView.findViewById(R.id.time);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_address = (LinearLayout) itemView.findViewById(R.id.local_address);

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            ll_share_bottom = (LinearLayout) itemView.findViewById(R.id.ll_share_bottom);
            iv_share_bottom = (ImageView) itemView.findViewById(R.id.iv_share_bottom);
            tv_share_bottom = (TextView) itemView.findViewById(R.id.tv_share_bottom);

            ll_comment_bottom = (LinearLayout) itemView.findViewById(R.id.ll_comment_bottom);
            iv_comment_bottom = (ImageView) itemView.findViewById(R.id.iv_comment_bottom);
            tv_comment_bottom = (TextView) itemView.findViewById(R.id.tv_comment_bottom);

            ll_like_bottom = (LinearLayout) itemView.findViewById(R.id.ll_like_bottom);
            iv_like_bottom = (ImageView) itemView.findViewById(R.id.iv_like_bottom);
            tv_like_bottom = (TextView) itemView.findViewById(R.id.tv_like_bottom);

        }
    }
    //1图
    class ViewHolderOne extends RecyclerView.ViewHolder{
        //头像，用户名，时间，内容，图片，底部
        public FrameLayout include_status_image;
        public ImageView iv_image;
        public ImageView single_img;
        public ImageView user_img;
        public TextView time;
        public TextView user_name,tv_content;
        public TextView tv_share_bottom,tv_comment_bottom,tv_like_bottom;
        public LinearLayout ll_share_bottom,ll_comment_bottom,ll_like_bottom,user_address;
        public ImageView iv_comment_bottom,iv_share_bottom,iv_like_bottom;

        /**
         * Same lookups as the text-only holder, plus single_img for the one picture.
         */
        public ViewHolderOne(View itemView) {
            super(itemView);
            single_img = (ImageView) itemView.findViewById(R.id.single_img);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            time = (TextView) itemView.findViewById(R.id.time);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_address = (LinearLayout) itemView.findViewById(R.id.local_address);

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            ll_share_bottom = (LinearLayout) itemView.findViewById(R.id.ll_share_bottom);
            iv_share_bottom = (ImageView) itemView.findViewById(R.id.iv_share_bottom);
            tv_share_bottom = (TextView) itemView.findViewById(R.id.tv_share_bottom);

            ll_comment_bottom = (LinearLayout) itemView.findViewById(R.id.ll_comment_bottom);
            iv_comment_bottom = (ImageView) itemView.findViewById(R.id.iv_comment_bottom);
            tv_comment_bottom = (TextView) itemView.findViewById(R.id.tv_comment_bottom);

            ll_like_bottom = (LinearLayout) itemView.findViewById(R.id.ll_like_bottom);
            iv_like_bottom = (ImageView) itemView.findViewById(R.id.iv_like_bottom);
            tv_like_bottom = (TextView) itemView.findViewById(R.id.tv_like_bottom);
        }
    }
    //多图
    class ViewHolderTwo extends RecyclerView.ViewHolder{
        //头像，用户名，时间，内容，图片，底部
        public FrameLayout include_status_image;
        /**
         * Views of the grid row; tv_share_bottom and the icons are looked up but only the like
         * icon is changed by binding.
         */
        public ImageView iv_image;
        public ImageView user_img;
        public TextView time;
        public TextView user_name,tv_content;
        public TextView tv_share_bottom,tv_comment_bottom,tv_like_bottom;
        public LinearLayout ll_share_bottom,ll_comment_bottom,ll_like_bottom,user_address;
        public ImageView iv_comment_bottom,iv_share_bottom,iv_like_bottom;
        //九宫格显示组件
        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                Picasso.with(context).load(s).placeholder(R.mipmap.default_small_image).into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                // Keeps the library's default cell view.
                return super.generateImageView(context);
            }
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Opens the image browser with this holder's preview URLs at the tapped index. The
                // thumbnail list passed in is not used, so the browser shows the larger preview
                // images.
                ImageBrowseActivity.startActivity(context, pictureList, index);
            }
        };
        private NineGridImageView<String> mNglContent;
        /**
         * Replaced on each bind with the row's preview URLs. It starts empty, so a tap before any
         * bind would pass an empty list.
         */
        private ArrayList<String> pictureList = new ArrayList<>();

        public ViewHolderTwo(View itemView) {
            super(itemView);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            time = (TextView) itemView.findViewById(R.id.time);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_address = (LinearLayout) itemView.findViewById(R.id.local_address);

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            ll_share_bottom = (LinearLayout) itemView.findViewById(R.id.ll_share_bottom);
            iv_share_bottom = (ImageView) itemView.findViewById(R.id.iv_share_bottom);
            tv_share_bottom = (TextView) itemView.findViewById(R.id.tv_share_bottom);

            ll_comment_bottom = (LinearLayout) itemView.findViewById(R.id.ll_comment_bottom);
            iv_comment_bottom = (ImageView) itemView.findViewById(R.id.iv_comment_bottom);
            tv_comment_bottom = (TextView) itemView.findViewById(R.id.tv_comment_bottom);

            ll_like_bottom = (LinearLayout) itemView.findViewById(R.id.ll_like_bottom);
            iv_like_bottom = (ImageView) itemView.findViewById(R.id.iv_like_bottom);
            tv_like_bottom = (TextView) itemView.findViewById(R.id.tv_like_bottom);

            // The grid view must exist in item_baoliao_status2 under ngl_images. The adapter is
            // attached once here and reused for every bind.
            mNglContent = (NineGridImageView<String>) itemView.findViewById(R.id.ngl_images);
            mNglContent.setAdapter(mAdapter);
            // This listener only logs the tapped thumbnail URL; opening the browser is handled by
            // the adapter's onItemImageClick.
            mNglContent.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    Log.d("onItemImageClick", list.get(index));
                }
            });
        }
    }

    /**
     * Turns a size string into an int, with 0 for anything that is not a plain integer: "640"
     * gives 640, while "640px" or null gives 0, which the caller treats as having no size.
     */
    private static int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Implemented by the host screen. Both callbacks receive the row view and the layout position
     * captured when the row was bound.
     */
    public interface OnItemClickListener {

        //item 点击
        void OnItemClick(View v, int position);

        //item 长按
        void OnItemLongClick(View v, int position);
    }
}
