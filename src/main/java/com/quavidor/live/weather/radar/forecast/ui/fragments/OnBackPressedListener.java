/*
 * Declares a single no-argument callback, doBack, for implementing classes to provide.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

public interface OnBackPressedListener {
    public void doBack();
}
