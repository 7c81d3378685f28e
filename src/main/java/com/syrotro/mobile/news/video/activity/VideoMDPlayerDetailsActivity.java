package com.syrotro.mobile.news.video.activity;

/**
 * 视频详情：在 MDPlayer 里播放 ZhiBoBean.videoUrl，下面是标题与简介。
 */
public class VideoMDPlayerDetailsActivity extends PlayerDetailsActivity {
}
