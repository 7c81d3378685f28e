/*
 * Pairs an AppUpdateBean and an IosUpdateBean as public fields.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

/**
 * 描述：升级url
 */
public class AppUpdate implements Serializable {
    public AppUpdateBean android;
    
    public IosUpdateBean ios;
}
