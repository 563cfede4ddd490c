package aona.architecture.commen.ipin.helper;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.R;
import aona.architecture.commen.ipin.web.WebActivity;

/**
 * Asks a logged-in user who has no exam score yet to enter it, on the score page; once the score
 * is complete the prompt goes away.
 */
public class ScoreCompletionHelper {
    private static AlertDialog prompt;

    public static void show(final Fragment fragment) {
        if (prompt != null && prompt.isShowing() || fragment.getContext() == null) {
            return;
        }
        prompt = new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.score_complete_prompt)
                .setNegativeButton(R.string.score_complete_later, null)
                .setPositiveButton(R.string.score_complete_now, (dialog, which) -> {
                    Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                    intent.putExtra("key_url", WebUrls.scoreUrl);
                    fragment.startActivityForResult(intent, 3);
                })
                .show();
    }

    public static void onScoreComplete() {
        if (prompt != null && prompt.isShowing()) {
            prompt.dismiss();
        }
        prompt = null;
    }
}
