package aona.architecture.commen.ipin.web;

/**
 * Receives the result of a share to another app.
 */
public interface ShareResultListener {
    void onShareResult(String shareType, String shareResult);
}
