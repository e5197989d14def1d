/*
 * Holds one shared instance with a single listener and a running flag. startLocation sets the flag
 * and reports at once. setLocationListener reports straight away only while the flag is set.
 * initLocation and stopLocation clear the flag, and stopLocation also drops the listener. Each
 * report reads the last known address synchronously, and nothing is delivered when there is no
 * listener or no address.
 */
package com.galvovex.jinrongshibao.common;

import android.location.Address;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.welcome.beans.IplbsAddressBean;
import com.galvovex.jinrongshibao.welcome.beans.LocationAddress;
import com.google.gson.JsonObject;

/**
 * Locates the device once per start: the last known fix, resolved to an address. Listeners hear
 * of it in either form, the IP-location bean or a LocationAddress.
 */
public class LocationManager2 {
    private static final LocationManager2 INSTANCE = new LocationManager2();
    private LocationListener listener;
    private boolean running;

    public interface LocationListener {
        default void onLocation(IplbsAddressBean address) { }

        default void onLocated(LocationAddress address) { }
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    public void initLocation() {
        running = false;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        if (running) {
            deliver();
        }
    }

    public void startLocation(LocationListener listener) {
        this.listener = listener;
        startLocation();
    }

    public void startLocation() {
        running = true;
        deliver();
    }

    public void stopLocation() {
        running = false;
        listener = null;
    }

    /**
     * Reads the listener into a local once, so both callbacks of one report go to the same
     * listener.
     */
    private void deliver() {
        LocationListener l = listener;
        if (l == null) {
            return;
        }
        Address a = LocationUtil.lastAddress(ReaderApplication.applicationContext);
        if (a == null) {
            return;
        }
        // The address is packed into JSON so the IP-location bean can be built through its own
        // parser. success is always true here.
        JsonObject json = new JsonObject();
        json.addProperty("province", a.getAdminArea());
        json.addProperty("city", a.getLocality());
        json.addProperty("address", a.getAddressLine(0));
        json.addProperty("success", true);
        l.onLocation(IplbsAddressBean.objectFromData(json.toString()));
        // onLocated follows onLocation, and only onLocated receives the sub-locality.
        l.onLocated(new LocationAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getAddressLine(0)));
    }
}
