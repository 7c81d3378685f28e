/*
 * Holds one iOS release's fields as public strings. Unlike the Android record, it has two links:
 * an update URL and a store URL.
 */
package com.syrotro.mobile.common.configModle;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 描述：ios升级
 */
public class IosUpdateBean extends BaseBean {
        
        public String versionName;
        public String versionDesc;
        public String iosUpdateUrl;
        public String appleStoreUrl;
        public String updateTime ;
        public String versionCode;
        
        public String force;
}
