/*
 * Turns up to four measurement items into chart data, one date label and one perimeter point per
 * item in date order, drawn as a single line whose unit label comes from the regional settings.
 */
package app.healthtest.weight

import android.content.Context
import app.common.utils.date.DateFormatter
import app.healthtest.chart.LineChartData
import app.healthtest.chart.LineSetData
import com.github.mikephil.charting.data.Entry
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem

internal class MeasurementsLineDataBuilder(
    private val viewModel: MeasurementsViewModel,
    private val items: ArrayList<MeasurementsDataItem>,
    private val context: Context
) {
    /**
     * Orders by date ascending; compareValues puts null dates first.
     */
    private class MeasurementDateComparator : Comparator<MeasurementsDataItem> {
        override fun compare(e1: MeasurementsDataItem, e2: MeasurementsDataItem): Int {
            return compareValues(e1.date, e2.date)
        }
    }

    fun build(): LineChartData {
        val labels = arrayListOf<String>()

        // Takes the first four items in list order and only then sorts them, so dates 5, 1, 3, 2,
        // 9 chart as 1, 2, 3, 5 and 9 is dropped.
        val lastMeasurements = items.take(4).sortedWith(MeasurementDateComparator())

        lastMeasurements.forEach { data -> labels += DateFormatter.format(data.date, context) }

        val entries = arrayListOf<Entry>()
        // Index i is both the x value and the position of the matching label, which keeps labels
        // and points aligned.
        lastMeasurements.indices.forEach {
            // Perimeters are converted to inches when the regional unit is not "cm"
            entries += Entry(
                it.toFloat(),
                if (viewModel.settingsRepository.regionalConfig().centimetersText != "cm") {
                    // Example: a perimeter of 100 becomes about 39.37.
                    lastMeasurements[it].perimeter / 2.54
                } else {
                    lastMeasurements[it].perimeter
                }.toFloat()
            )
        }

        val units = viewModel.settingsRepository.regionalConfig().centimetersText

        val lineSetData = LineSetData(
            colorRes = R.color.color_line_chart_default,
            entries = entries,
            units = units
        )

        return LineChartData(
            labels = labels,
            sets = arrayListOf(lineSetData),
            labelColorRes = R.color.text_color_chart,
            fontRes = R.font.roboto_bold
        )
    }
}
