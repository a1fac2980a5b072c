package com.quavidor.live.weather.radar.forecast.models.hourly;

/**
 * Wind speed in m/s and direction in degrees, kept as text.
 */
public class Wind {
    private String speed;
    private String deg;

    public String getSpeed() {
        return speed;
    }

    public String getDeg() {
        return deg;
    }
}
