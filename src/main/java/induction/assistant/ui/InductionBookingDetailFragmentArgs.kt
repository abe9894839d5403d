/*
 * Holds the required booking action for the booking detail screen and reads it back from the
 * Bundle that the navigation actions pack under "bookingAction". Unlike the activity's args,
 * fromBundle rejects both a missing key and a null value with IllegalArgumentException, so every
 * instance it returns has an action.
 */
package induction.assistant.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

class InductionBookingDetailFragmentArgs(val bookingAction: BookingAction) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != javaClass) return false
        other as InductionBookingDetailFragmentArgs
        if (bookingAction != other.bookingAction) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing only the action keeps hashCode consistent with equals.
        return bookingAction.hashCode()
    }

    override fun toString(): String {
        return "InductionBookingDetailFragmentArgs(bookingAction=$bookingAction)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InductionBookingDetailFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Parcelable app types.
            bundle.setClassLoader(InductionBookingDetailFragmentArgs::class.java.classLoader)
            val __bookingAction : BookingAction?
            if (bundle.containsKey("bookingAction")) {
                // The Parcelable/Serializable check comes before the cast; any other type throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    __bookingAction = bundle.get("bookingAction") as BookingAction?
                } else {
                    throw UnsupportedOperationException(BookingAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast to BookingAction? lets null through, so this check enforces the
                // non-null constructor parameter.
                if (__bookingAction == null) {
                    throw IllegalArgumentException("Argument \"bookingAction\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists for this argument, so a missing key cannot be filled in
                // and is an error.
                throw IllegalArgumentException("Required argument \"bookingAction\" is missing and does not have an android:defaultValue")
            }
            return InductionBookingDetailFragmentArgs(__bookingAction)
        }
    }
}
