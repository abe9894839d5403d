/*
 * Handles a tap on a booking in the detail list. It either books the booking at once or, when the
 * screen was opened to cancel, asks for confirmation first. On both paths the list is hidden and
 * the loading indicator shown before the fragment's view model is called. The owner handler gives
 * access to that view model.
 */
package induction.assistant.ui

import android.view.View
import app.common.dialog.ResultDialog
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment
import induction.assistant.adapter.OnBookingClickListener

class BookingActionListener(
    private val owner: InductionBookingDetailFragment.BookingListHandler
) : OnBookingClickListener {
    override fun onBookingClick(data: BookingData, idUser: Int?) {
        // The action type from the navigation args picks the branch: only CANCEL_APPOINTMENT shows
        // the warning dialog, and every other type books straight away.
        if (owner.fragment.args.bookingAction.type ==
            BookingActionType.CANCEL_APPOINTMENT
        ) {
            val resultData = ResultData()
            resultData.title = owner.fragment.getString(R.string.txt_warning)
            resultData.subtitle = owner.fragment.getString(R.string.txt_question_cancel_appointment)
            resultData.text1 = owner.fragment.getString(R.string.txt_cancel_appointment_explanation)
            resultData.type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            resultData.level = LevelResultScreen.WARNING
            resultData.textButton1 = owner.fragment.getString(R.string.btn_txt_yes)
            resultData.textButton2 = owner.fragment.getString(R.string.btn_txt_no)
            // Hiding the list and sending the cancel request happen only in the first button's
            // listener; no listener is set for the second button here.
            resultData.listener1 = object : ResultDialog.Listener {
                override fun onClick() {
                    owner.fragment.findCachedViewById(R.id.rv_booking_detail_list).visibility =
                        View.GONE
                    owner.fragment.findCachedViewById(R.id.progressBar_loading).visibility =
                        View.VISIBLE
                    // Bookings with an assigned staff task are cancelled through that assignment
                    owner.fragment.args.bookingAction.idStaffAssignTask?.let {
                        // A missing idTask is sent as 0; for example, idTask null with
                        // idStaffAssignTask 7 sends (0, 7).
                        owner.fragment.viewModel.cancelBookingStaffAssigned(
                            owner.fragment.args.bookingAction.idTask ?: 0,
                            owner.fragment.args.bookingAction.idStaffAssignTask ?: 0
                        )
                    } ?: run {
                        // Without a staff assignment, the tapped booking itself is cancelled, with
                        // idTask again falling back to 0.
                        owner.fragment.viewModel.cancelInductionBooking(data,
                            owner.fragment.args.bookingAction.idTask ?: 0)
                    }
                }
            }
            // The dialog is shown through the parent fragment manager with an empty tag.
            ResultDialog.newInstance(resultData).show(owner.fragment.parentFragmentManager, "")
        } else {
            owner.fragment.findCachedViewById(R.id.rv_booking_detail_list).visibility =
                View.GONE
            owner.fragment.findCachedViewById(R.id.progressBar_loading).visibility =
                View.VISIBLE
            // The whole booking action from the args is passed along with the tapped booking data.
            owner.fragment.viewModel.bookInduction(data,
                owner.fragment.args.bookingAction)
        }
    }
}
