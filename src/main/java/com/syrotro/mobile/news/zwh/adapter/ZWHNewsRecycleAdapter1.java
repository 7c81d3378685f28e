/*
 * Adapts a list of ZWHListBean rows into two kinds of RecyclerView rows, chosen by each bean's
 * type field. Rows of the first kind show a name, an icon and a "more" button, and fill their
 * container through getZWHJson. getZWHJson looks up the row's code in SubjectBeanManager, requests
 * that news list through Commrequest, and inserts a view that ZWHNewsViewTypeControl1 builds from
 * up to count entries. Rows of the second kind host a horizontal nested RecyclerView backed by a
 * new ZWHRecommendAdapter over the bean's recommend list. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.model.ZWHListBean;
import com.syrotro.mobile.news.zwh.model.ZWHTJBean;
import com.syrotro.mobile.news.zwh.view.ZWHNewsViewTypeControl1;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZWHNewsRecycleAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, kept as the caller's own list object, so changes to it show only after the
     * caller notifies the adapter.
     */
    public List<ZWHListBean> mData;
    protected Context context;
    protected OnItemClickListener onItemClickListener;
    /**
     * Replaced on each bind of a second-kind row, so it refers to the adapter of the most recently
     * bound recommend row.
     */
    private ZWHRecommendAdapter zwhRecommendAdapter;
    /**
     * Obtained once in the constructor; getZWHJson uses it to map a row code to its stored subject
     * entry.
     */
    private SubjectBeanManager subjectBeanManager;
    /**
     * 定义通用的viewType数据类型为自然数，
     * 不同的子类适配器定义不同的Type ，必须保证唯一
     */
    public static final int TYPE_ONE = 0x01;
    public static final int TYPE_TWO = TYPE_ONE + 1;


    public ZWHNewsRecycleAdapter1(Context context, List<ZWHListBean> mData) {
        this.mData = mData;
        this.context = context;
        subjectBeanManager = SubjectBeanManager.getInstance(context);
    }


    /**
     * 定义接口实现RecycleView的点击事件
     */
    public interface OnItemClickListener {
        /**
         * 一般的点击事件
         *
         * @param view
         * @param position
         */
        void OnItemClick(View view, int position);

        /**
         * 长按事件
         *
         * @param view
         * @param position
         */
        void OnItemLongClick(View view, int position);
    }

    /**
     * 提供给Activity或fragment的接口，用于实现点击事件
     *
     * @param onItemClickListener 点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 生成Viewholder
     *
     * @param parent   父容器
     * @param viewType 类型
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two constants, and getItemViewType returns
        // only those, so each call creates a holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.zwh_list_item_view2, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.zwh_list_item_view3, parent, false);
                holder = new ViewHolderTwo(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The kind is derived again from the bean, so the cast below matches the holder that
        // onCreateViewHolder made for the same position's type.
        switch (getItemViewType(position)) {

            case TYPE_ONE:
                final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                final ZWHListBean zwhListBean = mData.get(position);
                viewHolderOne.zwh_name.setText(zwhListBean.name);
                // The icon URL is the static base URL followed by the bean's icon path after it
                // passes through StringUrlUtil.checkSeparator.
                String staticUrl = UrlUtil.getStaticUrl(context);
                String icon = StringUrlUtil.checkSeparator(zwhListBean.icon);
                // In no-picture reading mode the default image is set directly and no network load
                // starts.
                if (ReadNoPicMode.isReadNoPicMode(context)) {
                    viewHolderOne.zwh_icon.setImageResource(R.mipmap.zwh_default);
                } else {
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderOne.zwh_icon, staticUrl + icon, "centerCrop", R.mipmap.zwh_default);
                }
                // Starts an asynchronous fetch on every bind; the container is filled when the
                // response arrives, not before onBindViewHolder returns.
                getZWHJson(zwhListBean.code,viewHolderOne.zwh_container,zwhListBean.count);
                viewHolderOne.zwh_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the detail screen for this row's code only when a network is
                        // available; otherwise it shows a short toast with the no_net string.
                        if (NetWorkUtil.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, TYCoordinLayoutZWHNewDetailActivity.class);
                            intent.putExtra("code", zwhListBean.code);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.no_net));
                        }

                    }
                });
                break;

            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;


                ZWHListBean zwhListBean1 = mData.get(position);

                List<ZWHTJBean> zwhTJBeans=new ArrayList<>();
                zwhTJBeans.clear();
                List<ZWHTJBean> recommend = zwhListBean1.recommend;
                // A new recommend adapter and layout manager are built on every bind, so a
                // recycled holder always gets an adapter over the newly bound bean's recommend
                // list.
                zwhRecommendAdapter = new ZWHRecommendAdapter(context,recommend);

                LinearLayoutManager ms=new LinearLayoutManager(context);
                ms.setOrientation(
                        LinearLayoutManager.HORIZONTAL);
                viewHolderTwo.zwh_tj_recycle.setLayoutManager(ms);
                viewHolderTwo.zwh_tj_recycle.setAdapter(zwhRecommendAdapter);
                zwhRecommendAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }


    }


    /**
     * 获取条目数
     *
     * @return 返回条目数
     */
    @Override
    public int getItemCount() {

        // A null list counts as zero rows; the other methods call mData.get directly, so they rely
        // on a non-null list whenever there are rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the bean's type to a view type: 0 gives TYPE_ONE, 1 gives TYPE_TWO, and any other
        // value, for example 5, also gives TYPE_ONE.
        switch (mData.get(position).type){
            case 0:
                return TYPE_ONE;
            case 1:
                return TYPE_TWO;
            default:
                return TYPE_ONE;
        }
    }

    /**
     * Caches the name, "more" button, icon and news container found once in each inflated
     * zwh_list_item_view2 row.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public RecyclerView zwh_recycle;
        public TextView zwh_name;
        public TextView zwh_more;
        public ImageView zwh_icon;
        public LinearLayout zwh_container;


        public ViewHolderOne(final View itemView) {
            super(itemView);
            zwh_name= (TextView) itemView.findViewById(R.id.zwh_name);
            zwh_more= (TextView) itemView.findViewById(R.id.zwh_more);
            zwh_icon= (ImageView) itemView.findViewById(R.id.zwh_icon);
            zwh_container= (LinearLayout) itemView.findViewById(R.id.zwh_container);

        }
    }

    /**
     * Caches the nested horizontal list found in each inflated zwh_list_item_view3 row.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {

        public RecyclerView zwh_tj_recycle;

        public ViewHolderTwo(View itemView) {
            super(itemView);
           zwh_tj_recycle= (RecyclerView) itemView.findViewById(R.id.zwh_tj_recycle);

        }
    }


    /**
     * Wires the whole itemView of a row to the registered listener for short and long presses,
     * with position fixed when this is called; setOnItemClickListener must have been called before
     * any press.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder holder, final int position) {
        // 短按点击回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });

        // 长按点击回调
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true marks the long press as consumed, so no ordinary click is sent
                // after it.
                return true;
            }
        });
    }


    /**
     *
     * @param code 栏目code
     * @return list 数据
     *
     *
     */
    private List<TouTiaoListBean> getZWHJson(String code,final LinearLayout linearLayout,String count) {
        // The returned list is the same object the callbacks fill later, so it is still empty when
        // this method returns and gains entries only once a response arrives.
        final List<TouTiaoListBean> list = new ArrayList<>();
        // The first stored subject row for this code supplies the news JSON URL, so at least one
        // row must exist for the code.
        List<SQLiteSubjectBean> zwhsubjectBean = subjectBeanManager.queryString(code);
        String newJson = zwhsubjectBean.get(0).getNewJson();
        // The name passed along with the URL is the code followed by the file name taken from that
        // URL.
        String zwhJsonName = code + StringUrlUtil.getFileName(newJson);
        // count must be a decimal integer string; it caps how many entries are shown.
        final int size=Integer.parseInt(count);
        Commrequest.getZWHNewsList(context, newJson, zwhJsonName, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int status) {
                // The body is parsed as an object whose "list" array holds the entries; an empty
                // array leaves the container as it was.
                if (response.object != null && !response.object.equals("")) {
                    JSONObject jsStr = JSON.parseObject(response.object);
                    JSONArray topObject = jsStr.getJSONArray("list");
                    if (topObject.size() > 0) {
                        list.clear();
                        // Takes the first min(size, array length) entries: with count "3" and 5
                        // entries, 3 are added; with only 2 entries, both are added.
                        if(topObject.size()>=size){
                            for (int i = 0; i < size; i++) {
                                JSONObject topTitle = (JSONObject) topObject.get(i);
                                TouTiaoListBean object = JSON.parseObject(topTitle.toJSONString(), TouTiaoListBean.class);
                                list.add(object);
                            }
                        }else{

                            for (int i = 0; i < topObject.size(); i++) {
                                JSONObject topTitle = (JSONObject) topObject.get(i);
                                TouTiaoListBean object = JSON.parseObject(topTitle.toJSONString(), TouTiaoListBean.class);
                                list.add(object);
                            }
                        }

                        // Old views are removed first so a recycled container does not keep the
                        // news views of an earlier row.
                        linearLayout.removeAllViews();
                        ZWHNewsViewTypeControl1 zwhNewsViewTypeControl = new ZWHNewsViewTypeControl1(context);
                        linearLayout.addView(zwhNewsViewTypeControl.setView(list));
                    }
                }
            }
            @Override
            public void onFailure(BaseJsonBean response, String exception) {
                // The failure path applies the same parsing to any non-empty body delivered with
                // the failure, and otherwise leaves the container as it was.
                if (response!=null&&!(response.object==null)&&!response.object.equals("")) {
                    JSONObject jsStr = JSON.parseObject(response.object);
                    JSONArray topObject = jsStr.getJSONArray("list");
                    if (topObject.size() > 0) {
                        list.clear();
                        if(topObject.size()>=size){
                            for (int i = 0; i < size; i++) {
                                JSONObject topTitle = (JSONObject) topObject.get(i);
                                TouTiaoListBean object = JSON.parseObject(topTitle.toJSONString(), TouTiaoListBean.class);
                                list.add(object);
                            }
                        }else{

                            for (int i = 0; i < topObject.size(); i++) {
                                JSONObject topTitle = (JSONObject) topObject.get(i);
                                TouTiaoListBean object = JSON.parseObject(topTitle.toJSONString(), TouTiaoListBean.class);
                                list.add(object);
                            }
                        }

                        linearLayout.removeAllViews();
                        ZWHNewsViewTypeControl1 zwhNewsViewTypeControl = new ZWHNewsViewTypeControl1(context);
                        linearLayout.addView(zwhNewsViewTypeControl.setView(list));
                    }
                }
            }
        });
        return list;
    }


}
