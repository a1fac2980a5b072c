/*
 * Reads and writes typed values in the private SharedPreferences file weather_prefs, fetching the
 * file anew from the given context on each call. Writes use apply(), so the in-memory value
 * changes at once and the disk write happens in the background. The search history is kept as one
 * JSON string: saveHistory serializes a list with Gson under history_data, and parseHistory turns
 * such a string back into a list.
 */
package com.quavidor.live.weather.radar.forecast.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.live.weather.radar.forecast.models.HistoryData;

import java.util.ArrayList;

/**
 * The app's settings and caches, all in one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "weather_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Gives "" when the key is unset.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return getValue(context, key, "");
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Stores the searched cities as JSON under history_data, in the list's order.
     */
    public static void saveHistory(Context context, ArrayList<HistoryData> history) {
        setValue(context, "history_data", new Gson().toJson(history));
    }

    /**
     * Callers pass in the stored text. The anonymous TypeToken subclass keeps the element type, so
     * Gson builds HistoryData objects rather than generic maps.
     */
    public static ArrayList<HistoryData> parseHistory(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<HistoryData>>() {
        }.getType());
    }
}
