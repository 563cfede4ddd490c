/*
 * Holds the position of one chart selection as an x index, a data set index and a stack index. The
 * two-argument constructor leaves the stack index at -1. equalTo compares all three fields and
 * returns false for null.
 */
package com.github.mikephil.charting.e;

public class Highlight {

    /**
     * 所在的x数据点index
     */
    private int xIndex;

    /**
     * 所属数据集index
     */
    private int dataSetIndex;

    /**
     * 堆叠的数据点到底的index
     */
    private int stackIndex = -1;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    /**
     * Runs the two-argument constructor first and then assigns stackIndex, which replaces the -1
     * default.
     */
    public Highlight(int xIndex, int dataSetIndex, int stackIndex) {
        this(xIndex, dataSetIndex);
        this.stackIndex = stackIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public boolean equalTo(Highlight other) {
        if (other == null) {
            return false;
        } else {
            return dataSetIndex == other.dataSetIndex && xIndex == other.xIndex && stackIndex == other.stackIndex;
        }
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + xIndex + ", dataSetIndex: " + dataSetIndex + ", stackIndex (only stacked barentry): " + stackIndex;
    }
}
