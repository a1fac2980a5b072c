package com.quavidor.live.weather.radar.forecast;

import static com.quavidor.live.weather.radar.forecast.AppRunner.text;

import android.support.v4.app.Fragment;

import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (not a test): hosts MainActivity at the location -Dlat/-Dlon (Lisbon by
 * default) against the stand-in server and prints the title, the toast the app shows if any, and the
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppRunner.launch(Double.parseDouble(System.getProperty("lat", "" + AppRunner.LISBON_LAT)),
                Double.parseDouble(System.getProperty("lon", "" + AppRunner.LISBON_LON)));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        AppRunner.waitUntil(() -> !text(home, R.id.tv_date).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        System.out.println("Title:       " + MainActivity.tvTital.getText());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast:       " + ShadowToast.getTextOfLatestToast());
        }
        if (text(home, R.id.tv_date).isEmpty()) {
            return;
        }
        System.out.println("Temperature: " + text(home, R.id.current_temperature));
        System.out.println("Max/min:     " + text(home, R.id.tv_maxmin));
        System.out.println("Weather:     " + text(home, R.id.tv_weather_type));
        System.out.println("Date:        " + text(home, R.id.tv_date));
    }
}
