// Stand-in for the Baidu search SDK's suggestion callback
// (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener), which is not served from a registry.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
