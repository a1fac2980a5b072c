package com.quavidor.live.weather.radar.forecast.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Util {
    /**
     * Formats epoch milliseconds in the zone with the given id; an empty id means the device's zone.
     */
    public static String getDate(long milliSeconds, String dateFormat, String zoneId) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        if (zoneId != null && !zoneId.isEmpty()) {
            formatter.setTimeZone(TimeZone.getTimeZone(zoneId));
        }
        return formatter.format(milliSeconds);
    }
}
