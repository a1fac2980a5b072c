/*
 * Holds a forecast entry's readings as the text Gson reads them into. temp goes through
 * TempUnitConverter, and humidity and pressure go through Float.parseFloat for the chart, so each
 * must hold a number before it is charted.
 */
package com.quavidor.live.weather.radar.forecast.models.hourly;

/**
 * Temperatures in Kelvin, pressure and humidity of a forecast entry, kept as text.
 */
public class Main {
    /**
     * temp_min and temp_max keep the reply's underscore names because Gson matches fields by name.
     */
    private String temp;
    private String temp_min;
    private String temp_max;
    private String pressure;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
