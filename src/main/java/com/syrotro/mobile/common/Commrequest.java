/*
 * Builds each backend request by setting a model's urlPrefix and urlEnd, then hands the model to
 * the shared Okhttp3Utils instance through one of the private helpers at the end of the class; the
 * caller's listener receives the outcome. Three prefixes are used: UrlUtil.getApiUrl for the
 * mobile/api endpoints, UrlUtil.getStaticUrl for static JSON paths, and LocalConstants.getHouseUrl
 * for the house endpoints. Writes post the caller's model through postNoCache, so its own fields
 * supply the request body. Reads build a fresh BaseModel and pick a helper that differs only in
 * the Okhttp3Utils method called and the boolean flags passed. Public methods overwrite urlPrefix
 * and urlEnd on any model they receive, so a reused model keeps the last endpoint set on it.
 */
package com.syrotro.mobile.common;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.httpModel.AnserToEditorModel;
import com.syrotro.mobile.httpModel.AppRegisterModel;
import com.syrotro.mobile.httpModel.BaoliaoCommentModel;
import com.syrotro.mobile.httpModel.BaseModel;
import com.syrotro.mobile.httpModel.CancelCollectionModel;
import com.syrotro.mobile.httpModel.CancelCollectionedStoryModel;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.CollectionStoryModel;
import com.syrotro.mobile.httpModel.GetVerifycodeModel;
import com.syrotro.mobile.httpModel.GoodBaoliaoModel;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.httpModel.GoodNewsModel;
import com.syrotro.mobile.httpModel.LiveVideoCommentModel;
import com.syrotro.mobile.httpModel.LoginModel;
import com.syrotro.mobile.httpModel.ModifyInfoModel;
import com.syrotro.mobile.httpModel.ModifyMobileModel;
import com.syrotro.mobile.httpModel.ModifyPswModel;
import com.syrotro.mobile.httpModel.StoryCommentModel;
import com.syrotro.mobile.httpModel.SubmitVoteModel;
import com.syrotro.mobile.httpModel.ThirdLoginModel;
import com.syrotro.mobile.httpModel.VideoCommentModel;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;
import com.syrotro.mobile.https.Okhttp3Utils;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.https.ResponsePageListener;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.UrlUtil;

/**
 * 接口请求封装
 */
