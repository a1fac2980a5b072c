package com.quavidor.live.weather.radar.forecast.models;

/**
 * One sign's reading for one day, as the horoscope service answers it.
 */
public class HoroscopeModel {
    private String horoscope;

    public String getHoroscope() {
        return horoscope;
    }
}
