package anno.httpconnection.httpslib.message;

/**
 * An event with no payload; the login pages that subscribe to it hand it to their view model.
 */
public class EventMessage {
}