public class Commrequest {
    /*****************************************统一登录**********************************************/
    /**
     * 统一登录
     *
     * @param context
     * @param responseListener
     */
    public static void login(Context context, LoginModel model, ResponseListener responseListener) {
        // Every postNoCache call against the api prefix in this class passes true as isheader,
        // while the house calls pass false; keep that pairing when adding a new write.
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/guest/login";
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 第三方登录
     *
     * @param context
     * @param responseListener
     */
    public static void thirdLogin(Context context, ThirdLoginModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/guest/third_login";
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 登出
     */
    public static void logout(Context context, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        // The token goes into the query string as returned by BaseApp.getToken(), not through
        // encodeParam; string concatenation turns a null token into the literal text null.
        baseModel.urlEnd = "mobile/api/guest/logout?token=" + BaseApp.getToken();
        getNoCache(context, responseListener, true, baseModel);
    }

    /**
     * app注册
     *
     * @param context
     * @param responseListener
     */
    public static void appRegister(Context context, AppRegisterModel appRegisterModel, ResponseListener responseListener) {
        appRegisterModel.urlPrefix = UrlUtil.getApiUrl(context);
        appRegisterModel.urlEnd = "mobile/api/collect/register";
        postNoCache(context, appRegisterModel, true, responseListener);
    }

    /**
     * app搜集接口
     *
     * @param context
     * @param responseListener
     */
    public static void collectAction(Context context, CollectAppActionModel collectAppActionModel, ResponseListener responseListener) {
        collectAppActionModel.urlPrefix = UrlUtil.getApiUrl(context);
        collectAppActionModel.urlEnd = "mobile/api/collect/submit";
        postNoCache(context, collectAppActionModel, true, responseListener);
    }


    /**********************************首页,新闻详情，读者名嘴--服务首页********************************************/
    /**
     * 获取服务列表
     *
     * @param context
     * @param responseListener
     */
    public static void services(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        baseModel.urlEnd = "asset/server/service.json";
        // The request path is fixed; the urlEnd argument is not part of the URL and is only handed
        // to fromShareGet as its separate string argument.
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }

    /**
     * 获取热词搜索
     *
     * @param context
     * @param responseListener
     */
    public static void getHotWords(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        baseModel.urlEnd = "asset/hot/index.json";
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }

    /**
     * 获取ZWH图片新闻好评数量
     *
     * @param context
     * @param storyId
     * @param responseListener
     */
    public static void getGOOdCommentCount(Context context, String storyId, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        // The path nests the story id under a directory from CommentPathUtil.getPath; for storyId
        // 123 it becomes articles/tj/ followed by getPath("123"), then /123/index.json, resolved
        // against the static prefix rather than the api one.
        String urlEndStr = "articles/tj/" + CommentPathUtil.getPath(storyId) + "/" + storyId + "/index.json";
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEndStr;
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }


    /**********************************原创--首页********************************************/
    /**
     * 获取原创首页
     *
     * @param context
     * @param responseListener
     */
    public static void getZWHHome(Context context, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = "zwh/home.json";
        // Uses getCache, so the flag after the model is true, and no separate string is passed as
        // it would be with getSharePreCache.
        getCache(context, responseListener, false, baseModel);
    }

    /**
     * 获取原创首页Focus
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getZWHHomeFocus(Context context, String urlEnd, String urlEndStr, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        // Parameter roles are the reverse of their names elsewhere: urlEnd here is the request
        // path, while urlEndStr is the string given to fromShareGet.
        getSharePreCache(context, responseListener, false, urlEndStr, baseModel);
    }

    /**
     * Fetches any static-prefix path the caller supplies, with the flag after the model set to
     * true and isheader false.
     */
    public static void getCommonJson(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        getCache(context, responseListener, false, baseModel);
    }

    /**
     * The only caller of getPageCache, which goes to Okhttp3Utils.getJson and reports through a
     * ResponsePageListener instead of a ResponseListener.
     */
    public static void getCommonPageJson(Context context, String urlEnd, ResponsePageListener responsePageListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        getPageCache(context, responsePageListener, false, baseModel);
    }

    /**
     * 更多ZWH原创栏目
     *
     * @param context
     * @param responseListener
     */
    public static void getMoreZWWHMenu(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = "zwh/class/index.json";
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }

    /**
     * 热门爆料
     *
     * @param context
     * @param responseListener
     */
    public static void getHotBaoliao(Context context, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = "zwh/class/index.json";
        getCache(context, responseListener, false, baseModel);
    }


    /********************************************专题--首页************************************************/

    /**
     * 获取专题首页
     *
     * @param context
     * @param responseListener
     */
    public static void getZWHIndex(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = "zwh/index.json";
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }

    /**
     * 获取ZWH详情
     *
     * @param context
     * @param responseListener
     */
    public static void getZWHDetail(Context context, String zwhId, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        // The id is spliced into the path unencoded; zwhId 7 gives zwh/7/index.json.
        baseModel.urlEnd = "zwh/" + zwhId + "/index.json";
        getSharePreCache(context, responseListener, false, urlEnd, baseModel);
    }

    /**
     * 获取ZT详情
     *
     * @param context
     * @param urlEndLocal
     * @param responseListener
     */
    public static void getZTDetail(Context context, String urlEnd, String urlEndLocal, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        // urlEnd is the path that is requested, and urlEndLocal is passed separately to
        // fromShareGet.
        baseModel.urlEnd = urlEnd;
        getSharePreCache(context, responseListener, false, urlEndLocal, baseModel);
    }


    /**
     * 获取ZWh详情栏目
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getZWHDetailChildrenList(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        getCache(context, responseListener, false, baseModel);
    }

    /**
     * 获取ZWh列表
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getZWHNewsList(Context context, String urlEnd, ResponseListener responseListener) {
        // This two-argument overload goes through getCache; the four-argument overload below
        // requests the same kind of path through getSharePreCache and also needs urlEndLocal.
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        getCache(context, responseListener, false, baseModel);
    }

    /**
     * 获取ZWh列表
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getZWHNewsList(Context context, String urlEnd, String urlEndLocal, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        baseModel.urlEnd = urlEnd;
        getSharePreCache(context, responseListener, false, urlEndLocal, baseModel);
    }

    /********************************************我的爆料************************************************/
    /**
     * 获取我的爆料列表
     *
     * @param context
     * @param page
     * @param responseListener
     */
    public static void getBaoLiaoList(Context context, int page, String token, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        // The int page is appended as its decimal text, e.g. page 2 ends the path with &page=2;
        // isheader stays false even though a token is in the query.
        baseModel.urlEnd = "mobile/api/bl/query_my_bl_list?token=" + BaseApp.getToken() + "&page=" + page;
        getNoCache(context, responseListener, false, baseModel);
    }

    /***********************************验证码********************************************/
    /**
     * 获取验证码
     *
     * @param context
     * @param responseListener
     */
    public static void getVarificationCode(Context context, GetVerifycodeModel getVerifycodeModel, ResponseListener responseListener) {
        getVerifycodeModel.urlPrefix = UrlUtil.getApiUrl(context);
        getVerifycodeModel.urlEnd = "mobile/api/guest/send_valification_code";
        postNoCache(context, getVerifycodeModel, true, responseListener);
    }

    /***********************************搜索********************************************/
    /**
     * 搜索综合接口
     *
     * @param context
     * @param text             搜索词
     * @param responseListener
     */
    public static void getSearchData(Context context, String text, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        // The search text is URL-encoded as UTF-8, so text a b&c becomes a+b%26c and cannot split
        // the query string.
        baseModel.urlEnd = "apps/search/?text=" + encodeParam(text);
        getNoCache(context, responseListener, false, baseModel);
    }

    /**
     * 搜索分页综合接口
     *
     * @param context
     * @param scrollId         搜索id
     * @param responseListener
     */
    public static void getSearchMoreData(Context context, String scrollId, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getStaticUrl(context);
        // Continues an earlier search by its scroll id instead of by text, using the same static
        // prefix and isheader false as getSearchData.
        baseModel.urlEnd = "apps/search/?scroll=" + scrollId;
        getNoCache(context, responseListener, false, baseModel);
    }

    /*****************************新闻相关用户信息状态查询+修改*******************************************/
    /**
     * 新闻详情用户数据包括 -- 评论，收藏，赞
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getNewsUserState(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        // Logged-in and anonymous callers hit the same endpoint: with token abc and story id 42
        // the path is mobile/api/story/get_status?token=abc&story_id=42 and isheader is true; with
        // a null or empty token the token pair is dropped and isheader is false.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            baseModel.urlEnd = "mobile/api/story/get_status?token=" + BaseApp.getToken() + "&story_id=" + urlEnd;
            getNoCache(context, responseListener, true, baseModel);
        } else {
            baseModel.urlEnd = "mobile/api/story/get_status?story_id=" + urlEnd;
            getNoCache(context, responseListener, false, baseModel);
        }
    }

    /**
     * 获取收藏列表，已登录时带上token
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getBaoliaoGoodState(Context context, int urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            // Same token branching as getNewsUserState, applied to the collection list with an int
            // page; getCollectionList below requests this path but always includes the token.
            baseModel.urlEnd = "mobile/api/user/get_collection_list?token=" + BaseApp.getToken() + "&page=" + urlEnd;
            getNoCache(context, responseListener, true, baseModel);
        } else {
            baseModel.urlEnd = "mobile/api/user/get_collection_list?page=" + urlEnd;
            getNoCache(context, responseListener, false, baseModel);
        }
    }

    /**
     * 添加评论点赞
     *
     * @param context
     * @param responseListener
     */
    public static void addGoodComment(Context context, GoodCommentModel goodCommentModel, ResponseListener responseListener) {
        goodCommentModel.urlPrefix = UrlUtil.getApiUrl(context);
        goodCommentModel.urlEnd = "mobile/api/user/comment_good";
        postNoCache(context, goodCommentModel, true, responseListener);
    }

    /**
     * 添加取消订阅订阅
     *
     * @param context
     * @param responseListener
     */
    public static void addSubscription(Context context, ZWHAddCancelSubscriptionModel zwhAddCancelSubscriptionModel, ResponseListener responseListener) {
        zwhAddCancelSubscriptionModel.urlPrefix = UrlUtil.getApiUrl(context);
        zwhAddCancelSubscriptionModel.urlEnd = "mobile/api/user/subscribe";
        postNoCache(context, zwhAddCancelSubscriptionModel, true, responseListener);
    }

    /**
     * 查询是否订阅
     *
     * @param context
     * @param responseListener
     */
    public static void querySubscribe(Context context, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        baseModel.urlEnd = "mobile/api/subject/query_subscribe?token=" + BaseApp.getToken();
        // The only api-prefix read here that goes through getCache, with the flag after the model
        // true, and it pairs the token query with isheader true.
        getCache(context, responseListener, true, baseModel);
    }

    /**
     * 获取评论是否好评，已好评数量
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getCommentGoodInfo(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            // Token branching as in getNewsUserState; the comment id is appended unencoded after
            // comment_id=.
            baseModel.urlEnd = "mobile/api/comment/get_good_info?token=" + BaseApp.getToken() + "&comment_id=" + urlEnd;
            getNoCache(context, responseListener, true, baseModel);
        } else {
            baseModel.urlEnd = "mobile/api/comment/get_good_info?comment_id=" + urlEnd;
            getNoCache(context, responseListener, false, baseModel);
        }
    }

    /**
     * 获取编辑的回复
     *
     * @param context
     * @param blId
     * @param responseListener
     */
    public static void getEditorAnswer(Context context, String blId, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        // Unlike the status queries above, the token is added without checking whether the user is
        // logged in, and isheader is always true.
        baseModel.urlEnd = "mobile/api/bl/query_bl_answer?token=" + BaseApp.getToken() + "&bl_id=" + blId;
        getNoCache(context, responseListener, true, baseModel);
    }

    /**
     * 新闻点赞
     *
     * @param context
     * @param responseListener
     */
    public static void addGoodNews(Context context, GoodNewsModel goodNewsModel, ResponseListener responseListener) {
        goodNewsModel.urlPrefix = UrlUtil.getApiUrl(context);
        goodNewsModel.urlEnd = "mobile/api/user/good_story";
        postNoCache(context, goodNewsModel, true, responseListener);
    }

    public static void addGoodBaoliao(Context context, GoodBaoliaoModel goodBaoliaoModel, ResponseListener responseListener) {
        goodBaoliaoModel.urlPrefix = UrlUtil.getApiUrl(context);
        goodBaoliaoModel.urlEnd = "mobile/api/user/good_bl";
        postNoCache(context, goodBaoliaoModel, true, responseListener);
    }

    /**
     * 获取图文爆料是否好评、好评数量
     *
     * @param context
     * @param urlEnd
     * @param responseListener
     */
    public static void getBaoliaoGoodInfo(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            // Token branching as in getNewsUserState, keyed by bl_id on the get_bl_good_info path.
            baseModel.urlEnd = "mobile/api/get_bl_good_info?token=" + BaseApp.getToken() + "&bl_id=" + urlEnd;
            getNoCache(context, responseListener, true, baseModel);
        } else {
            baseModel.urlEnd = "mobile/api/get_bl_good_info?bl_id=" + urlEnd;
            getNoCache(context, responseListener, false, baseModel);
        }


    }

    /**
     * 收藏列表
     *
     * @param context
     * @param responseListener
     */
    public static void getCollectionList(Context context, int page, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = UrlUtil.getApiUrl(context);
        // Always sends the token and isheader true, regardless of login state.
        baseModel.urlEnd = "mobile/api/user/get_collection_list?token=" + BaseApp.getToken() + "&page=" + page;
        getNoCache(context, responseListener, true, baseModel);
    }

    /**
     * 收藏故事
     *
     * @param context
     * @param responseListener
     */
    public static void collectionStory(Context context, CollectionStoryModel collectionStoryModel, ResponseListener responseListener) {
        collectionStoryModel.urlPrefix = UrlUtil.getApiUrl(context);
        collectionStoryModel.urlEnd = "mobile/api/user/collection_story";
        postNoCache(context, collectionStoryModel, true, responseListener);
    }

    /**
     * 取消收藏故事
     *
     * @param context
     * @param responseListener
     */
    public static void cancelSingeCollection(Context context, CancelCollectionedStoryModel cancelCollectionedStoryModel, ResponseListener responseListener) {
        cancelCollectionedStoryModel.urlPrefix = UrlUtil.getApiUrl(context);
        cancelCollectionedStoryModel.urlEnd = "mobile/api/user/cancel_collection_story";
        // Copies the token from the BaseApp.token field into the model before posting;
        // cancelCollection, modifyMobile, submitVote, modifyPsw and modifyInfo do the same, while
        // the other writes post the model's token as the caller left it, if the model has one.
        cancelCollectionedStoryModel.token = BaseApp.token;
        postNoCache(context, cancelCollectionedStoryModel, true, responseListener);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param responseListener
     */
    public static void cancelCollection(Context context, CancelCollectionModel cancelCollectionModel, ResponseListener responseListener) {
        cancelCollectionModel.urlPrefix = UrlUtil.getApiUrl(context);
        cancelCollectionModel.urlEnd = "mobile/api/user/cancel_collection";
        cancelCollectionModel.token = BaseApp.token;
        postNoCache(context, cancelCollectionModel, true, responseListener);
    }

    /**
     * 楼盘详情
     *
     * @param context
     * @param responseListener
     */
    public static void getHouseDetail(Context context, String buildingId, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        // House endpoints use their own prefix, begin their path with a slash, and put every
        // parameter in the query string even though they are sent through postNoCache, with
        // isheader false.
        baseModel.urlPrefix = LocalConstants.getHouseUrl(context);
        baseModel.urlEnd = "/app/getBuildInfo?BuildID=" + encodeParam(buildingId);
        postNoCache(context, baseModel, false, responseListener);
    }


    /**
     * 房地产房源详情图片
     *
     * @param context
     * @param responseListener
     */
    public static void getHouseRoomNumInfo(Context context, String typeId, ResponseListener responseListener) {
        // The type id is passed through encodeParam before it is added after typeID=.
        BaseModel model = new BaseModel();
        model.urlPrefix = LocalConstants.getHouseUrl(context);
        model.urlEnd = "/app/getHouseInfo?typeID=" + encodeParam(typeId);
        postNoCache(context, model, false, responseListener);
    }

    /**
     * 完整地图
     *
     * @param context
     * @param responseListener
     */
    public static void getHouseMapList(Context context, String buildName, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = LocalConstants.getHouseUrl(context);
        // The building name is URL-encoded, so names with spaces or symbols stay within the
        // buildName value.
        baseModel.urlEnd = "/app/getBuildListForMap?buildName=" + encodeParam(buildName);
        postNoCache(context, baseModel, false, responseListener);
    }

    /**
     * 预约看房
     *
     * @param context
     * @param responseListener
     */
    public static void bookingWatchHouse(Context context, String userName, String userPhoneNum, String buildingName, ResponseListener responseListener) {
        BaseModel bookingWatchHouseModel = new BaseModel();
        bookingWatchHouseModel.urlPrefix = LocalConstants.getHouseUrl(context);
        // Each user-entered value is encoded on its own, so a name like Li Ming becomes Li+Ming
        // and an & in any field cannot start a new parameter.
        bookingWatchHouseModel.urlEnd = "/app/buildingSubscribe?name=" + encodeParam(userName) + "&phone=" + encodeParam(userPhoneNum) + "&building_name=" + encodeParam(buildingName);
        postNoCache(context, bookingWatchHouseModel, false, responseListener);
    }


    /**
     * 搜索房源
     *
     * @param context
     * @param responseListener
     */
    public static void getHouseSearchList(Context context, int page, String areaCode, String price, String buildType, String buildName, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = LocalConstants.getHouseUrl(context);
        // Only page, an int, is appended raw; the string filters go through encodeParam, so a null
        // filter is sent as the text null rather than left out.
        baseModel.urlEnd = "/app/getBuildingList?page=" + page + "&areaCode=" + encodeParam(areaCode) + "&price=" + encodeParam(price) + "&buildType=" + encodeParam(buildType) + "&buildName=" + encodeParam(buildName);
        postNoCache(context, baseModel, false, responseListener);
    }

    /**
     * 获取首页房源列表
     *
     * @param context
     * @param responseListener
     */
    public static void getHouseIndexList(Context context, int page, ResponseListener responseListener) {
        BaseModel baseModel = new BaseModel();
        baseModel.urlPrefix = LocalConstants.getHouseUrl(context);
        // The page number is the only parameter, appended as its decimal text.
        baseModel.urlEnd = "/app/getIndexList?page=" + page;
        postNoCache(context, baseModel, false, responseListener);
    }

    /**
     * 修改手机
     *
     * @param context
     * @param responseListener
     */
    public static void modifyMobile(Context context, ModifyMobileModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/modify_mobile";
        model.token = BaseApp.token;
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 获取投票信息
     *
     * @param context
     * @param responseListener
     */
    public static void getVoteInfo(Context context, String urlEnd, ResponseListener responseListener) {
        BaseModel model = new BaseModel();
        model.urlPrefix = UrlUtil.getApiUrl(context);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.urlEnd = "mobile/api/vote/get_status?token=" + BaseApp.getToken() + "&vote_id=" + urlEnd;
            getNoCache(context, responseListener, true, model);
        } else {
            model.urlEnd = "mobile/api/vote/get_status?&vote_id=" + urlEnd;
            // Anonymous branch of the token check: no token in the query and isheader false.
            getNoCache(context, responseListener, false, model);
        }
    }

    /**
     * 投票
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitVote(Context context, SubmitVoteModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/save_vote";
        model.token = BaseApp.token;
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void modifyPsw(Context context, ModifyPswModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/modify_psw";
        model.token = BaseApp.token;
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 修改资料用户头像
     *
     * @param model
     * @param responseListener
     */
    public static void modifyInfo(Context context, ModifyInfoModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/modify_info";
        model.token = BaseApp.token;
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 新闻评论
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitComment(Context context, StoryCommentModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/save_story_comment";
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 爆料评论
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitBaoliaoComment(Context context, BaoliaoCommentModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/save_bl_comment";
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 回复编辑
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitAnToEt(Context context, AnserToEditorModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/bl/save_answer";
        postNoCache(context, model, true, responseListener);
    }


    /**
     * 视频评论
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitVideoComment(Context context, VideoCommentModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/save_video_comment";
        postNoCache(context, model, true, responseListener);
    }


    /**
     * 直播视频评论
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitTWLiveComment(Context context, LiveVideoCommentModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        // Posts to the same save_video_comment path as submitVideoComment but with a
        // LiveVideoCommentModel; submitLiveComment below uses that same model type for the
        // save_zhibo_comment path.
        model.urlEnd = "mobile/api/user/save_video_comment";
        postNoCache(context, model, true, responseListener);
    }

    /**
     * 直播室评论
     *
     * @param context
     * @param model
     * @param responseListener
     */
    public static void submitLiveComment(Context context, LiveVideoCommentModel model, ResponseListener responseListener) {
        model.urlPrefix = UrlUtil.getApiUrl(context);
        model.urlEnd = "mobile/api/user/save_zhibo_comment";
        postNoCache(context, model, true, responseListener);
    }


    /*************************************************************************************/
    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null value into the text null before encoding, so this never
            // throws on null input; UTF-8 encoding writes spaces as + and other reserved
            // characters as percent escapes.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text if the encoding call throws
            // UnsupportedEncodingException.
            return String.valueOf(value);
        }
    }

    private static void getCache(Context context, ResponseListener responseListener, boolean isheader, BaseModel baseModel) {
        // Differs from getNoCache only in passing true rather than false as the flag right after
        // the model.
        Okhttp3Utils.getInstance().get(context, baseModel, true, isheader, responseListener);
    }

    private static void getPageCache(Context context, ResponsePageListener responsePageListener, boolean isheader, BaseModel baseModel) {
        // Same flags as getCache, but calls Okhttp3Utils.getJson and reports through the page
        // listener type.
        Okhttp3Utils.getInstance().getJson(context, baseModel, true, isheader, responsePageListener);
    }

    private static void getNoCache(Context context, ResponseListener responseListener, boolean isheader, BaseModel baseModel) {
        // Passes false as the flag after the model; most api-prefix GETs in this class, and the
        // search reads, go through here.
        Okhttp3Utils.getInstance().get(context, baseModel, false, isheader, responseListener);
    }

    private static void postNoCache(Context context, BaseModel baseModel, boolean isheader, ResponseListener responseListener) {
        // All writes in this class, including the house reads, go through here with the flag after
        // the model set to false.
        Okhttp3Utils.getInstance().post(context, baseModel, false, isheader, responseListener);
    }

    private static void postCache(Context context, BaseModel baseModel, boolean isheader, ResponseListener responseListener) {
        Okhttp3Utils.getInstance().post(context, baseModel, true, isheader, responseListener);
    }

    private static void getSharePreCache(Context context, ResponseListener responseListener, boolean isheader, String urlEnd, BaseModel baseModel) {
        // The only helper that forwards an extra string to Okhttp3Utils, fromShareGet's urlEnd
        // argument, which is separate from baseModel.urlEnd; the flag after the model is true.
        Okhttp3Utils.getInstance().fromShareGet(context, baseModel, true, isheader, urlEnd, responseListener);
    }
}
