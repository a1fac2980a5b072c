/*
 * Fetches a daily forecast for the coordinates held in MainActivity's static fields and lists it
 * with a small native ad, but only if a connection is found when the view is created. Without one,
 * it shows a not-connected toast and leaves the list empty. Init finds the list and starts
 * GetAddData. GetAddData downloads through the FileOperation created in onCreateView, parses the
 * JSON with Gson, fills the adapter, and updates MainActivity's city name and title.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.DailyWeatherModels;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.adapters.DailyWeatherAdapter;

import java.util.ArrayList;

public class DailyTemperatureFragment extends BaseFragment {
    ListView mDailylist;
    DailyWeatherAdapter mAdapter;
    Context mContext;
    FileOperation fileOperation;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public DailyTemperatureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_temperature, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Connectivity is checked only here, at view creation. If the connection returns later,
        // nothing reloads until the view is created again.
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
        mDailylist = (ListView) v.findViewById(R.id.daily_list);
        new GetAddData().execute();
    }

    /**
     * The progress dialog opens in onPreExecute on the main thread. The download runs on a
     * background thread, and the result is applied in onPostExecute, back on the main thread.
     */
    private class GetAddData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            // The coordinates are read when the task runs, so MainActivity must have set them
            // beforehand. cnt=16 asks for up to sixteen days.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast/daily?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=16&appid=YOUR_OPENWEATHERMAP_API_KEY");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            Log.e("TAG", "onPostExecute: " + res);
            try {
                Gson gson = new Gson();
                DailyWeatherModels dailyWeatherModel = gson.fromJson(res, DailyWeatherModels.class);
                // When cod is not "200", the code is shown in a toast instead of the list. A null
                // or unparseable response throws here and falls into the catch, which only hides
                // the dialog.
                if (dailyWeatherModel.getCod().equalsIgnoreCase("200")) {
                    ArrayList<DailyWeatherModels.List> weatherlisttemp = new ArrayList<>();
                    weatherlisttemp.addAll(dailyWeatherModel.getList());
                    // Writing the static city name and title makes the activity header show the
                    // city name returned in the response.
                    MainActivity.cityName = dailyWeatherModel.getCity().getName();
                    MainActivity.tvTital.setText(MainActivity.cityName + " - " + getResources().getString(R.string.tital_daily));
                    mAdapter = new DailyWeatherAdapter(mContext, weatherlisttemp);
                    mDailylist.setAdapter(mAdapter);
                } else {
                    Toast.makeText(mContext, " >> " + dailyWeatherModel.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgressNewDialog();
            } catch (Exception ex) {
                // The dialog is also hidden on the failure path, so a failed parse does not leave
                // it on screen.
                hideProgressNewDialog();
                ex.printStackTrace();
            }
        }
    }
}
