// Stand-in for the chart library (not served): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class ChartData<T extends DataSet<?>> {
    private final T dataSet;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }
}
