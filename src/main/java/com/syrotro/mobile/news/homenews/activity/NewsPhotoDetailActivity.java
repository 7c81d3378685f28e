/*
 * Shows a swipeable gallery of news photos with a title, a description and an "n/total" counter,
 * plus a footer for liking, collecting, commenting on and sharing the story. onCreate binds the
 * views, then fetches the gallery JSON with OkHttp as a conditional request checked against a copy
 * cached on the SD card. The background callback fills photoImageList and the id fields, then
 * posts message 1 (data ready) or 2 (show retry) to the main-thread handler, which builds the
 * comment presenter and pager from that list. A separate request reads the user's like and
 * collection state to set the footer icons and isCollect, and shares and back presses are reported
 * through collectAction.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.obsalor.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CancelCollectionedStoryModel;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.CollectionStoryModel;
import com.syrotro.mobile.httpModel.GoodNewsModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.SystemUiVisibilityUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.widget.photoview.HackyViewPager;
import com.syrotro.mobile.widget.photoview.NewsPhotoDetail;
import com.syrotro.mobile.widget.photoview.PhotoImageBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 热点图片详情
 */
public class NewsPhotoDetailActivity  extends BaseAppActivity implements View.OnClickListener {

    /**
     * Intent extra key under which getImagsData reads the gallery URL as a String.
     */
    private static final String PHOTO_DETAIL = "imgs";

    /**
     * Builds an intent for this screen; onCreate also reads the "id" and optional "fromType"
     * extras, which this method does not set.
     */
    public static Intent getNewsDetailIntent(Context context, NewsPhotoDetail photoDetail) {
        Intent intent = new Intent(context, NewsPhotoDetailActivity.class);
        intent.putExtra(PHOTO_DETAIL, photoDetail);
        return intent;
    }

    /**
     * The comment-dialog view and presenter stay null until initViews runs after the gallery
     * loads, which is why the comment tap and CommDialogClass both check for null.
     */
    ICommDialogView mCommDialogView = null;
    private CommDialogPresenter mCommPresenter = null;

    private HackyViewPager mHackyViewPager;

    FrameLayout mPhotoTextLayout;
    TextView mPhotoCountTv;

    TextView mPhotoTitleTv;
    TextView mPhotoDescTv;
    Toolbar mToolbar;
    /**
     * Full-screen loading overlay; message 1 hides it, and message 2 swaps its progress bar for
     * the refresh text.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    /**
     * Whether the story is in the user's collection; set from the server in getNewsInfo and after
     * each successful collect or cancel, and read by the collect button to choose which request to
     * send.
     */
    boolean isCollect= false;
    /**
     * Filled on the OkHttp callback thread, one entry per imageList element, and read on the main
     * thread by the pager and caption views once message 1 arrives.
     */
    List<PhotoImageBean> photoImageList=new ArrayList<>();

    /**
     * story_id comes from the intent and drives the state lookup, share link and reports; id and
     * sourceId come from the gallery JSON and drive like, collect and comments; fileName and dir
     * locate the cached JSON.
     */
    String story_id,fileName,dir,id,sourceId,title,shortTitle,headImage;
    private TextView news_comment;
    private ImageView goto_comment;

