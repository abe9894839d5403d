/*
 * POSTs with no body to a caller-supplied URL and parses the reply into
 * AssignFavoriteActivitiesData.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.AssignFavoriteActivitiesData
import kotlinx.coroutines.Deferred
import retrofit2.http.POST
import retrofit2.http.Url

interface AssignFavoriteActivitiesApi {
    @POST
    fun assignFavoriteActivities(
        @Url url: String
    ): Deferred<AssignFavoriteActivitiesData>
}
