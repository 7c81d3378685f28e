/*
 * Describes one row of the filed sales price table. The SmartTable annotation names the table, and
 * each SmartColumn gives a header and an id, numbered 1 to 6 from building number through total
 * price.
 */
package com.syrotro.mobile.house.bean;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;
import com.syrotro.mobile.entrys.BaseBean;

@SmartTable(name = "销售价格备案表")
public class HousePriceSetBean extends BaseBean {

    @SmartColumn(name = "楼栋", id = 1)
    public String building_number;

    @SmartColumn(name = "房号", id = 2)
    public String room_number;

    @SmartColumn(name = "户型", id = 3)
    public String building_type;

    @SmartColumn(name = "建筑面积", id = 4)
    public String building_area;

    @SmartColumn(name = "单价", id = 5)
    public String unit_price;

    @SmartColumn(name = "总价", id = 6)
    public String total_price;

    /**
     * Plain getters return each column field unchanged; all six values are kept as strings,
     * including the area and both prices.
     */
    public String getBuilding_area() {
        return building_area;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public String getBuilding_type() {
        return building_type;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUnit_price() {
        return unit_price;
    }
}
