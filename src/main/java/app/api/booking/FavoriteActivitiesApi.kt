/*
 * Returns FavoriteActivities from a GET to a URL the caller composes; no body or query parameters
 * are declared.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.FavoriteActivities
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface FavoriteActivitiesApi {
    @GET
    fun getFavoriteActivities(@Url url: String): Deferred<FavoriteActivities>
}
