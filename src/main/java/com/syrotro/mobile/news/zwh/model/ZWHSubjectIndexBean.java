/*
 * Plain data holder for a parent topic, whose children list nests ZWHChildBean entries that carry
 * only code and name.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

/**
 * 政务号父级菜单类
 */
public class ZWHSubjectIndexBean extends BaseBean{

    public String code;//专题编码
    public String name;//专题名称
    public String icon;//图标
    public String description;//描述
    public List<ZWHChildBean> children;//子集
}
