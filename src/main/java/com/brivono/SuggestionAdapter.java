/*
 * Shows keyword suggestion results in the same row layout as PositionAdapter by reusing its
 * RowHolder: the suggestion key is the first line and city plus district the second. No row is
 * checked until setSelectedPosition gets a valid index, because the start value is -1.
 */
package com.brivono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

/**
 * 关键字搜索结果适配器：每行显示地点名称和所在城市区县，选中的一行打勾（行样式同位置列表）
 */
class SuggestionAdapter extends BaseAdapter {

    private Context context;

    private List<SuggestionResult.SuggestionInfo> suggestions;

    private int selectedPosition = -1;

    SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionAdapter.RowHolder holder;
        if (convertView == null) {
            holder = new PositionAdapter.RowHolder(context);
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter creates carries a RowHolder tag.
            holder = (PositionAdapter.RowHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = suggestions.get(position);
        // Null parts become empty, e.g. city "A" with a null district gives "A"; both null give
        // "", which bind hides.
        String place = (info.city == null ? "" : info.city) + (info.district == null ? "" : info.district);
        holder.bind(info.key, place, position == selectedPosition);
        return convertView;
    }
}
