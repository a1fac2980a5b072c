package com.quavidor.live.weather.radar.forecast.extra;

public class CheckValidation {
    /**
     * True for text that holds more than blanks.
     */
    public static boolean isValidText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
