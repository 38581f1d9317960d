package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/** Stand-in for the UIKit's (customised) session settings: the session screen's extra buttons. */
public class SessionCustomization {
    public List<?> actions;
    public GiftButtonClickListener onSendGiftButtonClickListener;
    public ExtraButtonClickListener onVideoCallButtonClickListener;

    /**
     * The app implements onClick(Context, View, String account, GiftChatMsg, MsgUserInfo,
     * GiftShopListener); those are the app's classes, so that abstract method is declared here once they
     * are in the build. Until then the session screen finds it by name (click).
     */
    public interface GiftButtonClickListener {
    }

    public interface ExtraButtonClickListener {
        void onClick(Activity context, View view, String account);
    }

    /** The gift button: the listener's onClick with no preset gift, user info or shop listener. */
    public static void click(GiftButtonClickListener listener, Context context, View view, String account) {
        for (Method m : listener.getClass().getMethods()) {
            if ("onClick".equals(m.getName()) && m.getParameterTypes().length == 6) {
                try {
                    m.setAccessible(true);
                    m.invoke(listener, context, view, account, null, null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
                }
                return;
            }
        }
    }
}
