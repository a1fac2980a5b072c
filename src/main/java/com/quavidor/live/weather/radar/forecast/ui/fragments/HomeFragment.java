/*
 * Loads the current weather for MainActivity's static coordinates and shows the temperature, max
 * and min, description, icon and date. It can also post an ongoing notification with the same
 * data. When a connection is found, Init starts GetAddData and a banner ad. GetAddData saves a
 * successful response to preferences for other screens, copies the temperatures into fields, and
 * displays them through setWeatherText and setWeatherIcon. It also starts GetTimezoneTask, which
 * stores the time zone id used when dates are formatted. The static isCtype flag picks Celsius or
 * Fahrenheit for both the screen and the notification.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.extra.Utilitses;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.SingleWeatherModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Used only by the pre-Honeycomb branch of GenerateCustomNotification, which rebuilds it on
     * each call.
     */
    NotificationCompat.Builder mBuilder;

    private FileOperation fileOperation;
    Context mContext;

    CustomTextView mWeatherType;
    CustomTextView mCurrentTemperatureTextView;

    CustomTextView tv_maxmin;
    CustomTextView mDate;
    ImageView iv_weathericon;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Raw temperature strings from the last successful response. They start as "0" and are
     * converted to a unit only when displayed.
     */
    String temp = "0";
    String tempMax = "0";
    String tempMin = "0";
    /**
     * Static, so every instance shares the unit choice, and it is read again each time screen text
     * or a notification is built. False selects Fahrenheit.
     */
    public static boolean isCtype = false;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        setHasOptionsMenu(true);
        Init(rootView);
        return rootView;
    }

    private void Init(View v) {
        mWeatherType = (CustomTextView) v.findViewById(R.id.tv_weather_type);
        mDate = (CustomTextView) v.findViewById(R.id.tv_date);
        mCurrentTemperatureTextView = (CustomTextView) v.findViewById(R.id.current_temperature);
        tv_maxmin = (CustomTextView) v.findViewById(R.id.tv_maxmin);
        iv_weathericon = (ImageView) v.findViewById(R.id.iv_weathericon);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection, neither the weather request nor the banner starts, so the views
        // keep the values from the layout.
        if (isInternetPresent) {
            new GetAddData().execute();
            LoadAds loadAds = new LoadAds(getActivity());
            AdView adView = (AdView) v.findViewById(R.id.adView);
            loadAds.LoadBanner(adView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * intValue drops the fraction after conversion. For example, converted values of 21.8, 25.3
     * and 18.9 display as "21°C" and "25Max   18Min".
     */
    private void setWeatherText() {
        if (isCtype) {
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToCelsius(temp).intValue() + "°C");
            tv_maxmin.setText(TempUnitConverter.convertToCelsius(tempMax).intValue() + "Max   " + TempUnitConverter.convertToCelsius(tempMin).intValue() + "Min");
        } else {
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToFahrenheit(temp).intValue() + "°F");
            tv_maxmin.setText(TempUnitConverter.convertToFahrenheit(tempMax).intValue() + "Max   " + TempUnitConverter.convertToFahrenheit(tempMin).intValue() + "Min");
        }

    }

    //set icon to view by pass resource name
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setWeatherIcon(Context mContext, String bgname, ImageView iv) {
        // The drawable is looked up by name with an "lg_" prefix, so an icon code such as "01d"
        // maps to lg_01d. getIdentifier returns 0 when no such drawable exists, and bg_01d is then
        // used as the background instead.
        String filename = "lg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        if (resdID == 0) {
            iv.setBackgroundResource(R.drawable.bg_01d);
        } else {
            Drawable d = mContext.getResources().getDrawable(resdID);
            iv.setBackground(d);
        }
    }

    /**
     * Uses the same lookup as setWeatherIcon but returns the id instead of applying it. The id is
     * 0 when no matching lg_ drawable exists, and the notification passes it straight to its
     * RemoteViews image.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconId(Context mContext, String bgname) {
        String filename = "lg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        return resdID;
    }

    /**
     * Reads the whole response body into one string, joining lines with no separator between them.
     * An exception while connecting or reading is logged, and the empty string is returned. A
     * failure while closing the stream propagates as IOException.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.e("Exception while", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Expects three string parameters, in this order: latitude, longitude and a timestamp in
     * seconds. All three are placed into the time zone request URL.
     */
    private class GetTimezoneTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... place) {
            String data = "";
            String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + place[0].toString() + "," + place[1].toString() + "&timestamp=" + place[2].toString() + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            Log.e("TAG", "doInBackground: " + place[0].toString() + "," + place[1].toString() + " " + place[2].toString());
            try {
                data = downloadUrl(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("TAG", "doInBackground: " + result);
            try {
                // An empty result from a failed download makes the JSONObject constructor throw,
                // so nothing is stored. A ZERO_RESULTS status is skipped too, which keeps any zone
                // id saved earlier.
                JSONObject job = new JSONObject(result);
                if (!job.getString("status").equalsIgnoreCase("ZERO_RESULTS")) {
                    PreferenceHelper.setValue(mContext, "timezooneid", job.getString("timeZoneId"));
                    Log.e("TAG", "onPostExecute:timeZoneId " + job.getString("timeZoneId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the current weather in the background and applies it on the main thread. The dialog
     * opened in onPreExecute is hidden on both the success and the failure path of onPostExecute.
     */
    private class GetAddData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("PlusOneDummyView", "doInBackground: " + MainActivity.currentLat + " > " + MainActivity.currentLongi);
            // The coordinates are read from MainActivity when the task runs, so they must already
            // be set when this fragment starts it.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?" + "lat=" + MainActivity.currentLat + "&" + "lon=" + MainActivity.currentLongi + "&cnt=10" + "&" + "appid=YOUR_OPENWEATHERMAP_API_KEY");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            Log.e("TAG", "onPostExecute: " + res);
            try {
                Gson gson = new Gson();
                SingleWeatherModel singleWeatherInfo = gson.fromJson(res, SingleWeatherModel.class);
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    // The raw JSON is saved only for a "200" response. DetailsFragment reads this
                    // key to show humidity and pressure.
                    PreferenceHelper.setValue(getActivity(), "cureent_weather_json", res);
                    temp = singleWeatherInfo.getMain().getTemp();
                    tempMax = singleWeatherInfo.getMain().getTemp_max();
                    tempMin = singleWeatherInfo.getMain().getTemp_min();
                    // The time zone task's onPostExecute runs on the main thread only after this
                    // method returns. The date set below is therefore formatted with a zone id
                    // saved by an earlier run, if there was one.
                    GetTimezoneTask timezoneTask = new GetTimezoneTask();
                    timezoneTask.execute(singleWeatherInfo.getCoord().getLat(), singleWeatherInfo.getCoord().getLon(), singleWeatherInfo.getDt());
                    setWeatherText();
                    setWeatherIcon(mContext, singleWeatherInfo.getWeather().get(0).getIcon(), iv_weathericon);
                    // Notifications are on by default when the preference has never been written.
                    boolean isnotification = PreferenceHelper.getBooleanValue(getActivity(), "isNotification", true);
                    if (isnotification) {
                        GenerateCustomNotification(getActivity(), singleWeatherInfo);
                    }
                    mWeatherType.setText(Utilitses.capitalize(singleWeatherInfo.getWeather().get(0).getDescription()));
                    MainActivity.cityName = singleWeatherInfo.getName();
                    MainActivity.tvTital.setText(singleWeatherInfo.getName() + " - " + getResources().getString(R.string.app_name));
                    // dt is in seconds and is multiplied by 1000 to get milliseconds, so
                    // 1700000000 becomes 1700000000000.
                    long seconds = Long.parseLong(singleWeatherInfo.getDt());
                    String zoneid = PreferenceHelper.getFromUserDefaults(mContext, "timezooneid");
                    mDate.setText(Util.getDate(seconds * 1000, "dd MMM, yyyy", zoneid));

                } else {
                    // Any other cod is shown raw in a toast, and the screen keeps its previous
                    // values.
                    Toast.makeText(mContext, " >> " + singleWeatherInfo.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgressNewDialog();
            } catch (Exception ex) {
                // A null or malformed response throws while parsing and lands here. Views updated
                // before the failing line keep their new values.
                hideProgressNewDialog();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both branches post id 1111, so each call replaces the previous weather notification instead
     * of adding another. Before Honeycomb a plain text notification is built. Otherwise a custom
     * layout is filled with the icon, temperature, time, city and description. The temperatures
     * come from the temp fields, so those must be set before this is called.
     */
    public void GenerateCustomNotification(Context context, SingleWeatherModel singleWeatherModel) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                        .setContentText(Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription())).setOngoing(true);
                // Both branches add the extra "from1" with value 1 to the launched intent. This
                // branch also builds a back stack with MainActivity's declared parents beneath it.
                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra("from1", 1);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1111, mBuilder.build());
            } else {


                RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                simpleContentView.setImageViewResource(R.id.iv_weathericon, getWeatherIconId(getActivity(), singleWeatherModel.getWeather().get(0).getIcon()));
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("from1", 1);
                // NEW_TASK combined with CLEAR_TASK means a tap starts MainActivity in a fresh
                // task, discarding any activities already in that task.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, 0);
                String weather = "";
                String maxmin = "";
                if (isCtype) {
                    // Uses the same conversion and truncation as setWeatherText, so the
                    // notification text matches the screen.
                    weather = TempUnitConverter.convertToCelsius(temp).intValue() + "°C";
                    maxmin = TempUnitConverter.convertToCelsius(tempMax).intValue() + "Max   " + TempUnitConverter.convertToCelsius(tempMin).intValue() + "Min";
                } else {
                    weather = TempUnitConverter.convertToFahrenheit(temp).intValue() + "°F";
                    maxmin = TempUnitConverter.convertToFahrenheit(tempMax).intValue() + "Max   " + TempUnitConverter.convertToFahrenheit(tempMin).intValue() + "Min";
                }
                long seconds = Long.parseLong(singleWeatherModel.getDt());
                String zoneid = PreferenceHelper.getFromUserDefaults(mContext, "timezooneid");
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                        .setContentText(weather + " " + maxmin)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent).build();

                // Assigning contentView after build replaces the layout the builder produced with
                // the custom one. Its text views are then filled on that replacement.
                notification.contentView = simpleContentView;
                notification.contentView.setTextViewText(R.id.tv_weather, weather);
                // This view receives the observation time, formatted as "hh:mm a" in the saved
                // zone.
                notification.contentView.setTextViewText(R.id.tv_weatherminmax, Util.getDate(seconds * 1000, "hh:mm a", zoneid));
                notification.contentView.setTextViewText(R.id.tv_city_name, singleWeatherModel.getName());
                notification.contentView.setTextViewText(R.id.tv_weather_type, Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription().toString()));
                // The ongoing flag keeps the notification from being swiped away, matching
                // setOngoing in the other branch.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notificationManager.notify(1111, notification);
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
    }
}
