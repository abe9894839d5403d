/*
 * Navigation action that carries one selected questionnaire item to the questionnaire screen.
 * getArguments stores the item under the key questionnaireSelected.
 * QuestionnaireFragmentArgs.fromBundle reads that same key back, so the two must stay identical.
 */
package f.a.questionnaire.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class ActionToQuestionnaireFragment(
    val questionnaireSelected: StateQuestionnaireItem
) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_questionnaire_fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val __result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is parcelled, and
        // the cast only runs once that check has passed.
        if (Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
            __result.putParcelable(
                "questionnaireSelected",
                this.questionnaireSelected as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
            __result.putSerializable(
                "questionnaireSelected",
                this.questionnaireSelected
            )
        } else {
            // Reached only when the item type implements neither interface; the check runs on
            // every getArguments call, not when the action is built.
            throw UnsupportedOperationException(
                StateQuestionnaireItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }
}
