package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for the IM SDK's recent contact: a session's last stored message and its unread count. */
public class RecentContact {
    private final IMMessage last;
    private final int unread;

    public RecentContact(IMMessage last, int unread) {
        this.last = last;
        this.unread = unread;
    }

    public String getContactId() {
        return last.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    public long getTime() {
        return last.getTime();
    }

    public int getUnreadCount() {
        return unread;
    }

    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    public String getContent() {
        return last.getContent() == null ? "" : last.getContent();
    }
}
