/*
 * Feeds navigation drawer rows, each an icon resource and a name, from a list the adapter owns.
 * Callers replace the whole list through AddMydata, which refreshes the attached view, and can
 * read the live list back through returndata.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.models.DataModel;

import java.util.ArrayList;

public class DrawerItemCustomAdapter extends BaseAdapter {
    ArrayList<DataModel> data = new ArrayList<>();
    LayoutInflater inflater;
    int item_id = 0;
    Context ctx;

    public DrawerItemCustomAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DataModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder Holder;
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_menu, null);
            Holder.tvMenuName = (TextView) convertView.findViewById(R.id.tvMenuName);
            Holder.imgicon = (ImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        Holder.tvMenuName.setText(data.get(position).name);
        Holder.imgicon.setImageResource(data.get(position).icon);
        return convertView;
    }

    /**
     * Returns the adapter's own list, not a copy, so editing it changes what the drawer shows once
     * the drawer is next refreshed.
     */
    public ArrayList<DataModel> returndata() {
        return data;
    }

    /**
     * Clears the list and then copies the given items into it, so the caller's list can change
     * later without affecting the drawer. If files is null, addAll throws, the exception is
     * swallowed and the menu is left empty. The view is refreshed either way.
     */
    public void AddMydata(ArrayList<DataModel> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.getMessage();
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvMenuName;
        ImageView imgicon;
    }
}
