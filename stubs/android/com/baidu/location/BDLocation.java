// Stand-in for Baidu location SDK (not served by any registry): one location fix with its address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String locationDescribe;

    /**
     * This stub is filled only through this six-argument constructor and its fields are final.
     * Baidu's BDLocation instead has a no-argument constructor and setters such as setLatitude,
     * which the location service fills in.
     */
    public BDLocation(double latitude, double longitude, String province, String city, String district, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
