/*
 * Schedules and cancels live reminders for articles. addReminder sets a one-shot wake-up alarm
 * whose broadcast reaches ReminderReceiver, and stores the trigger time under the file id in
 * "live_reminder"; cancelReminder undoes both. The receiver deletes the same key when the alarm
 * fires, so hasReminder answers from the preferences alone and is true only between scheduling and
 * firing or cancelling. addAlarm, cancelAlarm and isReminderSet only forward to the other methods.
 */
package com.galvovex.jinrongshibao.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Live reminders: an alarm that fires ReminderReceiver at the given time, and the article's id
 * kept in the preferences "live_reminder" so the list shows whether one is set.
 */
public class ReminderScheduler {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("live_reminder", Context.MODE_PRIVATE);
    }

    /**
     * The request code is the file id, so scheduling and cancelling the same article build
     * matching PendingIntents, and FLAG_UPDATE_CURRENT refreshes the title extra when an article
     * is scheduled again.
     */
    private static PendingIntent intent(Context context, ReminderBean bean) {
        Intent i = new Intent(context.getApplicationContext(), ReminderReceiver.class)
                .putExtra("fileID", bean.getFileId()).putExtra("title", bean.getTitle());
        return PendingIntent.getBroadcast(context.getApplicationContext(), bean.getFileId(), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void addReminder(Context context, ReminderBean bean, long triggerAt) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, triggerAt, intent(context, bean));
        }
        // The mark is written even when no alarm service was found.
        prefs(context).edit().putLong(String.valueOf(bean.getFileId()), triggerAt).apply();
    }

    public static void addAlarm(Context context, ReminderBean bean, long triggerAt) {
        addReminder(context, bean, triggerAt);
    }

    public static void cancelReminder(Context context, ReminderBean bean) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(intent(context, bean));
        }
        prefs(context).edit().remove(String.valueOf(bean.getFileId())).apply();
    }

    public static void cancelAlarm(Context context, ReminderBean bean) {
        cancelReminder(context, bean);
    }

    public static boolean hasReminder(Context context, int fileId) {
        return prefs(context).contains(String.valueOf(fileId));
    }

    public static boolean isReminderSet(Context context, int fileId) {
        return hasReminder(context, fileId);
    }
}
