package com.quametra.module.home.score;

/**
 * Asked to open the full score-line page of a province.
 */
public interface LocationSelectListener {
    void openScoreLine(String locName, String extra);
}
