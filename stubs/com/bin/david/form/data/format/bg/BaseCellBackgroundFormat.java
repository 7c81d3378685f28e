// Stand-in for SmartTable's cell background chooser
// (com.bin.david.form.data.format.bg.BaseCellBackgroundFormat), which is not served from a
// registry: answers a background colour per cell (0 for none).
package com.bin.david.form.data.format.bg;

public abstract class BaseCellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);
}
