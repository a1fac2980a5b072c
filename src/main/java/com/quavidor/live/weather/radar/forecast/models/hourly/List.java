/*
 * One entry of the 3-hour forecast, filled by Gson. The setters also let code build or copy
 * entries field by field.
 */
package com.quavidor.live.weather.radar.forecast.models.hourly;

/**
 * One 3-hour forecast entry; dt is in epoch seconds.
 */
public class List {
    /**
     * dt is a long, so NewChatviewActivity can subtract the first entry's dt and divide by 3600 to
     * get hours: an entry 10800 seconds later plots at 3.0.
     */
    private long dt;
    private Main main;
    private java.util.List<Weather> weather;
    /**
     * Clouds, Rain and Sys have no fields of their own, so parsing keeps only whether each part
     * was present.
     */
    private Clouds clouds;
    private Wind wind;
    private Rain rain;
    private Sys sys;

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(java.util.List<Weather> weather) {
        this.weather = weather;
    }

    public Clouds getClouds() {
        return clouds;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Rain getRain() {
        return rain;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public Sys getSys() {
        return sys;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }
}
