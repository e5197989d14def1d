/*
 * Exposes a process-wide longitude and latitude through static getters; both static fields start
 * at 0.0.
 */
package com.belratix.android.model;

public class GeoPoint {

    private static double longitude;
    private static double latitude;


    /**
     * 返回  经度
     */
    public static double getLongitude() {
        return longitude;
    }


    /**
     * 返回  纬度
     */
    public static double getLatitude() {
        return latitude;
    }

}
