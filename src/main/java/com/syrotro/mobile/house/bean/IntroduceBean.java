/*
 * Holds one project introduction as a title and a body text, on a result-response base.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

public class IntroduceBean extends BaseResultBean {

        //项目介绍内容

        public String introduce_detail;

        //项目介绍标题

        public String introduce_title;

}
