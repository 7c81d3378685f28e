/*
 * Subclasses the share callback activity without adding any behaviour of its own.
 */
package com.syrotro.mobile.news;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
