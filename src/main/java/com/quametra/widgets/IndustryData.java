package com.quametra.widgets;

/**
 * One industry and the share (0 to 1) of graduates working in it.
 */
public class IndustryData {
    private final String name;
    private final float ratio;

    public IndustryData(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }

    public float getRatio() {
        return ratio;
    }
}
