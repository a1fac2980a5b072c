/*
 * Callback receiving the clicked row view and its adapter position.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
