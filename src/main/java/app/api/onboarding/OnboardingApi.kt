/*
 * Handles onboarding tasks: it lists the tasks, checks their availability, reads a scheduled task,
 * adds a member to a schedule and cancels one. The reads return parsed bodies. The POST and PUT
 * calls return the raw Response, so callers must inspect the status themselves.
 */
package app.api.onboarding

import com.zalnerix.common.entities.api.onboarding.CancelSheduleTask
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.api.onboarding.SheduleTaskMember
import com.zalnerix.common.entities.api.onboarding.TaskAvailabilityList
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface OnboardingApi {
    @GET
    fun getOnBoardingTasks(
        @Url url: String?
    ): Deferred<OnBoardingTaskList>

    @GET
    fun getTaskAvailability(@Url url: String?): Deferred<TaskAvailabilityList>

    @GET
    fun getScheduleTask(@Url url: String?): Deferred<GetSheduleTask>

    @POST
    fun addScheduleTaskMember(
        @Url url: String?, @Body sheduleTaskMember: SheduleTaskMember
    ): Deferred<Response<Unit>>

    /**
     * Cancellation is a PUT with a CancelSheduleTask body rather than an HTTP DELETE.
     */
    @PUT
    fun cancelScheduleTask(
        @Url url: String?, @Body cancelSheduleTask: CancelSheduleTask?
    ): Deferred<Response<Unit>>
}
