/*
 * Gson target for the daily forecast reply. The top level holds the status code, the list of days
 * and the city. Each day has its time, a min/max Temp and its weather conditions, reusing the
 * hourly Weather type.
 */
package com.quavidor.live.weather.radar.forecast.models;

import com.quavidor.live.weather.radar.forecast.models.hourly.Weather;

/**
 * The daily forecast as /data/2.5/forecast/daily answers it.
 */
public class DailyWeatherModels {
    private String cod;
    /**
     * The nested List class shadows java.util.List here, so the collection type is written in
     * full.
     */
    private java.util.List<List> list;
    private City city;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public City getCity() {
        return city;
    }

    public static class List {
        /**
         * Numeric values such as dt and the temperatures are kept as text; Gson fills String
         * fields from JSON numbers.
         */
        private String dt;
        private Temp temp;
        private java.util.List<Weather> weather;

        public String getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public java.util.List<Weather> getWeather() {
            return weather;
        }
    }

    public static class Temp {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
