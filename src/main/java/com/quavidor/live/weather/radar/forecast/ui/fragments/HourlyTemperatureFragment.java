/*
 * Fetches the 3-hourly forecast for the coordinates held on MainActivity and turns it into an
 * hourly list shown in a ListView. onCreateView starts the work only when online; Init then runs
 * GetAddData, whose background step performs the GET through FileOperation and whose UI step
 * parses the JSON with Gson. Two interpolated entries are placed after each forecast that has a
 * successor, an entry built by GetData from cached current weather goes first, and the rows go to
 * HourlyWeatherAdapter. The UI step also writes the city name into MainActivity's shared title
 * view.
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
import com.quavidor.live.weather.radar.forecast.extra.CheckValidation;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.HourlyWeatherModel;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.models.hourly.List;
import com.quavidor.live.weather.radar.forecast.models.hourly.Main;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.adapters.HourlyWeatherAdapter;

import java.util.ArrayList;

public class HourlyTemperatureFragment extends BaseFragment {

    Context mContext;
    FileOperation fileOperation;
    ConnectionDetector cd;
    ListView mHorlylist;
    HourlyWeatherAdapter mAdapter;
    Boolean isInternetPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hourly_temperature, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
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

    private class GetAddData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        /**
         * Runs off the main thread; the coordinates are read from MainActivity's static fields at
         * this moment, and whatever finish() returns reaches onPostExecute as the JSON text.
         */
        protected String doInBackground(String... paramsString) {
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast?lat="
                    + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi
                    + "&appid=YOUR_OPENWEATHERMAP_APP_ID");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("TAG", "onPostExecute: " + result);
            try {
                HourlyWeatherModel hourlyWeatherModel = new Gson().fromJson(result, HourlyWeatherModel.class);
                // Only a cod equal to "200", ignoring case, builds the list; any other value is
                // shown in a toast and the ListView keeps its old adapter.
                if (hourlyWeatherModel.getCod().equalsIgnoreCase("200")) {
                    ArrayList<List> weatherlist = new ArrayList<>();
                    ArrayList<List> weatherlisttemp = new ArrayList<>();
                    weatherlisttemp.addAll(hourlyWeatherModel.getList());
                    // firstItem later supplies the sky and wind parts of the entry GetData builds;
                    // an empty forecast list makes this get(0) throw, which the catch below
                    // absorbs.
                    List firstItem = weatherlisttemp.get(0);
                    // Each pass that has a following entry appends the forecast and two derived
                    // entries, so n forecasts give 3(n-1) rows; the last forecast is used only as
                    // the second endpoint, never appended itself.
                    for (int j = 0; j < weatherlisttemp.size(); j++) {

                        if ((j + 1) < weatherlisttemp.size()) {
                            List mListNew1 = new List();
                            List mListNew2 = new List();
                            List mList1 = weatherlisttemp.get(j);
                            List mList2 = weatherlisttemp.get(j + 1);
                            long oldtime = mList1.getDt();

                            Log.e("TAG", "onPostExecute>>>L: " + mList1);

                            // The derived entries take weather, clouds, wind, rain and sys from
                            // their source forecasts; their Main is replaced below by one holding
                            // only a temperature.
                            mListNew1.setMain(mList1.getMain());
                            mListNew1.setWeather(mList1.getWeather());
                            mListNew1.setClouds(mList1.getClouds());
                            mListNew1.setWind(mList1.getWind());
                            mListNew1.setRain(mList1.getRain());
                            mListNew1.setSys(mList1.getSys());

                            mListNew2.setMain(mList2.getMain());
                            mListNew2.setWeather(mList2.getWeather());
                            mListNew2.setClouds(mList2.getClouds());
                            mListNew2.setWind(mList2.getWind());
                            mListNew2.setRain(mList2.getRain());
                            mListNew2.setSys(mList2.getSys());

                            // Two in-between hourly temperatures weighted from each pair of 3-hour forecasts
                            float tempA1 = Float.valueOf(mList1.getMain().getTemp());
                            float tempA2 = Float.valueOf(mList2.getMain().getTemp());

                            // The weights 2.66/4 and 1.34/4 add up to 1, about 0.665 and 0.335;
                            // with 280 and 286, tm166 is 280*0.665 + 286*0.335 = 282.01, and tm244
                            // swaps the weights to give 283.99.
                            double tm166 = (tempA1 * (2.66) / 4) + (tempA2 * (1.34) / 4);

                            Log.e("TAG", "temp166:>> " + tempA1 + " >> " + tempA2 + "  >> " + tm166);

                            double tm244 = (tempA1 * (1.34) / 4) + (tempA2 * (2.66) / 4);

                            Log.e("TAG", "temp244:>> " + tempA1 + " >> " + tempA2 + "  >> " + tm244);


                            // dt is in seconds, so +3600 and +7200 time the two derived entries
                            // one and two hours after mList1.
                            long updatetime1 = oldtime + 3600;
                            Main m = new Main();
                            m.setTemp(String.valueOf(tm166));
                            mListNew1.setMain(m);
                            mListNew1.setDt(updatetime1);

                            weatherlist.add(mList1);
                            weatherlist.add(mListNew1);

                            long updatetime2 = oldtime + 7200;
                            mListNew2.setDt(updatetime2);
                            Main m2 = new Main();
                            m2.setTemp(String.valueOf(tm244));
                            mListNew2.setMain(m2);
                            weatherlist.add(mListNew2);
                            Log.e("TAG", "mListNew1: New " + mListNew1.toString());
                            Log.e("TAG", "mListNew2:NEw " + mListNew2.toString());
                        }
                    }

                    // cityName and tvTital are static on MainActivity, so this changes the shared
                    // title, e.g. "Paris - " followed by the hourly title string.
                    MainActivity.cityName = hourlyWeatherModel.getCity().getName();
                    MainActivity.tvTital.setText(MainActivity.cityName + " - " + getResources().getString(R.string.tital_hourly));

                    // GetData builds a new entry from the cached current weather; it goes first,
                    // the row that the adapter labels with the current time.
                    List newdata = GetData(firstItem);
                    // When nothing usable is cached, the list starts directly with the first
                    // forecast.
                    if(newdata!=null) {
                        weatherlist.add(0, newdata);
                    }
                    mAdapter = new HourlyWeatherAdapter(getActivity(), weatherlist);
                    mHorlylist.setAdapter(mAdapter);
                }else {
                    Toast.makeText(mContext,  " >> " + hourlyWeatherModel.getCod(), Toast.LENGTH_SHORT).show();
                }
                // The dialog from onPreExecute is closed on both cod branches and in the catch.
                hideProgressNewDialog();
            } catch (Exception e) {
                hideProgressNewDialog();
                e.printStackTrace();
            }
        }
    }


    /**
     * mHorlylist is set before the task starts because onPostExecute attaches the adapter to it.
     */
    private void Init(View v) {
        mHorlylist = (ListView) v.findViewById(R.id.hourly_list);
        GetAddData getAddData = new GetAddData();
        getAddData.execute();

    }

    // Builds an entry from the cached current weather, or null when none is cached
    private List GetData(List mlist) {

        // The cached current-weather JSON is read under the key "cureent_weather_json" with an
        // empty default, and is parsed only when it is non-null and passes
        // CheckValidation.isValidText.
        String res= PreferenceHelper.getValue(getActivity(),"cureent_weather_json","");

        if(res!=null && CheckValidation.isValidText(res)) {
            SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
            // A cached response whose cod is not "200" also yields null.
            if(singleWeatherInfo.getCod().equalsIgnoreCase("200")){
                List mListNew = new List();
                mListNew.setWeather(mlist.getWeather());
                mListNew.setClouds(mlist.getClouds());
                mListNew.setWind(mlist.getWind());
                mListNew.setRain(mlist.getRain());
                mListNew.setSys(mlist.getSys());
                // Humidity, pressure and the three temperatures come from the cached current
                // weather, while the sky and wind parts come from the first forecast passed in.
                Main m = new Main();
                m.setHumidity(singleWeatherInfo.getMain().getHumidity());
                m.setPressure(singleWeatherInfo.getMain().getPressure());
                m.setTemp(singleWeatherInfo.getMain().getTemp());
                m.setTemp_max(singleWeatherInfo.getMain().getTemp_max());
                m.setTemp_min(singleWeatherInfo.getMain().getTemp_min());
                // Dividing milliseconds by 1000 gives epoch seconds, the same unit as the forecast
                // dt, so this entry is timed at the moment the list is built.
                long seconds = System.currentTimeMillis()/1000;
                mListNew.setMain(m);
                mListNew.setDt(seconds);
                return mListNew;

            }
        }
        return null;
    }
}
