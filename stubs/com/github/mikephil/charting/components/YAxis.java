// Stand-in for MPAndroidChart's y axis (com.github.mikephil.charting.components.YAxis), which is not served
// from a registry.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
