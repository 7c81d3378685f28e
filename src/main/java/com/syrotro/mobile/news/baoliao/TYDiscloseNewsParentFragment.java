/*
 * Hosts three report tabs and a publish button. initView sets up a controller for the content
 * frame, shows child fragment 0 and highlights tab 1. After that, each click pairs a highlight (1,
 * 2 or 3) with a child fragment index (0, 1 or 2). Publishing and the third tab need a non-empty
 * token from BaseApp; without one, the login screen opens. The inflated view is kept in a field
 * and reused whenever the view is recreated.
 */
package com.syrotro.mobile.news.baoliao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.PublishBaoliaoActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;

public class TYDiscloseNewsParentFragment extends BaseAppFragment implements View.OnClickListener{
    private ImageView report_img;
    private View view;
    private TextView new_baoliao;
    private TextView hot_baoliao;
    private TextView my_baoliao;
    /**
     * Created once in initView and used by every tab click to switch the child fragment.
     */
    private FragmentController controller;
    private SubjectBeanManager subjectBeanManager;
    private String CODE = "baoliao";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The view is inflated only once, so later calls reuse it along with its tab highlight and
        // listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.disclose_news_fragment_layout,null);
            initView(view);
        }
        // A reused view may still be attached to its old container. It must be removed first,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View v) {
        report_img = (ImageView) v.findViewById(R.id.report_img);
        new_baoliao = (TextView) v.findViewById(R.id.new_baoliao);
        hot_baoliao = (TextView) v.findViewById(R.id.hot_baoliao);
        my_baoliao = (TextView) v.findViewById(R.id.my_baoliao);
        controller = FragmentController.getInstance(getActivity(), R.id.content_frame);
        // Start state is fragment index 0 with the first tab highlighted; these two must stay in
        // step.
        controller.showFragment( 0);
        choseTypde(1);
        new_baoliao.setOnClickListener(this);
        hot_baoliao.setOnClickListener(this);
        my_baoliao.setOnClickListener(this);
        report_img.setOnClickListener(this);
    }

    /**
     * Highlights tab who (1 to 3) with white text on a filled background and draws the other tabs
     * with red text and no background. Any other value changes nothing.
     */
    private void choseTypde(int who){
        switch (who) {
            case 1:
                new_baoliao.setBackgroundResource(R.drawable.baoliao_bg2);
                new_baoliao.setTextColor(Color.parseColor("#ffffff"));
                hot_baoliao.setBackgroundResource(0);
                hot_baoliao.setTextColor(Color.parseColor("#cd020a"));
                my_baoliao.setBackgroundResource(0);
                my_baoliao.setTextColor(Color.parseColor("#cd020a"));
                break;
            case 2:
                new_baoliao.setBackgroundResource(0);
                new_baoliao.setTextColor(Color.parseColor("#cd020a"));
                // This tab is filled with a solid colour rather than a drawable, and case 3 clears
                // it to transparent.
                hot_baoliao.setBackgroundColor(Color.parseColor("#cd020a"));
                hot_baoliao.setTextColor(Color.parseColor("#ffffff"));
                my_baoliao.setBackgroundResource(0);
                my_baoliao.setTextColor(Color.parseColor("#cd020a"));
                break;
            case 3:
                new_baoliao.setBackgroundResource(0);
                new_baoliao.setTextColor(Color.parseColor("#cd020a"));
                hot_baoliao.setBackgroundColor(Color.TRANSPARENT);
                hot_baoliao.setTextColor(Color.parseColor("#cd020a"));
                my_baoliao.setBackgroundResource(R.drawable.baoliao_bg3);
                my_baoliao.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

    }

    private void Goto(String id, String GetID, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(id, GetID);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_img:
                // Publishing needs a stored token; with an empty or null token the login screen
                // opens instead.
                if( !TextUtils.isEmpty( BaseApp.getToken() ) ){
                    startActivity(new Intent(getActivity(), PublishBaoliaoActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
                break;
            case R.id.new_baoliao:
                choseTypde(1);
                controller.showFragment( 0);
                break;
            case R.id.hot_baoliao:
                choseTypde(2);
                controller.showFragment( 1);
                break;
            case R.id.my_baoliao:
                // Without a token, the highlight and the shown fragment stay as they were.
                if( !TextUtils.isEmpty( BaseApp.getToken() ) ){
                    choseTypde(3);
                    controller.showFragment( 2);
                }else{
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired under the same page name so the analytics tool can time the
        // visit.
        MobclickAgent.onPageStart("BaoliaoFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaoliaoFragment");
    }

}
