package com.quavidor.live.weather.radar.forecast.Utils;

/**
 * Converts the weather service's Kelvin, given as text.
 */
public class TempUnitConverter {
    public static Double convertToCelsius(String kelvin) {
        return Double.parseDouble(kelvin) - 273.15;
    }

    public static Double convertToFahrenheit(String kelvin) {
        return convertToCelsius(kelvin) * 9 / 5 + 32;
    }
}
