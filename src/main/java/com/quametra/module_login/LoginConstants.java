/*
 * Holds four int state codes, STATE_NONE at 0 up to STATE_READY at 3.
 */
package com.quametra.module_login;

public class LoginConstants {

    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_READY = 3;

}
