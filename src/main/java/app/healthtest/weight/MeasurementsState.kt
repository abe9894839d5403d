package app.healthtest.weight

import app.healthtest.chart.LineChartData
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem

/**
 * The measurements shown: the chosen key's items, its index in listKeys, and their chart.
 */
data class MeasurementsState(
    val measurements: ArrayList<MeasurementsDataItem>,
    val type: Int,
    val listKeys: List<String>,
    val chartData: LineChartData
)
