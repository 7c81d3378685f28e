/*
 * Describes a vote: its title, description, mode, begin and end times as strings, the showResult
 * value, and its VoteItemBean options.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.homenews.view.VoteItemBean;

import java.util.List;

public class VoteBean extends BaseBean {
    public String description;
    public String id;
    public String showResult;
    public String mode;
    public String endTime;
    public String title;
    public String beginTime;
    public List<VoteItemBean> items;
}
