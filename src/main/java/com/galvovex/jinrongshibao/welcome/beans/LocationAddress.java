/*
 * Holds an address split into parts, set once in the constructor. There are no setters, so the
 * parts never change after construction.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import java.io.Serializable;

/**
 * A located address (province, city, district) as the locator reports it.
 */
public class LocationAddress implements Serializable {
    private String province;
    private String city;
    private String district;
    private String address;

    /**
     * Stores the values as given, nulls included. The getters return exactly what was passed.
     */
    public LocationAddress(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
