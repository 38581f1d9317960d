/*
 * A sticker custom attachment, registered in CustomMsgParser under cmd "STICKER".
 */
package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

/** A sticker message. */
public class StickerAttachment extends CustomAttachment {
    public StickerAttachment() {
        super("STICKER");
    }
}
