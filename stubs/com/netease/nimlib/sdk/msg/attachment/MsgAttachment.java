package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the IM SDK's message attachment: the app's custom message classes implement it. */
public interface MsgAttachment {
    /** The attachment as JSON; send is true for the form that goes to the server. */
    String toJson(boolean send);
}
