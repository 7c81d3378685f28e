/*
 * Draws an emoticon drawable inline, scaled to the line height and centred vertically on the text.
 * getSize computes the scale and keeps it in a field that draw then reads, so draw uses whatever
 * scale the last getSize call left, or 1.0 if there was none.
 */
package com.syrotro.mobile.news.video.face.emotioninput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**表情的ImageSpan
 */
public class EmoticonSpan extends ImageSpan 
{
	private float scale=1.0f;

	public EmoticonSpan(Drawable d) {
		super(d);
	}
	
	

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) 
	{
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		// 按行高缩放表情
		if (fm != null) {
			float heightSize=fm.bottom-fm.top;
			int heightDra=d.getIntrinsicHeight();
			// A line height of 60 and a drawable height of 30 give a scale of 2. With null metrics
			// or a non-positive height, the previous scale is kept.
			if(heightDra>0) scale=heightSize/heightDra;
			
		}
		
		// Width is the bounds' right edge times the scale, plus 5 px of spacing, so a drawable
		// with unset bounds reports only 5.
		return (int)(rect.right*scale)+5;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start,
			int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fmPaint=paint.getFontMetricsInt();
		int transY=0;
		// This is a vertical offset: the text's mid-height relative to the baseline, minus half
		// the scaled drawable height. Adding it to y puts the drawable's top where its centre
		// lines up with the text centre.
		int transX=(int)((fmPaint.descent +fmPaint.ascent)/2-((float)b.getIntrinsicHeight())*scale/2);//放在y轴的中间
		transY=(int)(transX)+y;
		canvas.translate(x, transY);
		canvas.scale(scale, scale);
		
		b.draw(canvas);
		canvas.restore();
	}

}
