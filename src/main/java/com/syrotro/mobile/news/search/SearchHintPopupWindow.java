/*
 * Shows search hints as a full-size dropdown under a given anchor, backed by a ListView whose
 * ArrayAdapter wraps hintList. Tapping a row hands its text to the RelatedKeysSelcetedListener and
 * closes the popup, and tapping the dismiss button or the empty root area also closes it. Callers
 * get the shared instance from getIntance, register a listener, then call setData,
 * showPopupWindow, clear and dismiss as the input changes.
 */
package com.syrotro.mobile.news.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrotro.logging.Logger;
import com.syrotro.logging.LoggerFactory;
import com.syrotro.mobile.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton popup listing search hints under the search bar; one instance is shared by every
 * caller of getIntance with the same Context, and is rebuilt when a different Context asks for it.
 */
public class SearchHintPopupWindow implements View.OnClickListener{
    protected Logger log = LoggerFactory.getLogger();
    private Context mContext;
    List<String> hintList;
    PopupWindow pop;
    View view;
    private ListView listView;
    private ArrayAdapter adapter;
    private ImageButton dismissBtn;
    private List<String> hotWordsList;
    private List<String> strList;
    TextView textview;
    private static  SearchHintPopupWindow mSearchHintPopupWindow;
    /**
     * pop is still null when this runs, so each new instance inflates and builds its own popup
     * here.
     */
    public SearchHintPopupWindow(Context context) {
        mContext = context;
        if (pop == null) {
            initPopupWindow();
        }
    }

	private void initPopupWindow() {
        view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_search_hint, null);
        // The empty listener makes the bottom area clickable, so taps there are taken by it and do
        // not reach the root view's dismiss listener.
        view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //搜索提示
        listView = (ListView) view.findViewById(R.id.search_hint_list);
        hintList = new ArrayList<>();
        // The adapter holds hintList itself rather than a copy, so clear() followed by
        // notifyDataSetChanged empties the visible rows.
        adapter = new ArrayAdapter<String>(mContext,R.layout.item_search_history_listview,hintList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            	// Position i indexes hintList, which setData always replaces together with the
            	// adapter, so the row and the list entry stay in step.
            	mRelatedKeysSelcetedListener.selcetRelatedKey(hintList.get(i));
            	pop.dismiss();
            }
        });
        dismissBtn = (ImageButton)view.findViewById(R.id.search_hint_dismiss_imgbtn);
        dismissBtn.setOnClickListener(this);
        // 创建PopupWindow，其中：
        // 第一个参数是PopupWindow的布局，第二个参数是PopupWindow的宽度
        // 第三个参数是PopupWindow的高度
        pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps on any part of the root layout not taken by a child close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // On a fresh instance the field is null, so this always loads the hot words from
        // HotSearchWords.
        if(hotWordsList==null||hotWordsList.size()==0){
            hotWordsList = HotSearchWords.getHotWordsList(mContext);
        }
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View parent) {
        // Nothing is shown when pop is null, but the adapter is still refreshed below.
        if (!(pop != null)) {

        } else {
            // 设置PopupWindow的背景
            pop.setBackgroundDrawable(new BitmapDrawable());
            //设置输入法状态
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置PopupWindow是否能获得焦点
            pop.setFocusable(false);
            // 设置PopupWindow的是否响应触摸事件
            pop.setTouchable(true);
            // Touches outside do not close the popup; it closes through the root view, the dismiss
            // button or dismiss().
            pop.setOutsideTouchable(false);
            // 显示PopupWindow
            		pop.showAsDropDown(parent);
        }
        adapter.notifyDataSetChanged();
    }

    public void dismiss(){
        if(pop!=null && pop.isShowing()){
            pop.dismiss();
        }
    }
    public boolean isShowing(){
        return pop!=null && pop.isShowing();
    }
    public static synchronized SearchHintPopupWindow getIntance(Context context){
        // The Context is compared by reference, so a new Activity instance gets a fresh popup
        // bound to it, while repeated calls from the same one share the instance.
        if(mSearchHintPopupWindow==null || mSearchHintPopupWindow.mContext!=context){
            mSearchHintPopupWindow = new SearchHintPopupWindow(context);
        }
        return mSearchHintPopupWindow;
    }

    /**
     * After this call hintList is the caller's list, so a later clear() empties that list.
     */
    public void setData(List<String> datas){
        hintList.clear();
        hintList = datas;
        adapter = new ArrayAdapter<String>(mContext,R.layout.item_search_history_listview,hintList);
        listView.setAdapter(adapter);
    }

    public void clear(){
        hintList.clear();
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }
	RelatedKeysSelcetedListener mRelatedKeysSelcetedListener;
	/**
	 * A null listener is ignored and any earlier listener stays registered.
	 */
	public void setOnmRelatedKeysSelcetedListener (RelatedKeysSelcetedListener relatedKeysSelcetedListener ){
		if(relatedKeysSelcetedListener != null){
			this.mRelatedKeysSelcetedListener = relatedKeysSelcetedListener;
		}
	}
	public interface RelatedKeysSelcetedListener{
		public void selcetRelatedKey(String key);
	}
	
    @Override
    public void onClick(View view) {
        // Only the dismiss button is registered with this handler.
        switch (view.getId()){
            case R.id.search_hint_dismiss_imgbtn:
                dismiss();
                break;
        }
    }
}
