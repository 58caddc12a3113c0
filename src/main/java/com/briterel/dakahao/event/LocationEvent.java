package com.briterel.dakahao.event;

/**
 * Posted with the city the same-city feed now shows; the home screen puts it on the city tab.
 */
public class LocationEvent {

    private String cityName;

    public LocationEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
