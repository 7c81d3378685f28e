/*
 * Base for the video detail screens. It reads a ZhiBoBean from the "video" extra, shows its title,
 * and lets subclasses choose the rest through three hooks: tabTitles and createTab build a tab
 * pager, and hasVideo decides whether the MDPlayer plays. The player, when created, follows the
 * page through resume, pause, destroy and back presses. With no tabs, the bean's description is
 * shown instead. Activity results arrive here and are forwarded to the visible fragments.
 */
package com.syrotro.mobile.news.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频类详情页的共同部分：从 extra "video" 取 ZhiBoBean，标题、返回，
 * 有视频地址时在 MDPlayer 里播放（随页面暂停/继续），有页签时装入直播间与聊天室两个 fragment。
 */
public abstract class PlayerDetailsActivity extends BaseAppActivity {

    private ZhiBoBean zhiBoBean;
    /**
     * player stays null when hasVideo is false, so every lifecycle method checks it before use.
     */
    MDPlayer player;

    public ZhiBoBean getZhiBoBean() {
        return zhiBoBean;
    }

    /** 页签标题，与 {@link #createTab(int)} 一一对应；没有页签时为空 */
    String[] tabTitles() {
        return new String[0];
    }

    /**
     * Called once for each index below tabTitles().length. Subclasses that return titles must
     * return a fragment here for each of those positions.
     */
    Fragment createTab(int position) {
        return null;
    }

    /** 是否播放 zhiBoBean.videoUrl */
    boolean hasVideo() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);
        // With no extra, an empty bean stands in, so later reads of title, videoUrl and
        // description do not hit a null bean.
        zhiBoBean = (ZhiBoBean) getIntent().getSerializableExtra("video");
        if (zhiBoBean == null) {
            zhiBoBean = new ZhiBoBean();
        }
        ((TextView) findViewById(R.id.player_title)).setText(zhiBoBean.title);
        findViewById(R.id.player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (hasVideo()) {
            player = (MDPlayer) findViewById(R.id.player_view);
            player.setVisibility(View.VISIBLE);
            player.setTitle(zhiBoBean.title).setShowTopControl(false).setScaleType("fitParent");
            // A videoType of "0" marks a live stream; any other value, or null, is played as
            // non-live.
            player.setLive("0".equals(zhiBoBean.videoType));
            player.play(zhiBoBean.videoUrl);
        }
        final String[] titles = tabTitles();
        if (titles.length > 0) {
            ViewPager pager = (ViewPager) findViewById(R.id.player_pager);
            TabLayout tabs = (TabLayout) findViewById(R.id.player_tabs);
            pager.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
            // The offscreen limit equals the tab count, so neither tab is destroyed when the user
            // switches between them.
            pager.setOffscreenPageLimit(titles.length);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls getItem only when no fragment for that position
                    // is already in the manager, so createTab should return a new instance each
                    // time.
                    return createTab(position);
                }

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            tabs.setupWithViewPager(pager);
        } else if (!TextUtils.isEmpty(zhiBoBean.description)) {
            TextView description = (TextView) findViewById(R.id.player_description);
            description.setVisibility(View.VISIBLE);
            description.setText(zhiBoBean.description);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    /** 页签里选图（PhotoPicker.start(本页面)）的结果交给当前页签 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Only fragments whose user-visible hint is set receive the result, so the tab that
            // started the pick gets it while hidden tabs do not.
            if (f.getUserVisibleHint()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at a back press; the activity closes only when the
        // player returns false.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
