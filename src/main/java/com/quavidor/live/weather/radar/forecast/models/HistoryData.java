package com.quavidor.live.weather.radar.forecast.models;

/**
 * A searched city, stored as JSON in the history preference.
 */
public class HistoryData {
    public String cityName;

    public HistoryData(String cityName) {
        this.cityName = cityName;
    }
}
