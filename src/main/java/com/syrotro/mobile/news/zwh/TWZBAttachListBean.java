package com.syrotro.mobile.news.zwh;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 办事页面的附件列表
 *
 */
public class TWZBAttachListBean  extends BaseBean{
	/**
	 * 附件ID
	 */
	private String id;
    /**
     * 附件名称
     */
    private String name;
    /**
     * 附件url
     */
    private String url;
    /**
     * 附件全路径
     */
    private String fullUrl;
    /**
     * 附件预览文件
     */
    private String thumbnailUrl;
    /**
     * 附件预览文件，图片全路径
     */
    private String previewUrl;
    /**
     * 附件类型
     */
    private String type;
    /**
     * 附件大小
     */
    private long size;
    /**
     * 附件预览图片宽度
     */
    private String width;
    /**
     * 附件图片预览高度
     */
    private String height;
}
