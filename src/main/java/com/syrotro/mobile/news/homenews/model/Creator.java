package com.syrotro.mobile.news.homenews.model;

/**
 * 评论人 of a comment row; the same creator as com.syrotro.mobile.news.Creator.
 */
public class Creator extends com.syrotro.mobile.news.Creator {
}
