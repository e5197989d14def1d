/*
 * Runs when a live reminder's alarm fires: it posts a notification titled from the app string,
 * with the article title as its text, then deletes the file id's mark from "live_reminder", so the
 * list stops showing the reminder as set.
 */
package com.galvovex.jinrongshibao.common.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.galvovex.jinrongshibao.R;

/** The reminder's alarm: a notification that the live broadcast starts, and the mark is dropped. */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is 0 if the extra is missing; the id serves both as the notification id, so each
        // article has one notification, and as the preference key.
        int fileId = intent.getIntExtra("fileID", 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("live", context.getString(R.string.special_alert_start), NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(fileId, new NotificationCompat.Builder(context, "live")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.special_alert_start))
                .setContentText(intent.getStringExtra("title"))
                .setAutoCancel(true)
                .build());
        context.getSharedPreferences("live_reminder", Context.MODE_PRIVATE).edit().remove(String.valueOf(fileId)).apply();
    }
}
