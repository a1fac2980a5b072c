/*
 * Shows each chart name as one row of the platform's simple_list_item_1 layout, using
 * ArrayAdapter's own text binding.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the chart names, one row each.
 */
public class ChartListAdapter extends ArrayAdapter<String> {
    public ChartListAdapter(Context context, ArrayList<String> charts) {
        super(context, android.R.layout.simple_list_item_1, charts);
    }
}
