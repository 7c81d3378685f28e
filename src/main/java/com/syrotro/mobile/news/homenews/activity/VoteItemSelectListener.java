/*
 * Handles taps on vote list rows. When mode is "0", it stores the tapped position and item as the
 * single choice and refreshes the adapter. When mode is "1", it flips the row's check box and
 * writes the new state into the adapter's map. Any other mode leaves everything unchanged.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syrotro.mobile.news.homenews.view.VoteItemBean;

class VoteItemSelectListener implements AdapterView.OnItemClickListener {

        final TYNewsDetailActivity3 activity;

        VoteItemSelectListener(TYNewsDetailActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag must hold a ViewHolder, but it is read only in the "1" branch.
            TYNewsDetailActivity3.ViewHolder holder = (TYNewsDetailActivity3.ViewHolder) view.getTag();

            if (activity.mode.equals("0")) {

                // The position is stored before notifying the adapter, so the refresh can use the
                // new selection.
                activity.selectPosition = position;
                activity.myAdapter.notifyDataSetChanged();

                // 暂时存储选择的某一项
                activity.selectBrand = (VoteItemBean) activity.voteList.get(position);

            } else if (activity.mode.equals("1")) {
                holder.moreSelect.toggle();
                // Keyed by id rather than position, and re-tapping a row overwrites its entry:
                // checked, then unchecked, ends as false.
                activity.myAdapter.getSubjectItemMap().put(((VoteItemBean) activity.voteList.get(position)).id,
                        holder.moreSelect.isChecked());
            }

        }
    }
