/*
 * Holds a location as ten string fields that have setters and no getters. Values leave the object
 * only through toString or through reflection-based serialization such as the Gson caching its
 * class comment names.
 */
package com.jess.arms.entity;

/**
 * 定位信息，以 Gson json 形式缓存在 AppSpUtils
 */
public class LocationBean {
    private String regLat;
    private String regLnt;
    private String areaCode;
    private String address;
    private String city;
    private String cityCode;
    private String country;
    private String district;
    private String province;
    private String street;

    public void setRegLat(String regLat) {
        this.regLat = regLat;
    }

    public void setRegLnt(String regLnt) {
        this.regLnt = regLnt;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        // Prints every field as name='value' in declaration order. A field never set prints as the
        // text null, for example city='null'.
        return "LocationBean{regLat='" + regLat + "', regLnt='" + regLnt + "', areaCode='" + areaCode
                + "', address='" + address + "', city='" + city + "', cityCode='" + cityCode
                + "', country='" + country + "', district='" + district + "', province='" + province
                + "', street='" + street + "'}";
    }
}
