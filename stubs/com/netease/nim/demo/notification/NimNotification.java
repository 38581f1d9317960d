package com.netease.nim.demo.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the IM demo module's message notification: one status-bar entry per sender that opens the chat. */
public class NimNotification {
    private static final String CHANNEL = "nim_message";
    private final Context context;
    private String account;

    public NimNotification(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(String account) {
        this.account = account;
    }

    public void activeMsgNotification(IMMessage message, boolean ring) {
        String from = account != null ? account : message.getFromAccount();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.nim_new_message), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = TextUtils.isEmpty(message.getContent()) ? context.getString(R.string.nim_new_message) : message.getContent();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent open = PendingIntent.getActivity(context, from.hashCode(),
                P2PMessageActivity.intent(context, message.getSessionId(), message.getSessionType()), flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(MsgViewHolderBase.displayName(from)).setContentText(text)
                .setContentIntent(open).setAutoCancel(true);
        if (ring) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(from.hashCode(), builder.build());
    }
}
