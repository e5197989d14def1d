/*
 * Calls two singleton initialisers in order; initLocation only resets the locator's running flag.
 */
package com.galvovex.jinrongshibao.common;

/** Work done once the splash is on screen: the click tracker and the locator start. */
public class StartupTasks {

    public static void run() {
        ClickTracker.getInstance().init();
        LocationManager2.getInstance().initLocation();
    }
}
