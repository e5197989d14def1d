/*
 * Polls every 3 seconds whether this app's own package is in the foreground, and uses changes of
 * state to manage sessions. fromBackground holds the last state seen: true after the foreground
 * was detected, false after the background was. On a switch to the foreground, the session is
 * renewed if requestSessionRenew was called or if the stored time of leaving to the background is
 * older than sessionTimeoutMs. On a switch to the background, the current time is saved with
 * AndroidUtils.saveToBackTm. One instance is shared through getInstance, and the loop runs while
 * the static stopped flag is false.
 */
package com.belratix.android.sender;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.belratix.android.handle.ConfigHandle;
import com.belratix.android.handle.SessionHandle;
import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.Logger;

import java.util.List;

/**
 * App是否处于前台监控
 */
public class ForegroundMonitorTask implements Runnable {

    private static ForegroundMonitorTask instance;

    private Context context;

    private boolean running = false; // 是否正运行

    private boolean fromBackground = false;

    /**
     * Static and shared by all callers; the loop in run exits once it is true.
     */
    private static boolean stopped = false; // 停止标志

    /**
     * One-shot request set by requestSessionRenew and cleared by the next switch to the
     * foreground.
     */
    private static boolean renewSession = false;

    private long sessionTimeoutMs = 0; //生命周期

    private ForegroundMonitorTask(Context ctx) {

        try {

            // The config value is in seconds: "600" gives 600000 ms. A missing or unparsable value
            // falls back to 3600000 ms, which is one hour.
            String value = ConfigHandle.getInstance(ctx).getCfgByKey("sessioninbgtimeouts");
            if (value != null) {
                try {
                    sessionTimeoutMs = Long.parseLong(value);
                    sessionTimeoutMs = sessionTimeoutMs * 1000; //配置文件中时间单位为秒
                } catch (Throwable t) {
                    Logger.error("解析过期时长失败, 以默认值取代", t);
                    sessionTimeoutMs = 3600000L;
                }
            } else {
                sessionTimeoutMs = 3600000L;
            }


            context = ctx;
        } catch (Throwable t) {
            Logger.debug(t.toString());
        }
    }

    public static boolean isStopped() {
        return stopped;
    }

    /***
     * 检查当前app是否是活跃app
     */
    private boolean checkForeground() {

        try {

            // Returns true on every normal path and false only when an exception is thrown; run
            // sleeps 3 seconds in either case.
            ActivityManager mAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = mAM.getRunningTasks(1);
            if (taskList.size() > 0) {

                // 当前活动的App包名
                ComponentName componentName = taskList.get(0).topActivity;
                String fgPackageName = componentName.getPackageName();
                // On Lollipop and later, the top-task package is blanked unless this process
                // itself has foreground importance, so the package comparison below fails and the
                // app counts as being in the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isOwnProcessForeground(mAM)) {
                    fgPackageName = "";
                }

                // 当前设备为前台APP，同时门禁状态为：后台
                // 程序起来就会进入这里
                if (context.getPackageName().equals(fgPackageName)) {
                    // 设置门禁状态为前台
                    // 若当前门禁状态标志为：后台转前台，则不继续更新记录切换前后台时间
                    if (!isFromBackground()) {
                        Logger.debug("SINLAPUTA Get foreground from background at " + System.currentTimeMillis() / 1000L);

                        long toBackTm = AndroidUtils.readToBackTm(context);
                        long now = System.currentTimeMillis();
                        //重新启动新的会话
                        if (renewSession) {
                            SessionHandle.renewSessionTime(context);
                            renewSession = false;
                            Logger.debug("SINLAPUTA SESSION RENEW create new sess when user re-enter app again after user exit app or use app first time.");
                        }
                        //在设置的到期时间内，在最后一次进入后台时间，距离当前时间超过设置值(默认值是3600s)，则认为到期
                        else if (toBackTm > 1 && (now - toBackTm) > sessionTimeoutMs) {
                            Logger.debug("SINLAPUTA Last time enter background:" + toBackTm / 1000L + " , current: " + now / 1000L + ", maxSessExpireMs:" + sessionTimeoutMs / 1000L);
                            SessionHandle.renewSessionTime(context);
                            Logger.debug("SINLAPUTA SESSION RENEW create new sess when user re-enter app again after a time range larger then setting:" + sessionTimeoutMs / 1000L + "s expire value");
                        } else {
                            Logger.debug("SINLAPUTA Last time enter background:" + toBackTm / 1000L + " , current: " + now / 1000L + ", maxSessExpireMs:" + sessionTimeoutMs / 1000L);
                        }


                        fromBackground = true;
                    }
                    return true;
                } else {
                    //应用在后台
                    Logger.debug("SINLAPUTA at background " + System.currentTimeMillis() / 1000L);
                    // Repeated background polls do nothing; the time is saved only on the first
                    // poll after the foreground.
                    if (!isFromBackground())
                        return true;
                    else {
                        try {
                            Logger.debug("SINLAPUTA Enter background from foregournd at " + System.currentTimeMillis() / 1000L);

                            // 记录进入后台的时间（时间戳，ms）
                            long tim = System.currentTimeMillis();
                            Logger.debug("SINLAPUTA saveToBackTm = " + tim);
                            AndroidUtils.saveToBackTm(context, tim);
                            // 设置门禁状态为后台
                            fromBackground = false;

                        } catch (Throwable t) {
                        }
                        return true;
                    }
                }

            } else {
                return true;//no running task
            }
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Looks up this process's pid among the running processes. A null list or no match counts as
     * not in the foreground.
     */
    private boolean isOwnProcessForeground(ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs == null) return false;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            if (p.pid == myPid) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void requestSessionRenew() {
        ForegroundMonitorTask.renewSession = true;
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        return running;
    }

    public boolean isFromBackground() {
        return fromBackground;
    }

    @Override
    public void run() {

        boolean hasForegroundApp = false;
        try {
            Looper.prepare();
            running = true;
            // An exception thrown from a sleep is logged and the loop goes on.
            while (!isStopped()) {
                try {
                    //检查是否处于前台
                    hasForegroundApp = checkForeground();
                    //如果处于前台，则间隔3s 检查
                    if (hasForegroundApp)
                        Thread.sleep(3000);
                    else {
                        //否则间隔3s检查
                        Thread.sleep(3000);
                    }

                } catch (Throwable t) {
                    Logger.error("检查是否当前活跃APP失败", t);
                }

            }

            running = false;
            Looper.loop();
        } catch (Throwable t) {
            Logger.error("检查是否当前活跃APP失败", t);
        }

    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ForegroundMonitorTask getInstance(Context ctx) {
        if (instance == null) instance = new ForegroundMonitorTask(ctx);
        return instance;
    }
}
