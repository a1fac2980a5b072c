/*
 * Shows a half pie chart that splits today's daylight into the share already passed and the share
 * left, with sunrise, sunset and current-time labels. When the device is online, onCreateView
 * loads a native ad, sets the chart up as a 180-degree half circle, registers a one-shot layout
 * listener that places nearby views by the chart's measured height, and starts GetAddData.
 * GetAddData fetches current weather for MainActivity.currentLat and currentLongi off the main
 * thread, then on the main thread parses it, caches the raw JSON under "cureent_weather_json" and
 * fills and animates the chart. When offline, only a toast is shown and the chart is never set up.
 * setData builds a chart from the cached JSON instead of a fresh response.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class SunriseSunsetFragment extends BaseFragment {

    private PieChart mChart;
    View view1;
    /**
     * Measured chart height in pixels; it stays 0 until the first layout pass, and moveOffScreen
     * derives the other views' margins from it.
     */
    int mchartHeight=0;
    CustomTextView tv_currenttime,tv_sunrise,tv_sunset;
    FileOperation fileOperation;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    public SunriseSunsetFragment() {
        // Required empty public constructor
    }

    String temp = "0", tempMax = "0", tempMin = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sunrise_sunset, container, false);
        // Created before GetAddData runs, because doInBackground issues the request through it.
        fileOperation = new FileOperation(getActivity());
        mChart = (PieChart) rootView.findViewById(R.id.chart1);
        view1 = rootView.findViewById(R.id.view2);
        tv_currenttime = (CustomTextView) rootView.findViewById(R.id.tv_currenttime);
        tv_sunrise = (CustomTextView) rootView.findViewById(R.id.tv_sunrise);
        tv_sunset = (CustomTextView) rootView.findViewById(R.id.tv_sunset);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, at view creation; a later change of network does not rerun
        // this branch.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            LoadAds loadAds = new LoadAds(getActivity());
            FrameLayout adView = (FrameLayout) rootView.findViewById(R.id.nativeads);
            loadAds.LoadMediumNativeAd(adView);

            ViewTreeObserver vto = mChart.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener makes it run once, so later layout passes do not keep
                    // resetting margins.
                    mChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // The height is only known after layout, which is why it is read here and not
                    // right after inflation.
                    mchartHeight = mChart.getMeasuredHeight();
                    moveOffScreen();
                }
            });
            mChart.setUsePercentValues(true);
            mChart.getDescription().setEnabled(false);
            mChart.setDrawHoleEnabled(false);
            mChart.setHoleColor(Color.WHITE);
            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setHoleRadius(0f);
            mChart.setDrawCenterText(false);
            mChart.setRotationEnabled(false);
            mChart.setHighlightPerTapEnabled(false);
            // A maximum angle of 180 draws a half circle, and a rotation of 180 starts it at the
            // left, so the slices sweep clockwise over the top to the right.
            mChart.setMaxAngle(180f); // HALF CHART
            mChart.setRotationAngle(180f);

            // Runs the request off the main thread; the chart data is set and animated in
            // onPostExecute.
            new GetAddData().execute();

            // The legend is hidden; the labels and colours stand in for it.
            Legend l = mChart.getLegend();
            l.setEnabled(false);
            mChart.setEntryLabelTextSize(12f);

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Requires a cached response from an earlier successful fetch; with an empty string Gson
     * returns null and the getCod call throws.
     */
    private void setData(int count, float range) {
        String res = PreferenceHelper.getValue(getActivity(),"cureent_weather_json","");
        Gson gson = new Gson();
        SingleWeatherModel singleWeatherInfo = gson.fromJson(res,
                SingleWeatherModel.class);
        if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
            long sunset = singleWeatherInfo.getSys().getSunset()*1000l;
            long sunrise = singleWeatherInfo.getSys().getSunrise()*1000l;
            String timezone = PreferenceHelper.getValue(getActivity(),"timezooneid","");
            tv_sunrise.setText("Sunrise\n"+Util.getDate(sunrise,"hh:mm aa",timezone));
            tv_sunset.setText("Sunset\n"+Util.getDate(sunset,"hh:mm aa",timezone));
            Calendar calander = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
            // The current time here uses the device's zone, while sunrise and sunset use the
            // stored timezone id.
            tv_currenttime.setText(simpleDateFormat.format(calander.getTime()));
            long currentlong = calander.getTimeInMillis();
            long value1 = sunset-sunrise;
            long diff1 = sunset-currentlong;
            // diff2 reduces to currentlong, since sunset - (sunset - currentlong) = currentlong.
            long diff2 = sunset-diff1;
            // Both slices are scaled by the same 100/2, and with percent values on the chart shows
            // only their ratio.
            double ress = (Math.abs(diff1)*100l)/2;
            double ress2 = (Math.abs(diff2)*100l)/2;
            Log.e("PlusOneDummyView", "setData: "+value1+" >> "+diff1+" >> "+ress+" >>"+ress2+" >> "+currentlong);

            ArrayList<PieEntry> values = new ArrayList<>();
            values.add(new PieEntry((float) ress2));
            values.add(new PieEntry((float) ress));

            PieDataSet dataSet = new PieDataSet(values);
            final int[] MATERIAL_COLORS = {
                    getResources().getColor(R.color.map1),
                    getResources().getColor(R.color.map2)
            };
            dataSet.setColors(MATERIAL_COLORS);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(0f);

            mChart.setData(data);
        }
        // Redraws even when cod is not "200", so the chart keeps whatever data it already held.
        mChart.invalidate();
    }

    private void moveOffScreen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();

        // For example, a 2000-pixel display gives an offset of 1300.
        double dimmen = height*0.65;
        int offset = (int)dimmen;

        Log.e("PlusOneDummyView", "moveOffScreen: "+offset);
        // margins
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
        rlParams.setMargins(0, 0, 0, 0);
        mChart.setLayoutParams(rlParams);

        // Worked example: a chart measuring 800 px gives devideheight 400, so view1 starts 400 px
        // down, at the chart's half height.
        int devideheight = mchartHeight/2;


        RelativeLayout.LayoutParams rllParams = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        Log.e("PlusOneDummyView", "devideheight: "+mchartHeight+" >> "+devideheight);
        rllParams.setMargins(0, devideheight , 0, 0);
        view1.setLayoutParams(rllParams);

        RelativeLayout.LayoutParams rll2Params = (RelativeLayout.LayoutParams) tv_currenttime.getLayoutParams();
        Log.e("PlusOneDummyView", "devideheight: "+devideheight+" >> "+(devideheight/2));
        // With the same 800 px chart the time label sits 100 px from the top, an eighth of the
        // chart's height.
        rll2Params.setMargins(0, mchartHeight/8 , 0, 0);
        tv_currenttime.setLayoutParams(rll2Params);
    }


    private class GetAddData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog that onPostExecute hides on every path.
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("PlusOneDummyView", "doInBackground: "+MainActivity.currentLat+" > "+MainActivity.currentLongi );
            // Queries the OpenWeatherMap current-weather endpoint with the coordinates held in
            // MainActivity's static fields at the moment this runs.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=10&appid=" + "YOUR_API_KEY");
            // The string finish returns becomes res in onPostExecute.
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(final String res) {
            // do UI work here
            Log.e("TAG", "onPostExecute: " + res);
            // Any failure here, such as unparseable JSON, a null result, missing sys data or a
            // zero daylight span, ends in the catch, which still hides the dialog.
            try {
                Gson gson = new Gson();
                SingleWeatherModel singleWeatherInfo = gson.fromJson(res, SingleWeatherModel.class);
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    // Only a "200" response is cached, so the stored JSON that setData and
                    // WindViewFragment read always came from a successful fetch.
                    PreferenceHelper.setValue(getActivity(),"cureent_weather_json",res);
                    long sunset = singleWeatherInfo.getSys().getSunset()*1000l;
                    long sunrise = singleWeatherInfo.getSys().getSunrise()*1000l;
                    String timezone = PreferenceHelper.getValue(getActivity(),"timezooneid","");
                    tv_sunrise.setText("Sunrise\n"+Util.getDate(sunrise,"hh:mm aa",timezone));
                    tv_sunset.setText("Sunset\n"+Util.getDate(sunset,"hh:mm aa",timezone));
                    Calendar calander = Calendar.getInstance();
                    // Setting the zone leaves getTimeInMillis unchanged, since it is the same
                    // instant in every zone; the zone only matters for the formatting below.
                    calander.setTimeZone(TimeZone.getTimeZone(timezone));
                    long currentlong = calander.getTimeInMillis();
                    long daylight = sunset-sunrise;
                    // Before sunrise all the daylight is left, after sunset none.
                    long daylightLeft = Math.max(0, Math.min(daylight, sunset-currentlong));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
                    TimeZone tz = TimeZone.getTimeZone(timezone);
                    simpleDateFormat.setTimeZone(tz);
                    tv_currenttime.setText(simpleDateFormat.format(currentlong));
                    // Share of daylight still left, in whole percent, because the long division
                    // truncates before the result becomes a double. Example: sunrise 06:00 and
                    // sunset 18:00 give daylight = 43,200,000 ms; at 15:00 daylightLeft =
                    // 10,800,000, so leftPercent = 25 and passedPercent = 75. If sunrise equals
                    // sunset, daylight is 0, the long division throws, and the catch below hides
                    // the dialog.
                    double leftPercent = (Math.abs(daylightLeft)*100l)/daylight;
                    // Whole-number complement of leftPercent, so the two slices always sum to 100.
                    double passedPercent = 100-leftPercent;
                    Log.e("PlusOneDummyView", "setData: "+daylight+" >> "+daylightLeft+" >> "+leftPercent+" >>"+passedPercent+" >> "+currentlong);

                    ArrayList<PieEntry> values = new ArrayList<>();
                    // The passed share is added first, so it is drawn from the left start angle in
                    // map1, and the remaining share follows in map2.
                    values.add(new PieEntry((float) passedPercent));
                    values.add(new PieEntry((float) leftPercent));

                    PieDataSet dataSet = new PieDataSet(values);
                    final int[] MATERIAL_COLORS = {
                            getResources().getColor(R.color.map1),
                            getResources().getColor(R.color.map2)
                    };
                    dataSet.setColors(MATERIAL_COLORS);

                    PieData data = new PieData(dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    // A text size of 0 hides the percent labels that the formatter would draw on
                    // the slices.
                    data.setValueTextSize(0f);

                    mChart.setData(data);
                    mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                    mChart.invalidate();
                }else{
                    // A non-"200" code is shown raw in a toast and is not cached.
                    Toast.makeText(getActivity(),""+singleWeatherInfo.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgressNewDialog();
            } catch (Exception e1) {
                hideProgressNewDialog();
                e1.printStackTrace();
            }


        }
    }

}
