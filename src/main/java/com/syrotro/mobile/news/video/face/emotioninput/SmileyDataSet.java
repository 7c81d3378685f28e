/*
 * Loads the downloaded emoji list from the "videoface" preference and keeps only the entries whose
 * local file still exists. It then builds one sized ImageView for each kept face on request.
 * Indexes run from 0 to getCount() - 1 over the kept entries only.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.video.face.VideoFaceBean;
import com.syrotro.mobile.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**表情数据：启动页下载到本地的表情（SharedPreferences "videoface"），只取本地文件还在的。
 * 每个表情是一个 ImageView，用 R.id.image_gif_name 标记表情名（相对 asset/face/ 的文件名）。
 */
public class SmileyDataSet {

	/**
	 * Filled once in the constructor. An empty or missing preference leaves it empty, and getCount
	 * is then 0.
	 */
	private List<VideoFaceBean> faces = new ArrayList<VideoFaceBean>();

	public SmileyDataSet(Context context) {
		String faceListInfo = (String) SPUtils.get(context, "videoface", "");
		if (faceListInfo != null && !faceListInfo.equals("")) {
			List<VideoFaceBean> all = JSON.parseArray(faceListInfo, VideoFaceBean.class);
			for (VideoFaceBean bean : all) {
				// Entries with no local path, or whose file was deleted since download, are
				// skipped, so the remaining indexes shift down.
				if (bean.getLocalPath() != null && new File(bean.getLocalPath()).exists()) {
					faces.add(bean);
				}
			}
		}
	}

	public int getCount() {
		return faces.size();
	}

	/**
	 * 第 index 个表情的视图，图片边长 size 像素
	 */
	public ImageView getSmileyItem(Context context, int index, int size) {
		VideoFaceBean bean = faces.get(index);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The face name is stored under a tag id so that whoever handles a tap can tell which
		// emoji the view shows.
		imageView.setTag(R.id.image_gif_name, bean.getFaceName());
		// Glide decodes the local file at size by size pixels instead of the file's full
		// resolution.
		Glide.with(context).load(new File(bean.getLocalPath())).override(size, size).into(imageView);
		return imageView;
	}
}
