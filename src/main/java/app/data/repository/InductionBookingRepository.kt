/*
 * Each call builds a server address with serverUrl from an endpoint string and ids, takes the
 * member id from LoginRepository, awaits the OnboardingApi Deferred inside resultOf and returns a
 * Result; calls with no reply body go through orThrow, so an error status is thrown rather than
 * returned.
 */
package app.data.repository

import android.content.Context
import app.api.onboarding.OnboardingApi
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.onboarding.CancelSheduleTask
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.SheduleTaskMember
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import f.a.result.state.Result
import f.a.result.state.resultOf
import retrofit2.HttpException
import retrofit2.Response

/** An error reply of a call that answers with no body becomes its HttpException. */
fun Response<Unit>.orThrow() {
    // A Deferred of Response completes even for an error status, so anything outside 2xx is turned
    // into a throw here.
    if (!isSuccessful) throw HttpException(this)
}

/** The app server's address of an endpoint string, filled with args. */
fun Context.serverUrl(endpoint: Int, vararg args: Any) = getString(R.string.url_base) + getString(endpoint, *args)

/**
 * The sessions of an induction task: the free ones to book, the member's own to cancel.
 */
class InductionBookingRepository(
    private val context: Context,
    private val onboardingApi: OnboardingApi,
    private val loginRepository: LoginRepository
) {

    // Shared by getScheduleTask and getBookingItems; the endpoint takes the member id first, then
    // the task id.
    private suspend fun schedule(idTask: Int) = onboardingApi.getScheduleTask(
        context.serverUrl(R.string.endpoint_get_schedule_task, loginRepository.userId(), idTask)
    ).await()

    /** The member's session of the task, if any. */
    suspend fun getScheduleTask(idTask: Int): Result<GetSheduleTask> = resultOf { schedule(idTask) }

    /** The sessions the action works on: the booked one to cancel, else the free ones. */
    suspend fun getBookingItems(action: BookingAction): Result<List<BookingData>> = resultOf {
        // A missing idTask is sent as 0.
        val idTask = action.idTask ?: 0
        if (action.type == BookingActionType.CANCEL_APPOINTMENT) {
            // No booked session gives an empty list, one gives a single row.
            listOfNotNull(schedule(idTask).schedule)
        } else {
            onboardingApi.getTaskAvailability(context.serverUrl(R.string.endpoint_get_task_availability, idTask))
                .await().availability
        }
    }

    // The body pairs the member id with the chosen session id and the action's staff assignment.
    suspend fun addScheduleTaskMember(data: BookingData, action: BookingAction): Result<Unit> = resultOf {
        onboardingApi.addScheduleTaskMember(
            context.serverUrl(R.string.endpoint_schedule_task, action.idTask ?: 0),
            SheduleTaskMember(loginRepository.userId(), data.id, action.idStaffAssignTask)
        ).await().orThrow()
    }

    // Its address carries both ids and its body only the member id, while cancelBooking's address
    // has the task id and its body the session id too.
    suspend fun cancelStaffAssigned(idTask: Int, idStaffAssignTask: Int): Result<Unit> = resultOf {
        onboardingApi.cancelScheduleTask(
            context.serverUrl(R.string.endpoint_cancel_staff_assigned, idTask, idStaffAssignTask),
            CancelSheduleTask(loginRepository.userId())
        ).await().orThrow()
    }

    suspend fun cancelBooking(data: BookingData, idTask: Int): Result<Unit> = resultOf {
        onboardingApi.cancelScheduleTask(
            context.serverUrl(R.string.endpoint_cancel_schedule_task, idTask),
            CancelSheduleTask(loginRepository.userId(), data.id)
        ).await().orThrow()
    }
}
