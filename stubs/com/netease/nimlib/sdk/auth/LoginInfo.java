package com.netease.nimlib.sdk.auth;

/** Stand-in for the IM SDK's credentials: account and token, issued by the app's backend. */
public class LoginInfo {
    private final String account, token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
