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
     * Closes the screen that shows this page.
     */
    public void finishPage() {
        Activity activity = getActivity();
        if (activity != null) {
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
