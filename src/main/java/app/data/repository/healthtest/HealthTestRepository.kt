/*
 * Each call fills an endpoint string with its ids through serverUrl, calls HealthTestApi with the
 * resulting address and awaits its Deferred inside resultOf.
 */
package app.data.repository.healthtest

import android.content.Context
import app.api.health.HealthTestApi
import app.data.repository.serverUrl
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.healthtest.WeightHistory
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import f.a.result.state.Result
import f.a.result.state.resultOf

/**
 * The member's weighings and measurements on the app's server; every failure comes back as a
 * Failure with no value.
 */
class HealthTestRepository(private val context: Context, private val healthTestApi: HealthTestApi) {

    /**
     * userId and limit fill the endpoint's placeholders in that order.
     */
    suspend fun getWeightHistory(userId: Int, limit: Int): Result<WeightHistory> =
        resultOf { healthTestApi.getWeightHistory(context.serverUrl(R.string.endpoint_get_weight_history, userId, limit)).await() }

    /**
     * The address names the athlete and the registry; an unknown registry makes the await throw,
     * so it comes back as a Failure.
     */
    suspend fun deleteRegistry(athleteId: Int, registryId: Int): Result<Unit> =
        resultOf { healthTestApi.deleteRegistry(context.serverUrl(R.string.endpoint_delete_registry, athleteId, registryId)).await() }

    suspend fun getMeasurements(userId: Int): Result<Map<String, ArrayList<MeasurementsDataItem>>> =
        resultOf { healthTestApi.getMeasurements(context.serverUrl(R.string.endpoint_get_measurements, userId)).await() }
}
