/*
 * Gson target for the current-weather reply. It holds coordinates, conditions, the shared Main and
 * Wind readings, time, sunrise and sunset, place name and status code. HistoryFragment reads cod
 * first and, on "200", takes the coordinates and name from it.
 */
package com.quavidor.live.weather.radar.forecast.models;

import com.quavidor.live.weather.radar.forecast.models.hourly.Main;
import com.quavidor.live.weather.radar.forecast.models.hourly.Weather;
import com.quavidor.live.weather.radar.forecast.models.hourly.Wind;

import java.util.List;

/**
 * Current weather as the weather service's /data/2.5/weather answers it.
 */
public class SingleWeatherModel {
    private Coord coord;
    private List<Weather> weather;
    private Main main;
    private Wind wind;
    private String dt;
    private Sys sys;
    private String name;
    /**
     * cod is text, so callers compare it with "200" as a string.
     */
    private String cod;

    public Coord getCoord() {
        return coord;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public String getDt() {
        return dt;
    }

    public Sys getSys() {
        return sys;
    }

    public String getName() {
        return name;
    }

    public String getCod() {
        return cod;
    }

    public static class Coord {
        /**
         * lat and lon stay text and are copied as-is into MainActivity's static position, which
         * requests then concatenate into their URLs.
         */
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }

    public static class Sys {
        /**
         * Unlike the other numeric values, sunrise and sunset are read as longs, so they can be
         * passed straight to Util.getDate-style formatting after scaling.
         */
        private long sunrise;
        private long sunset;

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }
    }
}
