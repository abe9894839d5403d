/*
 * Loads the sessions for a booking action and runs the booking and cancelling calls for them.
 * Every write goes through post. post launches the call in the view model scope and sets its
 * LiveData to whether the result was Result.Success.
 */
package induction.assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.InductionBookingRepository
import app.data.repository.SettingsRepository
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import f.a.result.state.Result
import kotlinx.coroutines.launch

/**
 * The sessions of the booking detail, and the outcome of booking or cancelling one (true when the
 * server took it). Sessions are shown in the member's time zone.
 */
class InductionBookingModel(
    private val bookingRepository: InductionBookingRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    /** Empty when the server gave none or failed. */
    val bookingItems = MutableLiveData<List<BookingData>>()
    /**
     * Set only by bookInduction.
     */
    val bookingResult = MutableLiveData<Boolean>()
    /**
     * Both cancelling calls share this, so an observer can't tell which one it reports.
     */
    val cancelResult = MutableLiveData<Boolean>()

    fun loadBookingItems(action: BookingAction) = viewModelScope.launch {
        // A failed call or null data publishes an empty list, so a value is set on every load.
        bookingItems.value = (bookingRepository.getBookingItems(action) as? Result.Success)?.data.orEmpty()
    }

    fun bookInduction(data: BookingData, action: BookingAction) =
        post(bookingResult) { bookingRepository.addScheduleTaskMember(data, action) }

    fun cancelBookingStaffAssigned(idTask: Int, idStaffAssignTask: Int) =
        post(cancelResult) { bookingRepository.cancelStaffAssigned(idTask, idStaffAssignTask) }

    fun cancelInductionBooking(data: BookingData, idTask: Int) =
        post(cancelResult) { bookingRepository.cancelBooking(data, idTask) }

    /**
     * Any result other than Success posts false, so errors carry no detail to the screen.
     */
    private fun post(into: MutableLiveData<Boolean>, call: suspend () -> Result<Unit>) =
        viewModelScope.launch { into.value = call() is Result.Success }
}
