package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the IM SDK's message service, over the logged-in account's local store. Failure codes:
 * 1000 not logged in, 803 a team the account has not joined, 403 a gift the backend refused (balance short).
 */
public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Stores changes made to a message (its local extension) and tells the status observers. */
    void updateIMMessage(IMMessage message);

    /** One entry per session, newest first, from the stored messages. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Hides the session from the recent contacts (until its next message) and clears its unread count. */
    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String account, SessionTypeEnum type);

    /** Deletes the session's stored messages. */
    void clearChattingHistory(String account, SessionTypeEnum type);

    /** The session on screen (null for none): its unread count is cleared and stays 0 while open. */
    void setChattingAccount(String account, SessionTypeEnum type);
}
