/*
 * Checks that SubjectBeanManager stores subjects parsed from JSON and finds one of them by code,
 * including a focusUrl that only that subject carries.
 */
package com.syrotro.mobile;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectBeanManagerTest {

    @Test
    public void storesSubjectsAndFindsOneByCode() {
        List<SQLiteSubjectBean> list = JSON.parseArray("[{\"name\":\"要闻\",\"code\":\"yao_wen\",\"jsonUrl\":\"yw/index.json\"},"
                + "{\"name\":\"民生\",\"code\":\"min_sheng\",\"jsonUrl\":\"ms/index.json\",\"focusUrl\":\"ms/focus.json\"}]", SQLiteSubjectBean.class);
        SubjectBeanManager manager = SubjectBeanManager.getInstance(RuntimeEnvironment.getApplication());
        // The manager comes from getInstance, so its stored data is emptied first; otherwise rows
        // from earlier runs could change the count asserted below.
        manager.deleteAll();
        manager.insert(list);
        List<SQLiteSubjectBean> found = manager.queryString("min_sheng");
        assertEquals(1, found.size());
        // Joining the three fields into one string checks all of them in a single assertion.
        assertEquals("民生 ms/index.json ms/focus.json", found.get(0).getName() + " " + found.get(0).getJsonUrl() + " " + found.get(0).getFocusUrl());
    }
}
