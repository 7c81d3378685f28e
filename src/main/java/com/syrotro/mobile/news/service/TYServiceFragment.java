/*
 * Shows a vertical list of services grouped by section. The data is a JSON array of
 * SingleBlockService in the "object" field of a BaseJsonBean. A cached copy stored under
 * "services" is shown first, and then a network request replaces it. toTransformDate flattens each
 * section into a header entry followed by row entries of up to four ServeBean, all placed in
 * mDate, the list shared with the adapter.
 */
package com.syrotro.mobile.news.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.adapter.ServiceAdapter;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.BaseServeBean;
import com.syrotro.mobile.entrys.ServeBean;
import com.syrotro.mobile.entrys.SingleBlockService;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TYServiceFragment extends BaseAppFragment {
    private View view;
    private RecyclerView rvList;
    List<BaseServeBean> mDate;
    ServiceAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.service_fragment_new, null);
            initView(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Unlike the inflation and adapter setup, the data load runs on every onCreateView, so
        // each time the view comes back the cache is shown again and a new request is made.
        getDataLogic();
        return view;
    }
    private void initView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        // mDate is created once and given to the adapter; toTransformDate clears it and refills it
        // in place.
        mDate = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);
        mAdapter = new ServiceAdapter(getActivity());
        mAdapter.setData(mDate);
        rvList.setAdapter(mAdapter);
    }

    private void getDataLogic() {
        String data = (String)SPUtils.get(getContext(), "services","");
        // When a cache exists it is shown at once, but the request is still made so fresh data
        // replaces it.
        if (data!=null&&!data.equals("")) {
            BaseJsonBean baseJsonBean = JSON.parseObject(data, BaseJsonBean.class);
            List<SingleBlockService> cacheData = JSON.parseArray(baseJsonBean.object, SingleBlockService.class);
            toTransformDate(cacheData);
            mAdapter.setData(mDate);
            mAdapter.notifyDataSetChanged();
            requestDate();
        } else {
            requestDate();
        }
    }

    private void requestDate() {
        Commrequest.services(getContext(), "services", new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int datatype) {
                // The response goes through the same transform as the cache. Failures are ignored,
                // so whatever was shown last stays on screen.
                List<SingleBlockService> data = JSON.parseArray(baseJsonBean.object, SingleBlockService.class);
                toTransformDate(data);
                mAdapter.setData(mDate);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String errorMsg) {

            }
        });
    }

    /**
     * Turns sections into adapter rows. For example, a section with 6 services becomes a header, a
     * row with services 0 to 3 and a row with services 4 and 5. A null input is treated as an
     * empty list, which leaves mDate empty.
     */
    final void toTransformDate(List<SingleBlockService> serviecs){
        List<SingleBlockService> removedates =  new ArrayList<>();
        if (serviecs == null) {
            serviecs = new ArrayList<>();
        }
        // Sections with a null or empty list are first collected and then removed in one step, so
        // the list is not changed while its indices are being walked.
        for (int i=0;i<serviecs.size();i++) {
            SingleBlockService ele = serviecs.get(i);
            if (ele.list==null||ele.list.size()==0) {
                removedates.add(ele);
            }
        }
        serviecs.removeAll(removedates);
        mDate.clear();
        if (serviecs != null) {
            for (SingleBlockService singleBlockService : serviecs) {
                BaseServeBean singleBlockServiceHead = new BaseServeBean(singleBlockService.key);
                mDate.add(singleBlockServiceHead);
                int size = singleBlockService.list.size();
                SingleBlockService blockService=null;
                for (int i=0;i<size;i++) {
                    ServeBean serveBean = singleBlockService.list.get(i);
                    // Every fourth service, starting at index 0, opens a new row, and the next
                    // three services join that row.
                    if (i%4==0) {
                        blockService = new SingleBlockService();
                        List<ServeBean> list = new ArrayList<>();
                        list.add(serveBean);
                        blockService.list = list;
                        mDate.add(blockService);
                    } else {
                        if (blockService!=null)
                        blockService.list.add(serveBean);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServiceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServiceFragment");
    }

}
