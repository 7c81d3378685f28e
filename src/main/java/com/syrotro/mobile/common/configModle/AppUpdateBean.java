/*
 * Carries one release's fields as public strings, so even versionCode and force hold text; unset
 * ones are null.
 */
package com.syrotro.mobile.common.configModle;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 描述：升级新版本
 */
public class AppUpdateBean extends BaseBean {
       
        public String versionName;
        public String versionDesc;
        public String androidUpdateUrl;
        public String updateTime ;
        public String versionCode;
        public String force;
}
