/*
 * Builds a line chart from the given measurement items and publishes it with those items and the
 * chosen type index as one MeasurementsState on the view model.
 */
package app.healthtest.weight

import android.content.Context
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class MeasurementsChangeTypeJob(
    val items: ArrayList<MeasurementsDataItem>,
    val viewModel: MeasurementsViewModel,
    val typeIndex: Int,
    val context: Context
) {

    suspend fun CoroutineScope.run() {
        // Copies the current keys into a list before the chart is built, so the state carries that
        // snapshot.
        val measurementsListCopy = viewModel.itemsByKey.keys.toList()
        // Builds the chart in the launching scope's context
        val chartData = withContext(coroutineContext) {
            MeasurementsLineDataBuilder(viewModel, items, context).build()
        }

        viewModel.measurementsState.value = MeasurementsState(
            measurements = items,
            type = typeIndex,
            listKeys = measurementsListCopy,
            chartData = chartData
        )
    }
}
