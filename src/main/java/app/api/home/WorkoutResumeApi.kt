/*
 * Reads WorkoutResumeData with one GET; the caller supplies the full or relative URL.
 */
package app.api.home

import com.zalnerix.common.entities.api.home.WorkoutResumeData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface WorkoutResumeApi {
    @GET
    fun getWorkoutResume(
        @Url url: String
    ): Deferred<WorkoutResumeData>
}
