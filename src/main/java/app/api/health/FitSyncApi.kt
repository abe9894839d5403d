/*
 * Syncs fitness data: it uploads a list of per-day SyncDayDataFit records, reads the last sync
 * date and registers a device id, all at caller-built URLs.
 */
package app.api.health

import com.zalnerix.common.entities.api.LastSyncDate
import com.zalnerix.common.entities.api.RegisterDeviceId
import com.zalnerix.common.entities.api.SyncDayDataFit
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface FitSyncApi {

    /**
     * Every day in the list goes out in one request, and an empty list still produces a POST.
     */
    @POST
    fun syncFitData(
        @Url url: String,
        @Body data: ArrayList<SyncDayDataFit>
    ): Deferred<Response<Unit>>

    @GET
    fun getLastSyncDate(
        @Url url: String
    ): Deferred<LastSyncDate>

    @POST
    fun registerDeviceId(
        @Url url: String,
        @Body registerDeviceId: RegisterDeviceId
    ): Deferred<Response<Unit>>

}
