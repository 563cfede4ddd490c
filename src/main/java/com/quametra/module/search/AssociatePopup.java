package com.quametra.module.search;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * The list of suggestions or past keywords that drops down under the search input.
 */
public class AssociatePopup extends ListPopupWindow {

    public AssociatePopup(Context context) {
        super(context);
        setModal(false);
    }
}
