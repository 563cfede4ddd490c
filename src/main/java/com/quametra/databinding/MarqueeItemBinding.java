package com.quametra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of marquee_item: one line of the yellow ad strip, filled in by AdapterBindings.
 */
public abstract class MarqueeItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView marqueeDesc;

    protected MarqueeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView marqueeDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marqueeDesc = marqueeDesc;
    }
}
