package com.quametra.widgets.select;

/**
 * Told by a SelectSchCategoryView of the user's choices.
 */
public interface CategoryListener {

    /** A value ("" for no filter) was chosen on tab 0 (area), 1 (major) or 2 (school type). */
    void onCategorySelected(int category, String value);

    /** The filters of tab 3 were confirmed; each is "" when not set. */
    void onDiplomaFilterChanged(String diploma, String schLevel, String femaleRatio, String masterRatio,
            String abroadRatio);

    /** The panel closed; category is SelectSchCategoryView.CATEGORY_CLOSED. */
    void onCategoryReset(int category);
}
