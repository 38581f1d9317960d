package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the IM SDK's custom attachment parser: turns a custom message's JSON into its attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
