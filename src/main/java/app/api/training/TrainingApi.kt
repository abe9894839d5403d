/*
 * Handles workout sessions: it reads a session and its resume with GETs, validates a workout with
 * a PUT and cancels one with a POST. Validation and cancellation return the raw Response, while
 * the reads return parsed WorkoutSession and SessionResume bodies.
 */
package app.api.training

import com.zalnerix.common.entities.api.training.CancelWorkout
import com.zalnerix.common.entities.api.training.ValidateWorkoutRequest
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface TrainingApi {
    @PUT
    fun validateWorkout(
        @Url url: String?, @Body validateWorkoutRequest: ValidateWorkoutRequest?
    ): Deferred<Response<Unit>>

    @GET
    fun getWorkoutSession(@Url url: String?): Deferred<WorkoutSession>

    @POST
    fun cancelWorkout(
        @Url url: String?,
        @Body cancelWorkout: CancelWorkout?
    ): Deferred<Response<Unit>>

    @GET
    fun getSessionResume(@Url url: String?): Deferred<SessionResume>
}
