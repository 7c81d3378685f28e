package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.syrotro.mobile.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYVideoVideoNewsFragmentTest extends NewsTabHost {

    @Test
    public void videoList() {
        openNewsTab();
        Fragment page = selectTab(4, 10);
        System.out.println("PAGE " + page + " rows " + (list(page) == null ? -1 : rows(page)));
        assertEquals(10, rows(page));
    }
}
