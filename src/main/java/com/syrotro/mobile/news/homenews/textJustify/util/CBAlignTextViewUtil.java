/*
 * Maps a fixed set of full-width punctuation marks and curly double quotes to their ASCII forms
 * one character at a time, so "你好，世界。" becomes "你好,世界.".
 */
package com.syrotro.mobile.news.homenews.textJustify.util;

public class CBAlignTextViewUtil {
    /**
     * 统一全角标点为半角
     */
    public static String replacePunctuation(String source) {
        return source.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"');
    }
}
