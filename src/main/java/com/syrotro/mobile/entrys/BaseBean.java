package com.syrotro.mobile.entrys;

import java.io.Serializable;

/**
 * 实体bean的基类，用来支持序列化
 */
public class BaseBean implements Serializable {

}
