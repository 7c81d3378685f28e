/*
 * Replaces the search activity's suggestion list with the new results, redraws its adapter and
 * hides the progress bar.
 */
package com.brivono;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * 关键字搜索结果：填入结果列表并刷新，隐藏加载提示
 */
class SuggestionListener implements OnGetSuggestionResultListener {

    final SearchPositionActivity activity;

    SuggestionListener(SearchPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Cleared first, so a null result or a null list leaves an empty list instead of stale
        // rows.
        activity.suggestions.clear();
        if (result != null && result.getAllSuggestions() != null) {
            activity.suggestions.addAll(result.getAllSuggestions());
        }
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(android.view.View.GONE);
    }
}
