package com.quavidor.live.weather.radar.forecast.models.hourly;

/**
 * Part of a forecast entry that is only carried over to the estimated hourly entries.
 */
public class Wind {
}
