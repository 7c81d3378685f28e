/*
 * Base list adapter that keeps the current search key and lets subclasses locate it in a row's
 * text, first as given and then in upper case.
 */
package com.syrotro.mobile.news.search;

import android.annotation.SuppressLint;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class SearchBaseAdapter extends BaseAdapter {

	/**
	 * Must be set through setSearchKey before setKeySpann runs; a null key makes indexOf throw
	 * NullPointerException.
	 */
	private String searchKey;

	public void setSearchKey(String searchKey){
		this.searchKey = searchKey;
	}

	@SuppressLint("DefaultLocale")
	protected void setKeySpann(TextView textView, String content) {
		// The upper-case form is searched only when the key as given is absent; -1 then means
		// neither form occurs in content.
		int startIndex = content.indexOf(searchKey);
		if(startIndex == -1){
			startIndex = content.indexOf(searchKey.toUpperCase());
		}
	}

}
