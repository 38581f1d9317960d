package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the UIKit's (customised) queue of gift animations that arrived while their session was not on screen. */
public class SVGAMsgCacheHelper {
    private static final SVGAMsgCacheHelper INSTANCE = new SVGAMsgCacheHelper();
    private final Map<String, List<Object>> pending = new HashMap<>();

    public static SVGAMsgCacheHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addNewSvgAnimMsg(String sessionId, Object gift) {
        List<Object> list = pending.get(sessionId);
        if (list == null) {
            pending.put(sessionId, list = new ArrayList<>());
        }
        list.add(gift);
    }

    /** The session's queued animations, removed from the queue. */
    public synchronized List<Object> take(String sessionId) {
        List<Object> list = pending.remove(sessionId);
        return list == null ? new ArrayList<>() : list;
    }
}
