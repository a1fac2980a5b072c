package com.quavidor.live.weather.radar.forecast;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.HourlyWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import weatherstub.StubServer;

/**
 * Plays the host's part for the tests and the start: the stand-in server, the device's location,
 * MainActivity as the launcher builds it, and waiting for the screens' fetches.
 */
public final class AppRunner {
    public static final double LISBON_LAT = 38.7223;
    public static final double LISBON_LON = -9.1393;

    private AppRunner() {
    }

    public static void startServer() throws Exception {
        StubServer.start(System.getProperty("stub.data"), System.getProperty("stub.keystore"), "stubpass");
    }

    public static MainActivity launch(double lat, double lon) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until condition holds, for 10 s at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting");
    }

    /** Lets a frame pass lay the window out, and checks that the list then shows rows on screen. */
    public static void assertRowsOnScreen(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no row laid out on screen", list.getChildCount() > 0);
    }

    public static Fragment openDrawerItem(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The 3-hour forecast for Lisbon, as the hourly screen and the charts fetch it. */
    public static HourlyWeatherModel lisbonForecast() {
        FileOperation fetch = new FileOperation(RuntimeEnvironment.getApplication());
        fetch.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast?lat=" + LISBON_LAT + "&lon=" + LISBON_LON);
        return new Gson().fromJson(fetch.finish(), HourlyWeatherModel.class);
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
