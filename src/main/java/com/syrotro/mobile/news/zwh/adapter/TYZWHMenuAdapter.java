/*
 * Left-hand category list for the government account menu. Each row is a plain 50 dp TextView
 * showing a category name. The row at selectPosition is drawn in red on white; all other rows are
 * dark grey on light grey.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotro.mobile.news.zwh.model.ZWHMenuSubjectBean;

import java.util.List;

/**
 * 政务号分类菜单：左侧列表，每行显示分类名称，选中的一行高亮
 */
public class TYZWHMenuAdapter extends BaseAdapter {

	private List<ZWHMenuSubjectBean> list;

	private Context context;

	/**
	 * -1 means no row is highlighted until setDefSelect is called.
	 */
	private int selectPosition = -1;

	public TYZWHMenuAdapter(Context context, List<ZWHMenuSubjectBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 设置选中的一行；调用者随后 notifyDataSetChanged
	 */
	public void setDefSelect(int position) {
		this.selectPosition = position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so colors and text are set on every bind rather than only when the
		// view is created. A reused row would otherwise keep its old highlight.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 50 dp converted to pixels for the current screen density.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
					context.getResources().getDisplayMetrics());
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		textView.setText(list.get(position).name);
		if (position == selectPosition) {
			textView.setTextColor(Color.parseColor("#cd020a"));
			textView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
		return textView;
	}
}
