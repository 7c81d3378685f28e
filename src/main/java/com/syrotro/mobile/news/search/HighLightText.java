/*
 * Colors every literal occurrence of a set of words in a text and shows the styled result in a
 * TextView. Each word is matched only in all-lower and all-upper case, so with word "foo" a
 * mixed-case "Foo" in the text stays uncolored.
 */
package com.syrotro.mobile.news.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syrotro.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightText {

	private static int defaultColor = Color.parseColor("#4cb050");

	public static void highlight(TextView tv, String HighlightText, List<String> words, int color) {
		// Leaves the TextView untouched when there is no text or no word to look for.
		if (StringUtils.isEmpty(HighlightText) || words == null || words.size() == 0) return;
		List<String> _words = new ArrayList<String>();
		for (String word : words) {
			// Both case variants go into one list; a null entry in words throws
			// NullPointerException here.
			_words.add(word.toLowerCase().toString());
			_words.add(word.toUpperCase().toString());
		}
		SpannableStringBuilder style = new SpannableStringBuilder(HighlightText);
		// Passing 0 selects the default green, so a fully transparent color (value 0) cannot be
		// requested.
		if (color == 0) color = defaultColor;
		for (String word : _words) {
			if (StringUtils.isEmpty(word)) return;
			// match the word literally, not as a regular expression
			Pattern pattern = Pattern.compile(Pattern.quote(word));
			Matcher matcher = pattern.matcher(HighlightText);
			while(matcher.find()) {
				// For a word with no letters both variants are equal, so its matches get two
				// identical spans, which draws the same.
				style.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		tv.setText(style);
	}
}
