/*
 * Drives the options menu through ShadowActivity.clickMenuItem: the temperature item switches Home
 * and the hourly and daily lists to Celsius, the wind item steps the wind screen's speed through
 * its units, and the notification item stops the weather notification and stores that choice.
 * These menu items change static fields that outlive the test, so those fields are reset
 * afterwards.
 */
package com.quavidor.live.weather.radar.forecast;

import static com.quavidor.live.weather.radar.forecast.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.WindViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * HomeFragment.isCtype and WindViewFragment.windUnit are static; the other tests expect °F and
     * km/h, which these values restore.
     */
    @After
    public void restoreUnits() {
        HomeFragment.isCtype = false;
        WindViewFragment.windUnit = 0;
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String firstRowText(MainActivity activity, int position, int listId, int textId) throws Exception {
        ListView list = AppRunner.openDrawerItem(activity, position).getView().findViewById(listId);
        AppRunner.waitUntil(() -> list.getAdapter() != null);
        // Row 1 is read, as in ScreensTest, because row 0 of the hourly list stands for the
        // current weather.
        return text(list.getAdapter().getView(1, null, list), textId);
    }

    @Test
    public void theOptionsMenuSwitchesUnitsAndTheNotification() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        ShadowActivity menu = shadowOf(activity);
        // Fahrenheit is the starting unit, so its ending marks Home's first load.
        AppRunner.waitUntil(() -> text(current(activity), R.id.current_temperature).endsWith("°F"));

        menu.clickMenuItem(R.id.action_temperature_unit);
        AppRunner.waitUntil(() -> text(current(activity), R.id.current_temperature).endsWith("°C"));
        // 64 °F and 51 °F are about 17.8 °C and 10.6 °C, shown rounded as 18 and 11.
        assertEquals("18Max   11Min", text(current(activity), R.id.tv_maxmin));
        // Digits, minus signs and spaces are stripped so only the unit is compared, whatever the
        // temperature.
        assertEquals("°C", firstRowText(activity, 1, R.id.hourly_list, R.id.tv_weather).replaceAll("[-\\d ]", ""));
        assertEquals("18°/11°", firstRowText(activity, 2, R.id.daily_list, R.id.tv_weather_max));

        AppRunner.openDrawerItem(activity, 4);
        menu.clickMenuItem(R.id.action_wind_unit);
        // The check waits until the current screen has a view before reading its speed text.
        AppRunner.waitUntil(() -> current(activity).getView() != null);
        // From 18 km/h: 18 / 3.6 = 5.00 m/s and 5 × 2.2369 ≈ 11.18 mph; the first click gives mph,
        // the second m/s.
        assertEquals("Speed : 11.18 mph", text(current(activity), R.id.tv_speed));
        menu.clickMenuItem(R.id.action_wind_unit);
        AppRunner.waitUntil(() -> current(activity).getView() != null);
        assertEquals("Speed : 5.00 m/s", text(current(activity), R.id.tv_speed));

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.openDrawerItem(activity, 0);
        // Cancelling first means the check below shows that no notification is posted after the
        // toggle.
        notifications.cancelAll();
        menu.clickMenuItem(R.id.action_notification);
        // A filled date text marks that Home has been drawn after the toggle.
        AppRunner.waitUntil(() -> !text(current(activity), R.id.tv_date).isEmpty());
        assertNull(shadowOf(notifications).getNotification(1111));
        // Passing true as the default means a false here must come from a stored value.
        assertFalse(PreferenceHelper.getBooleanValue(activity, "isNotification", true));
    }
}
