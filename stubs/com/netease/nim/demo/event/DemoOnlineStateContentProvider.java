package com.netease.nim.demo.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/** Stand-in for the IM demo module's online-state texts (none in-process). */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
