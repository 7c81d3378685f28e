/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.syrotro.mobile.news.video.TuWenLiveAdapter;

import android.view.View;

public interface MyRecyclerListener {
    public void OnItemClickListener(View v, int position);

}
