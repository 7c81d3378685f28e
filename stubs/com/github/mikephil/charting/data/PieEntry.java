// Stand-in for MPAndroidChart's pie slice (com.github.mikephil.charting.data.PieEntry), which is not served
// from a registry.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
