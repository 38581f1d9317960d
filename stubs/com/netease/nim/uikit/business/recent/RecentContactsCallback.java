package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Stand-in for the UIKit's recent-contacts callback: the app gives the digest line of an attachment. */
public interface RecentContactsCallback {
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);
}
