/*
 * In the IM SDK this type is an interface; here it is a concrete class whose uuid and time are
 * fixed when the object is built.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/** Stand-in for the IM SDK's message, as built by MessageBuilder or received through standin.im.ImServer. */
public class IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId, fromAccount, content;
    private final SessionTypeEnum sessionType;
    private final MsgDirectionEnum direct;
    private final MsgTypeEnum msgType;
    private final MsgAttachment attachment;
    private final long time = System.currentTimeMillis();
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> localExtension;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgDirectionEnum direct,
                     MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.direct = direct;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        if (direct == MsgDirectionEnum.In) {
            status = MsgStatusEnum.success;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    /** The text of a text message; null for a custom message built without one. */
    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    /** Attachments travel inside the message here, so none is ever being transferred. */
    public AttachStatusEnum getAttachStatus() {
        return attachment == null ? AttachStatusEnum.def : AttachStatusEnum.transferred;
    }

    public long getTime() {
        return time;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}
