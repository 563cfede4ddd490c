/*
 * Stand-in for the androidx data-binding runtime: lets a caller (bindingcollectionadapter) halt a
 * binding's rebind.
 */
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Returns false to halt the rebind; onCanceled is then called. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
