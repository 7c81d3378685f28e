/*
 * Shows the user's saved articles as a paged list. Page 1 loads on create, and the next page loads
 * when the list is scrolled to its bottom. Tapping an item opens a photo or article detail screen.
 * The edit button switches the adapter into selection mode, and the delete button sends the
 * selected ids, drops those items locally and reloads from page 1. The scroll listener and the
 * response callbacks share page, totalPage and loading to keep a single request in flight.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.CollectionPage;
import com.syrotro.mobile.httpModel.CancelCollectionModel;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.video.adapter.CollectListRecycleAdapter;
import com.syrotro.mobile.news.video.adapter.VideoCommonNewsRecycleAdapter;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏：按页读取收藏的文章，点开阅读，编辑后取消收藏
 */
public class CollectionListActivity extends BaseAppActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView edit, delete, emptyView;
    private CollectListRecycleAdapter adapter;
    private List<TouTiaoListBean> list = new ArrayList<TouTiaoListBean>();
    /**
     * page is the last page loaded successfully; totalPage comes from the server and limits
     * paging.
     */
    private int page = 1;
    private long totalPage = 1;
    /**
     * Set while a list request is running, so scrolling does not start another.
     */
    private boolean loading;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons over a layout that is drawn behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_collection_list);
        InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        findViewById(R.id.nav_back).setOnClickListener(this);
        edit = (TextView) findViewById(R.id.edit);
        delete = (TextView) findViewById(R.id.delete);
        emptyView = (TextView) findViewById(R.id.empty_view);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectListRecycleAdapter(this, list, false);
        adapter.setOnItemClickListener(new VideoCommonNewsRecycleAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                openNews(list.get(postion));
            }

            @Override
            public void OnItemLongClick(View view, int postion) {
            }
        });
        adapter.setIselectedListener(new CollectListRecycleAdapter.IselectedListener() {
            @Override
            public void seleced(int count) {
                // The label shows the number of selected items once at least one is chosen.
                delete.setText(count > 0 ? "取消收藏(" + count + ")" : "取消收藏");
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fetches the next page only when no request is running, more pages remain and the
                // list cannot scroll further down; on page 2 of 5 at the bottom, page 3 is
                // requested.
                if (!loading && page < totalPage && !rv.canScrollVertically(1)) {
                    getData(page + 1);
                }
            }
        });
        getData(1);
    }

    private void getData(final int p) {
        // Without a network nothing is requested and loading is left unchanged.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, R.string.no_net);
            return;
        }
        loading = true;
        Commrequest.getCollectionList(this, p, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
                loading = false;
                CollectionPage collectionPage = JSON.parseObject(baseJsonBean.object, CollectionPage.class);
                // Page 1 replaces the list, and later pages are appended.
                if (p == 1) {
                    list.clear();
                }
                if (collectionPage.data != null) {
                    list.addAll(collectionPage.data);
                }
                // page advances only on success, so a failed page is requested again on the next
                // scroll to the bottom.
                page = p;
                totalPage = collectionPage.totalPage;
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
                loading = false;
                // Existing items are kept on failure; the empty view appears only if nothing was
                // ever loaded.
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void openNews(TouTiaoListBean bean) {
        String jsonUrl = StringUrlUtil.checkSeparator(bean.getUrl());
        // The normalized relative url is prefixed with the static base url.
        String url = UrlUtil.getStaticUrl(this) + jsonUrl;
        Intent intent;
        // List type "7" opens the photo viewer with the full url; other types open the article
        // detail with both the full and the relative url.
        if ("7".equals(bean.getListType())) {
            intent = new Intent(this, NewsPhotoDetailActivity.class);
            intent.putExtra("imgs", url);
        } else {
            intent = new Intent(this, TYNewsDetailActivity3.class);
            intent.putExtra("jsonUrl", url);
            intent.putExtra("endJsonUrl", jsonUrl);
        }
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        this.edit.setText(edit ? "完成" : "编辑");
        delete.setText("取消收藏");
        delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Leaving edit mode clears every selection so none carries over to the next edit.
        if (!edit) {
            for (TouTiaoListBean bean : list) {
                bean.setSelected(false);
            }
        }
        adapter.setEditModel(edit);
    }

    private void cancelCollection() {
        String ids = adapter.getSelectIds();
        // Nothing is sent when no item is selected.
        if (ids.isEmpty()) {
            return;
        }
        CancelCollectionModel model = new CancelCollectionModel();
        model.ids = ids;
        Commrequest.cancelCollection(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
                // Removes the selected items locally at once, so the list changes before the page
                // 1 reload arrives.
                Iterator<TouTiaoListBean> it = list.iterator();
                while (it.hasNext()) {
                    if (it.next().isSelected()) {
                        it.remove();
                    }
                }
                ToastUtils.showShort(CollectionListActivity.this, "取消收藏成功");
                setEdit(false);
                // Reloading from page 1 resets paging, since the removals shift items between
                // later pages.
                getData(1);
                // Reflects the local removal now; the reload callback sets it again.
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
                ToastUtils.showShort(CollectionListActivity.this, "取消收藏失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.edit:
                setEdit(!isEdit);
                break;
            case R.id.delete:
                cancelCollection();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
