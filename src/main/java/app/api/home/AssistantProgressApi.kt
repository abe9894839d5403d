/*
 * Reads AssistantProgressData with a GET to a caller-supplied URL, returned as a Deferred result.
 */
package app.api.home

import com.zalnerix.common.entities.api.home.AssistantProgressData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface AssistantProgressApi {
    @GET
    fun getAssistantProgress(
        @Url url: String
    ): Deferred<AssistantProgressData>
}
