/*
 * Shows wind direction, speed and Beaufort force and drives an animated WindView dial, all from
 * the weather JSON cached under "cureent_weather_json" (which SunriseSunsetFragment writes after a
 * successful fetch). It makes no request of its own. When online, onCreateView loads a banner ad
 * and calls Init, which binds the views, starts the dial with fixed starting values and then calls
 * GetData to replace them with cached values. The static windUnit field picks the unit of the
 * speed text.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.ahmadnemati.wind.WindView;
import com.github.ahmadnemati.wind.enums.TrendType;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.CheckValidation;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

public class WindViewFragment extends BaseFragment {

    Context mContext;
    WindView mWindView;
    CustomTextView tvFrom, tvSpeed, tvForce;
    int height = 0;
    int width = 0;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public WindViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_windview, container, false);
        mContext = getActivity();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            LoadAds loadAds = new LoadAds(getActivity());
            AdView adView = (AdView) rootView.findViewById(R.id.adView);
            loadAds.LoadBanner(adView);
            // Views are bound only on this path, so offline the fields stay null and just the
            // toast appears.
            Init(rootView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        mWindView = (WindView) v.findViewById(R.id.windview);
        tvFrom = (CustomTextView) v.findViewById(R.id.tv_from);
        tvSpeed = (CustomTextView) v.findViewById(R.id.tv_speed);
        tvForce = (CustomTextView) v.findViewById(R.id.tv_wind_force);

        setupWindView();
        GetData();
    }

    private void setupWindView() {
        Log.e("TAG", "setupWindView: " + width + " >> " + height);
        // The dial starts from fixed pressure and speed values; GetData feeds it the cached ones.
        mWindView.setPressure(20.f);
        mWindView.setPressureUnit("in Hg");
        mWindView.setWindSpeed(2.f);
        mWindView.setWindSpeedUnit(" km/h");
        mWindView.setTrendType(TrendType.NONE);
        mWindView.start();
    }

    /**
     * Static, so it is shared by every instance: 0 shows km/h, 1 mph and any other value m/s. It
     * is read only when GetData runs.
     */
    public static int windUnit = 0;

    private void GetData() {
        String res = PreferenceHelper.getValue(getActivity(), "cureent_weather_json", "");
        // If this check fails, the dial keeps the starting values from setupWindView and the
        // labels stay empty.
        if (res != null && CheckValidation.isValidText(res)) {
            Gson gson = new Gson();
            SingleWeatherModel singleWeatherInfo = gson.fromJson(res,
                    SingleWeatherModel.class);
            if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                // Direction and speed arrive as strings; a non-numeric value makes parseDouble
                // throw, and nothing here catches it.
                double deg = Double.parseDouble(singleWeatherInfo.getWind().getDeg());
                // Conversion factor from m/s to mph.
                double miles = 2.23694;
                double cspeed = Double.parseDouble(singleWeatherInfo.getWind().getSpeed());
                // cspeed is treated as m/s, since multiplying by 3.6 gives km/h, so 5 m/s gives
                // 11.18 mph.
                double mphSpeed = cspeed * miles; //Speed in mph
                double kmSpeed = cspeed * 3.6; //Speed in Kmph
                String direction = DegreesToCardinalDetailed(deg);
                Log.e("TAG", "GetData: " + direction);


                if (windUnit == 0) {
                    tvSpeed.setText("Speed : " + String.format("%.2f", kmSpeed) + " km/h");
                } else if (windUnit == 1) {
                    tvSpeed.setText("Speed : " + String.format("%.2f", mphSpeed) + " mph");
                } else {
                    tvSpeed.setText("Speed : " + String.format("%.2f", cspeed) + " m/s");
                }
                tvFrom.setText("From : " + direction);
                // The force is computed from the km/h value, whatever the displayed unit.
                tvForce.setText("Wind Force : " + doBeafourt(kmSpeed) + " Beafourt");
                // hPa to inches of mercury, the dial's pressure unit; its speed unit is km/h.
                mWindView.setPressure((float) (Double.parseDouble(singleWeatherInfo.getMain().getPressure()) * 0.02953));
                mWindView.setWindSpeed((float) kmSpeed);
            }
        }
    }

    /**
     * Gets Direction String from Degrees Detailed (16 cardial directions)
     *
     * @param degrees wind direction in degrees
     * @return String value of Direction
     */
    public static String DegreesToCardinalDetailed(double degrees) {
        String[] cardinals = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N"};
        // Each of the 16 sectors spans 22.5 degrees, so scaling by 10 lets 225 act as the sector
        // width, and the repeated "N" at index 16 catches values that round up near 360. Example:
        // 350 gives 3500 / 225 ≈ 15.56, which rounds to 16, so "N"; 100 gives 4.44, so "E". Input
        // must be non-negative, because a negative remainder gives a negative index, which throws.
        return cardinals[(int) Math.round(((degrees * 10) % 3600) / 225)];
    }

    private String getDirection(double degree) {
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Eight 45-degree sectors; the final % 8 wraps a rounded 8 back to "N", so 350 gives 7.78,
        // then 8, then 0, which is "N".
        return directions[(int) Math.round(((degree % 360) / 45)) % 8];
    }

    public static int doBeafourt(double WindSpeed) {

        // Beaufort's v = 3.01 km/h * B^(3/2), solved for B and rounded to the nearest force.
        // Example: 18 km/h / 3.01 ≈ 5.98, to the power 2/3 ≈ 3.29, gives 3.
        int result = (int) Math.round(Math.pow((WindSpeed / 3.01), 2.0 / 3));

        // The result is not capped at 12: for example, 200 km/h gives about 16.4, which rounds to
        // 16. A speed of 0 gives 0, and a negative speed makes pow return NaN, which Math.round
        // turns into 0.
        return result;
    }
}
