package com.netease.nim.uikit.rabbit;

/**
 * Handed by a session's gift button through to the gift shop dialog, for the screen that opened it
 * (the shop's callbacks are declared with the shop).
 */
public interface GiftShopListener {
}
