/*
 * On start it reads the chosen series from the "pos" extra and takes the title from the same
 * array. When connected, it fetches the 3-hour forecast for MainActivity's coordinates in the
 * background. onPostExecute parses the reply with Gson and, on cod "200", turns each entry into a
 * point and gives the series to the LineChart. Any other code is shown as a toast, and parse
 * failures are only logged.
 */
package com.quavidor.live.weather.radar.forecast.ui.chats;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.HourlyWeatherModel;
import com.quavidor.live.weather.radar.forecast.models.hourly.List;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * Plots entry "pos" of R.array.array_chat (0 temperature, 1 humidity, 2 pressure) from the 3-hour
 * forecast against the hours from its first entry.
 */
public class NewChatviewActivity extends Activity {
    LineChart mChart;
    FileOperation fileOperation;
    int pos;
    String chartName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chatview);
        mChart = (LineChart) findViewById(R.id.line_chart);
        // pos defaults to 0, the temperature series, and must index R.array.array_chat or the next
        // line throws.
        pos = getIntent().getIntExtra("pos", 0);
        chartName = getResources().getStringArray(R.array.array_chat)[pos];
        setTitle(chartName);
        fileOperation = new FileOperation(this);
        // Without a connection only a toast is shown and the chart stays empty.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new GetChartData().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the y value of one entry for the series in pos; any pos other than 0 or 1 reads
     * pressure.
     */
    private float valueOf(List entry) {
        if (pos == 0) {
            String kelvin = entry.getMain().getTemp();
            // Celsius or Fahrenheit follows HomeFragment.isCtype at the moment the reply is drawn:
            // 300 K gives 26.85 or 80.33.
            return (HomeFragment.isCtype ? TempUnitConverter.convertToCelsius(kelvin) : TempUnitConverter.convertToFahrenheit(kelvin)).floatValue();
        }
        return Float.parseFloat(pos == 1 ? entry.getMain().getHumidity() : entry.getMain().getPressure());
    }

    private class GetChartData extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast?lat="
                    + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi
                    + "&appid=YOUR_OPENWEATHERMAP_APP_ID");
            // Runs off the main thread. finish gives "" on a network failure; Gson parses that to
            // null, so the cod check below throws and ends in the catch.
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                HourlyWeatherModel model = new Gson().fromJson(result, HourlyWeatherModel.class);
                if (model.getCod().equalsIgnoreCase("200")) {
                    ArrayList<Entry> values = new ArrayList<>();
                    // x values are hours from the first entry: a dt 10800 seconds later plots at
                    // 3.0. An empty list throws here and is caught below.
                    long firstTime = model.getList().get(0).getDt();
                    for (List entry : model.getList()) {
                        values.add(new Entry((entry.getDt() - firstTime) / 3600f, valueOf(entry)));
                    }
                    mChart.setData(new LineData(new LineDataSet(values, chartName)));
                    mChart.invalidate();
                } else {
                    Toast.makeText(NewChatviewActivity.this, " >> " + model.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
