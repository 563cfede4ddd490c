/*
 * Receives the requested permission names and whether they are granted.
 */
package anno.httpconnection.httpslib.permission;

public interface PermissionCallback {
    public void onResult(Object object, boolean ok);
}
