// Stand-in for the extra fields of a saved login: the phone number's country code.
package com.bytedance.sdk.account.save.entity;

public class Ext {
    private final Integer countryCode;

    public Ext(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getCountryCode() {
        return countryCode;
    }
}
