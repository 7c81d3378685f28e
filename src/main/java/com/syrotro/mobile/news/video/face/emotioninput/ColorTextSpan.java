/*
 * Draws a run of text in a fixed colour as an inline replacement span, widening it by a padding
 * and centring the text vertically in the line.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/** 改变文字颜色的ReplacementSpan
 */
public class ColorTextSpan extends ReplacementSpan
{
	private static final  float PADDING = 10f ;// 两边padding之和，左边各占一半

	@Override
	public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		// The reported width is the measured text plus the whole padding, rounded, so 43.6 px of
		// text gives 54.
		int textSize = Math.round( paint.measureText(text, start, end) + PADDING);
		return textSize;
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint)
	{
		paint.setAntiAlias(true);
		// The paint passed in is changed in place. Drawing starts half the padding right of x, and
		// the baseline is placed so the glyphs' mid-height meets the middle of top and bottom.
		paint.setColor(Color.parseColor("#529ECC"));

		// 垂直居中绘制文字
		canvas.drawText(text, start, end, Math.round(PADDING / 2 + x), (int) (((bottom + top) / 2) - ((paint.descent() + paint.ascent()) / 2.0f)), paint);
	}
}
