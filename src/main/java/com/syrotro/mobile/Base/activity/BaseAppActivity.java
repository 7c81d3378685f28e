package com.syrotro.mobile.Base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类
 */
public class BaseAppActivity extends AppCompatActivity {
}
