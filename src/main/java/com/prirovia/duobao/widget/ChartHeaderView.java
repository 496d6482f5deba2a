/*
 * Builds the header of a trend chart: five labels naming value ranges over a lottery's total, and
 * a line chart of each trend's win_remain ordered by trend id. setData stores the lottery, keeps a
 * sorted copy of the trends, splits 0 to total into five ranges with buildRanges, and refreshes
 * both parts. The range list feeds both the labels and the y-axis ticks. Point colours come from
 * ChartTrendManager's level for each value and a colour table cached in a static array shared by
 * all instances.
 */
package com.prirovia.duobao.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.Trend;
import com.prirovia.duobao.util.ChartTrendManager;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 趋势图的头部布局, 两部分组成: <br />
 * 1. 显示区域的上方显示区间 <br />
 * 2. 趋势图 <br />
 */
public class ChartHeaderView {

    private View        view;
    private TextView[]  rangeLabels;
    private LineChartView chartView;

    private Lottery lottery;
    private List<Trend> trends;

    private List<TrendRange> ranges;

    private LineChartData chartData;

    private static int[] colors = null;

    private static final int DEFAULT_RANGE_COUNT = 5;

    public ChartHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.chart_head, viewGroup, false);

        rangeLabels = new TextView[DEFAULT_RANGE_COUNT];

        for (int i=0; i<DEFAULT_RANGE_COUNT; i++) {
            // Relies on the ids range0 through range4 being consecutive.
            rangeLabels[i] = ViewUtil.findViewById(view, R.id.range0 + i);
        }

        chartView = ViewUtil.findViewById(view, R.id.chartView);

        ranges      = new ArrayList<TrendRange>(DEFAULT_RANGE_COUNT);
    }

    // 构造指定个数的数字范围
    private static List<TrendRange> buildRanges(int start, int end, int count) {
        // Step is end / count with integer division; the last range's end is then set to end so
        // the remainder goes there. Example: (0, 103, 5) gives steps of 20, ranges 0-20 ...
        // 80-100, then the last becomes 80-103: never more than count ranges. If end < count the
        // step is 0 and only the last range is not empty; if start >= end the list is empty and
        // the last-element access throws.
        int range = end / count;
        List<TrendRange> results = new ArrayList<TrendRange>();

        while (start < end && results.size() < count) {
            TrendRange tr = new TrendRange();

            tr.start = start;
            tr.end   = start + range;
            results.add(tr);

            start += range;
        }

        // 确保最后一个range的结束位置
        results.get(results.size() - 1).end = end;
        return results;
    }

    public void setData(Lottery lottery, List<Trend> trends) {
        this.lottery = lottery;
        if (trends != null && trends.size() > 0) {
            // Sorts a copy, so the caller's list keeps its order. With null or empty trends, the
            // previously stored list stays and is drawn again.
            this.trends  = new ArrayList<Trend>(trends);

            Collections.sort(this.trends, new Comparator<Trend>() {
                @Override
                public int compare(Trend lhs, Trend rhs) {
                    // Orders by id ascending, using the sign of the difference.
                    return lhs.id - rhs.id > 0 ? 1 :
                            lhs.id - rhs.id < 0 ? -1: 0;
                }
            });
        }

        ranges.clear();

        // Reads this.lottery.total, so lottery must not be null.
        ranges = buildRanges(0, this.lottery.total, DEFAULT_RANGE_COUNT);

        refresh();
    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    private void refresh() {
        updateRangeLabels();
        this.updateChart();
    }

    private void updateRangeLabels() {
        for (int i = 0; i< DEFAULT_RANGE_COUNT; i++) {
            TrendRange range = ranges.get(i);
            String content = String.format("%s - %s", range.start, range.end);
            // Filled in reverse: range 0 goes to the last label and range 4 to the first.
            rangeLabels[DEFAULT_RANGE_COUNT - i - 1].setText(content);
        }
    }

    private void updateChart() {
        // With no trends, the chart keeps whatever it last showed, while the range labels are
        // still updated.
        if (trends == null || trends.size() <= 0) return;

        int seriesSize = 100;
        // Plots at most the first 100 trends, which after sorting are the 100 lowest ids.
        seriesSize = Math.min(seriesSize, trends.size());

        List<PointValue> values = new ArrayList<PointValue>();

        // Resolved once from the first instance's resources and reused by every later chart.
        if (colors == null) {
            colors = new int[DEFAULT_RANGE_COUNT];
            Resources res = getView().getResources();
            for (int i = 0; i<DEFAULT_RANGE_COUNT; i++) {
                colors[i] = res.getColor(ChartTrendManager.RESOURCE[i]);
            }
        }

        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();
        List<Line> dots = new ArrayList<Line>();

        for (int i=0; i<seriesSize; i++) {
            Trend trend = trends.get(i);
            PointValue point = new PointValue(i, trend.win_remain).setLabel(String.valueOf(trend.win_remain));
            // x positions are the indexes 0 to seriesSize-1, labelled with the trend id, so
            // spacing is even whatever the ids are.
            AxisValue  value = new AxisValue(i).setLabel(String.valueOf(trend.id));

            xAxisValues.add(value);

            int level = ChartTrendManager.level(trend.win_remain, lottery.total);
            // Colours are indexed in reverse order of level, matching the reversed range labels.
            int color = colors[DEFAULT_RANGE_COUNT - level - 1];

            // hellocharts 1.5.8 colours points per line, so each point is drawn again by a
            // one-point line of its level's colour.
            dots.add(new Line(Collections.singletonList(new PointValue(point))).setColor(color).setPointColor(color));

            values.add(point);
        }

        // The main line joins all points in the default colour and labels each point with its
        // value.
        Line line = new Line(values);
        line.setColor(ChartUtils.DEFAULT_COLOR);
        line.setHasPoints(true);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(false);
        
        List<Line> lineList = new ArrayList<Line>();
        lineList.add(line);
        lineList.addAll(dots);

        // 这里再加上一条不可见的线, 并在x轴末尾标出当前期号

        int transparentColor = Color.parseColor("#FFFFFFFF");
        List<PointValue> hiddenPoints = new ArrayList<PointValue>(1);

        // An extra point one step past the last trend at y 0 draws no point or label; it gives the
        // x axis a tick at seriesSize, labelled with the lottery's own id.
        PointValue hiddenPoint = new PointValue(seriesSize, 0f);
        hiddenPoint.setLabel("");
        hiddenPoints.add(hiddenPoint);

        xAxisValues.add(new AxisValue(seriesSize).setLabel(String.valueOf(lottery.id)));

        Line hiddenLine = new Line(hiddenPoints);
        hiddenLine.setColor(transparentColor);
        hiddenLine.setPointColor(transparentColor);
        hiddenLine.setHasPoints(false);
        hiddenLine.setHasLabels(false);
        hiddenLine.setHasLabelsOnlyForSelected(false);

        lineList.add(hiddenLine);

        chartData = new LineChartData(lineList);

        // 设置x轴
        chartData.setAxisXBottom(
                new Axis()
                        .setValues(xAxisValues)
                        .setAutoGenerated(false)
                        .setHasLines(true)
        );

        chartData.setValueLabelBackgroundEnabled(false);

        // 设置y轴
        List<AxisValue> yAxisValues = new ArrayList<AxisValue>(DEFAULT_RANGE_COUNT);

        for (int i=0; i<DEFAULT_RANGE_COUNT; i++) {
            TrendRange range = ranges.get(i);
            // y ticks sit at each range start, plus one at the last range's end, which buildRanges
            // forces to total.
            yAxisValues.add(new AxisValue(range.start).setLabel(String.valueOf(range.start)));
        }

        yAxisValues.add(new AxisValue(ranges.get(ranges.size() - 1).end));

        // Label width is the digit count of total, for example 4 characters for 1200, so the
        // longest tick label fits.
        int yValueTextLength = String.valueOf(lottery.total).length();

        chartData.setAxisYLeft(
                new Axis()
                        .setValues(yAxisValues)
                        .setAutoGenerated(false)
                        .setMaxLabelChars(yValueTextLength)
                        .setHasLines(true)
        );

        chartView.setZoomEnabled(false);
        chartView.setLineChartData(chartData);

        // Marks the chart as sitting inside a vertically scrolling container.
        chartView.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);

        final Viewport v = new Viewport(chartView.getMaximumViewport());
        // Narrows the view to the rightmost slice, about five x steps wide. With 100 trends and a
        // maximum viewport width near 100, w is about 5 and left moves to right minus 5; earlier
        // points lie outside the current viewport.
        float w = v.width() / seriesSize * 5;
        v.left = v.right - w;
        chartView.setCurrentViewport(v);
    }

    public View getView() { return view; }

    /**
     * A value range; each range's end equals the next range's start.
     */
    static class TrendRange {
        int start;
        int end;
    }
}
