package aona.architecture.commen.ipin.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * A page shown by a fragment: a web page in WebActivity or one of the main tabs.
 */
public class PageFragment extends Fragment {
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Closes the screen that shows this page; a page shown as a tab of the main shell leaves the
     * shell open.
     */
    public void finishPage() {
        Activity activity = getActivity();
        if (activity instanceof WebActivity) {
            activity.finish();
        }
    }

    /**
     * Called when the user presses back; returns true when the page has handled it for good.
     */
    public boolean onBackPressed() {
        return false;
    }
}
