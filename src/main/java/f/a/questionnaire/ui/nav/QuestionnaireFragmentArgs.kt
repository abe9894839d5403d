/*
 * Reads the questionnaire screen's single required argument back out of a Bundle. It uses the same
 * key and type checks as ActionToQuestionnaireFragment.getArguments.
 */
package f.a.questionnaire.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class QuestionnaireFragmentArgs(
    val questionnaireSelected: StateQuestionnaireItem
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): QuestionnaireFragmentArgs {
            // Setting the class loader lets a Parcelable item be rebuilt with the app's own
            // classes when the bundle is unparcelled.
            bundle.classLoader = QuestionnaireFragmentArgs::class.java.classLoader
            val __result: QuestionnaireFragmentArgs
            // There are three failure cases. A missing key or a null value throws
            // IllegalArgumentException. An item type that is neither Parcelable nor Serializable
            // throws UnsupportedOperationException.
            if (bundle.containsKey("questionnaireSelected")) {
                if (Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)
                ) {
                    // The value is read with the deprecated untyped get, hence the suppression,
                    // and a stored value of another type fails the cast with ClassCastException.
                    __result = QuestionnaireFragmentArgs(
                        questionnaireSelected = bundle.get("questionnaireSelected") as StateQuestionnaireItem?
                            ?: throw IllegalArgumentException("Argument \"questionnaireSelected\" is marked as non-null but was passed a null value.")
                    )
                } else {
                    throw UnsupportedOperationException(
                        StateQuestionnaireItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionnaireSelected\" is missing and does not have an android:defaultValue")
            }
            return __result
        }
    }
}
