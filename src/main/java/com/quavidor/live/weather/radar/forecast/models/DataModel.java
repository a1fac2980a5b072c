package com.quavidor.live.weather.radar.forecast.models;

/**
 * A drawer row: icon and screen name.
 */
public class DataModel {
    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
