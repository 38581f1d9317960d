package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the IM SDK's team notification attachment (the in-process IM sends none). */
public abstract class NotificationAttachment implements MsgAttachment {
}
