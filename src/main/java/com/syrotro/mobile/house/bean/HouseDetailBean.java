/*
 * Holds the parsed building detail response: basic info with its judgements, introduction images,
 * loan options per room, layouts, evaluations, price trend points, recommended list items and the
 * filed sales price rows.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

import java.util.List;

public class HouseDetailBean extends BaseResultBean {

    public HouseJudgeBean buildingBasicInfo;
    public String calculator;//计算器H5的位置

    public List<HouseEvaluateBean> buildingDetailInfoList;

    public List<HouseImageBean> introduceImg;

    public List<HouseLoanBean> buildingHouseInfo;

    public List<HouseTypeBean> buildingTypeInfo;

    public List<HouseEvaluateBean> buildingEvaluateInfo;

    public List<HousePriceTrendBean> buildingPriceTrendeInfo;


    public List<HouseListBean> recommend;


    public List<HousePriceSetBean> buildingPropertyRecord;

    public HouseDetailInfoBean buildingDetailInfo;
}
