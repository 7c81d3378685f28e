/*
 * Holds app-wide constants: Chinese user-facing messages for loading, password, nickname, phone,
 * email, network and comment flows, integer request and result codes, third-party app identifiers,
 * and vote parameter keys. Everything is static final, so the class is used only by name.
 */
package com.syrotro.mobile.news.video.tuwenvideo;

public class ConstantValue {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String LAYOUT_MH = "layoutmh";
    public static final String LOADING_TEXT = "请稍后...";
    public static final String EEROR = "数据加载失败！";
    public static final String CHANGE_PWD_WRONG = "新旧密码不能一样！";
    public static final String CHANGE_PWD_UNLIKE = "两次输入的密码不一样！";
    /**
     * Only the message text states the 8 to 16 character range; nothing here checks a password
     * length.
     */
    public static final String CHECK_LOGIN_PWD = "请输入8-16位密码";
    public static final String USERNAME_LENGTH_WRONG = "昵称长度不能超过12个字符";
    public static final String NETWORK_NO_RESPONE_TEXT = "网络不给力";
    /**
     * Shares its exact text with NETWORK_NO_RESPONE_TEXT, so a user cannot tell the two failures
     * apart from the message alone.
     */
    public static final String SERVER_NO_RESPONE_TEXT = "网络不给力";
    public static final String FORGET_PWD_TEXT = "重置成功！";
    public static final String CHECK_PHONE = "请输入正确的手机号码";

    /**** 修改邮箱模块 ***/
    public static final String EMAIL_FAIL = "请输入正确的邮箱";
    public static final String EMAIL_NULL = "获取不到您的邮箱,请联系管理员！";
    public static final String CHANGE_EMAIL_SUCCESS = "修改邮箱成功";


    /******** 请求的请求CODE区 ********/
    public final static int LOGIN_REQUESTCODE = 1005;// 登陆请求码
    public final static int LOGIN_RESULTCODE = 1006;// 登陆返回码
    public final static int SENDCOMMENT_REQUESTCODE = 1007;// 发表评论请求码
    public final static int SENDCOMMENT_RESULTCODE = 1008;// 发表评论返回码

    public final static int MYACCOUNT_REQUESTCODE = 1009;// 个人中心请求码
    public final static int MYACCOUNT_RESULTCODE = 1010;// 个人中心返回码
    public final static int LOGINOUT_RESULTCODE = 1011;// 登出返回码

    public final static int MYCOLLECT_REQUESTCODE = 1013;// 我的收藏请求码
    public final static int MYCOLLECT_RESULTCODE = 1014;// 我的收藏返回码

    /**
     * Uses 1012, which sits between the logout and collection codes instead of beside the other
     * photo codes.
     */
    public final static int PHOTO_REQUEST_RESULT = 1012;// 照片请求结果码
    public final static int PHOTO_REQUEST_TAKEPHOTO = 1004;// 拍照
    public final static int PHOTO_REQUEST_GALLERY = 1003;// 从相册中选择
    /**
     * Begins with a slash, so it reads as a path to be joined onto a storage root.
     */
    public final static String SDCASHEPATH = "/news/userpic.png";// 头像缓存路径
    public final static int FROM_SELECT_PIC = 1001;// 选择图片返回码
    public final static int FROM_SELECT_PIC_BACK = 1002;// 选择图片按返回码

    /**** 网络异常 *****/
    public final static int NETWORK_NO_RESPONE = 1015;// 网络不给力
    public final static int SERVER_NO_RESPONE = 1016;// 服务器不给力

    /* 第三方平台 appid */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String WECHAT_APPSECRET = "YOUR_WECHAT_APPSECRET";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_APPSECRET = "YOUR_QQ_APPSECRET";

    /**
     * The 140 limit appears only in this message; the count itself is enforced elsewhere.
     */
    public static final String PROVIDE_DETAIL_NUM_OVERRUN = "你输入的字数已经超过了限制(140字)";// 提供评论字数最大限制

    public static final String PROVIDE_NUM_OVERRUN = "字数超限";

    public static final String COMMENT_SUCCESS = "评论成功,稍后放出";

    /** 投票入参 */
    public static final String VOTE_ID = "voteId";// 投票ID
    /**
     * Its key is "voteStatus", while VSTATUS below is the separate key "vstatus".
     */
    public static final String VOTE_STATUS = "voteStatus";// 投票状态
    public static final String VSTATUS = "vstatus";// 投票状态

}
