/*
 * Collects a visitor's name and phone number to book a viewing of one property, and submits them.
 * onCreate reads the property name from the launching intent, shows it in a disabled field, then
 * wires the back and apply buttons. The apply handler checks the input locally and sends the
 * request through Commrequest. A response whose "code" is 1 posts message 1 to the handler, which
 * shows the success toast. A failed request shows the message passed to onFailure.
 */
package com.syrotro.mobile.house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

public class HouseBookingActivity extends BaseAppActivity {

    /**
     * Intent extra key that callers use to pass the property name; if the extra is absent,
     * houseName is null and the field shows no hint.
     */
    public static final String HOUSE_NAME = "house_name";
    private TextView applyBtn;
    private ImageView backBtn;
    private EditText houseET;
    EditText nameET, phoneET;

    String nameStr, phoneStr;
    String houseName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_booking_house);
        setImmersive(true);
        // Read before initView, which displays it; the same value is later sent unchanged with the
        // booking request.
        houseName = getIntent().getStringExtra(HOUSE_NAME);
        findView();
        initView();
        setListener();
    }

    private void findView() {
        nameET = (EditText) findViewById(R.id.name_et);
        houseET = (EditText) findViewById(R.id.house_name_et);
        phoneET = (EditText) findViewById(R.id.phone_et);
        applyBtn = (TextView) findViewById(R.id.apply_btn);
        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initView() {
        houseET.setHint(houseName);
        // The property name appears only as a hint in a disabled field, so the user cannot change
        // which property is booked.
        houseET.setEnabled(false);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time, so each tap submits the latest edits.
                nameStr = nameET.getText().toString();
                phoneStr = phoneET.getText().toString();
                if (StringUtils.isEmpty(nameStr)) {
                    ToastUtils.show(getApplicationContext(), "请填写您的姓名", 2000);
                    return;
                }
                // The phone is checked only after the name passes, so at most one validation toast
                // appears per tap.
                if(!StringUtils.checkMobile(phoneStr)) {
                    ToastUtils.show(getApplicationContext(), "请输入正确的手机号码", 2000);
                    return;
                }
                Commrequest.bookingWatchHouse(getApplicationContext(), nameStr, phoneStr, houseName, new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean jsonBean, int requestCode) {
                        // The response body is parsed as JSON and only code 1 is treated as
                        // success; no toast is shown for any other code.
                        JSONObject responseJson = JSON.parseObject(jsonBean.object);
                        int code = responseJson.getInteger("code");
                        if(code == 1) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onFailure(BaseJsonBean jsonBean, String message) {
                        ToastUtils.show(getApplicationContext(), message, 2000);
                    }
                });
            }
        });
    }

    /**
     * Receives the success message from the response callback; what == 1 is the only case handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.show(getApplicationContext(), "预约成功", 2000);
                    break;
            }
        };
    };
}
