package app.api.health

import com.zalnerix.common.entities.api.healthtest.WeightHistory
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import i0.a.g0
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Url

interface HealthTestApi {
    @GET
    fun getWeightHistory(
        @Url url: String
    ): g0<WeightHistory>

    /**
     * An unknown registry is an HTTP error, which the Deferred throws.
     */
    @DELETE
    fun deleteRegistry(
        @Url url: String
    ): g0<Unit>

    /**
     * The member's measurements by key (waist, hip...), each list newest first.
     */
    @GET
    fun getMeasurements(
        @Url url: String
    ): g0<Map<String, ArrayList<MeasurementsDataItem>>>
}
