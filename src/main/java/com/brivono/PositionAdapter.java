/*
 * Feeds a ListView of PoiInfo rows: each row shows the POI name, its address when that differs
 * from the name, and a check mark on the one row whose index equals selectedPosition. RowHolder
 * builds each row in code and is reused through the view tag, so getView only rebinds text and
 * visibility. The list is kept by reference, so the owner changes it in place and calls
 * notifyDataSetChanged; setSelectedPosition alone does not redraw.
 */
package com.brivono;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 位置列表适配器：每行显示地点名称和地址，选中的一行打勾
 */
class PositionAdapter extends BaseAdapter {

    private Context context;

    private List<PoiInfo> poiList;

    /**
     * Starts at 0, so the first row is checked before any choice is made; an index outside the
     * list checks no row.
     */
    private int selectedPosition = 0;

    PositionAdapter(Context context, List<PoiInfo> poiList) {
        this.context = context;
        this.poiList = poiList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return poiList == null ? 0 : poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new slot builds the row once and stores its holder in the tag; a recycled slot reads
        // the holder back, so scrolling creates no new views.
        if (convertView == null) {
            holder = new RowHolder(context);
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        PoiInfo info = poiList.get(position);
        holder.bind(info.name, info.address, position == selectedPosition);
        return convertView;
    }

    /**
     * 一行：名称、地址（与名称相同或为空时不显示）和选中标记
     */
    static class RowHolder {
        final LinearLayout row;
        final TextView nameView;
        final TextView addressView;
        final ImageView checkView;

        RowHolder(Context context) {
            // 12 dp converted to pixels for the current screen density, used on all four sides.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            nameView = new TextView(context);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameView.setTextColor(Color.parseColor("#333333"));
            addressView = new TextView(context);
            addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addressView.setTextColor(Color.parseColor("#999999"));
            texts.addView(nameView);
            texts.addView(addressView);
            // Zero width with weight 1 lets the text column take all the width left after the
            // check mark.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            checkView = new ImageView(context);
            checkView.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(checkView);
        }

        void bind(String name, String address, boolean selected) {
            nameView.setText(name);
            // The address is hidden when it is empty or equal to the name, e.g. name "X" with
            // address "X" shows one line; GONE also frees its space.
            boolean showAddress = !TextUtils.isEmpty(address) && !address.equals(name);
            addressView.setText(address);
            addressView.setVisibility(showAddress ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the check mark's width on unselected rows, so the text column is
            // equally wide in every row.
            checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
