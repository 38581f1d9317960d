package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the UIKit's forward filter (kept; the stand-in's session screen has no forwarding). */
public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
