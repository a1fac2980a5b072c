/*
 * Unit checks of the helpers the screens use: wind direction names, Beaufort force, hourly time
 * labels, Kelvin conversion, zone-aware date formatting, icon-code glyphs, and what FileOperation
 * returns for an error reply or a host that does not answer. Each case feeds a known input and
 * compares the exact text or number; only the last test starts the server.
 */
package com.quavidor.live.weather.radar.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.Utilitses;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.ui.adapters.HourlyWeatherAdapter;
import com.quavidor.live.weather.radar.forecast.ui.fragments.WindViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * The rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void windDirectionUsesSixteenSectorsAndWrapsToNorth() {
        // With sixteen names each sector spans 22.5°: 100 / 22.5 ≈ 4.4 rounds to 4, which is E,
        // and 200 / 22.5 ≈ 8.9 rounds to 9, SSW.
        assertEquals("N", WindViewFragment.DegreesToCardinalDetailed(0));
        assertEquals("E", WindViewFragment.DegreesToCardinalDetailed(100));
        assertEquals("SSW", WindViewFragment.DegreesToCardinalDetailed(200));
        assertEquals("NNW", WindViewFragment.DegreesToCardinalDetailed(340));
        // 350 / 22.5 ≈ 15.6 rounds to 16, one past the last name, and wraps to N just as 360 does.
        assertEquals("N", WindViewFragment.DegreesToCardinalDetailed(350));
        assertEquals("N", WindViewFragment.DegreesToCardinalDetailed(360));
    }

    @Test
    public void beaufortForceRoundsTheTwoThirdsPowerOfKmh() {
        // Force grows more slowly than speed: 14 km/h gives 3, 48 gives 6, and 120 already reaches
        // 12.
        assertEquals(0, WindViewFragment.doBeafourt(0));
        assertEquals(3, WindViewFragment.doBeafourt(14));
        assertEquals(6, WindViewFragment.doBeafourt(48));
        assertEquals(12, WindViewFragment.doBeafourt(120));
    }

    @Test
    public void hourlyGetDateGivesTwelveHourTimeInGmt() {
        // Integer division then multiplication by 86400 rounds the epoch seconds down to a GMT
        // midnight, so the added hours give known GMT times.
        long day = 1_700_000_000L / 86400 * 86400;
        // 14:30 shows as 02:00 PM: the half hour is neither kept nor rounded up.
        assertEquals("02:00 PM", HourlyWeatherAdapter.getDate(day + 14 * 3600 + 1800, "dd HH:mm"));
        assertEquals("09:00 AM", HourlyWeatherAdapter.getDate(day + 9 * 3600, "dd HH:mm"));
        // Noon and midnight are the 12-hour edge cases: 12:00 PM and 12:00 AM.
        assertEquals("12:00 PM", HourlyWeatherAdapter.getDate(day + 12 * 3600, "dd HH:mm"));
        assertEquals("12:00 AM", HourlyWeatherAdapter.getDate(day, "dd HH:mm"));
    }

    @Test
    public void kelvinTextConvertsToCelsiusAndFahrenheit() {
        // The input is Kelvin as text; 273.15 K is 0 °C and 0 K is −273.15 °C.
        assertEquals(0.0, TempUnitConverter.convertToCelsius("273.15"), 1e-9);
        assertEquals(-273.15, TempUnitConverter.convertToCelsius("0"), 1e-9);
        assertEquals(212.0, TempUnitConverter.convertToFahrenheit("373.15"), 1e-9);
        // 233.15 K is −40 °C, where Celsius and Fahrenheit agree, so it gives −40 °F.
        assertEquals(-40.0, TempUnitConverter.convertToFahrenheit("233.15"), 1e-9);
    }

    @Test
    public void datesFormatInTheGivenZoneOrTheDevicesWhenNoneIsStored() {
        // The JVM's default zone is shared by every test, so it is saved here and restored in the
        // finally block.
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            // The time is in epoch milliseconds; 0 in Asia/Tokyo, nine hours ahead of GMT, reads
            // 09:00.
            assertEquals("09:00", Util.getDate(0, "HH:mm", "Asia/Tokyo"));
            // An empty zone falls back to the default, set to GMT above, so the epoch reads 00:00.
            assertEquals("00:00", Util.getDate(0, "HH:mm", ""));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void iconCodesPickTheirWeatherGlyph() {
        TextView glyph = new TextView(RuntimeEnvironment.getApplication());
        String[][] cases = {{"01d", "☀"}, {"01n", "☽"}, {"03n", "☁"}, {"09d", "☂"}, {"10n", "☔"},
                {"11d", "☈"}, {"13d", "❄"}, {"50n", "≋"}};
        for (String[] c : cases) {
            Utilitses.setWeatherTypeFace(glyph, c[0]);
            // The icon code doubles as the failure message, naming the case that broke.
            assertEquals(c[0], c[1], glyph.getText().toString());
        }
    }

    @Test
    public void fileOperationReturnsTheBodyOfAnErrorStatusAndNothingWhenNoOneAnswers() throws Exception {
        AppRunner.startServer();
        FileOperation fileOperation = new FileOperation(RuntimeEnvironment.getApplication());
        // The server answers this city with an error status; its JSON body, holding a "cod" of
        // 404, must still come back from finish.
        fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?q=Atlantis&appid=KEY");
        assertTrue(fileOperation.finish().contains("\"cod\":\"404\""));
        // Port 1 on the local host is not expected to answer, so the connection fails and finish
        // must give an empty string; the same FileOperation is reused after its first finish.
        fileOperation.UploadModuleInitializeGET("http://localhost:1/");
        assertEquals("", fileOperation.finish());
    }
}
