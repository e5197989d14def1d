/*
 * Holds a location lookup result parsed by Gson, with city, province, address and a success flag;
 * objectFromData returns null when parsing throws.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import com.galvovex.jinrongshibao.util.StringUtils;
import com.google.gson.Gson;

public class IplbsAddressBean {

    private String city;
    private String address;
    private boolean success;
    private String province;

    public String getCity() {
        return city;
    }

    public String getAddress() {
        // Callers get "" instead of whatever value StringUtils.isEmpty treats as empty.
        return StringUtils.isEmpty(address) ? "" : address;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getProvince() {
        return province;
    }

    public static IplbsAddressBean objectFromData(String str) {

        try {
            return new Gson().fromJson(str, IplbsAddressBean.class);
        } catch (Exception e) {

            return null;
        }
    }
}
