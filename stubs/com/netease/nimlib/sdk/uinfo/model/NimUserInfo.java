package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in for the IM SDK's user profile, as the IM server keeps it (standin.im.ImServer.putUser). */
public class NimUserInfo {
    private final String account, name, extension;

    public NimUserInfo(String account, String name, String extension) {
        this.account = account;
        this.name = name;
        this.extension = extension;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    /** The profile's extension JSON, or null. */
    public String getExtension() {
        return extension;
    }
}
