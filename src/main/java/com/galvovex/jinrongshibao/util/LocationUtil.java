/*
 * Finds the newest last-known fix over all enabled providers, geocodes it, and caches the
 * province, city and district names in the "location" preferences. The static getters read only
 * that cache, so they return "" until startLocation has succeeded once. The instance holds the
 * application context and an optional callback, fired after each successful save. No new fix is
 * requested, and geocoding runs on the calling thread.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.galvovex.jinrongshibao.ReaderApplication;

import java.util.List;
import java.util.Locale;

/**
 * The device's location, resolved to province, city and district, kept in the preferences
 * "location" so that later reads need no fix.
 */
public class LocationUtil {
    private static final String PREFS = "location";
    private final Context context;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocated();
    }

    public LocationUtil(Context context) {
        // The application context is kept, so the helper holds no activity.
        this.context = context.getApplicationContext();
    }

    public void setOnLocatedListener(LocationCallback callback) {
        this.callback = callback;
    }

    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void requestLocation() {
        startLocation();
    }

    /** Resolves the last known fix and stores its names; the listener hears of it. */
    public void startLocation() {
        // When no fix or no address is found, the method returns quietly and the callback is not
        // fired.
        Address address = lastAddress(context);
        if (address == null) {
            return;
        }
        // A null name from the address removes that key, so the matching getter falls back to "".
        prefs().edit().putString("province", address.getAdminArea()).putString("city", address.getLocality())
                .putString("district", address.getSubLocality()).apply();
        if (callback != null) {
            callback.onLocated();
        }
    }

    @SuppressWarnings("MissingPermission")
    public static Address lastAddress(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked; the fix with the latest timestamp wins regardless
            // of accuracy.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best == null || !Geocoder.isPresent()) {
                return null;
            }
            // Names are requested in the Chinese locale, and only the first match is used.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        // Uses the application-wide context so the static getters work without an instance.
        return ReaderApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCity() {
        return prefs().getString("city", "");
    }

    public static String getLocCity() {
        return getCity();
    }

    public static String getLocationCity() {
        return getCity();
    }

    public static String getLocCityName() {
        return getCity();
    }

    public static String getLocationDistrict() {
        return prefs().getString("district", "");
    }

    /** Province, city and district together, for matching column names. */
    public static String getSavedNames() {
        // Empty parts drop out: with no district saved, this is just province plus city.
        return prefs().getString("province", "") + prefs().getString("city", "") + prefs().getString("district", "");
    }
}
