package com.quametra.widgets;

/**
 * The shares of women and men (0 to 1; -1 when not known) and how far they can be trusted
 * (credibility: 0 low, 1 medium, 2 high).
 */
public class FemaleRatioData {
    private final float femaleRatio;
    private final float maleRatio;
    public int credibility;

    public FemaleRatioData(float femaleRatio, float maleRatio, int credibility) {
        this.femaleRatio = femaleRatio;
        this.maleRatio = maleRatio;
        this.credibility = credibility;
    }

    public float getFemaleRatio() {
        return femaleRatio;
    }

    public float getMaleRatio() {
        return maleRatio;
    }
}
