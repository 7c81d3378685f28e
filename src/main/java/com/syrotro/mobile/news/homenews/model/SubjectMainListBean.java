/*
 * Describes one column in the column list, with its name, code, several URLs and JSON fields; it
 * is built on BaseModel rather than BaseBean.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.httpModel.BaseModel;

/**
 * 栏目列表moudle
 */
public class SubjectMainListBean extends BaseModel {
    public String name;
    public String code;
    public String focusUrl;
    public String hotUrl;
    public String subSubjectUrl;

    public String newJson;
    public String jsonUrl;

}
