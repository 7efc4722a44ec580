/*
 * Holds a city name with its latitude and longitude, all as strings.
 */
package com.ss.android.update;

public class UpdateCityInfo {

    public String city;

    public String latitude;

    public String longitude;
}
