// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components.Description), which
// is not served from a registry.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
