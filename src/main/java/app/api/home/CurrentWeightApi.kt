/*
 * Fetches CurrentWeightData with a single GET to a URL the caller builds.
 */
package app.api.home

import com.zalnerix.common.entities.api.home.CurrentWeightData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface CurrentWeightApi {
    @GET
    fun getCurrentWeight(
        @Url url: String
    ): Deferred<CurrentWeightData>
}
