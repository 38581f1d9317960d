package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

import app.base.common.utils.JsonUtils;

/**
 * Base of the app's custom IM payloads, as custom message attachments and as custom notifications:
 * one JSON object whose "cmd" names its kind (see CustomMsgParser) beside the kind's own fields.
 */
public class BaseCustomMsg implements MsgAttachment, Serializable {
    @SerializedName("cmd")
    public String cmd;

    public BaseCustomMsg() {
    }

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtils.toJson(this);
    }
}
