package app.api.health

import com.zalnerix.common.entities.api.LastSyncDate
import com.zalnerix.common.entities.api.RegisterDeviceId
import com.zalnerix.common.entities.api.SyncDayDataFit
import i0.a.g0
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface FitSyncApi {

    /**
     * Sends the whole list in one request body, and the Response exposes the status code.
     */
    @POST
    fun syncFitData(
        @Url url: String,
        @Body data: ArrayList<SyncDayDataFit>
    ): g0<Response<Unit>>

    /**
     * Returns only the parsed body, without the status code.
     */
    @GET
    fun getLastSyncDate(
        @Url url: String
    ): g0<LastSyncDate>

    @POST
    fun registerDeviceId(
        @Url url: String,
        @Body registerDeviceId: RegisterDeviceId
    ): g0<Response<Unit>>

}
