/*
 * Two text helpers for the weather screens: capitalize upper-cases the first character, and
 * setWeatherTypeFace picks a glyph string resource from an icon code and sets it on a TextView.
 */
package com.quavidor.live.weather.radar.forecast.extra;

import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.R;

public class Utilitses {
    /**
     * Upper-cases the first letter, e.g. "clear sky" gives "Clear sky".
     */
    public static String capitalize(String text) {
        // Null and empty text come back unchanged, so substring is never called on an empty
        // string.
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Shows the weather_* glyph for a weather service icon code such as "01d" or "10n".
     */
    public static void setWeatherTypeFace(TextView textView, String icon) {
        int glyph;
        // Only the first two characters pick the case, and icon must have at least two. Only "01"
        // also looks at the day/night suffix: "01n" gives weather_clear_night and "01d" gives
        // weather_sunny.
        switch (icon.substring(0, 2)) {
            case "01":
                glyph = icon.endsWith("n") ? R.string.weather_clear_night : R.string.weather_sunny;
                break;
            case "09":
                glyph = R.string.weather_drizzle;
                break;
            case "10":
                glyph = R.string.weather_rainy;
                break;
            case "11":
                glyph = R.string.weather_thunder;
                break;
            case "13":
                glyph = R.string.weather_snowy;
                break;
            case "50":
                glyph = R.string.weather_foggy;
                break;
            // Every other code, e.g. "02d" or "04n", falls to the cloudy glyph.
            default:
                glyph = R.string.weather_cloudy;
        }
        textView.setText(glyph);
    }
}
