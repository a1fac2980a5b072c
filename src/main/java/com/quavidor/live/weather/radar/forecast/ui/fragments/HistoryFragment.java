/*
 * The search screen loads the saved history when online and wires two paths to SearchCity: tapping
 * a saved row and pressing the search button. SearchCity rejects blank text; SearchTask then
 * fetches the current weather for the city off the main thread, behind the progress dialog. On cod
 * "200" the reply's coordinates replace MainActivity's static position and the reply's city name
 * moves to the top of the history without duplicates. The list is then saved and the drawer
 * switches to Home. Other codes show a toast.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.CheckValidation;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.HistoryData;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.ui.adapters.HistoryAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * City search: a found city becomes the current place, goes first in the saved history and is
 * shown on Home. A saved city is searched again by tapping it.
 */
public class HistoryFragment extends BaseFragment {
    Context mContext;
    FileOperation fileOperation;
    ConnectionDetector cd;
    EditText etCity;
    ListView mHistoryList;
    /**
     * Starts empty, so taps and saves work when nothing is stored. Init may replace it with the
     * parsed list, and the adapter and SearchTask then share that same list object.
     */
    ArrayList<HistoryData> history = new ArrayList<>();

    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Offline, Init is skipped, so the list and button are never wired and the screen does
        // nothing.
        if (cd.isConnectingToInternet()) {
            Init(rootView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        etCity = (EditText) v.findViewById(R.id.et_city);
        mHistoryList = (ListView) v.findViewById(R.id.history_list);
        String appData = PreferenceHelper.getFromUserDefaults(mContext, "history_data");
        // An unset or blank preference keeps the empty list, so history is not replaced by the
        // null Gson gives for empty text.
        if (CheckValidation.isValidText(appData)) {
            history = PreferenceHelper.parseHistory(appData);
        }
        mHistoryList.setAdapter(new HistoryAdapter(mContext, history));
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Searches the name as stored, which is the service's spelling from an earlier
                // reply.
                SearchCity(history.get(position).cityName);
            }
        });
        v.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so " London " is searched as "London".
                SearchCity(etCity.getText().toString().trim());
            }
        });
    }

    private void SearchCity(String city) {
        // Blank or whitespace-only names stop here with a toast and no request.
        if (!CheckValidation.isValidText(city)) {
            Toast.makeText(mContext, getResources().getString(R.string.enter_city), Toast.LENGTH_SHORT).show();
            return;
        }
        new SearchTask().execute(city);
    }

    private class SearchTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... city) {
            try {
                // The city is URL-encoded, so "New York" becomes "New+York" and spaces or other
                // characters don't break the query.
                fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?q=" + URLEncoder.encode(city[0], "UTF-8") + "&appid=YOUR_OPENWEATHERMAP_API_KEY");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            // The dialog is hidden before parsing, so it closes even when the reply fails.
            hideProgressNewDialog();
            try {
                SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    // The service's coordinates become the app-wide position that the chart
                    // request and other screens read.
                    MainActivity.currentLat = singleWeatherInfo.getCoord().getLat();
                    MainActivity.currentLongi = singleWeatherInfo.getCoord().getLon();
                    String name = singleWeatherInfo.getName();
                    // Walking from the end lets remove(i) run without skipping the next item.
                    // Names match ignoring case, so "paris" and "Paris" count as one.
                    for (int i = history.size() - 1; i >= 0; i--) {
                        if (history.get(i).cityName.equalsIgnoreCase(name)) {
                            history.remove(i);
                        }
                    }
                    // The newest search goes first: [Rome, Oslo] followed by a search for Oslo
                    // gives [Oslo, Rome].
                    history.add(0, new HistoryData(name));
                    // The whole list is rewritten and saved before the drawer switches to Home,
                    // which replaces this fragment.
                    PreferenceHelper.saveHistory(mContext, history);
                    ((MainActivity) getActivity()).selectItem(0);
                } else {
                    // The raw cod is shown after " >> ".
                    Toast.makeText(mContext, " >> " + singleWeatherInfo.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // An empty reply (parsed to null) or a reply without cod ends here and is only
                // logged.
                ex.printStackTrace();
            }
        }
    }
}
