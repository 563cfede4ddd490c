package com.quametra.module.account.model;

/**
 * A finished login, passed to AccountListener.onLoginIpinFinished; a null one means no login.
 */
public class LoginResult {
}
