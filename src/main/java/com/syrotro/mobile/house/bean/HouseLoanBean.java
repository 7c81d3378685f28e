/*
 * Holds one room option with its area, price, down payment, loan amount, interest and monthly
 * payment, all money values as floats.
 */
package com.syrotro.mobile.house.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.syrotro.mobile.entrys.BaseBean;

public class HouseLoanBean extends BaseBean implements IPickerViewData {

    public String room;


    public String area;


    public float price;


    public float down_payment;


    public float loan_amount;


    public float interest;


    public float pay_for_month;


    /**
     * The picker wheel shows the room text for each option.
     */
    @Override
    public String getPickerViewText() {
        return room;
    }
}
