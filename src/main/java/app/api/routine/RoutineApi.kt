/*
 * Posts workout templates and routine assignments to caller-built URLs.
 */
package app.api.routine

import com.zalnerix.common.entities.api.selftraining.AssignRoutine
import com.zalnerix.common.entities.api.selftraining.WorkoutTemplatesRequest
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RoutineApi {

    /**
     * The result is the project's own Response entity, written fully qualified because
     * retrofit2.Response is imported under the same name.
     */
    @POST
    fun createWorkoutTemplates(
        @Url url : String,
        @Body workoutTemplatesRequest: WorkoutTemplatesRequest
    ): Deferred<com.zalnerix.common.entities.api.Response>

    @POST
    fun assignRoutine(
        @Url url: String,
        @Body assignRoutine: AssignRoutine
    ):Deferred<Response<Unit>>

}
