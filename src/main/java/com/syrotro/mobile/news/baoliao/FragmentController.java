/*
 * Keeps one controller per activity and container that puts the three 爆料 tab pages into a single
 * container and switches between them by showing one and hiding the rest. getInstance builds a new
 * controller when there is none or the activity or container id differs. Otherwise it returns the
 * cached one. The constructor adds or reattaches the pages once. Each showFragment call then only
 * changes which page is visible, so a page keeps its state while hidden.
 */
package com.syrotro.mobile.news.baoliao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrotro.mobile.news.baoliao.fragment.BaoliaoMineFragment;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoHotestFragment;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoLatestFragment;

import java.util.ArrayList;

/**
 * 爆料三个页签的切换：0 最新，1 最热，2 我的。三个页面都加到同一个容器里，切换时只显示其中一个。
 */
public class FragmentController {

    /**
     * Shared by every caller; it holds the last activity passed in until a different activity or
     * container replaces it.
     */
    private static FragmentController controller;

    private FragmentActivity activity;
    private int containerId;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public static FragmentController getInstance(FragmentActivity activity, int containerId) {
        // A new activity (or container) gets its own controller; the old one holds a dead manager.
        if (controller == null || controller.activity != activity || controller.containerId != containerId) {
            controller = new FragmentController(activity, containerId);
        }
        return controller;
    }

    private FragmentController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // The support manager of this activity owns the pages; all later transactions go through
        // it.
        fm = activity.getSupportFragmentManager();
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        // List index is the tab position used by showFragment and the suffix of each tag, so the
        // order here fixes which page each position shows.
        fragments.add(new TYBaoliaoLatestFragment());
        fragments.add(new TYBaoliaoHotestFragment());
        fragments.add(new BaoliaoMineFragment());

        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // After the activity is recreated, its manager may already hold a page under
            // "baoliao_tab_" + i. That page is reused and the fresh instance is dropped, so the
            // container never gets a second copy.
            Fragment restored = fm.findFragmentByTag("baoliao_tab_" + i);
            if (restored != null) {
                fragments.set(i, restored);
            } else {
                ft.add(containerId, fragments.get(i), "baoliao_tab_" + i);
            }
        }
        // One commit covers all the adds; commit runs the transaction later rather than at once.
        ft.commit();
    }

    /**
     * Every page is either shown or hidden in one transaction. A position outside 0..2 matches no
     * index, so all three are hidden.
     */
    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }
}
