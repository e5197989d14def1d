/*
 * Logging that runs only when NewsSdk.isDebug() is true: messages go to standard output with a
 * fixed prefix, and logError also prints the stack trace. With debug off, both methods do nothing.
 */
package com.belratix.newssdk.util;

import com.belratix.newssdk.NewsSdk;

/**
 * 日志
 * @ClassName: LogUtils
 */
public class LogUtils {

    /**
     * 打印日志
     * @param message
     */
    public static void log(String message) {
        if(NewsSdk.isDebug()){
            System.out.println("ttt newsagent:" + message);
        }
    }

    /**
     * 打印错误
     * @param message
     * @param e
     */
    public static void logError(String message, Throwable e) {
        if(NewsSdk.isDebug()){
            System.out.println("ttt newsagent:错误：" + message + ",详情:");
            e.printStackTrace();
        }
    }

}
