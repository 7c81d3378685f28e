// Stand-in for SmartTable's cell description (com.bin.david.form.data.CellInfo), which is not served
// from a registry: the cell's row and column and its text.
package com.bin.david.form.data;

public class CellInfo {
    public int row;
    public int col;
    public String value;

    public CellInfo(int row, int col, String value) {
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
