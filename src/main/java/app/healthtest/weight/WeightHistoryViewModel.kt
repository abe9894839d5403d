/*
 * Holds a user's weighing history and turns it into chart data for one selected metric at a time.
 * loadWeightData fills weightHistory through a job that then calls changeType. removeWeightData
 * reads from that same list, so a load must come first. Results reach observers through chartData
 * and removeSuccess, and all work is launched in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package app.healthtest.weight

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.utils.SingleLiveEvent
import app.common.utils.date.DateFormatter
import app.data.repository.LoginRepository
import app.data.repository.SettingsRepository
import app.data.repository.healthtest.HealthTestRepository
import app.healthtest.chart.LineChartData
import app.healthtest.chart.LineSetData
import com.github.mikephil.charting.data.Entry
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class WeightHistoryViewModel(
    val loginRepository: LoginRepository,
    val settingsRepository: SettingsRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /**
     * Pairs the chart with the type it shows; a null value means the history request failed.
     */
    val chartData = SingleLiveEvent<Pair<WeightDataDetailsType, LineChartData>?>()
    val removeSuccess = SingleLiveEvent<Boolean>()
    /**
     * Replaced as a whole on each successful load and empty until then.
     */
    var weightHistory = arrayListOf<WeightUnitData>()

    private class DateComparator : Comparator<WeightUnitData> {
        override fun compare(e1: WeightUnitData, e2: WeightUnitData): Int {
            // Sorts by dateScaleUTC, while the labels are formatted from dateScale.
            return compareValues(e1.dateScaleUTC, e2.dateScaleUTC)
        }
    }

    private fun weightValue(type: WeightDataDetailsType, data: WeightUnitData): Float {
        val value = when (type) {
            WeightDataDetailsType.WEIGHT -> data.weight
            WeightDataDetailsType.FAT -> data.massFat
            WeightDataDetailsType.MUSCLE -> data.massMuscle
            WeightDataDetailsType.BODY_MASS_INDEX -> data.imc
            WeightDataDetailsType.ADIPOSITY -> data.adiposity
            WeightDataDetailsType.BASAL_METABOLISM -> data.tmd
            WeightDataDetailsType.BONE_MASS -> data.massBone
            WeightDataDetailsType.BODY_WATER -> data.water
            // Reads the protein field from the scale's raw JSON; a missing field or bad JSON
            // yields 0, and changeType leaves that value off the chart.
            WeightDataDetailsType.PROTEIN -> {
                try {
                    val json = JSONObject(data.scaleJSON)
                    json.getDouble("protein")
                } catch (ex: JSONException) {
                    return 0f
                }
            }
        }

        return value.toFloat()
    }

    /** Loads the member's history and charts the type of that ordinal (weight when null). */
    fun loadWeightData(typeValue: Int?, context: Context) {
        viewModelScope.launch { RequestWeighingHistoryJob(this@WeightHistoryViewModel, typeValue, context).run() }
    }

    /** Deletes the weighing at that position of weightHistory on the server. */
    fun removeWeightData(position: Int) {
        // A position outside weightHistory throws inside the launched coroutine, and the local
        // list is not changed after the deletion.
        viewModelScope.launch { RemoveRegistryJob(this@WeightHistoryViewModel, weightHistory[position].id).run() }
    }

    fun changeType(type: WeightDataDetailsType, context: Context) {
        viewModelScope.launch {
            val newChartData = withContext(Dispatchers.Main) {
                // Uses the same window as the measurements chart: the first four entries in list
                // order, then sorted by date.
                val lastWeighings = weightHistory.take(4).sortedWith(DateComparator())

                val labels = arrayListOf<String>()

                lastWeighings.forEach { data -> labels += DateFormatter.format(data.dateScale, context) }

                val entries = arrayListOf<Entry>()

                lastWeighings.indices.forEach {
                    try {
                        val value = weightValue(type, lastWeighings[it])
                        // Zero values are skipped but x keeps the item's index, so values 70, 0,
                        // 71, 72 give points at x 0, 2 and 3 while all four labels remain.
                        if (value != 0f) {
                            entries += Entry(it.toFloat(), value)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // Units depend on the metric; body mass index, adiposity, bone mass and protein
                // get no unit label.
                val units = when (type) {
                    WeightDataDetailsType.WEIGHT, WeightDataDetailsType.MUSCLE -> settingsRepository.regionalConfig().kilogramsText
                    WeightDataDetailsType.FAT, WeightDataDetailsType.BODY_WATER -> "%"
                    WeightDataDetailsType.BASAL_METABOLISM -> "Kcal"
                    else -> ""
                }

                val lineSetData = LineSetData(
                    colorRes = R.color.color_line_chart_default,
                    entries = entries,
                    units = units
                )

                LineChartData(
                    labels = labels,
                    sets = arrayListOf(lineSetData),
                    labelColorRes = R.color.text_color_chart,
                    fontRes = R.font.roboto_bold
                )
            }

            // Published only after the chart is complete, so observers get the type and its data
            // together.
            chartData.value = type to newChartData
        }
    }
}
