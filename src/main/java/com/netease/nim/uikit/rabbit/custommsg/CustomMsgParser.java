/*
 * Parses custom IM attachment JSON into the matching BaseCustomMsg subclass by its "cmd" value. A
 * static table, built once when the class loads, maps each cmd to a Gson type. parseMsg reads the
 * cmd, wraps gift JSON in a GiftChatMsg, and otherwise deserializes with the mapped type. parse
 * adapts this to the IM's parser interface.
 */
package com.netease.nim.uikit.rabbit.custommsg;

import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.drarerix.modellib.data.model.msg.ComMsgExtData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.*;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the JSON of a custom message or custom notification into its message class, chosen by the
 * object's "cmd" (each class's default cmd, plus "CUSTOM_BOX" for CommonTextMsg). Registered with the
 * IM as the custom attachment parser. Unknown cmds and malformed JSON give null.
 */
public class CustomMsgParser<T extends BaseCustomMsg> implements MsgAttachmentParser {
    private static final Gson GSON = new Gson();
    private static final Map<String, Type> TYPES = new HashMap<>();

    static {
        // Both the default CommonTextMsg cmd and "CUSTOM_BOX" map to this one generic type, so
        // datas deserializes as ComMsgExtData.
        Type commonText = new TypeToken<CommonTextMsg<ComMsgExtData>>() {
        }.getType();
        TYPES.put(new CommonTextMsg().cmd, commonText);
        TYPES.put("CUSTOM_BOX", commonText);
        Class<?>[] kinds = {TipsTextMsg.class, RichTextMsg.class, TeamJoinMsg.class, LiveWarnMsg.class,
                GiftPrizeMsg.class, GuardMsg.class, ToolTipsMsg.class, GlobalTipsMsg.class, FastVideoInviteMsg.class,
                FullScreenMsg.class, PaymentMsg.class, PaymentVIPMsg.class, VideoVerifyMsg.class, RedPacketMsg.class,
                UpdateExtMsg.class, EndcallMsg.class, UpdateSessionDataMsg.class, StickerAttachment.class};
        for (Class<?> kind : kinds) {
            try {
                // Each kind's cmd is read from a fresh default instance, so the class needs a
                // public no-arg constructor, and a failure here aborts class loading. Kinds
                // sharing a cmd overwrite earlier entries.
                TYPES.put(((BaseCustomMsg) kind.newInstance()).cmd, kind);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static BaseCustomMsg parseMsg(String json) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement cmd = object.get("cmd");
            if (cmd == null || !cmd.isJsonPrimitive()) {
                return null;
            }
            // Gift JSON is the GiftInfo itself, so it is parsed as GiftInfo and wrapped instead of
            // being looked up in TYPES.
            if (new GiftInfo().cmd.equals(cmd.getAsString())) {
                return new GiftChatMsg(GSON.fromJson(object, GiftInfo.class));
            }
            Type type = TYPES.get(cmd.getAsString());
            return type == null ? null : (BaseCustomMsg) GSON.fromJson(object, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public MsgAttachment parse(String attach) {
        return parseMsg(attach);
    }
}
