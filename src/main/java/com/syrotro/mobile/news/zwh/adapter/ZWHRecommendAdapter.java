/*
 * Shows a list of recommended subjects, each with a name, an icon from the static URL base and a
 * subscribe button. onBindViewHolder asks ZWHSubscribeUtil whether the subject's code is already
 * subscribed; if so the button gets the subscribed label and grey style, otherwise it gets a click
 * handler. That handler sends a user with no token to UserLoginActivity, and otherwise calls
 * addCancleSub, which posts the subscription. On a confirmed reply, addCancleSub restyles the
 * button and records the code through ZWHSubscribeUtil, so later binds show it as subscribed.
 * Tapping a whole row opens the detail screen for its code when a network is available.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.news.zwh.model.ZWHTJBean;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.List;

public class ZWHRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's list object; getItemCount reads its size directly, so it must not be
     * null.
     */
    private List<ZWHTJBean> list;
    private ZWHRecommendAdapter.onRecyclerViewItemClickListener itemClickListener = null;
    Context context;

    public ZWHRecommendAdapter(Context context, List<ZWHTJBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zwh_tuijian_element, parent, false);
        ViewHolderOne viewHolderOne = new ViewHolderOne(view);
        return viewHolderOne;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
        final ZWHTJBean zwhTJBean = list.get(position);
        viewHolderOne.zwh_name.setText(zwhTJBean.getName());

        // Subscribed state comes from the local record kept by ZWHSubscribeUtil, which
        // addCancleSub updates after a confirmed subscription.
        if (ZWHSubscribeUtil.ZWHSubscribestatus(context, zwhTJBean.getCode())) {
            viewHolderOne.zwh_bt.setText("已订阅");
            // An already subscribed button is made non-clickable and shown in grey with the second
            // tag background.
            viewHolderOne.zwh_bt.setClickable(false);
            viewHolderOne.zwh_bt.setTextColor(Color.parseColor("#999999"));
            viewHolderOne.zwh_bt.setBackgroundResource(R.drawable.zwhtj_tag_bg2);
        }else{

            viewHolderOne.zwh_bt.setText("+ 订阅");
            viewHolderOne.zwh_bt.setTextColor(Color.parseColor("#cd020a"));
            viewHolderOne.zwh_bt.setBackgroundResource(R.drawable.zwhtj_tag_bg);
            viewHolderOne.zwh_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty token is treated as not logged in: the login screen opens
                    // and no request is sent.
                    if (BaseApp.getToken()==null||BaseApp.getToken().equals("")) {
                        Intent intentLogin = new Intent(context, UserLoginActivity.class);
                        context.startActivity(intentLogin);
                        return;
                    }
                    // Status "1" is the value this button sends for subscribing; the button itself
                    // is passed so the reply can restyle it.
                    addCancleSub(zwhTJBean.getCode(), "1", viewHolderOne.zwh_bt);
                }
            });
        }



        String staticUrl = UrlUtil.getStaticUrl(context);
        String icon = StringUrlUtil.checkSeparator(zwhTJBean.getIcon());
        GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderOne.zwh_img, staticUrl + icon, "centerCrop", R.mipmap.mybaoliao_default);

        viewHolderOne.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (NetWorkUtil.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, TYCoordinLayoutZWHNewDetailActivity.class);
                    intent.putExtra("code", zwhTJBean.getCode());
                    context.startActivity(intent);
                } else {
                    ToastUtils.showShort(context, context.getResources().getString(R.string.no_net));
                }
            }
        });
    }


    public void setOnItemClickListener(ZWHRecommendAdapter.onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }


    /**
     * Caches the image, name and subscribe button found once in each inflated
     * item_zwh_tuijian_element row.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {

        public ImageView zwh_img;
        public TextView zwh_name;
        public TextView zwh_bt;

        public ViewHolderOne(View convertView) {
            super(convertView);
            zwh_img = (ImageView) convertView.findViewById(R.id.zwh_img);
            zwh_name = (TextView) convertView.findViewById(R.id.zwh_name);
            zwh_bt = (TextView) convertView.findViewById(R.id.zwh_bt);


        }
    }

    /**
     * Builds the request from the current token, the code and the status. The button changes only
     * when the reply has status 200 and its object reads "1", and only then is the code recorded
     * locally.
     */
    final void addCancleSub(final String code, String status, final TextView status_tv) {
        ZWHAddCancelSubscriptionModel model = new ZWHAddCancelSubscriptionModel();
        model.token = BaseApp.getToken();
        model.subject_code = code;
        model.status = status;
        Commrequest.addSubscription(context, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int status) {
                if (status == 200) {
                    if (response.object.toString().equals("1")) {
                            ToastUtils.showShort(context, "订阅成功");
                            status_tv.setText("已订阅");
                            status_tv.setClickable(false);
                            status_tv.setTextColor(Color.parseColor("#999999"));
                            status_tv.setBackgroundResource(R.drawable.zwhtj_tag_bg2);
                            ZWHSubscribeUtil.addZWHSubscribe(context,code);

                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String exception) {
                // Any failure shows a toast and leaves the button as it was, so the user can tap
                // it again.
                ToastUtils.showShort(context, "订阅失败");
            }
        });
    }

}
