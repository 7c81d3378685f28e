/*
 * Shows a news photo gallery where the user pages through images, toggles a caption panel and full
 * screen, and likes, collects or shares the story. onCreate wires the views and buttons, then
 * starts two asynchronous loads. One is a conditional HTTP request for the photo data, whose
 * If-Modified-Since value comes from a JSON file cached on the SD card. The other is a user-state
 * request, made only when a login token exists. initViewPager must run after photoList and storyId
 * are filled, since it reads the first photo and hands storyId to the comment presenter. Back
 * navigation either just finishes or starts MainActivity, depending on ActivityTaskManager.
 */
package com.obsalor.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.httpModel.CancelCollectionedStoryModel;
import com.syrotro.mobile.httpModel.CollectionStoryModel;
import com.syrotro.mobile.httpModel.GoodNewsModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.SystemUiVisibilityUtil;
import com.syrotro.mobile.widget.photoview.HackyViewPager;
import com.syrotro.mobile.widget.photoview.NewsPhotoDetail;
import com.syrotro.mobile.widget.photoview.PhotoImageBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import uk.co.senab.photoview.PhotoView;

public class PushNewsPhotoDetailActivity extends BaseAppActivity
                                  implements View.OnClickListener{

    /**
     * Stores the detail object under EXTRA_IMGS; onCreate also reads a news id from the "id"
     * extra, which this factory does not set, so callers must add it.
     */
    public static Intent createIntent(Context context, NewsPhotoDetail newsPhotoDetail) {
        Intent intent = new Intent(context, PushNewsPhotoDetailActivity.class);
        intent.putExtra(EXTRA_IMGS, newsPhotoDetail);
        return intent;
    }
    /**
     * Extra key shared by createIntent and loadPhotoData.
     */
    private static final String EXTRA_IMGS = "imgs";

    private ImageView backButton;
    private TextView newsCommentView;
    private ImageView gotoCommentButton;

    ImageView likeButton;
    ImageView collectButton;
    private ImageView shareButton;

    Toolbar toolbar; //标题
    private HackyViewPager photoPager;
    FrameLayout textLayout; //文字描述
    TextView photoCountView; //第几张图片
    TextView photoTitleView;
    TextView photoDescView;

    /**
     * Title for the share card; when it is null or empty, shareTitleFallback is used instead.
     */
    String shareTitle;
    String shareTitleFallback;
    String shareImageUrl;
    /**
     * Set by parseImagePath from the photo URL and used to locate the cached copy on the SD card.
     */
    String imageDir;
    String imageFileName;

    ICommDialogView commDialogView = null; //评论弹出框，展示层
    private CommDialogPresenter commDialogPresenter = null; //评论弹出框， 逻辑层
    String storyId;
    String sourceId;
    private String newsId;
    String newsTitle;
    /**
     * Decides whether a collect click cancels or collects; it starts false until something else
     * sets it.
     */
    boolean collected = false;
    /**
     * Pages shown by the pager; initViewPager needs at least one entry.
     */
    List<PhotoImageBean> photoList = new ArrayList<PhotoImageBean>();
    private boolean textPanelVisible = false; //默认情况下图片描述是可见的
    private boolean fullScreen = false; //默认不是全屏

    private final OkHttpClient httpClient = new OkHttpClient();
    Handler handler = new PhotoDetailHandler(this);

    /**
     * The same listener receives the result of every share action opened from this screen.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_photo_detail);
        // Read before the loads below, since fetchUserState and the share link both use it.
        newsId = getIntent().getStringExtra("id");
        initToolbarViews();
        initButtons();
        loadPhotoData();
        fetchUserState(newsId);
    }

    /**
     * 解析图片的地址，提取文件名、目录名称
     */
    private void parseImagePath(String imageUrl) {
        // Example: "a/b/c.json" gives imageFileName "c.json", and removing "/c.json" leaves
        // imageDir "a/b".
        String[] imgUrls = imageUrl.split("/");
        imageFileName = imgUrls[imgUrls.length - 1];
        String diraa = "/" + imageFileName;
        imageDir = imageUrl.replace(diraa, "");
    }


    private void loadPhotoData() {
        String url = getIntent().getStringExtra(EXTRA_IMGS);
        parseImagePath(url);
        // Header value used when no cached copy exists; a cached JSON replaces it with its
        // "timestemp" field.
        String timestemp = "1234567";
        // The cache path is "static/" plus the URL's directory, with the URL's last segment as the
        // file name.
        String cached = FileHelper.readStringFromSDCard("static/" + imageDir, imageFileName);
        if (!TextUtils.isEmpty(cached)) {
            JSONObject jo = JSON.parseObject(cached);
            timestemp = jo.getString("timestemp");
        }
        String staticUrlPath = UrlUtil.getStaticUrl(this);
        // Without a static base URL, this call starts no request.
        if (staticUrlPath == null || staticUrlPath.equals("")) {
            return;
        }
        // If-Modified-Since lets the server skip the body when the cached copy is current; the
        // reply arrives on an OkHttp worker thread in ImageHeadCallback.
        Request request = new Request.Builder().url(url)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new ImageHeadCallback(this));
    }
    /**
     * 评论，点赞，分享 按钮
     */
    private void initButtons() {
        newsCommentView = (TextView)  findViewById(R.id.news_comment);
        likeButton = (ImageView)    findViewById(R.id.like_good);
        collectButton = (ImageView) findViewById(R.id.collect);
        shareButton = (ImageView)   findViewById(R.id.share_news);

        // Like, collect and share go through onClick; back and go-to-comment get their own
        // listeners.
        likeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.back_detailnews);
        backButton.setOnClickListener(new BackClickListener(this));
        gotoCommentButton = (ImageView) findViewById(R.id.goto_comment);
        gotoCommentButton.setOnClickListener(new CommentClickListener(this));
    }
    /**
     * Toolbar Title
     */
    private void initToolbarViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        photoPager = (HackyViewPager) findViewById(R.id.photo_viewpager);
        textLayout = (FrameLayout) findViewById(R.id.photo_text_layout);
        photoCountView = (TextView) findViewById(R.id.photo_count_tv);
        photoTitleView = (TextView) findViewById(R.id.photo_news_title_tv);
        photoDescView  = (TextView) findViewById(R.id.photo_news_desc_tv);
        toolbar.setNavigationOnClickListener(new NavClickListener(this));
    }
    /**
     * 图片观看
     */
    public void initViewPager() {
        // The proxy is built before the presenter it forwards to, which is why its methods
        // null-check the presenter.
        commDialogView = new CommDialogViewProxy();
        commDialogPresenter = new CommDialogPresenter(this, commDialogView, storyId); //初始化
        newsCommentView.setOnClickListener(new CommentPanelClickListener(this));
        textLayout.setOnClickListener(new TextLayoutClickListener(this));
        // Captions and the counter start at the first photo, e.g. "1/5" for five photos; get(0)
        // throws if photoList is empty.
        photoTitleView.setText(photoList.get(0).getTitle());
        photoDescView.setText(photoList.get(0).getDescription());
        photoCountView.setText(1 + "/" + photoList.size());
        // The page listener is added before the adapter is set.
        photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        photoPager.setAdapter(new PhotoPagerAdapter());
    }

    /**
     * Toggles full screen mode
     */
    final void toggleFullScreen() {
        // The branch reads the flag before it is flipped: with fullScreen true, enter is called
        // and the flag then becomes false.
        if (fullScreen) {
            SystemUiVisibilityUtil.enter(this);
        } else {
            SystemUiVisibilityUtil.exit(this);
        }
        fullScreen = !fullScreen;
    }

    /**
     *  Action Bar and Text Panel are visible by default
     */
    public void toggleTextPanel() {
        // The flag flips before animating, so the first call (from false) runs the 1.0 to 0
        // animation with visible true.
        textPanelVisible = !textPanelVisible;
        if (textPanelVisible) {
            animateTextPanel(true, 1.0f, 0);
        } else {
            animateTextPanel(false, 0.1f, 1.0f);
        }
    }

    private void animateTextPanel(final boolean visible, float min, float max) {
        // Runs for 500 ms; each frame goes to TextPanelAnimatorListener together with the visible
        // flag.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(min, max);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new TextPanelAnimatorListener(this, visible));
        valueAnimator.start();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.like_good: {
                // Unlike collect, no token check is made before liking.
                likeNews();
                break;
            }
            case R.id.collect: {
                // Without a token the login screen opens; otherwise collected picks cancel or
                // collect.
                if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
                    Intent intent = new Intent(PushNewsPhotoDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (collected) {
                        cancelCollect();
                    } else {
                        collectNews();
                    }
                }
                break;
            }
            case R.id.share_news: {
                // The shared link is a web page keyed by newsId.
                String webViewUrl = "https://app.example/mobile/view/share_show?source_type=news_detail&source_id=" + newsId;
                UMWeb umImage = new UMWeb(webViewUrl);
                // Thumbnail is the static base URL joined to shareImageUrl via checkSeparator, or
                // the launcher icon when no image URL is known.
                if ((shareImageUrl != null) && (!shareImageUrl.equals(""))) {
                    String imgUrl = UrlUtil.getStaticUrl(this);
                    imgUrl += StringUrlUtil.checkSeparator(shareImageUrl);
                    UMImage imgSource = new UMImage(this, imgUrl);
                    umImage.setThumb(imgSource);
                } else {
                    UMImage imgSource = new UMImage(this, R.mipmap.tb_launcher);
                    umImage.setThumb(imgSource);
                }
                // Description comes from the first photo and is skipped while the list is still
                // empty.
                if (!photoList.isEmpty()) {
                    umImage.setDescription(photoList.get(0).getDescription());
                }
                if ((shareTitle != null) && (!shareTitle.equals(""))) {
                    umImage.setTitle(shareTitle);
                } else {
                    umImage.setTitle(shareTitleFallback);
                }
                openShareBoard(umImage);
                break;
            }
            default:
                break;
        }

    }

    private void openShareBoard(UMWeb umImage) {
        // Board is centered with no item background, a cancel button and no indicator; only the
        // four listed platforms appear, and results go to shareListener.
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoardConfig.setCancelButtonVisibility(true);
        shareBoardConfig.setIndicatorVisibility(false);
        ShareAction shareAction = new ShareAction(this)
                .withMedia(umImage)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(shareListener);
        shareAction.open(shareBoardConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results returning from the platform apps to the share SDK, which needs them to
        // report back through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 给新闻点赞
     */
    private void likeNews() {
        GoodNewsModel goodNewsModel = new GoodNewsModel();
        goodNewsModel.token = BaseApp.getToken();
        goodNewsModel.story_id = storyId;
        // The token and storyId are sent; the outcome is handled in GoodNewsCallback.
        Commrequest.addGoodNews(this, goodNewsModel, new GoodNewsCallback(this));
    }
    /**
     * 收藏新闻
     */
    private void collectNews() {
        CollectionStoryModel collectionStoryModel = new CollectionStoryModel();
        collectionStoryModel.token = BaseApp.getToken();
        collectionStoryModel.story_id = storyId;
        // The outcome is handled in CollectNewsCallback.
        Commrequest.collectionStory(this, collectionStoryModel, new CollectNewsCallback(this));
    }
    /**
     * 取消收藏
     */
    private void cancelCollect() {
        CancelCollectionedStoryModel cancelCollectionedStoryModel = new CancelCollectionedStoryModel();
        cancelCollectionedStoryModel.story_id = storyId;
        // The outcome is handled in CancelCollectCallback.
        Commrequest.cancelSingeCollection(this, cancelCollectionedStoryModel, new CancelCollectCallback(this));
    }

    /**
     * 得到用户对新闻的状态
     */
    private void fetchUserState(String newsId) {
        // Without a login, no user state is requested.
        if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
            return;
        }
        Commrequest.getNewsUserState(this, newsId, new UserStateCallback(this));
    }
    /**
     * 图片分页适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return (photoList == null) ? 0 : photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PushNewsPhotoDetailActivity.this); //大图
            // Each photo URL is appended directly to the static base URL.
            String pathPrefix = UrlUtil.getStaticUrl(PushNewsPhotoDetailActivity.this);
            // Picasso shows a loading placeholder until the image arrives and a fail image if
            // loading fails.
            Picasso.with(PushNewsPhotoDetailActivity.this).load(pathPrefix + photoList.get(position).getUrl())
                    .placeholder(R.mipmap.ic_loading)
                    .error(R.mipmap.ic_load_fail)
                    .into(photoView);
            // Every page gets its own tap listener bound to this activity.
            photoView.setOnPhotoTapListener(new PhotoTapListener(PushNewsPhotoDetailActivity.this));
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, exitToMain decides whether MainActivity is started.
        super.onBackPressed();
        exitToMain();
    }

    final void exitToMain() {
        // When ActivityTaskManager holds an entry named "push", the activity only finishes;
        // otherwise MainActivity is started, so back lands on the main screen.
        if (ActivityTaskManager.getInstance().containsName("push")) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Forwards the dialog view calls to the presenter; the null checks cover calls made before
     * initViewPager assigns it.
     */
    private class CommDialogViewProxy implements ICommDialogView {

        @Override
        public void showCommDialog() {
            if (commDialogPresenter != null) {
                commDialogPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if (commDialogPresenter != null) {
                commDialogPresenter.dissmissCommDialog();
            }
        }
    }
}
