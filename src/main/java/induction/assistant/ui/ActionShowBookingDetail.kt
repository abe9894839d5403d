/*
 * Describes the navigation action that shows the booking detail and carries a required booking
 * action. getArguments packs the action into a new Bundle under "bookingAction", the key that
 * InductionBookingDetailFragmentArgs.fromBundle reads, and getActionId returns the action resource
 * that the navigation graph resolves.
 */
package induction.assistant.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

class ActionShowBookingDetail(val bookingAction: BookingAction) : NavDirections {

    override fun getArguments(): Bundle = Bundle().apply {
        // Parcelable is tried first, so a type that implements both is stored as a Parcelable; a
        // type that implements neither throws when the arguments are built.
        if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
            putParcelable("bookingAction", bookingAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
            putSerializable("bookingAction", bookingAction)
        } else {
            throw UnsupportedOperationException(BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun getActionId(): Int = R.id.action_show_booking_detail

    /**
     * Only the booking action is compared, so two directions with equal actions count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != javaClass) return false
        other as ActionShowBookingDetail
        if (bookingAction != other.bookingAction) return false
        return true
    }

    override fun hashCode(): Int {
        return bookingAction.hashCode()
    }

    override fun toString(): String {
        return "ActionShowBookingDetail(bookingAction=$bookingAction)"
    }
}
