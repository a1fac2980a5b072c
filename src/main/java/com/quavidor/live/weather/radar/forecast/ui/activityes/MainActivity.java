/*
 * Hosts every screen. onCreate puts a TextView into the action bar as the title and fills the
 * drawer from R.array.drawer_items paired with nine platform icons. It then reads the last known
 * location if permission is granted, or asks for it otherwise, and shows Home. selectItem swaps
 * the fragment in content_frame and records currentPosition, which the permission reply and the
 * options menu use to show the current screen again. The static fields are shared:
 * NewChatviewActivity reads the coordinates for its request, and HistoryFragment overwrites them
 * after a city search.
 */
package com.quavidor.live.weather.radar.forecast.ui.activityes;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.models.DataModel;
import com.quavidor.live.weather.radar.forecast.ui.adapters.DrawerItemCustomAdapter;
import com.quavidor.live.weather.radar.forecast.ui.fragments.ChartFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.DailyTemperatureFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.DetailsFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HistoryFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HoroscopeFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HourlyTemperatureFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.SunriseSunsetFragment;
import com.quavidor.live.weather.radar.forecast.ui.fragments.WindViewFragment;

import java.util.ArrayList;

/**
 * The app's start: a drawer over every screen, the title view the screens write to, and the
 * coordinates they ask the weather service for.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Static, so code outside this activity can reach the title view; each onCreate replaces it
     * with a new view.
     */
    public static TextView tvTital;
    public static String cityName = "";
    /**
     * Coordinates as text, "0" until a location or a city search sets them; until then requests
     * ask for latitude 0, longitude 0.
     */
    public static String currentLat = "0";
    public static String currentLongi = "0";

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Drawer index of the screen on show, kept so that screen can be rebuilt after a setting or
     * permission change.
     */
    int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getActionBar returns null when the theme has no action bar, and the next line would then
        // throw.
        ActionBar actionBar = getActionBar();
        tvTital = new TextView(actionBar.getThemedContext());
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(tvTital);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        String[] names = getResources().getStringArray(R.array.drawer_items);
        // Icons pair with names by index, so drawer_items may hold at most nine entries or the
        // loop below reads past this array.
        int[] icons = {android.R.drawable.ic_menu_today, android.R.drawable.ic_menu_recent_history,
                android.R.drawable.ic_menu_month, android.R.drawable.ic_menu_info_details,
                android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_day,
                android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_menu_search};
        ArrayList<DataModel> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new DataModel(icons[i], names[i]));
        }
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this);
        adapter.AddMydata(items);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // With permission the location is read at once. Otherwise the answer arrives later in
        // onRequestPermissionsResult, and Home is shown meanwhile with whatever coordinates are
        // set.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            readLastLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // This runs in both branches, so the first screen appears before any permission answer.
        selectItem(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or a cancelled one with empty results, leaves the coordinates and the
        // screen as they were.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readLastLocation();
            // The current screen is rebuilt so it can pick up the new coordinates.
            selectItem(currentPosition);
        }
    }

    private void readLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, and the network provider only when GPS has no last fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // When neither provider has a fix, the previous coordinates stay.
        if (location != null) {
            currentLat = String.valueOf(location.getLatitude());
            currentLongi = String.valueOf(location.getLongitude());
        }
    }

    /**
     * Shows the screen of drawer row position in the content frame.
     */
    public void selectItem(int position) {
        Fragment fragment;
        // Positions follow the drawer order; 0 and any position outside 1 to 8 open Home.
        switch (position) {
            case 1:
                fragment = new HourlyTemperatureFragment();
                break;
            case 2:
                fragment = new DailyTemperatureFragment();
                break;
            case 3:
                fragment = new DetailsFragment();
                break;
            case 4:
                fragment = new WindViewFragment();
                break;
            case 5:
                fragment = new SunriseSunsetFragment();
                break;
            case 6:
                fragment = new HoroscopeFragment();
                break;
            case 7:
                fragment = new ChartFragment();
                break;
            case 8:
                fragment = new HistoryFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        currentPosition = position;
        // position must also index R.array.drawer_items, because the title is read from that
        // array.
        tvTital.setText(getResources().getStringArray(R.array.drawer_items)[position]);
        // replace drops the previous screen, and nothing is added to the back stack, so Back does
        // not return to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The notification item mirrors the saved isNotification flag, which counts as true when
        // never set.
        menu.findItem(R.id.action_notification).setChecked(PreferenceHelper.getBooleanValue(this, "isNotification", true));
        return true;
    }

    /**
     * Each setting shows at once: the current screen is shown again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_temperature_unit:
                // isCtype also decides between Celsius and Fahrenheit in NewChatviewActivity.
                HomeFragment.isCtype = !HomeFragment.isCtype;
                break;
            case R.id.action_wind_unit:
                // Cycles 0, 1, 2, 0: for example 2 becomes (2 + 1) % 3 = 0.
                WindViewFragment.windUnit = (WindViewFragment.windUnit + 1) % 3;
                break;
            case R.id.action_notification:
                // Flips the stored flag, starting from true when unset, so the first tap stores
                // false.
                boolean notification = !PreferenceHelper.getBooleanValue(this, "isNotification", true);
                PreferenceHelper.setBooleanValue(this, "isNotification", notification);
                item.setChecked(notification);
                break;
            default:
                // Unhandled items go to the platform's handling, and the screen is not rebuilt.
                return super.onOptionsItemSelected(item);
        }
        selectItem(currentPosition);
        return true;
    }
}
