/*
 * Holds the member's body measurements grouped by key and switches which key is shown.
 * loadMeasurements fetches on the IO dispatcher and then calls changeType(0). changeType hands the
 * chosen key's items to a MeasurementsChangeTypeJob, which runs in viewModelScope.
 */
package app.healthtest.weight

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.LoginRepository
import app.data.repository.SettingsRepository
import app.data.repository.healthtest.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import f.a.result.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasurementsViewModel(
    private val loginRepository: LoginRepository,
    val settingsRepository: SettingsRepository,
    private val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /** The member's measurements by key, in the server's order. */
    var itemsByKey: Map<String, ArrayList<MeasurementsDataItem>> = emptyMap()
    val measurementsState = MutableLiveData<MeasurementsState>()

    /**
     * Loads the member's measurements and shows the first key's. A failed request changes nothing.
     */
    fun loadMeasurements(context: Context) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { healthTestRepository.getMeasurements(loginRepository.userId()) }
            if (result is Result.Success) {
                // A success replaces the whole map, so indexes passed to changeType refer to the
                // newest load.
                itemsByKey = result.data
                changeType(0, context)
            }
        }
    }

    /** Shows the measurements of the key at typeIndex in itemsByKey. */
    fun changeType(typeIndex: Int, context: Context) {
        viewModelScope.launch {
            // typeIndex must be below itemsByKey's size, or elementAt throws; this includes index
            // 0 after a load that returned no keys.
            with(MeasurementsChangeTypeJob(itemsByKey.values.elementAt(typeIndex), this@MeasurementsViewModel, typeIndex, context)) {
                run()
            }
        }
    }
}
