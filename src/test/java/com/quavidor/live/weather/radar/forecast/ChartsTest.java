/*
 * Opens the chart list from drawer position 7 and, for each of its three rows, starts the chart
 * screen through the row's intent and checks what it plots. The expected last point comes from
 * fetching the same forecast directly through AppRunner: the temperature converted to Fahrenheit,
 * then humidity, then pressure. Each chart must carry the row's name as both title and data-set
 * label, and hold 40 points.
 */
package com.quavidor.live.weather.radar.forecast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.chats.NewChatviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    @Test
    public void eachChartRowPlotsItsQuantityOfTheForecast() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        ListView rows = AppRunner.openDrawerItem(activity, 7).getView().findViewById(R.id.listView1);
        assertEquals(3, rows.getCount());
        AppRunner.assertRowsOnScreen(rows);

        // Index 39 is the last of the 40 forecast entries each chart is expected to plot.
        com.quavidor.live.weather.radar.forecast.models.hourly.List last = AppRunner.lisbonForecast().getList().get(39);
        float[] expected = {TempUnitConverter.convertToFahrenheit(last.getMain().getTemp()).floatValue(),
                Float.parseFloat(last.getMain().getHumidity()), Float.parseFloat(last.getMain().getPressure())};

        for (int pos = 0; pos < 3; pos++) {
            rows.performItemClick(null, pos, 0);
            // The row click only requests NewChatviewActivity; the started intent is taken from
            // the shadow and must carry the row index as "pos".
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pos, intent.getIntExtra("pos", -1));
            NewChatviewActivity chartScreen = Robolectric.buildActivity(NewChatviewActivity.class, intent).setup().get();
            LineChart chart = chartScreen.findViewById(R.id.line_chart);
            // The chart is filled after its own fetch, so the data is awaited before it is read.
            AppRunner.waitUntil(() -> chart.getData() != null);

            String name = rows.getItemAtPosition(pos).toString();
            LineDataSet points = chart.getData().getDataSet();
            assertEquals(name, chartScreen.getTitle().toString());
            assertEquals(name, points.getLabel());
            assertEquals(40, points.getEntryCount());
            // 117 is 39 × 3: the x of the last point must equal three times its index.
            assertEquals(117f, points.getEntryForIndex(39).getX(), 0.001f);
            // The row position picks the quantity: 0 temperature, 1 humidity, 2 pressure, matching
            // the order in expected.
            assertEquals(name, expected[pos], points.getEntryForIndex(39).getY(), 0.001f);
        }
    }
}
