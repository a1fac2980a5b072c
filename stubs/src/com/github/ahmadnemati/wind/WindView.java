// Stand-in for the wind dial library's view (the library is not served): it keeps what it is given and draws nothing.
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.ahmadnemati.wind.enums.TrendType;

public class WindView extends View {
    private float pressure;
    private String pressureUnit;
    private float windSpeed;
    private String windSpeedUnit;
    private TrendType trendType;
    private boolean started;

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
    }

    /**
     * This only sets a flag; the library's view starts its animation here.
     */
    public void start() {
        started = true;
    }
}
