/*
 * Looks up one subject entry by code in the JSON stored under the "subject_config" preference.
 * Each call parses the stored text again, binds every element of its "list" array to a bean, and
 * then scans the beans for the code.
 */
package com.syrotro.mobile.news;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.SubjectMainListBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectCodeQueryUtil {
    public static SubjectMainListBean getSubjectBean(Context mContext,String code){
        String subjectJson  = (String) SPUtils.get(mContext,"subject_config","");
        // An empty stored config parses to null and yields no match; a config without "list"
        // throws on the loop below.
        JSONObject array = JSON.parseObject(subjectJson);
        if (array == null) {
            return null;
        }
        JSONArray subjectList = array.getJSONArray("list");
        List<SubjectMainListBean> subjectMainList = new ArrayList<SubjectMainListBean>();
        for (int i = 0; i < subjectList.size(); i++) {
            JSONObject jsonObject = subjectList.getJSONObject(i);
            // Each element is written back to JSON text and parsed again to bind it to the bean
            // class.
            String s = jsonObject.toJSONString();
            SubjectMainListBean subjectListBean = JSON.parseObject(s, SubjectMainListBean.class);
            subjectMainList.add(subjectListBean);
        }
        if (subjectMainList.size()>0) {
            for (int i = 0; i < subjectMainList.size(); i++) {
                SubjectMainListBean bean = subjectMainList.get(i);
                // The first entry with an equal code wins, so later duplicates are never reached;
                // if nothing matches, the method returns null.
                if (bean.code.equals(code)){
                    return bean;
                }
            }
        }
        return null;
    }
}
