/*
 * Retrofit declarations for the health-test calls: each receives its whole address through @Url,
 * built by HealthTestRepository with serverUrl, and returns a Deferred the caller awaits.
 */
package app.api.health

import com.zalnerix.common.entities.api.healthtest.WeightHistory
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import kotlinx.coroutines.Deferred
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Url

interface HealthTestApi {
    /**
     * The address carries the member id and a row limit.
     */
    @GET
    fun getWeightHistory(
        @Url url: String
    ): Deferred<WeightHistory>

    /**
     * An unknown registry is an HTTP error, which the Deferred throws.
     */
    @DELETE
    fun deleteRegistry(
        @Url url: String
    ): Deferred<Unit>

    /**
     * The member's measurements by key (waist, hip...), each list newest first.
     */
    @GET
    fun getMeasurements(
        @Url url: String
    ): Deferred<Map<String, ArrayList<MeasurementsDataItem>>>
}
