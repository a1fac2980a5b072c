/*
 * One weather condition: its group, description and icon code; the icon code is what
 * setWeatherTypeFace reads.
 */
package com.quavidor.live.weather.radar.forecast.models.hourly;

public class Weather {
    private String main;
    private String description;
    private String icon;

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
