/*
 * Checks the app's first start: the launcher entry opens MainActivity, which, with the location
 * set to Lisbon, fetches the current weather, fills Home, caches the reply and the zone in
 * preferences, and posts an ongoing notification that repeats Home's temperature, condition and
 * icon. A second test removes the network and walks the drawer screens, expecting each to raise
 * exactly one "No internet connection" toast and to leave the cached weather empty. Both tests
 * rely on AppRunner for the server, the location and the launch, and on Robolectric shadows to
 * read toasts, notifications and drawables.
 */
package com.quavidor.live.weather.radar.forecast;

import static com.quavidor.live.weather.radar.forecast.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.chats.NewChatviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsHomeFilledFromTheWeatherService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is what the home screen would start, so this pins
        // MainActivity as the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The "timezooneid" preference is filled once the weather reply has been handled, so
        // waiting on it means Home's fields are set before they are read.
        AppRunner.waitUntil(() -> !PreferenceHelper.getFromUserDefaults(app, "timezooneid").isEmpty());

        assertEquals("Lisbon - Weather Radar", MainActivity.tvTital.getText().toString());
        // The reading itself may change, so only its shape is checked: digits followed by °F, the
        // unit used while Celsius is off.
        assertTrue(text(home, R.id.current_temperature).matches("\\d+°F"));
        assertEquals("64Max   51Min", text(home, R.id.tv_maxmin));
        assertEquals("Clear sky", text(home, R.id.tv_weather_type));
        // The date must be two digits, a space, three word characters, a comma and a space, then
        // four digits.
        assertTrue(text(home, R.id.tv_date).matches("\\d\\d \\w{3}, \\d{4}"));
        assertTrue(PreferenceHelper.getFromUserDefaults(app, "cureent_weather_json").contains("\"name\":\"Lisbon\""));
        assertEquals("Europe/Lisbon", PreferenceHelper.getFromUserDefaults(app, "timezooneid"));
        // The expected drawable is "lg_" plus the icon code of the first weather entry in the
        // cached reply, so Home and the notification must both pick their image from that code.
        String icon = "lg_" + new Gson().fromJson(PreferenceHelper.getFromUserDefaults(app, "cureent_weather_json"), SingleWeatherModel.class)
                .getWeather().get(0).getIcon();
        assertEquals(icon, drawableName(((ImageView) home.getView().findViewById(R.id.iv_weathericon)).getBackground()));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
        assertEquals("Lisbon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews are inflated into a throwaway FrameLayout so their text and image views
        // can be read like ordinary views.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(text(home, R.id.current_temperature), ((TextView) content.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("Clear sky", ((TextView) content.findViewById(R.id.tv_weather_type)).getText().toString());
        assertEquals(icon, drawableName(((ImageView) content.findViewById(R.id.iv_weathericon)).getDrawable()));
        // The saved intent behind the PendingIntent shows where a tap leads: back to MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    /**
     * Robolectric records the resource id a drawable was created from; turning it back into its
     * entry name lets images be compared by name.
     */
    private static String drawableName(Drawable drawable) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    @Test
    public void offlineEveryScreenShowsOnlyTheNotConnectedToast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, each screen's connectivity check fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        // The loop covers drawer positions 0 to 8.
        for (int position = 0; position < 9; position++) {
            // Clearing the toast record per screen makes the count below belong to this screen
            // alone.
            ShadowToast.reset();
            Fragment screen = AppRunner.openDrawerItem(activity, position);
            if (position == 7) {
                // The chart list needs no connection; the chart it opens toasts instead.
                ListView charts = screen.getView().findViewById(R.id.listView1);
                charts.performItemClick(null, 0, 0);
                // The chart screen is built from the intent the row click started, so its own
                // connectivity check runs and raises the toast.
                Robolectric.buildActivity(NewChatviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            }
            assertEquals("screen " + position, "No internet connection", ShadowToast.getTextOfLatestToast());
            // Exactly one toast: a screen must not also show an error from a failed fetch.
            assertEquals(1, ShadowToast.shownToastCount());
            // The cached reply staying empty shows no screen stored anything; on failure the
            // message names the screen's fragment class.
            assertTrue(screen.getClass().getSimpleName(), PreferenceHelper.getFromUserDefaults(app, "cureent_weather_json").isEmpty());
        }
    }
}
