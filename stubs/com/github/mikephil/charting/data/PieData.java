// Stand-in for MPAndroidChart's pie chart data (com.github.mikephil.charting.data.PieData), which is not served
// from a registry: keeps its series and value settings.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * Holds one data set and the value text settings, which nothing draws. MPAndroidChart's PieData is
 * a ChartData whose value text setters pass the settings on to its data sets.
 */
public class PieData {
    private final PieDataSet dataSet;
    private boolean drawValues = true;
    private int valueTextColor;
    private float valueTextSize;
    private Typeface valueTypeface;
    private PercentFormatter valueFormatter;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }
}
