/*
 * Holds one year paired with one cut-off score as two plain ints with getters and setters, both
 * zero until set.
 */
package com.quametra.module.home.score;

/**
 * One year's cut-off score of a batch.
 */
public class ScoreEntry {
    private int year;
    private int score;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
