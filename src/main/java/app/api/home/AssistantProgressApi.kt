package app.api.home

import com.zalnerix.common.entities.api.home.AssistantProgressData
import i0.a.g0
import retrofit2.http.GET
import retrofit2.http.Url

interface AssistantProgressApi {
    /**
     * The url is used as given, and an absolute one overrides the base URL.
     */
    @GET
    fun getAssistantProgress(
        @Url url: String
    ): g0<AssistantProgressData>
}
