// Stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart (not served by the Maven registry here): writes a value
// label as a percentage with one decimal, e.g. "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
