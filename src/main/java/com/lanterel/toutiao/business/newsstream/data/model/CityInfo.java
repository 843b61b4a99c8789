/*
 * Write-only holder for one entry of the city list: each field is set one by one, and the class
 * has no accessor to read it back.
 */
package com.lanterel.toutiao.business.newsstream.data.model;

/**
 * A city of the city list: its code, name, province and index letter.
 */
public class CityInfo {

    private String code;
    private String city;
    private String province;
    private String baseIndexTag;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
