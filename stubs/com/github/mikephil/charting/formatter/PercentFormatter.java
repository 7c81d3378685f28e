// Stand-in for MPAndroidChart's percent value formatter
// (com.github.mikephil.charting.formatter.PercentFormatter), which is not served from a registry.
// The stand-in charts draw no values, so it only marks the chosen format.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
