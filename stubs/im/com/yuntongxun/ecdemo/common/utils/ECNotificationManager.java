package com.yuntongxun.ecdemo.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.yuntongxun.ecdemo.common.CCPAppManager;

/**
 * Stand-in for the IM UI module's notifications: one notification for the latest received
 * message; tapping it opens the app's main activity with extra Main_FromUserName = the sender.
 */
public class ECNotificationManager {

    private static final int NOTIFY_ID = 0x1e1;
    private static final String CHANNEL = "im_message";
    private static final ECNotificationManager instance = new ECNotificationManager();

    public static ECNotificationManager getInstance() {
        return instance;
    }

    public void showMessageNotification(Context context, String sender, String title, String text) {
        Class<?> main = CCPAppManager.getInstance().getMainActivity();
        Intent intent = main != null ? new Intent(context, main)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.putExtra("Main_FromUserName", sender);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }

    public void forceCancelNotification() {
        Context context = CCPAppManager.getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }
}