    /**
     * When non-empty, the like/collect/share foot bar is hidden.
     */
    private String fromType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_photo_detail);

        // story_id is the intent's "id" extra, not the id later parsed from the gallery JSON.
        story_id=getIntent().getStringExtra("id");
        fromType=getIntent().getStringExtra("fromType");
        // Views must be bound before either request starts, because both response paths write to
        // them.
        initView();
        initCommentView();
        getImagsData();
        getNewsInfo(story_id);
    }

    /**
     * Splits the URL at its last path segment: for "a/b/c.json", fileName becomes "c.json" and dir
     * becomes "a/b" once "/c.json" is removed; together they name the cache file under "static/"
     * plus dir.
     */
    private void stringSplit(String url) {
        String[] spurl=url.split("/");
        fileName=spurl[spurl.length-1];
        dir=url.replace("/"+fileName,"");
    }

    /**
     * Loads the gallery description, preferring fresh server data and falling back to the SD-card
     * cache; results reach the UI only through handler messages because the OkHttp callbacks run
     * off the main thread.
     */
    final void getImagsData() {
        String url=getIntent().getStringExtra(PHOTO_DETAIL);
        stringSplit(url);
        // Sent as If-Modified-Since when no cache file exists; replaced by the cached copy's
        // timestemp field when one does.
        String lastModified="1234567";
        String s =  FileHelper.readStringFromSDCard("static/" + dir, fileName);
        if(!TextUtils.isEmpty(s)){
            JSONObject voteCard = JSON.parseObject(s);
            lastModified = voteCard.getString("timestemp");
        }
        // The request is sent only when a static base URL is configured; otherwise nothing is
        // fetched and no message is posted.
        final String zfhurl= UrlUtil.getStaticUrl(this);
        if(zfhurl==null||zfhurl.equals("")){

        }else {
            // The URL from the intent is requested as given; the If-Modified-Since header lets the
            // server answer 304 when the cached copy is current.
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("If-Modified-Since",lastModified)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the cached copy is used if one exists; with no cache,
                    // message 2 switches the loading view to its retry state.
                    call.cancel();
                    String s =  FileHelper.readStringFromSDCard("static/" + dir, fileName);
                    if(!TextUtils.isEmpty(s)){
                        JSONObject voteCard = JSON.parseObject(s);
                        id=voteCard.getString("id");
                        sourceId=voteCard.getString("sourceId");
                        shortTitle=voteCard.getString("shortTitle");
                        title=voteCard.getString("title");
                        headImage=voteCard.getString("headImage");
                        JSONArray childjsonar=voteCard.getJSONArray("imageList");
                        for (int j = 0; j < childjsonar.size(); j++) {
                            PhotoImageBean kk=JSON.parseObject(childjsonar.getJSONObject(j).toJSONString(),PhotoImageBean.class);
                            // Each photo's title is the story's shortTitle, or its title when
                            // shortTitle is null or empty.
                            if(shortTitle==null||shortTitle.equals("")){
                                kk.setTitle(title);
                            }else {
                                kk.setTitle(shortTitle);
                            }
                            photoImageList.add(kk);
                        }
                        Message msg=new Message();
                        msg.obj=voteCard;
                        msg.what=1;
                        handler.sendMessage(msg);
                    }else {
                        handler.sendEmptyMessage(2);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A 200 carries new content and a 304 means the cache is reused; any other
                    // code posts no message.
                    if(response.code()==200){
                        System.out.print(String.valueOf(response.code()));
                        String code200="";
                        // The Last-Modified header, or an empty string when it is absent, is saved
                        // into the JSON as timestemp so the next visit can send it back as
                        // If-Modified-Since.
                        String getIfModifed=response.header("Last-Modified","");
                        if(getIfModifed!=null&&!getIfModifed.equals("")){
                            code200=getIfModifed;
                        }

                        System.out.print(code200);
                        // The body is read once into a string, since an OkHttp response body can
                        // be consumed only once.
                        String result= response.body().string();
                        // Only a body that parses as JSON is cached and shown; anything else falls
                        // back to the existing cache file.
                        if(ParseIsJsonUtil.isJson(result)){
                            JSONObject voteCard = com.alibaba.fastjson.JSON.parseObject(result);
                            voteCard.put("timestemp",code200);
                            id=voteCard.getString("id");
                            sourceId=voteCard.getString("sourceId");
                            shortTitle=voteCard.getString("shortTitle");
                            title=voteCard.getString("title");
                            headImage=voteCard.getString("headImage");
                            JSONArray childjsonar=voteCard.getJSONArray("imageList");
                            for (int j = 0; j < childjsonar.size(); j++) {
                                PhotoImageBean kk=JSON.parseObject(childjsonar.getJSONObject(j).toJSONString(),PhotoImageBean.class);
                                if(shortTitle==null||shortTitle.equals("")){
                                    kk.setTitle(title);
                                }else {
                                    kk.setTitle(shortTitle);
                                }
                                photoImageList.add(kk);
                            }
                            // The cache is overwritten with the same JSON the list was just built
                            // from, now carrying the timestamp, so a later offline or 304 load
                            // shows the same data.
                            FileHelper.writeConfigToSDCard("static/" + dir, fileName, voteCard.toJSONString());
                            Message msg1=new Message();
                            msg1.obj=voteCard;
                            msg1.what=1;
                            handler.sendMessage(msg1);
                        }else {
                            String s =  FileHelper.readStringFromSDCard("static/" + dir, fileName);
                            if(!TextUtils.isEmpty(s)){
                                JSONObject voteCard = JSON.parseObject(s);
                                id=voteCard.getString("id");
                                sourceId=voteCard.getString("sourceId");
                                shortTitle=voteCard.getString("shortTitle");
                                title=voteCard.getString("title");
                                headImage=voteCard.getString("headImage");
                                JSONArray childjsonar=voteCard.getJSONArray("imageList");
                                for (int j = 0; j < childjsonar.size(); j++) {
                                    PhotoImageBean kk=JSON.parseObject(childjsonar.getJSONObject(j).toJSONString(),PhotoImageBean.class);
                                    if(shortTitle==null||shortTitle.equals("")){
                                        kk.setTitle(title);
                                    }else {
                                        kk.setTitle(shortTitle);
                                    }
                                    photoImageList.add(kk);
                                }
                                Message msg=new Message();
                                msg.obj=voteCard;
                                msg.what=1;
                                handler.sendMessage(msg);
                            }else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }else if(response.code()==304){
                        String s =  FileHelper.readStringFromSDCard("static/" + dir, fileName);
                        if(TextUtils.isEmpty(s)){
                        }else {
                            JSONObject voteCard = JSON.parseObject(s);
                            JSONArray childjsonar=voteCard.getJSONArray("imageList");
                            id=voteCard.getString("id");
                            sourceId=voteCard.getString("sourceId");
                            shortTitle=voteCard.getString("shortTitle");
                            title=voteCard.getString("title");
                            headImage=voteCard.getString("headImage");
                            for (int j = 0; j < childjsonar.size(); j++) {
                                PhotoImageBean kk=JSON.parseObject(childjsonar.getJSONObject(j).toJSONString(),PhotoImageBean.class);
                                if(shortTitle==null||shortTitle.equals("")){
                                    kk.setTitle(title);
                                }else {
                                    kk.setTitle(shortTitle);
                                }
                                photoImageList.add(kk);
                            }
                            Message msg=new Message();
                            msg.obj=voteCard;
                            msg.what=1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }
    /**
     * Binds the footer and header buttons; like, collect and share go through this activity's
     * onClick, while back and comment have their own listeners.
     */
    private void initCommentView() {
        news_detail_foot_bar= findViewById(R.id.news_detail_foot_bar);
        news_comment= (TextView) findViewById(R.id.news_comment);
        like_good= (ImageView) findViewById(R.id.like_good);
        collect= (ImageView) findViewById(R.id.collect);
        share_news= (ImageView) findViewById(R.id.share_news);
        like_good.setOnClickListener(this);
        collect.setOnClickListener(this);
        share_news.setOnClickListener(this);
        // Any non-empty fromType hides the whole footer bar, "imageList" included.
        if(fromType==null||fromType.equals("")){

        }else {
            if(fromType.equals("imageList")){

            }
            news_detail_foot_bar.setVisibility(View.GONE);
        }
        // Closes with finish(), which bypasses onBackPressed and so sends no close_story report.
        back_detailnews= (ImageView) findViewById(R.id.back_detailnews);
        back_detailnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsPhotoDetailActivity.this.finish();
            }
        });
        goto_comment= (ImageView) findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen opens only after the gallery JSON has supplied an id; before
                // that the tap does nothing.
                if(id!=null&&!id.equals("")){
                    Intent imakeToCommentActivity=new Intent(NewsPhotoDetailActivity.this, RecycleCommentNewsActivity3.class);
                    imakeToCommentActivity.putExtra("id",id);
                    imakeToCommentActivity.putExtra("sourceId",sourceId);
                    startActivity(imakeToCommentActivity);
                }
            }
        });
    }
    /**
     * Binds the loading overlay, toolbar, pager and caption views; the toolbar's navigation icon
     * also just finishes the activity.
     */
    private void initView() {
        loading = (FrameLayout)findViewById(R.id.loading);
        loading_progress = (ProgressBar)findViewById(R.id.loading_progress);
        refresh = (TextView)findViewById(R.id.refresh);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mHackyViewPager = (HackyViewPager) findViewById(R.id.photo_viewpager);
        mPhotoTextLayout = (FrameLayout) findViewById(R.id.photo_text_layout);
        mPhotoCountTv = (TextView) findViewById(R.id.photo_count_tv);
        mPhotoTitleTv = (TextView) findViewById(R.id.photo_news_title_tv);
        mPhotoDescTv = (TextView) findViewById(R.id.photo_news_desc_tv);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsPhotoDetailActivity.this.finish();
            }
        });
    }
    /**
     * Shared client for the gallery request, reused when a retry calls getImagsData again.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and may touch views in response to messages posted from the OkHttp thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Data is ready: hide the overlay, take id and sourceId from the JSON object and
                // build the pager.
                case 1:
                    loading.setVisibility(View.GONE);
                    JSONObject voteCard1 = (JSONObject)msg.obj;
                    id=voteCard1.getString("id");
                    sourceId=voteCard1.getString("sourceId");
                    initViews();
                    break;
                // No data from the network or the cache: show the tap-to-retry state.
                case 2:
                    setLoadingStatus();
                    break;
            }
        }
    };
    /**
     * Builds the comment presenter for the loaded id and fills the pager; it expects
     * photoImageList to hold at least one photo, since it reads element 0 for the first caption.
     */
    public void initViews() {

        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(this, mCommDialogView, id);
        news_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });
        mPhotoTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });

        // Setting the adapter does not call onPageSelected for page 0, so the first caption and
        // counter are set here by hand.
        mPhotoTitleTv.setText(photoImageList.get(0).getTitle());
        mPhotoDescTv.setText(photoImageList.get(0).getDescription());
        // The counter shows a 1-based index: with 5 photos it reads "1/5" here and "3/5" when
        // position 2 is selected.
        mPhotoCountTv.setText("1/" + photoImageList.size());

        mHackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The counter, title and description all follow the selected page index.
                mPhotoDescTv.setText(photoImageList.get(position).getDescription());
                mPhotoTitleTv.setText(photoImageList.get(position).getTitle());
                mPhotoCountTv.setText((position + 1) + "/" + photoImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        mHackyViewPager.setAdapter(new PhotoPagerAdapter());
    }
    /**
     * Lets the dialog view interface forward show and hide to the presenter, doing nothing while
     * the presenter is null.
     */
    private class CommDialogClass implements ICommDialogView {

        @Override
        public void showCommDialog() {
            if (mCommPresenter != null) {
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {

            if (mCommPresenter != null) {
                mCommPresenter.dissmissCommDialog();
            }
        }
    }

    /**
     * 切换toolbar和图片说明
     */
    private boolean isHidden = false;
    /**
     * Flipped after each call to hideOrShowStatusBar; starting from false, the first tap calls
     * exit and the next calls enter.
     */
    private boolean mIsStatusBarHidden = false;

    /**
     * Called together with hideToolBarAndTextView on each photo tap, so the system UI and the bars
     * change on the same taps.
     */
    final void hideOrShowStatusBar() {
        if (mIsStatusBarHidden) {
            SystemUiVisibilityUtil.enter(this);
        } else {
            SystemUiVisibilityUtil.exit(this);
        }
        mIsStatusBarHidden = !mIsStatusBarHidden;
    }

    /**
     * Toggles isHidden and animates toward the new state, so successive photo taps alternate
     * between hiding and showing.
     */
    public void hideToolBarAndTextView() {
        isHidden = !isHidden;
        if (isHidden) {
            startAnimation(true, 1.0f, 0f);
        } else {
            startAnimation(false, 0.1f, 1f);
        }
    }

    /**
     * The listener ignores the start and end values and uses only the animated fraction, 0 to 1
     * over 500 ms; hiding at fraction 0.5 with a 100 px toolbar and 200 px caption panel gives
     * translations of -50 and +100, ending at -100 and +200 off screen, and showing runs from -100
     * and +200 back to 0.
     */
    private void startAnimation(final boolean endState, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = 0;
                float value2 = 0;
                if (endState) {
                    value = 0 - animation.getAnimatedFraction();
                    value = mToolbar.getHeight() * value;
                    value2 = animation.getAnimatedFraction();
                    value2 = mPhotoTextLayout.getHeight() * value2;
                } else {
                    value = animation.getAnimatedFraction() - 1;
                    value = mToolbar.getHeight() * value;
                    value2 = 1 - animation.getAnimatedFraction();
                    value2 = mPhotoTextLayout.getHeight() * value2;
                }
                mToolbar.setTranslationY(value);
                mPhotoTextLayout.setTranslationY(value2);
            }
        });
        valueAnimator.start();
    }

    /**
     * Handles the three footer buttons registered in initCommentView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.collect:
                // Collecting needs a token; without one the login screen opens and nothing is
                // sent.
                if(BaseApp.getToken()==null||BaseApp.getToken().equals("")){
                    Intent in = new Intent(NewsPhotoDetailActivity.this, UserLoginActivity.class);
                    startActivity(in);
                }else {
                    // isCollect chooses between removing and adding the collection.
                    if(isCollect){
                        cancelcCollectNews();
                    }else {
                        collectNews();
                    }
                }
                break;
            case R.id.like_good:
                // Sent without a token check; the icon changes only on a successful response.
                addGoodNews();
                break;
            case R.id.share_news:
                // Nothing is shared while offline.
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showShort(this, "网络不给力");
                    return;
                }
                UMWeb twebImage;
                // The shared link is built from story_id, the intent's id, not from the id in the
                // gallery JSON.
                String furl="https://app.example/mobile/view/share_show?source_type=news_detail&source_id="+story_id;
                twebImage=new UMWeb(furl);
                UMImage imageThumb;
                // A missing or empty headImage falls back to the launcher icon as the thumbnail;
                // otherwise the image URL is the static base URL joined with headImage through
                // checkSeparator.
                if(headImage==null||headImage.equals("")){
                    imageThumb = new UMImage(NewsPhotoDetailActivity.this,R.mipmap.tb_launcher);
                }else {
                    String headImageUrl=UrlUtil.getStaticUrl(this)+StringUrlUtil.checkSeparator(headImage);
                    imageThumb = new UMImage(NewsPhotoDetailActivity.this,headImageUrl);
                }
                twebImage.setThumb(imageThumb);
                // Uses the first photo's description, or an empty one if the gallery has not
                // loaded any photo yet.
                twebImage.setDescription(photoImageList.isEmpty() ? "" : photoImageList.get(0).getDescription());
                // Same title rule as the photos: shortTitle if non-empty, otherwise title.
                if(shortTitle!=null&&!shortTitle.equals("")){
                    twebImage.setTitle(shortTitle);
                }else {
                    twebImage.setTitle(title);
                }
                share(twebImage);
                // The share action is reported as soon as the share board opens, before the user
                // picks a platform or the share completes.
                shareStory();
                break;

            default:
                break;
        }
    }

    /**
     * Footer and header controls bound in initCommentView; like_good and collect are also updated
     * from the response callbacks.
     */
    private View news_detail_foot_bar;
    private ImageView back_detailnews;
    ImageView like_good;
    ImageView collect;
    private ImageView share_news;
    /**
     * Pager adapter that creates one zoomable PhotoView per photo on demand and removes pages the
     * ViewPager no longer keeps.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoImageList == null ? 0 : photoImageList.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(NewsPhotoDetailActivity.this);
            String url= UrlUtil.getStaticUrl(NewsPhotoDetailActivity.this);
            // Each image URL is the static base URL followed by the photo's url field; Picasso
            // shows the loading placeholder until the image arrives and the failure image if it
            // cannot load.
            Picasso.with(NewsPhotoDetailActivity.this).load(url+photoImageList.get(position).getUrl()).placeholder(R.mipmap.ic_loading).error
                    (R.mipmap.ic_load_fail).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(final View view, final float x, final float y) {
                    // A tap on the image toggles both the toolbar and caption animation and the
                    // system UI.
                    hideToolBarAndTextView();
                    hideOrShowStatusBar();

                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

    /**
     * Receives share outcomes; success and error both log the Forward analytics event and show a
     * toast, while start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            MobclickAgent.onEvent(NewsPhotoDetailActivity.this, "Forward");
            Toast.makeText(NewsPhotoDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(NewsPhotoDetailActivity.this, "Forward");
            Toast.makeText(NewsPhotoDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
    };
    /**
     * Opens a centred share board offering four platforms for the given web link, with results
     * going to umShareListener.
     */
    private void share(UMWeb twebImage) {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoardConfig.setCancelButtonVisibility(true);
        shareBoardConfig.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(twebImage)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,com.umeng.socialize.bean.SHARE_MEDIA.SINA,com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(shareBoardConfig);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to deliver platform callbacks to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Sends the like for the JSON id with the current token; on success the icon switches to the
     * liked image, and a failure leaves it unchanged.
     */
    private void addGoodNews() {
        GoodNewsModel goodNewsModel=new GoodNewsModel();
        goodNewsModel.token= BaseApp.getToken();
        goodNewsModel.story_id=id;
        Commrequest.addGoodNews(this,goodNewsModel,new ResponseListener() {
            @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
                like_good.setImageResource(R.mipmap.good_like);
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
            }
        });
    }
    /**
     * Adds the story to the collection; only a successful response changes the icon and sets
     * isCollect, so a failed request leaves the button as it was.
     */
    private void collectNews() {
        CollectionStoryModel collectionStoryModel=new CollectionStoryModel();
        collectionStoryModel.token= BaseApp.getToken();
        collectionStoryModel.story_id=id;
        Commrequest.collectionStory(this,collectionStoryModel,new ResponseListener() {
            @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
                collect.setImageResource(R.mipmap.favorite_selected);
                isCollect=true;
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
            }
        });
    }
    /**
     * Removes the story from the collection; unlike collectNews, this request puts no token on its
     * model.
     */
    private void cancelcCollectNews() {
        CancelCollectionedStoryModel collectionStoryModel=new CancelCollectionedStoryModel();
        collectionStoryModel.story_id=id;
        Commrequest.cancelSingeCollection(this,collectionStoryModel,new ResponseListener() {
            @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
                collect.setImageResource(R.mipmap.favorite_regular);
                isCollect=false;
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
            }
        });
    }
    /**
     * Reads whether the user has already liked or collected the story; skipped when there is no
     * token, leaving the footer icons at their layout defaults.
     */
    final void getNewsInfo(String storyId) {
        if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
            Commrequest.getNewsUserState(this,storyId,new ResponseListener() {
                @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
                    // The token is checked again when the response arrives: if it is still present
                    // the object holds the status fields directly, otherwise they are read from
                    // its nested data object.
                    if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                        JSONObject object=JSON.parseObject(baseJsonBean.object);
                        String goodStatus=object.getString("goodStatus");
                        String collectionStatus=object.getString("collectionStatus");
                        // A goodStatus of "1" shows the liked icon and makes the like button
                        // non-clickable; both status fields must be present, since equals is
                        // called on them.
                        if(goodStatus.equals("1")){
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        }else {
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if(collectionStatus.equals("1")){
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect=true;
                        }else {
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect=false;
                        }
                    }else {
                        JSONObject jobj=JSON.parseObject(baseJsonBean.object);
                        JSONObject object=jobj.getJSONObject("data");
                        String goodStatus=object.getString("goodStatus");
                        String collectionStatus=object.getString("collectionStatus");
                        if(goodStatus.equals("1")){
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        }else {
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if(collectionStatus.equals("1")){
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect=true;
                        }else {
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect=false;
                        }
                    }
                }

                @Override
                public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
                }
            });
        }
    }
    /**
     * Turns the loading overlay into a retry button; a tap reruns both requests when the network
     * is available, and otherwise restores the retry state and shows a no-network toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(NewsPhotoDetailActivity.this)) {
                    getImagsData();
                    getNewsInfo(story_id);
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(NewsPhotoDetailActivity.this,getResources().getString(R.string.no_net));
                }
            }
        });
    }
    /**
     * Pairs the analytics session start with the onPause call below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reports a close_story action for story_id with the device id, identifying the user by token
     * when logged in, otherwise by the stored user_id or an empty string.
     */
    private void closePhotoStory() {
        CollectAppActionModel CollectAppActionModel=new CollectAppActionModel();
        CollectAppActionModel.action="close_story";
        CollectAppActionModel.device_id= DeviceUtil.getDeviceId(NewsPhotoDetailActivity.this);
        if(BaseApp.isLogin){
            CollectAppActionModel.token=BaseApp.getToken();
        }else {
            String userinfo= (String) SPUtils.get(NewsPhotoDetailActivity.this,"user_id","");
            if(userinfo==null||userinfo.equals("")){
                CollectAppActionModel.user_id="";
            }else {
                CollectAppActionModel.user_id=userinfo;
            }
        }
        CollectAppActionModel.data_id=story_id;
        CollectAppActionModel.count="1";
        Commrequest.collectAction(this,CollectAppActionModel,new ResponseListener() {
            @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The report is sent after default back handling has begun finishing the activity; only
        // the system back key takes this path.
        super.onBackPressed();
        closePhotoStory();
    }
    /**
     * Reports a share action in the same form as closePhotoStory, adding share_type "0".
     */
    private void shareStory() {
        CollectAppActionModel CollectAppActionModel=new CollectAppActionModel();
        CollectAppActionModel.action="share";
        CollectAppActionModel.device_id=DeviceUtil.getDeviceId(NewsPhotoDetailActivity.this);
        if(BaseApp.isLogin){
            CollectAppActionModel.token=BaseApp.getToken();
        }else {
            String userinfo= (String) SPUtils.get(NewsPhotoDetailActivity.this,"user_id","");
            if(userinfo==null||userinfo.equals("")){
                CollectAppActionModel.user_id="";
            }else {
                CollectAppActionModel.user_id=userinfo;
            }
        }
        CollectAppActionModel.share_type="0";
        CollectAppActionModel.data_id=story_id;
        CollectAppActionModel.count="1";
        Commrequest.collectAction(this,CollectAppActionModel,new ResponseListener() {
            @Override public void onResponse(BaseJsonBean baseJsonBean,int rescode) {
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean,String rescode) {
            }
        });
    }
}
