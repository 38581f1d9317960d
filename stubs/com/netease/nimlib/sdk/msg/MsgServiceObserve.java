package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Stand-in for the IM SDK's message observers; every event is delivered on the main looper. */
public interface MsgServiceObserve {
    /** Messages received by the logged-in account. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Messages sent or updated on this device, after their status changed. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
