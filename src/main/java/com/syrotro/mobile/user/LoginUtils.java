/*
 * Holds integer codes for the login screen's verification-code states and handler messages, plus
 * static input checks run before login. Each check shows a short toast and returns false on bad
 * input, so callers only need to stop when false comes back.
 */
package com.syrotro.mobile.user;

import android.content.Context;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能说明：登录页面工具类
 */

public class LoginUtils {
    public static final int STATE_NORMAL = 0; //正常状态
    public static final int STATE_HAS_NO_CODE = 1; //没有验证码状态
    public static final int STATE_HAS_USEFULL_CODE = 2; //有可用验证码状态，即已经获取了验证码且没有使用
    public static final int STATE_COUNTDOWN_FINISH = 3; //60秒倒计时结束状态
    public static final int STATE_HAS_USELESS_CODE = 4; //验证码已经使用，没用的code
    public static final int STATE_RSS_UPDATE_SUCCESS = 5; //登录阅新闻，订阅更新成功状态

    /**
     * Numbered from 11, so these message codes never collide with the state values 0 to 5.
     */
    public static final int GET_CODE_SUCCESFULL = 11;
    public static final int CODE_COUNTDOWN = 12;
    public static final int CODE_COUNTDOWN_STOP = 13;


    public static final int DEFAULT_COUNTDOWN_COUNT = 60;





    /*
     检查手机输入的合法性
     */
    public static boolean checkPhoneNum(Context context, String mPhoneNum) {
        // Empty input gets its own toast, separate from the one for a malformed number.
        if (StringUtils.isEmpty(mPhoneNum)) {
            ToastUtils.showShort(context, R.string.login_phone_no_input);
            return false;
        } else {
            // Accepts exactly 11 digits: 13, 14, 15, 17 or 18, then eight digits. For example,
            // 13812345678 passes, 16612345678 fails on its prefix, and a ten-digit number fails.
            Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(mPhoneNum);
            if (m.matches()) {
                return true;
            } else {
                ToastUtils.showShort(context, R.string.login_phone_input_error);
                return false;
            }
        }
    }

    /*
   检查手机验证码是否输入
   */
    public static boolean checkCode(Context context, String string) {
        // Only emptiness is checked; any length or characters pass.
        if (StringUtils.isEmpty(string)) {
            ToastUtils.showShort(context, R.string.login_code_no_input);
            return false;
        } else {
            return true;
        }
    }




}
