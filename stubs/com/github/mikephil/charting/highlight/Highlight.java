// Stand-in for MPAndroidChart's highlight (com.github.mikephil.charting.highlight.Highlight), which is not
// served from a registry; the app only clears highlights, so it has no content.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
