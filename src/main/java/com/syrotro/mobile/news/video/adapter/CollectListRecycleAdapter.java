/*
 * Shows a list of collected news items that has an edit mode for picking items. Each row is
 * inflated from a shared wrapper layout, and a stub inside it is filled with one of ten content
 * layouts chosen by view type. Binding sets the selection mark first and then hands off to the
 * parent adapter. In edit mode, clicks and long clicks toggle the item's selected flag, redraw the
 * list and report the new selected count to a listener. Otherwise they go to the item click
 * listener. getSelectIds joins the collection ids of the selected items with commas.
 */
package com.syrotro.mobile.news.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;

import java.util.List;

public class CollectListRecycleAdapter extends VideoCommonNewsRecycleAdapter {

    /**
     * Read at bind time and inside the click listeners, so listeners attached earlier see a mode
     * change without being reattached.
     */
    boolean isEditModel = false;

    /**
     * notifyDataSetChanged rebinds every row, so the selection marks appear or hide straight away.
     */
    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        notifyDataSetChanged();
    }

    public CollectListRecycleAdapter(Context context, List<TouTiaoListBean> data, boolean isEditModel) {
        super(context, data);
        this.isEditModel = isEditModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderSelected holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_list, parent, false);
        ViewStub vsContent = (ViewStub) view.findViewById(R.id.vs_content);
        // The stub is filled with the type-specific layout; the holder wraps the outer item view
        switch (viewType) {
            case 1:
                vsContent.setLayoutResource(R.layout.item_recycleview_type1);
                vsContent.inflate();
                holder = new ViewHolderOne(view);
                break;
            case 2:
                vsContent.setLayoutResource(R.layout.item_recycleview_type2);
                vsContent.inflate();
                holder = new ViewHolderTwo(view);
                break;
            case 3:
                vsContent.setLayoutResource(R.layout.item_recycleview_type3);
                vsContent.inflate();
                holder = new ViewHolderThree(view);
                break;
            case 4:
                vsContent.setLayoutResource(R.layout.item_recycleview_type4);
                vsContent.inflate();
                holder = new ViewHolderFour(view);
                break;
            case 5:
                vsContent.setLayoutResource(R.layout.item_recycleview_type5);
                vsContent.inflate();
                holder = new ViewHolderFive(view);
                break;
            case 6:
                vsContent.setLayoutResource(R.layout.item_recycleview_type6);
                vsContent.inflate();
                holder = new ViewHolderSix(view);
                break;
            case 7:
                vsContent.setLayoutResource(R.layout.item_recycleview_type7);
                vsContent.inflate();
                holder = new ViewHolderSeven(view);
                break;
            case 8:
                vsContent.setLayoutResource(R.layout.item_recycleview_type8);
                vsContent.inflate();
                holder = new ViewHolderEight(view);
                break;
            case 9:
                vsContent.setLayoutResource(R.layout.item_recycleview_type9);
                vsContent.inflate();
                holder = new ViewHolderNine(view);
                break;
            case 10:
                vsContent.setLayoutResource(R.layout.item_recycleview_type10);
                vsContent.inflate();
                holder = new ViewHolderTen(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made in onCreateViewHolder is stored as a ViewHolderSelected, so this check
        // only filters out holders of other types.
        if (holder instanceof ViewHolderSelected) {
            ViewHolderSelected vh = (ViewHolderSelected) holder;
            vh.ivSelected.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
            // The selected state only matters while the mark is visible, so it is read only in
            // edit mode.
            if (isEditModel) {
                TouTiaoListBean bean = mData.get(position);
                vh.ivSelected.setSelected(bean.isSelected());
            }
        }
        // Content binding is left to the parent adapter once the mark has been set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void onItemEventClick(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditModel) {
                    TouTiaoListBean bean = mData.get(position);
                    bean.setSelected(!bean.isSelected());
                    // Redraws all rows rather than only this one. calculateSelected then recounts
                    // the whole list, so the listener gets the total, not a change.
                    notifyDataSetChanged();
                    calculateSelected();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, position);
                    }
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isEditModel) {
                    TouTiaoListBean bean = mData.get(position);
                    bean.setSelected(!bean.isSelected());
                    notifyDataSetChanged();
                    calculateSelected();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemLongClick(v, position);
                    }
                }
                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;
            }
        });
    }

    /**
     * Makes a full pass over mData on each toggle. For example, three beans flagged true, false,
     * true give a reported count of 2.
     */
    final void calculateSelected() {
        int selectedCount = 0;
        for (TouTiaoListBean bean : mData) {
            // ++selectedCount already stores the increment, so assigning it back amounts to a
            // plain increment.
            selectedCount = bean.isSelected() ? ++selectedCount : selectedCount;
        }
        if (iselectedListener != null) {
            iselectedListener.seleced(selectedCount);
        }
    }

    /**
     * For example, selected collection ids 5 and 9 give "5,9". When nothing is selected, the
     * result is an empty string.
     */
    public String getSelectIds() {
        StringBuilder sb = new StringBuilder();
        for (TouTiaoListBean bean : mData) {
            if (bean.isSelected()) {
                sb.append(bean.getCollectionId()).append(",");
            }
        }

        // drop the trailing separator
        int length;
        if ((length = sb.length()) > 0) {
            sb.deleteCharAt(length - 1);
        }

        return sb.toString();
    }

    /**
     * Optional. When it is null, counts are still computed but not reported.
     */
    private IselectedListener iselectedListener;

    public void setIselectedListener(IselectedListener iselectedListener) {
        this.iselectedListener = iselectedListener;
    }

    /**
     * seleced receives the total number of selected items after each toggle in edit mode.
     */
    public interface IselectedListener {
        void seleced(int count);
    }
}
