package com.quametra.module.career;

/**
 * Shows the category picked in QueryCareerActivity's popup and lists its careers.
 */
class CategorySelectListener {
    private final QueryCareerActivity activity;

    CategorySelectListener(QueryCareerActivity activity) {
        this.activity = activity;
    }

    void onCategorySelected(String name) {
        activity.popupWindow.dismiss();
        activity.categoryTextView.setText(name);
        activity.refreshData();
    }
}
