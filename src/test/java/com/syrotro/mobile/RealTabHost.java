package com.syrotro.mobile;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting for tests (with @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})):
 * Robolectric's own TabHost shadow keeps the tabs in a list and never puts their indicator views
 * into the TabWidget, so MainActivity's FragmentTabHost would show no tab bar. These empty shadows
 * let the real TabHost and TabSpec code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
