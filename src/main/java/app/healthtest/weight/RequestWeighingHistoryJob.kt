/*
 * Fetches the user's weight history off the main thread and stores it on the view model. It then
 * asks the view model to chart the requested type, or clears the chart on failure.
 */
package app.healthtest.weight

import android.content.Context
import f.a.result.state.Result as RequestResult
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestWeighingHistoryJob(
    private val viewModel: WeightHistoryViewModel,
    private val typeValue: Int?,
    private val context: Context
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            viewModel.healthTestRepository.getWeightHistory(viewModel.loginRepository.userId(), 100)
        }

        when (result) {
            is RequestResult.Success -> {
                viewModel.weightHistory = result.data.history

                val type = if (typeValue != null) {
                    // typeValue is an enum ordinal; a value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    WeightDataDetailsType.values()[typeValue]
                } else {
                    WeightDataDetailsType.WEIGHT
                }

                viewModel.changeType(type, context)
            }

            is RequestResult.Failure -> {
                // Null tells observers that no chart could be loaded.
                viewModel.chartData.value = null
            }
        }
    }
}
