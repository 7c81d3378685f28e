/*
 * Holds the counts returned after posting a comment as public int fields, the same counters
 * PageInfoBean keeps except last_position.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 发布评论后接口返回 bean
 */
public class CommentPageInfoBean extends BaseBean {
    public int total_count;
    public int top_count;
    public int fixed_page_count;
    public int count_per_page;
    public int temp_page_count;
    public int paged_count;
    public int temp_count;
}
