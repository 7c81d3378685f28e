/*
 * Holds a building's basic info: name, address, map coordinates as floats, average price as an int
 * and a price range string, plus short text verdicts on location, price, monthly report,
 * environment, facilities, main layouts and transport.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseJudgeBean extends BaseBean {

    public String address;
    public String name;
    public String address_judge;// 区位判断
    public String price_judge;// 价格判断
    public String wordmonth_judge;// 表现月报判断
    public String enviorment_judge;// 居住环境判断
    public String supporting_judge;// 配套设施判断
    public String main_judge;// 主力户型判断
    public String traffic_judge;// 交通出行判断
    public float latitude;
    public float longitude;

    public int average_price;

    public String price_range;
}
