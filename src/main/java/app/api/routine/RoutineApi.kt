package app.api.routine

import com.zalnerix.common.entities.api.selftraining.AssignRoutine
import com.zalnerix.common.entities.api.selftraining.WorkoutTemplatesRequest
import i0.a.g0
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Each url is used as given: an absolute one replaces the Retrofit base URL, and a relative one is
 * resolved against it.
 */
interface RoutineApi {

    /**
     * Returns only the parsed body. assignRoutine below wraps its result in Response to expose the
     * status.
     */
    @POST
    fun createWorkoutTemplates(
        @Url url : String,
        @Body workoutTemplatesRequest: WorkoutTemplatesRequest
    ): g0<com.zalnerix.common.entities.api.Response>

    @POST
    fun assignRoutine(
        @Url url: String,
        @Body assignRoutine: AssignRoutine
    ):g0<Response<Unit>>

}
