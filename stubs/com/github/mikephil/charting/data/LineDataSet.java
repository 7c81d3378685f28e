// Stand-in for MPAndroidChart's line series (com.github.mikephil.charting.data.LineDataSet), which is not
// served from a registry: keeps its entries and label.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private final String label;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }
}
