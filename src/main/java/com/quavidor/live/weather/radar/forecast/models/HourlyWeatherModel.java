/*
 * Gson target for the 3-hour forecast: the status code, the hourly List entries, and a city of the
 * same shape as in the daily reply.
 */
package com.quavidor.live.weather.radar.forecast.models;

import com.quavidor.live.weather.radar.forecast.models.hourly.List;

/**
 * The 3-hour forecast as /data/2.5/forecast answers it.
 */
public class HourlyWeatherModel {
    private String cod;
    /**
     * java.util.List is written out because List here names the hourly entry class.
     */
    private java.util.List<List> list;
    private DailyWeatherModels.City city;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public DailyWeatherModels.City getCity() {
        return city;
    }
}
