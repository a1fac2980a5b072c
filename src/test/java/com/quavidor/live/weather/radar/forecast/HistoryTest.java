/*
 * Covers the search screen at drawer position 8: typing a city and pressing search loads it into
 * Home and records it in a history list shown on that same screen. The tests check the list's
 * order, that picking a saved city loads it again and moves it to the top, and that a row's delete
 * button removes it. They also check that blank input, or a city the service rejects, only raises
 * a toast and saves nothing.
 */
package com.quavidor.live.weather.radar.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static void search(MainActivity activity, String city) {
        // A search ends on Home, so the search screen is opened again from the drawer for every
        // query.
        Fragment screen = AppRunner.openDrawerItem(activity, 8);
        ((EditText) screen.getView().findViewById(R.id.et_city)).setText(city);
        screen.getView().findViewById(R.id.btn_search).performClick();
    }

    private static void waitForHome(MainActivity activity, String city) throws Exception {
        // The title carries the city name as the service spells it, so searching "oslo" waits for
        // "Oslo - Weather Radar".
        AppRunner.waitUntil(() -> MainActivity.tvTital.getText().toString().equals(city + " - Weather Radar"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    private static String savedCities(MainActivity activity) {
        // The drawer item is opened again because the current screen may be Home after a search.
        ListView list = AppRunner.openDrawerItem(activity, 8).getView().findViewById(R.id.history_list);
        StringBuilder cities = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built through the adapter with a null convertView rather than read from the
            // screen, so rows not laid out still count; names are joined by single spaces, and an
            // empty history gives "".
            cities.append(AppRunner.text(list.getAdapter().getView(i, null, list), R.id.tv_city_name)).append(' ');
        }
        return cities.toString().trim();
    }

    @Test
    public void searchedCitiesAreListedNewestFirstAndCanBeReusedOrDeleted() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        search(activity, "oslo");
        waitForHome(activity, "Oslo");
        search(activity, "Tokyo");
        waitForHome(activity, "Tokyo");
        // A successful search moves the shared coordinates, held as strings, to the searched city.
        assertEquals("35.6762", MainActivity.currentLat);
        assertEquals("139.6503", MainActivity.currentLongi);
        assertEquals("Tokyo Oslo", savedCities(activity));

        ListView list = activity.findViewById(R.id.history_list);
        // Row 1 is Oslo, the older entry; reusing it must bring it to the front.
        list.performItemClick(null, 1, 1);
        waitForHome(activity, "Oslo");
        assertEquals("Oslo Tokyo", savedCities(activity));

        // The history list is looked up again because savedCities opened a new search screen.
        list = activity.findViewById(R.id.history_list);
        // Deleting row 0, Oslo, must update this same list at once, without reopening the screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delate).performClick();
        assertEquals(1, list.getCount());
        assertEquals("Tokyo", savedCities(activity));
    }

    @Test
    public void anEmptyFieldOrAnUnknownCityOnlyToasts() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        AppRunner.waitUntil(() -> MainActivity.tvTital.getText().toString().startsWith("Lisbon"));
        // A field holding only spaces counts as empty.
        search(activity, "  ");
        assertEquals("Enter a city name", ShadowToast.getTextOfLatestToast());
        search(activity, "Atlantis");
        // The rejected city yields a toast of " >> " and the service's code; the wait polls
        // because the reply arrives later.
        AppRunner.waitUntil(() -> " >> 404".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", savedCities(activity));
        // The failed search leaves the Lisbon coordinates in place.
        assertEquals("38.7223", MainActivity.currentLat);
    }
}
