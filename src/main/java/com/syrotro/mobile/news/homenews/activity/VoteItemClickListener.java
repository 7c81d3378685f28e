/*
 * Row tap handler for the vote list, driven by the activity's mode string: "0" keeps one chosen
 * row and redraws the list, "1" toggles that row's check box and records its state by item id, and
 * any other mode does nothing.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syrotro.mobile.news.homenews.view.VoteItemBean;

class VoteItemClickListener implements AdapterView.OnItemClickListener {

        final TYNewsDetailActivity3 activity;

        VoteItemClickListener(TYNewsDetailActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The holder comes from the row's tag and is only used in mode "1".
            TYNewsDetailActivity3.ViewHolder holder = (TYNewsDetailActivity3.ViewHolder) view.getTag();

            if (activity.mode.equals("0")) {

                // Set before notifyDataSetChanged, so any redraw that reads it sees the new row.
                activity.selectPosition = position;
                activity.myAdapter.notifyDataSetChanged();

                // 暂时存储选择的某一项
                activity.selectBrand = (VoteItemBean) activity.voteList.get(position);

            } else if (activity.mode.equals("1")) {
                holder.moreSelect.toggle();
                // The value is the state after the toggle: a box that was unchecked stores true
                // under that item's id.
                activity.myAdapter.getSubjectItemMap().put(((VoteItemBean) activity.voteList.get(position)).id,
                    holder.moreSelect.isChecked());
            }

        }
    }
