/*
 * Draws a TextView's text itself instead of letting TextView draw it. It reuses the Layout that
 * TextView already built for line breaks and baselines, then paints each line one character at a
 * time with an equal extra gap so the line fills the content width. Until a Layout exists it falls
 * back to normal drawing.
 */
package com.syrotro.mobile.news.homenews.textJustify;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：除段落最后一行外，每行把多出的宽度平均分到字与字之间，
 * 中文长段落两边都齐。
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped, so the paint's color and drawable state are copied here;
        // otherwise the text would draw with whatever the paint last held.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float baseline = top + layout.getLineBaseline(i);
            // A line that ends in a newline, or is the layout's last line, ends a paragraph and
            // keeps its natural spacing; a line of fewer than two characters has no gap to widen.
            boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
            line = line.replace("\n", "");
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, left, baseline, paint);
                continue;
            }
            float lineWidth = paint.measureText(line);
            // Spare width is shared over the gaps between characters. For example, a 10-character
            // line measuring 280 in a 300-wide content area gets (300 - 280) / 9 ≈ 2.2 px after
            // each character.
            float gap = (width - lineWidth) / (line.length() - 1);
            float x = left;
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
