/*
 * Default search page showing the search history and the hot search words as clickable labels. The
 * host activity is captured in onAttach as the KeyWordSeclctedListener, and each label tap
 * forwards its text there. History is re-read from SharedPreferences on every resume. Hot words
 * are requested once in onCreateView and drawn from whatever bean the request returns.
 */
package com.syrotro.mobile.news.search;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

import java.util.List;

/**
 * 搜索默认页：搜索历史（可清空）和热门搜索词，点击一个词即搜索
 */
public class SearchDefaultFragment extends Fragment {

	private KeyWordSeclctedListener mKeyWordSeclctedListener;
	private View historyLayout;
	private HistorySearchViewGroup historyLabels;
	private HotSearchViewGroupUpdate hotLabels;

	public interface KeyWordSeclctedListener{
		void seclctKeyWord(String keyWord);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement KeyWordSeclctedListener; any other host fails this cast
		// with a ClassCastException.
		mKeyWordSeclctedListener = (KeyWordSeclctedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search_default, container, false);
		historyLayout = rootView.findViewById(R.id.history_layout);
		historyLabels = (HistorySearchViewGroup) rootView.findViewById(R.id.history_labels);
		hotLabels = (HotSearchViewGroupUpdate) rootView.findViewById(R.id.hot_labels);
		historyLabels.setOnLabelClickListener(new HistorySearchViewGroup.OnLabelClickListener() {
			@Override
			public void onLabelClick(String label) {
				mKeyWordSeclctedListener.seclctKeyWord(label);
			}
		});
		hotLabels.setOnLabelClickListener(new HotSearchViewGroupUpdate.OnLabelClickListener() {
			@Override
			public void onLabelClick(String label) {
				mKeyWordSeclctedListener.seclctKeyWord(label);
			}
		});
		rootView.findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing removes the stored history key, then redraws, which hides the empty
				// history section.
				SPUtils.remove(getActivity(), SearchHistoryHelp.SP_SEARCH_HISTORY_KEY);
				showHistory();
			}
		});
		getHotWords();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// History is redrawn on every resume, so searches made while away show up on return.
		showHistory();
	}

	/**
	 * 搜索历史，最新的在前
	 */
	private void showHistory() {
		List<String> history = SearchHistoryHelp.getSearchHistoryList(getActivity(), 3);
		java.util.Collections.reverse(history);
		historyLabels.clearAll();
		historyLabels.setData(history);
		// The whole history section, title included, is hidden when there is nothing to show.
		historyLayout.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void getHotWords() {
		Commrequest.getHotWords(getActivity(), HotSearchWords.SP_HOT_WORDS_KEY, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean tag, int requestCode) {
				showHotWords(tag);
			}

			@Override
			public void onFailure(BaseJsonBean error, String urlTag) {
				// A failure goes to the same renderer, which draws only when the bean carries an
				// object.
				showHotWords(error);
			}
		});
	}

	private void showHotWords(BaseJsonBean bean) {
		// The reply can arrive after the fragment has left its activity; getActivity is then null
		// and nothing is drawn.
		if (bean == null || bean.object == null || getActivity() == null) {
			return;
		}
		// The reply's object is a JSON object whose "list" field holds the hot word entries with
		// their colors.
		List<HotWordBean> words = JSON.parseArray(JSON.parseObject(bean.object).getString("list"), HotWordBean.class);
		hotLabels.clearAll();
		hotLabels.setHotData(words);
	}
}
