/*
 * Binds hourly forecast entries to ListView rows showing a time, the main weather label, a
 * temperature in °C or °F and a background image chosen from the entry's icon code. getView reads
 * the time zone id from preferences and the shared HomeFragment.isCtype unit flag on every bind.
 * It loads backgrounds by building a drawable name at run time. The list always reports 24 rows,
 * so the data list must hold at least 24 entries or binding throws. The class also holds a static
 * 12-hour time formatter and a mapping from weather id to icon string.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.extra.Utilitses;
import com.quavidor.live.weather.radar.forecast.models.hourly.List;
import com.quavidor.live.weather.radar.forecast.models.hourly.Weather;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HourlyWeatherAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<List> data = new ArrayList<>();
    private LayoutInflater infalter;
    Typeface weatherFont;


    static class ViewHolder {
        CustomTextView tvHour, tvWeather, tvWeatherType;
        TextView tvIcon;
        ImageView ivIcon;
    }

    public HourlyWeatherAdapter(Context mContext, ArrayList<List> mData) {
        this.mContext = mContext;
        this.data = mData;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        weatherFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericonsfont.ttf");

    }

    @Override
    public int getCount() {
        // Fixed at 24 regardless of data.size(), so with 40 entries only the first 24 show.
        return 24;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated once and its child views are cached. The icon font is applied only
        // here, since recycled rows keep it.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_hourly_list, null);
            holder = new ViewHolder();
            holder.tvHour = (CustomTextView) convertView.findViewById(R.id.tv_time);
            holder.tvWeather = (CustomTextView) convertView.findViewById(R.id.tv_weather);
            holder.tvIcon = (TextView) convertView.findViewById(R.id.my_weather_icon);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvWeatherType = (CustomTextView) convertView.findViewById(R.id.tv_weather_type);
            holder.tvIcon.setTypeface(weatherFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        long seconds = data.get(position).getDt();
        Log.e("TAG", "..getView:  >> " + position + "   >> " + data.get(position).getMain().getTemp() + " >> " + TempUnitConverter.convertToCelsius(data.get(position).getMain().getTemp()).intValue());
        String zoneid = PreferenceHelper.getFromUserDefaults(mContext, "timezooneid");
        // The first row shows the current clock time instead of the entry's own dt, formatted in
        // the stored zone.
        if (position == 0) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            holder.tvHour.setText(Util.getDate(now, "hh:mm aa", zoneid));

        } else {
            // dt is in epoch seconds, and multiplying by 1000 gives the milliseconds Util.getDate
            // expects, so 3600 becomes 3600000.
            holder.tvHour.setText(Util.getDate(seconds * 1000, "hh:mm aa", zoneid));
        }
        holder.tvWeatherType.setText(Utilitses.capitalize(data.get(position).getWeather().get(0).getMain()));
        if (HomeFragment.isCtype) {
            // intValue cuts off the fraction, so a converted 21.8 shows as "21 °C".
            holder.tvWeather.setText(TempUnitConverter.convertToCelsius(data.get(position).getMain().getTemp()).intValue() + " \u00b0C");
        } else {
            holder.tvWeather.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getMain().getTemp()).intValue() + " \u00b0F");
        }
        setWeatherBG(mContext, data.get(position).getWeather().get(0).getIcon(), holder.ivIcon);

        return convertView;
    }

    /**
     * Takes epoch seconds and formats them in GMT with dateFormat. That format must produce a
     * second space-separated token whose first colon-separated field is a 24-hour hour. Minutes
     * are always replaced with ":00", so a token "09:45" gives "09:00 AM".
     */
    public static String getDate(long mSeconds, String dateFormat) {
        Date date = new Date(mSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = sdf.format(date);

        String[] parts = formattedDate.split(" ");
        String time = parts[1];
        String[] hourMinute = time.split(":");
        Log.e("TAG", "getDate: " + formattedDate);
        int hours = Integer.parseInt(hourMinute[0]);
        String ampm;
        // Hours from 12 on are PM; 13 to 23 are shifted down, so 14 gives "02:00 PM", and both
        // 0 and 12 show as 12.
        if (hours >= 12) {
            ampm = "PM";
        } else {
            ampm = "AM";
        }
        hours = (hours + 11) % 12 + 1;
        String finalTime = (String.format("%02d", hours) + ":00 " + ampm);

        return finalTime;
    }

    /**
     * Maps a condition id to an icon string by its hundreds digit, so 802 falls in group 8 and
     * gives the cloudy string, and 501 falls in group 5 and gives rainy. Id 800 alone picks sunny
     * or clear-night by whether the current time in milliseconds lies in [sunrise, sunset), so
     * both bounds must be in milliseconds. Any other group, such as 1 or 4, leaves the empty
     * string.
     */
    private String setWeatherIcon(int actualId, long sunrise, long sunset) {
        int id = actualId / 100;
        String icon = "";
        if (actualId == 800) {
            long currentTime = new Date().getTime();
            if (currentTime >= sunrise && currentTime < sunset) {
                icon = mContext.getString(R.string.weather_sunny);
            } else {
                icon = mContext.getString(R.string.weather_clear_night);
            }
        } else {
            switch (id) {
                case 2:
                    icon = mContext.getString(R.string.weather_thunder);
                    break;
                case 3:
                    icon = mContext.getString(R.string.weather_drizzle);
                    break;
                case 5:
                    icon = mContext.getString(R.string.weather_rainy);
                    break;
                case 6:
                    icon = mContext.getString(R.string.weather_snowy);
                    break;
                case 7:
                    icon = mContext.getString(R.string.weather_foggy);
                    break;
                case 8:
                    icon = mContext.getString(R.string.weather_cloudy);
                    break;
            }
        }
        Log.e("TAG", "setWeatherIcon: " + icon);
        return icon;
    }

    /**
     * Looks up a drawable named "bg_" plus the icon code at run time, so code "xyz" looks for
     * bg_xyz. getIdentifier returns 0 for an unknown name, and the view then falls back to bg_01d.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setWeatherBG(Context mContext, String bgname, ImageView iv) {
        String filename = "bg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        if (resdID == 0) {
            iv.setBackgroundResource(R.drawable.bg_01d);
        } else {
            Drawable d = mContext.getResources().getDrawable(resdID);
            iv.setBackground(d);
        }
    }

}
