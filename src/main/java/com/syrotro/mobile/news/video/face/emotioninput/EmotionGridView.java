/*
 * Lays out one page of emoticons as a fixed grid and forwards taps on them. The first measure pass
 * that yields a non-zero cell height builds up to colNum × rowNum child views from the data set,
 * starting at startIndex. onLayout then places those children row by row. Tapping an image sends a
 * local broadcast whose action is chosen by the stored "pop_from" preference, and tapping a text
 * view inserts its text through the handler.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

/**表情分页的GridView
 */
public class EmotionGridView extends ViewGroup implements View.OnClickListener{

	private int colNum;// 每一页的列数
	private int rowNum;// 每一页的行数

	private int itemWidth;
	private int itemHeight;

	private SmileyDataSet set;
	private Context context;
	private int startIndex;
	private EmotionInputHandler handler;

	/**
	 * Set after the first build, so later measure passes keep the existing children instead of
	 * rebuilding them.
	 */
	private boolean isInitView;

	public EmotionGridView(Context context, SmileyDataSet set,int colNum , int rowNum, int startIndex,EmotionInputHandler handler) {
		super(context);
		// Zero counts fall back to 6 columns and 4 rows, which also keeps the cell-size divisions
		// in onMeasure from dividing by zero.
		this.colNum = colNum==0?6:colNum;
		this.rowNum = rowNum==0?4:rowNum;

		this.set = set;
		this.context = context;
		this.startIndex = startIndex;
		this.handler = handler;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int size = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		this.setMeasuredDimension(size, heightSize);

		// Cells split the full spec sizes evenly, so 720×400 with a 6×4 grid gives 120×100 cells,
		// and any remainder is left unused.
		itemWidth = size / colNum;
		itemHeight = heightSize / rowNum;
		if (!isInitView  && itemHeight > 0) {
			isInitView = true;
			initViews();
		}

	}


	public  void initViews() {
		int TOTAL_PER_PAGE = colNum * rowNum;

		// 空间显示的表情图片大小增大，添加 自己重新测量的大小（暂时尝试长宽相同）
		int size = (int) (Math.min(itemHeight, itemWidth) * 0.8f);
		// With 120×100 cells the icon is 80 px, which leaves 20 px of padding on each side and 10
		// px above and below.
		int padLeft = (itemWidth - size) / 2;
		int padHorizontalRight =  (itemHeight-size)/2;
		ViewGroup.LayoutParams lp = new LayoutParams(itemWidth, itemHeight);

		this.removeAllViews();
		// Adds at most one page of items and stops early at the end of the set, so the last page
		// may be only partly filled.
		for (int i = startIndex; i < set.getCount()
				&& (i - startIndex) < TOTAL_PER_PAGE; i++) {
			View child=	set.getSmileyItem(context, i, size);
			child.setPadding(padLeft,  padHorizontalRight,padLeft,  padHorizontalRight);// 设置表情之间的距离


			child.setOnClickListener(this);
			this.addView(child, lp);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();

		Log.d("EmotionGridView.layout", l+"||"+t);
		for (int i = 0; i < childCount; i++) {
			// Child i goes to column i % colNum and row i / colNum, so with 6 columns child 8 sits
			// in row 1, column 2. Right and bottom edges are capped at r and b.
			int col = i % colNum;
			int row = i / colNum;
			int l1 = col * itemWidth;
			int t1 = row * itemHeight;
			int r1 = Math.min(l1 + itemWidth, r);// 表格空间不足
			int b1 = Math.min(t1 + itemHeight, b);// 表格空间不足
			getChildAt(i).layout(l1, t1, r1, b1);
		}

	}

	@Override
	public void onClick(View v) {
		if(v instanceof ImageView) //插入图片
		{
			ImageView iv = (ImageView)v;
			// An empty or unrecognised preference value sends nothing. The tag under
			// image_gif_name is cast to String and sent as the emoticon name.
			String pageFrom = (String)SPUtils.get(context, "pop_from", "");
			if(pageFrom != null && !pageFrom.equals(""))
			{
				if(pageFrom.equals("1"))//电视定制-直播
				{
					twLivesendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}
				else if(pageFrom.equals("2"))//电视定制-聊天
				{
					twChatsendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}
				else if(pageFrom.equals("3"))//通用云平台-直播
				{
					tyLivesendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}
				else if(pageFrom.equals("4"))//通用云平台-聊天
				{
					tyChatsendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}
				else if(pageFrom.equals("5"))//rebuild-直播
				{
					reLivesendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}
				else if(pageFrom.equals("6"))//rebuild-聊天
				{
					reChatsendGifBroadcast((String)iv.getTag(R.id.image_gif_name));
				}


			}
		}
		else if(v instanceof TextView) //插入文本(以后扩展文本用)
		{
			// Reached only for views that are not ImageViews but are TextViews; any other view is
			// ignored.
			handler.insertString(((TextView)v).getText().toString());
		}


	}

	//通用云平台直播
	private void tyLivesendGifBroadcast(String name) {
		// Each send method here differs only in its action string. It puts the name under the
		// "name" extra and delivers it through LocalBroadcastManager, so only receivers registered
		// in this app's process get it.
		Intent intent = new Intent("com.tb.tylive.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	//通用云平台聊天
	private void tyChatsendGifBroadcast(String name) {
		Intent intent = new Intent("com.tb.tychat.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	//电视定制聊天
	private void twChatsendGifBroadcast(String name) {
		Intent intent = new Intent("com.tb.twchat.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	//电视定制直播
	private void twLivesendGifBroadcast(String name) {
		Intent intent = new Intent("com.tb.twlive.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}


	//rebuild直播
	private void reLivesendGifBroadcast(String name) {
		Intent intent = new Intent("com.tb.relive.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	//rebuild聊天
	private void reChatsendGifBroadcast(String name) {
		Intent intent = new Intent("com.tb.rechat.sendGif");
		intent.putExtra("name",name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}




}
