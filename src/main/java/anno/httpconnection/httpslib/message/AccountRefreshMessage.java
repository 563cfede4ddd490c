package anno.httpconnection.httpslib.message;

/**
 * Says that the stored account changed, so pages showing it read it again.
 */
public class AccountRefreshMessage {
}
