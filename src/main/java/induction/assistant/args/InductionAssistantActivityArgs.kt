/*
 * Holds the optional booking action given to the induction assistant screen and rebuilds it from a
 * Bundle under the key "bookingAction". Equality, hashing and the text form all depend on that one
 * action, so two instances with equal actions compare equal.
 */
package induction.assistant.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

class InductionAssistantActivityArgs(val bookingAction: BookingAction? = null) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != javaClass) return false
        other as InductionAssistantActivityArgs
        if (bookingAction != other.bookingAction) return false
        return true
    }

    override fun hashCode(): Int {
        // A null action hashes to 0, which agrees with equals treating two null actions as equal.
        return bookingAction?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InductionAssistantActivityArgs(bookingAction=$bookingAction)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InductionAssistantActivityArgs {
            // The class loader is set so that Parcelable values of app classes can be unmarshalled
            // from the bundle.
            bundle.setClassLoader(InductionAssistantActivityArgs::class.java.classLoader)
            val __bookingAction : BookingAction?
            if (bundle.containsKey("bookingAction")) {
                // The type check runs before the cast; a type that is neither Parcelable nor
                // Serializable throws instead of being read.
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    __bookingAction = bundle.get("bookingAction") as BookingAction?
                } else {
                    throw UnsupportedOperationException(BookingAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __bookingAction = null
            }
            return InductionAssistantActivityArgs(__bookingAction)
        }
    }
}
