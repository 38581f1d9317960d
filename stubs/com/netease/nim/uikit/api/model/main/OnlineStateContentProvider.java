package com.netease.nim.uikit.api.model.main;

/** Stand-in for the UIKit's online-state text provider (the in-process IM has no online states to show). */
public interface OnlineStateContentProvider {
}
