package com.syrotro.mobile.common;

public class LocalConstants {
    public static final String DEBUG = "https://config.example/config/index.json";
    public static final String RELEASE = "https://config.example/config/index.json";
    public static final String HOUSE_URL = "http://house-api.example:8099";
}
