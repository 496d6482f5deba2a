package com.prirovia.duobao.util;

import com.prirovia.duobao.R;

/**
 * Splits [0, total] into five equal ranges for the trend chart.
 */
public class ChartTrendManager {

    /**
     * The colour of each range label, the highest range first.
     */
    public static final int[] RESOURCE = {R.color.chart_range_0, R.color.chart_range_1,
            R.color.chart_range_2, R.color.chart_range_3, R.color.chart_range_4};

    /**
     * The range, 0 (lowest fifth) to 4 (highest), that holds value.
     */
    public static int level(int value, long total) {
        if (total <= 0 || value <= 0) {
            return 0;
        }
        return (int) Math.min(4, value * 5L / total);
    }
}
