/*
 * Application subclass that records itself as a static instance on startup, sets up xUtils and the
 * universal image loader, and holds the login token, login flag and a ConfigBean for the rest of
 * the app. The token and login values live only in static fields, so they are held in memory for
 * the life of the process. The two static helpers start pages by class name string through
 * explicit intents.
 */
package com.syrotro.mobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrotro.mobile.common.configModle.ConfigBean;

import org.xutils.x;

/**
 * 应用入口：保存登录令牌、登录状态和当前配置，并初始化 xUtils 与 Universal-Image-Loader。
 * token 与 isLogin 既有静态字段也有静态方法，方法只读写同一个字段，两种写法取到的值始终一致。
 */
public class BaseApp extends Application {

    /*是否调试版本*/
    public static boolean isDebug = false;

    /*登录令牌*/
    public static String token;

    /*是否已登录*/
    public static boolean isLogin;

    private static BaseApp instance;

    private ConfigBean configBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, so getInstance returns null only before this onCreate has run.
        instance = this;
        x.Ext.init(this);
        // xUtils debug mode follows isDebug as it stands at this moment; changing the field later
        // does not reach xUtils.
        x.Ext.setDebug(isDebug);
        // ImageLoader must be initialised once before any display call, so it is done here at
        // process start with the default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        BaseApp.token = token;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setLogin(boolean login) {
        isLogin = login;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * 打开登录页
     */
    public static void openLoginActivity(Activity activity) {
        Intent intent = new Intent();
        // The login page is named by a class string, so a renamed or moved class is only noticed
        // when this runs.
        intent.setClassName(activity, "com.syrotro.mobile.activity.UserLoginActivity");
        activity.startActivity(intent);
    }

    /**
     * 网页中点击的链接不在当前页打开，交给应用的网页窗口
     */
    public static void closeWebView(Activity activity, String url) {
        Intent intent = new Intent();
        // The link is passed to WebActivity as the "url" extra; nothing is closed here.
        intent.setClassName(activity, "com.syrotro.mobile.activity.WebActivity");
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
