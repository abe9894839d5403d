/*
 * Describes the navigation action that moves to the booking detail and carries a required booking
 * action. Its arguments use the same "bookingAction" key as the detail screen's args, and only the
 * action id differs from ActionShowBookingDetail.
 */
package induction.assistant.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

class ActionToBookingDetail(val bookingAction: BookingAction) : NavDirections {

    override fun getArguments(): Bundle = Bundle().apply {
        // Parcelable takes priority over Serializable; any other type throws
        // UnsupportedOperationException when getArguments is called.
        if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
            putParcelable("bookingAction", bookingAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
            putSerializable("bookingAction", bookingAction)
        } else {
            throw UnsupportedOperationException(BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun getActionId(): Int = R.id.action_to_booking_detail

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != javaClass) return false
        other as ActionToBookingDetail
        if (bookingAction != other.bookingAction) return false
        return true
    }

    /**
     * Hashing uses only the action, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return bookingAction.hashCode()
    }

    override fun toString(): String {
        return "ActionToBookingDetail(bookingAction=$bookingAction)"
    }
}
