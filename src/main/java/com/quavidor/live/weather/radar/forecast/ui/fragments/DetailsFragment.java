/*
 * Shows humidity and pressure from the current-weather JSON that HomeFragment saved in
 * preferences, and makes no network request of its own. The connectivity check only decides
 * between two outcomes: fill the fields and load an ad, or show a not-connected toast. Init finds
 * the two text views and calls GetData, which parses the stored string and writes the values.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

public class DetailsFragment extends BaseFragment {
    Context mContext;
    CustomTextView tvHumidity;
    CustomTextView tvPressure;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public static boolean isCtype = true;

    public DetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Init(rootView);
            FrameLayout fm = (FrameLayout) rootView.findViewById(R.id.nativeads);
            LoadAds loadAds = new LoadAds(getActivity());
            loadAds.LoadSmallNativeAd(fm);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        tvHumidity = (CustomTextView) v.findViewById(R.id.tv_humidity);
        tvPressure = (CustomTextView) v.findViewById(R.id.tv_pressure);
        GetData();
    }

    private void GetData() {
        String res = PreferenceHelper.getValue(getActivity(), "cureent_weather_json", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default string, and the null check below relies on that.
        // A stored value that is not valid JSON throws here instead, and nothing in this method
        // catches it.
        SingleWeatherModel singleWeatherInfo = gson.fromJson(res, SingleWeatherModel.class);
        // nothing is stored yet until the home screen has loaded the current weather
        if (singleWeatherInfo != null && singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
            // Humidity is shown as stored, with a percent sign appended.
            tvHumidity.setText(singleWeatherInfo.getMain().getHumidity() + "%");
            // Pressure arrives as a string and is rounded to the nearest whole number, so "1013.6"
            // shows as 1014. A non-numeric value throws NumberFormatException, which is not caught
            // here.
            float Pressure = Float.parseFloat(singleWeatherInfo.getMain().getPressure());
            tvPressure.setText("" + Math.round(Pressure));
        }
    }

}
