package com.syrotro.mobile.widget.photoview;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 图集详情, passed to the gallery screens as the "imgs" extra; the screens read the story from
 * the network, so nothing reads its fields.
 */
public class NewsPhotoDetail extends BaseBean {
}
