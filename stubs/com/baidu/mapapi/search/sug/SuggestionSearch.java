// Stand-in for the Baidu search SDK's keyword suggestions (com.baidu.mapapi.search.sug.SuggestionSearch),
// which is not served from a registry. There is no search service here: a request answers with the
// test suggestions (setTestSuggestions) whose key contains the keyword. Answers arrive on the main
// looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static List<SuggestionResult.SuggestionInfo> testSuggestions = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** For tests: the suggestions requests are answered from. */
    public static void setTestSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
        testSuggestions = suggestions == null ? new ArrayList<SuggestionResult.SuggestionInfo>() : new ArrayList<>(suggestions);
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : testSuggestions) {
            // The city is ignored here; Baidu's suggestion search uses it to weigh results.
            if (info.key != null && option.keyword != null && info.key.contains(option.keyword)) {
                found.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
