/*
 * Lists previously searched cities, each with a delete icon, and keeps the stored history in step
 * with the list on screen. A delete click reloads the history saved in preferences, drops the same
 * index from that copy and from the adapter's list, saves the copy back and refreshes the view.
 * This works only while the stored history and the adapter's list hold the same entries in the
 * same order.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.PreferenceHelper;
import com.quavidor.live.weather.radar.forecast.extra.Utilitses;
import com.quavidor.live.weather.radar.forecast.models.HistoryData;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<HistoryData> data = new ArrayList<>();
    private LayoutInflater infalter;
    Typeface weatherFont;


    static class ViewHolder {
        CustomTextView tvCity;
        ImageView ivIcon;
    }

    public HistoryAdapter(Context mContext, ArrayList<HistoryData> mData) {
        this.mContext = mContext;
        // Keeps the caller's list itself, and delete clicks remove items from it directly.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_history_city, null);
            holder = new ViewHolder();
            holder.tvCity = convertView.findViewById(R.id.tv_city_name);
            holder.ivIcon = convertView.findViewById(R.id.iv_delate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCity.setText(Utilitses.capitalize(data.get(position).cityName));
        // A new listener is set on every bind and replaces the one left by any earlier row this
        // view showed, so a click removes the row currently displayed at position.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: ");
                ArrayList<HistoryData> app_datas = GetHistoryData();
                Log.e("TAG", "onClick: " + app_datas.size() + " >> " + position);
                // Both lists are cut at the same index, so with three cities and position 1 the
                // middle city is removed from storage and from the screen.
                app_datas.remove(position);
                data.remove(position);
                saveHistoryData(app_datas);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void saveHistoryData(ArrayList<HistoryData> app_datas) {
        PreferenceHelper.saveHistory(mContext, app_datas);
    }

    /**
     * Returns an empty list when the text stored under "history_data" is empty, and otherwise
     * returns the list parsed from that text.
     */
    private ArrayList<HistoryData> GetHistoryData() {

        ArrayList<HistoryData> app_datas = new ArrayList<>();
        String appData = PreferenceHelper.getFromUserDefaults(mContext, "history_data");
        if (!appData.equals("") && !appData.isEmpty()) {
            app_datas = PreferenceHelper.parseHistory(appData);
        }
        return app_datas;
    }

}
