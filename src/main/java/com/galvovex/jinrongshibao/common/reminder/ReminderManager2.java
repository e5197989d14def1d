/*
 * Holds a single process-wide flag, volatile so a write on one thread is seen by readers on other
 * threads without locking.
 */
package com.galvovex.jinrongshibao.common.reminder;

/** Whether a tip-off (baoliao) upload is running; the service page waits for it to end. */
public class ReminderManager2 {
    private static final ReminderManager2 INSTANCE = new ReminderManager2();
    private volatile boolean uploading;

    public static ReminderManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
