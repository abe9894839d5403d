/*
 * Describes a chart as plain data: each entry's x is an index into labels, its y is the value, and
 * every set shares the labels' colour and font.
 */
package app.healthtest.chart

import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import com.github.mikephil.charting.data.Entry

/**
 * A line chart: a label per x position, its lines, and the labels' colour and font.
 */
data class LineChartData(
    val labels: List<String>,
    val sets: List<LineSetData>,
    @ColorRes val labelColorRes: Int,
    @FontRes val fontRes: Int
)

/**
 * One line of a chart: its colour, its points and the unit of their values.
 */
data class LineSetData(@ColorRes val colorRes: Int, val entries: List<Entry>, val units: String)

typealias WeightLineData = LineChartData
