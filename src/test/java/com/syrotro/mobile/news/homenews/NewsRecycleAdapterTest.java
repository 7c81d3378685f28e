/*
 * Checks that the home news list adapter builds a row for every list type on the page that
 * selectTab(1, 10) opens, and that no image view in those rows or in the banner gets a tag while
 * the saved reading mode is no-picture. The test creates and binds one view holder per adapter
 * position through the adapter's public calls instead of laying out the RecyclerView, so every row
 * is bound whatever the screen height. A second adapter built over the same JSON page covers a
 * topic row whose sub-type is changed by hand. Two helpers read a TextView's text and gather image
 * views depth-first.
 */
package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.adapter.NewsRecycleAdapter;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsRecycleAdapterTest extends NewsTabHost {

    /** 时政 page 1 holds list types 1, 2 (tag 热点), 3 (three pictures, tag 独家), 4, 5 (topic), 7 (picture set), 6, 9. */
    @Test
    public void rowsDrawEveryListTypeAndNoPictureModeLoadsNoPictures() {
        // The preference is written before the tab opens, so the no-picture setting is already
        // stored when the first rows are built.
        SPUtils.put(RuntimeEnvironment.getApplication(), "readType", "2"); // 无图模式
        openNewsTab();
        Fragment page = selectTab(1, 10);
        List<View> rows = new ArrayList<>();
        RecyclerView rv = list(page);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            int type = rv.getAdapter().getItemViewType(i);
            // Only view types below 100 are built. Positions with higher types add nothing to
            // rows, so an index into rows is not always the adapter position.
            if (type < 100) {
                RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, type);
                rv.getAdapter().bindViewHolder(h, i);
                rows.add(h.itemView);
            }
        }
        // Ten rows pass the type filter. Following the page's type order (1, 2, 3, 4, 5, 7, 6, 9),
        // index 1 is the hot-tag row, 2 the three-picture row, 4 the topic row and 5 the
        // picture-set row.
        assertEquals(10, rows.size());
        assertEquals("热点", text(rows.get(1).findViewById(R.id.news_from1)));
        assertEquals("独家", text(rows.get(2).findViewById(R.id.news_from1)));
        assertTrue(rows.get(2).findViewById(R.id.img_three) != null);
        // The topic row puts its entries into net_container. The first child holds the topic's own
        // title and its zhuanti marker.
        View topic = ((ViewGroup) rows.get(4).findViewById(R.id.net_container)).getChildAt(0);
        assertEquals("两会特别报道", text(topic.findViewById(R.id.news_title)));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.zhuanti).getVisibility());
        // a topic of sub-type 2 takes the second control (title, tags and time), as a type-nine row does
        List<TouTiaoListBean> beans = JSON.parseArray(JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/index.json"))
                .getString("page_data"), TouTiaoListBean.class);
        // Index 4 is the topic bean. Setting its sub-type to "2" before the adapter is built makes
        // getItemViewType and bind take the sub-type-2 path.
        beans.get(4).setNoArticleListType("2");
        NewsRecycleAdapter adapter = new NewsRecycleAdapter(host, beans);
        RecyclerView.ViewHolder topic2 = adapter.createViewHolder(rv, adapter.getItemViewType(4));
        adapter.bindViewHolder(topic2, 4);
        // The sub-type-2 layout is recognised by a news_tag view inside the first child of the
        // container.
        assertTrue(((ViewGroup) topic2.itemView.findViewById(R.id.net_container)).getChildAt(0).findViewById(R.id.news_tag) != null);
        assertEquals("5图", text(rows.get(5).findViewById(R.id.image_count)));
        // no picture is requested in 无图 mode: Glide would have tagged the image views
        for (View row : rows) {
            // Each row gets a fresh list, so images from earlier rows are not checked again.
            for (ImageView image : images(row, new ArrayList<>())) {
                assertNull(image.getTag());
            }
        }
        // The banner's first child is searched for image views in the same way as the rows.
        ViewGroup banner = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.bannerView)).getChildAt(0);
        for (ImageView image : images(banner, new ArrayList<>())) {
            assertNull(image.getTag());
        }
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Adds the view itself if it is an ImageView, otherwise walks a ViewGroup's children in order;
     * any other view adds nothing. It returns the list it was given, so callers can pass a new
     * list inline and loop over the result.
     */
    static List<ImageView> images(View v, List<ImageView> out) {
        if (v instanceof ImageView) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                images(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
