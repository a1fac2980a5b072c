/*
 * Opens each weather screen from the drawer after Home has loaded Lisbon and compares what it
 * shows with the server's data: hourly rows at 1, daily rows at 2, details at 3, wind at 4, and
 * the sunrise and sunset chart at 5. Expected values come from the same sources the screens draw
 * on, either the forecast fetched again through AppRunner or the current-weather JSON cached in
 * preferences, so the checks follow the served data. A last test launches at 0, 0, a place the
 * service rejects, and expects each fetching screen to end in a toast of the error code.
 */
package com.quavidor.live.weather.radar.forecast;

import static com.quavidor.live.weather.radar.forecast.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.ahmadnemati.wind.WindView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.models.HourlyWeatherModel;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.models.hourly.List;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The weather screens, each opened from the drawer after Home has loaded Lisbon.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Waiting for "timezooneid" makes sure Home's fetch has finished and the cached reply exists
     * before another screen reads it.
     */
    private MainActivity startAtLisbon() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        AppRunner.waitUntil(() -> !PreferenceHelper.getFromUserDefaults(activity, "timezooneid").isEmpty());
        return activity;
    }

    /**
     * The adapter is set only after the screen's fetch, so that is awaited first; then a frame is
     * run to check rows really reach the screen.
     */
    private static ListAdapter listOf(Fragment screen, int id) throws Exception {
        ListView list = screen.getView().findViewById(id);
        AppRunner.waitUntil(() -> list.getAdapter() != null);
        AppRunner.assertRowsOnScreen(list);
        return list.getAdapter();
    }

    private static String rowText(ListAdapter adapter, int position, int id) {
        // Each row view is built afresh with no parent, which is enough to read its texts.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void hourlyShowsTheCurrentWeatherThenTwoEstimatesPerForecastPair() throws Exception {
        MainActivity activity = startAtLisbon();
        ListAdapter rows = listOf(AppRunner.openDrawerItem(activity, 1), R.id.hourly_list);

        HourlyWeatherModel forecast = AppRunner.lisbonForecast();
        // Row 0 stands for the current weather, so its time in seconds must be within a minute of
        // now.
        assertEquals(System.currentTimeMillis() / 1000.0, ((List) rows.getItem(0)).getDt(), 60);
        // Row 1 is the first forecast entry, with its time unchanged.
        assertEquals(forecast.getList().get(0).getDt(), ((List) rows.getItem(1)).getDt());
        float first = Float.valueOf(forecast.getList().get(1).getMain().getTemp());
        float second = Float.valueOf(forecast.getList().get(2).getMain().getTemp());
        // The weights 2.66 / 4 = 0.665 and 1.34 / 4 = 0.335 add up to 1, so one hour after entry 1
        // leans toward it: with 290 K and 293 K, 290 × 0.665 + 293 × 0.335 ≈ 291.0 K; the sum is a
        // double because the constants are, and its text is what the converter receives.
        String oneHourAfter = String.valueOf((first * (2.66) / 4) + (second * (1.34) / 4));
        String twoHoursAfter = String.valueOf((first * (1.34) / 4) + (second * (2.66) / 4));

        assertEquals(24, rows.getCount());
        assertEquals("Lisbon - Hourly", MainActivity.tvTital.getText().toString());
        // intValue cuts the Fahrenheit value toward zero, so 64.9 shows as "64 °F".
        assertEquals(TempUnitConverter.convertToFahrenheit(oneHourAfter).intValue() + " °F", rowText(rows, 5, R.id.tv_weather));
        assertEquals(TempUnitConverter.convertToFahrenheit(twoHoursAfter).intValue() + " °F", rowText(rows, 6, R.id.tv_weather));
        // The hourly row shows the short condition "Clear", where Home shows "Clear sky".
        assertEquals("Clear", rowText(rows, 5, R.id.tv_weather_type));
    }

    @Test
    public void dailyShowsOneRowADay() throws Exception {
        MainActivity activity = startAtLisbon();
        ListAdapter rows = listOf(AppRunner.openDrawerItem(activity, 2), R.id.daily_list);

        assertEquals(16, rows.getCount());
        assertEquals("Lisbon - Daily", MainActivity.tvTital.getText().toString());
        // The day label is a word ending in "day", then two two-digit numbers split by a slash, in
        // parentheses.
        assertTrue(rowText(rows, 1, R.id.tv_day).matches("\\w+day \\(\\d\\d/\\d\\d\\)"));
        assertEquals("Clear", rowText(rows, 1, R.id.tv_weather_type));
        // Row 1 shows the same 64 and 51 as Home's max and min, written max°/min°.
        assertEquals("64°/51°", rowText(rows, 1, R.id.tv_weather_max));
        // ☀ is the glyph RulesTest expects for icon code 01d.
        assertEquals("☀", rowText(rows, 1, R.id.my_weather_icon));
    }

    @Test
    public void detailsAndWindShowTheCachedCurrentWeather() throws Exception {
        // Both screens show the current weather cached by Home, so no wait comes before their
        // checks.
        MainActivity activity = startAtLisbon();
        Fragment details = AppRunner.openDrawerItem(activity, 3);
        assertEquals("72%", text(details, R.id.tv_humidity));
        assertEquals("1021", text(details, R.id.tv_pressure));

        Fragment wind = AppRunner.openDrawerItem(activity, 4);
        assertEquals("From : NNW", text(wind, R.id.tv_from));
        // 18 km/h is the default unit; SettingsTest sees the same wind as 11.18 mph and 5.00 m/s,
        // which is 18 / 3.6.
        assertEquals("Speed : 18.00 km/h", text(wind, R.id.tv_speed));
        assertEquals("Wind Force : 3 Beafourt", text(wind, R.id.tv_wind_force));
        WindView dial = wind.getView().findViewById(R.id.windview);
        assertEquals(18f, dialValue(dial, "windSpeed"), 0.01f);
        // The dial must get the pressure times 0.02953, not the 1021 the details screen shows.
        assertEquals(1021 * 0.02953f, dialValue(dial, "pressure"), 0.01f);
    }

    /** The wind dial's stand-in keeps what it is given and has no getters. */
    private static float dialValue(WindView dial, String name) throws Exception {
        // getDeclaredField finds the field declared on WindView itself, and setAccessible lets it
        // be read even when private.
        Field field = WindView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(dial);
    }

    @Test
    public void sunriseAndSunsetShowBothTimesAndTheDaylightShares() throws Exception {
        MainActivity activity = startAtLisbon();
        // Reading the clock before and after opening the screen lets the check pass when a minute
        // boundary falls between.
        String before = Util.getDate(System.currentTimeMillis(), "hh:mm aa", "Europe/Lisbon");
        Fragment sun = AppRunner.openDrawerItem(activity, 5);
        PieChart chart = sun.getView().findViewById(R.id.chart1);
        // The pie chart is filled only after the screen's own fetch.
        AppRunner.waitUntil(() -> chart.getData() != null);

        SingleWeatherModel current = new Gson().fromJson(PreferenceHelper.getFromUserDefaults(activity, "cureent_weather_json"), SingleWeatherModel.class);
        // The cached sunrise and sunset are epoch seconds, while Util.getDate takes milliseconds.
        long sunrise = current.getSys().getSunrise() * 1000L, sunset = current.getSys().getSunset() * 1000L;
        assertEquals("Sunrise\n" + Util.getDate(sunrise, "hh:mm aa", "Europe/Lisbon"), text(sun, R.id.tv_sunrise));
        assertEquals("Sunset\n" + Util.getDate(sunset, "hh:mm aa", "Europe/Lisbon"), text(sun, R.id.tv_sunset));
        String now = text(sun, R.id.tv_currenttime);
        assertTrue(now, now.equals(before) || now.equals(Util.getDate(System.currentTimeMillis(), "hh:mm aa", "Europe/Lisbon")));

        assertDaylightLeft(chart, sunrise, sunset);

        // Oslo and Tokyo too, so that most runs meet a place before its sunrise or after its sunset.
        for (String[] place : new String[][]{{"59.9139", "10.7522"}, {"35.6762", "139.6503"}}) {
            // Setting the shared coordinates directly makes the next opening of screen 5 load that
            // place, whose reply then replaces the cached JSON read back below.
            MainActivity.currentLat = place[0];
            MainActivity.currentLongi = place[1];
            PieChart other = AppRunner.openDrawerItem(activity, 5).getView().findViewById(R.id.chart1);
            AppRunner.waitUntil(() -> other.getData() != null);
            SingleWeatherModel there = new Gson().fromJson(PreferenceHelper.getFromUserDefaults(activity, "cureent_weather_json"), SingleWeatherModel.class);
            assertDaylightLeft(other, there.getSys().getSunrise() * 1000L, there.getSys().getSunset() * 1000L);
        }
    }

    private static void assertDaylightLeft(PieChart chart, long sunrise, long sunset) {
        PieDataSet shares = chart.getData().getDataSet();
        // Remaining daylight is sunset minus now, held between 0 and the full span: before sunrise
        // it is the whole span, after sunset 0.
        long left = Math.max(0, Math.min(sunset - sunrise, sunset - System.currentTimeMillis()));
        assertEquals(2, shares.getEntryCount());
        // Entry 1 is the remaining share in percent: with sunrise 06:00, sunset 18:00 and now
        // 15:00, 3 of 12 hours remain, so 25, within one point.
        assertEquals(left * 100.0 / (sunset - sunrise), shares.getEntryForIndex(1).getValue(), 1.0);
        // The two entries split the circle, so they must add up to 100.
        assertEquals(100f, shares.getEntryForIndex(0).getValue() + shares.getEntryForIndex(1).getValue(), 0.01f);
    }

    @Test
    public void aPlaceTheServiceDoesNotKnowEndsInTheToastOfItsCod() throws Exception {
        // Coordinates 0, 0 get an error reply, which Home shows as the toast " >> 404".
        MainActivity activity = AppRunner.launch(0, 0);
        AppRunner.waitUntil(() -> " >> 404".equals(ShadowToast.getTextOfLatestToast()));
        for (int position : new int[]{1, 2, 5}) {
            // Clearing the toast record makes the wait below see this screen's toast, not Home's.
            ShadowToast.reset();
            AppRunner.openDrawerItem(activity, position);
            AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // Screens differ in prefix: some toast the bare code, others put " >> " before it.
            assertTrue(ShadowToast.getTextOfLatestToast().matches("( >> )?404"));
        }
    }
}
