/*
 * Returns DiaryActivityData from a GET to the address passed in for each call.
 */
package app.api.home

import com.zalnerix.common.entities.api.home.DiaryActivityData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface DiaryActivityApi {
    @GET
    fun getDiaryActivity(
        @Url url: String
    ): Deferred<DiaryActivityData>
}
