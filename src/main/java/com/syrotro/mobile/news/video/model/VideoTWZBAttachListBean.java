/*
 * Plain data holder for one attachment, keeping its URLs, size, dimensions, name, id and type as
 * strings on top of BaseBean.
 */
package com.syrotro.mobile.news.video.model;

import com.syrotro.mobile.entrys.BaseBean;

public class VideoTWZBAttachListBean extends BaseBean {

    public String Url;
    public String height;
    public String id;
    public String name;
    public String previewUrl;
    public String size;
    public String thumbnailUrl;
    public String type;
    public String fullUrl;
    public String width;
}
