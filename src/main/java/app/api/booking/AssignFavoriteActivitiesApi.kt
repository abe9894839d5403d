package app.api.booking

import com.zalnerix.common.entities.api.booking.AssignFavoriteActivitiesData
import i0.a.g0
import retrofit2.http.POST
import retrofit2.http.Url

interface AssignFavoriteActivitiesApi {
    @POST
    fun assignFavoriteActivities(
        @Url url: String
    ): g0<AssignFavoriteActivitiesData>
}
