/*
 * Binds daily forecast entries to ListView rows, each showing the weekday and date, the main
 * weather label, a max/min temperature pair and a glyph drawn with a bundled icon font. The
 * constructor loads the font once, and getView applies it only when a row is first inflated, since
 * recycled rows keep it. Each bind reads the time zone id from preferences and the shared
 * HomeFragment.isCtype unit flag, so a change to either shows up on rows as they are rebound.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.Utils.TempUnitConverter;
import com.quavidor.live.weather.radar.forecast.Utils.Util;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.extra.Utilitses;
import com.quavidor.live.weather.radar.forecast.models.DailyWeatherModels;
import com.quavidor.live.weather.radar.forecast.ui.fragments.HomeFragment;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.util.ArrayList;

public class DailyWeatherAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The constructor replaces this with the caller's own list, so the caller's later edits to it
     * show once notifyDataSetChanged is called.
     */
    ArrayList<DailyWeatherModels.List> data = new ArrayList<>();
    private LayoutInflater infalter;
    Typeface weatherFont;


    static class ViewHolder {
        CustomTextView tvDay;
        CustomTextView tvWeatherType, tvWeatherMax;
        TextView tvIcon;
    }

    public DailyWeatherAdapter(Context mContext, ArrayList<DailyWeatherModels.List> mData) {
        this.mContext = mContext;
        this.data = mData;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        weatherFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericonsfont.ttf");

    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the row is inflated once and its
        // child views are cached in the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_daily_weather_list, null);
            holder = new ViewHolder();
            holder.tvDay = (CustomTextView) convertView.findViewById(R.id.tv_day);
            holder.tvWeatherType = (CustomTextView) convertView.findViewById(R.id.tv_weather_type);
            holder.tvWeatherMax = (CustomTextView) convertView.findViewById(R.id.tv_weather_max);
            holder.tvIcon = (TextView) convertView.findViewById(R.id.my_weather_icon);
            holder.tvIcon.setTypeface(weatherFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // dt is a string of epoch seconds, and a non-numeric value makes parseLong throw. It is
        // then scaled to milliseconds, so 86400 becomes 86400000.
        long seconds = Long.parseLong(data.get(position).getDt());
        String zoneid = PreferenceHelper.getFromUserDefaults(mContext, "timezooneid");
        holder.tvDay.setText(Util.getDate(seconds * 1000, "EEEE (MM/dd)",zoneid)+"");
        // Only the first weather entry is shown, so an empty weather list throws here.
        holder.tvWeatherType.setText(Utilitses.capitalize(data.get(position).getWeather().get(0).getMain()));
        if (HomeFragment.isCtype) {
            // Shows max then min as whole degrees, and intValue cuts off the fraction, so
            // converted values 21.8 and 14.2 become "21°/14°".
            holder.tvWeatherMax.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMax()).intValue() + "\u00b0/" + TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMin()).intValue() + "\u00b0");
        } else {
            holder.tvWeatherMax.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMax()).intValue() + "\u00b0/" + TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMin()).intValue() + "\u00b0");
        }
        Utilitses.setWeatherTypeFace(holder.tvIcon, data.get(position).getWeather().get(0).getIcon());

        return convertView;
    }

}
