package com.netease.nim.demo.session;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/** Stand-in for the IM demo module's session settings: P2P, team and call screens' customizations. */
public class SessionHelper {
    private static final SessionCustomization P2P = new SessionCustomization(), TEAM = new SessionCustomization(),
            AV_CHAT = new SessionCustomization();

    /** Hands the P2P and team customizations to the UIKit's session screen. */
    public static void init() {
        NimUIKitImpl.p2pCustomization = P2P;
        NimUIKitImpl.teamCustomization = TEAM;
    }

    public static SessionCustomization getP2pCustomization() {
        return P2P;
    }

    public static SessionCustomization getTeamCustomization() {
        return TEAM;
    }

    public static SessionCustomization getAvChatCustomization() {
        return AV_CHAT;
    }
}
