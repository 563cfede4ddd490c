package aona.architecture.commen.ipin.web;

/**
 * Navigation state of the web pages; back is handled by the page only while it is 0.
 */
public class NavState {
    public static int state = 0;
}
