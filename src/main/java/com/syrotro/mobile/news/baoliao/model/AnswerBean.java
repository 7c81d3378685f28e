package com.syrotro.mobile.news.baoliao.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 爆料的一条回复 (answerList item): answerType "1" is the member, "0" the editor.
 */
public class AnswerBean extends BaseBean {
    /**
     * Field names must match the keys of an answerList item; there are no setters.
     */
    public String createTime;
    public String content;
    public String answerType;
}
