/*
 * Has the same comment fields as TWRecycleCommentNewsBean, except that the attachment list holds
 * TWZBAttachListBean items from the zwh package.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.zwh.TWZBAttachListBean;

import java.util.List;

public class TWZBRecycleCommentNewsBean extends BaseBean {
    public List<TWZBAttachListBean> attachList;
    public String goodCount;
    public String createTime;
    public RelJson relJson;
    public String id;
    public Creator creator;
    public String content;
    public String type;

}
