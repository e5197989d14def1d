/*
 * Keeps one process-wide list of reminders, every method locking the singleton; getReminders hands
 * out a copy, so callers can iterate while others add or remove.
 */
package com.galvovex.jinrongshibao.common.reminder;

import java.util.ArrayList;
import java.util.List;

/** The reminders set in this run, by article. */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();
    private final List<ReminderBean> reminders = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addReminder(ReminderBean bean) {
        // Any entry with the same file id is dropped first, so each id appears once and a re-added
        // bean moves to the end.
        removeReminder(bean);
        reminders.add(bean);
    }

    public synchronized void removeReminder(ReminderBean bean) {
        for (int i = reminders.size() - 1; i >= 0; i--) {
            if (reminders.get(i).getFileId() == bean.getFileId()) {
                reminders.remove(i);
            }
        }
    }

    public synchronized List<ReminderBean> getReminders() {
        return new ArrayList<>(reminders);
    }
}
