/*
 * Asks the user to confirm cancelling the induction assistant and, on yes, cancels the survey
 * through the list fragment's view model. An observer on cancelAssistantResult logs an analytics
 * event and ends the survey when the result is true. A false result does nothing here.
 */
package induction.assistant.ui

import android.view.View
import app.common.dialog.ResultDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment
import androidx.lifecycle.Observer

class CancelAssistantClickListener(
    private val fragment: InductionAssistantListFragment
) : View.OnClickListener {
    /**
     * A new dialog is built on every click, and only the first button gets a listener, so no other
     * choice starts the cancel.
     */
    override fun onClick(v: View?) {
        val data = ResultData()
        data.title = fragment.getString(R.string.txt_warning)
        data.subtitle = fragment.getString(R.string.txt_question_cancel_assistant)
        data.type = TypeResultScreen.DOUBLE_BUTTON_TEXT
        data.level = LevelResultScreen.WARNING
        data.text1 = fragment.getString(R.string.txt_cancel_assistant_explanation)
        data.textButton1 = fragment.getString(R.string.btn_txt_yes)
        data.textButton2 = fragment.getString(R.string.btn_txt_no)
        data.listener1 = object : ResultDialog.Listener {
            override fun onClick() {
                // The observer is registered before the cancel request starts, so the result is
                // observed. It is tied to viewLifecycleOwner, so it goes away with the fragment's
                // view; an earlier confirmation's observer is removed first.
                fragment.viewModel.cancelAssistantResult.removeObservers(fragment.viewLifecycleOwner)
                fragment.viewModel.cancelAssistantResult.observe(fragment.viewLifecycleOwner, Observer { result ->
                    if (result) {
                        // requireContext throws if the fragment is no longer attached when a true
                        // result arrives.
                        FirebaseAnalytics.getInstance(fragment.requireContext())
                            .logEvent("Evnt_Btn_InductionSurvey_CancelarAsis", null)
                        fragment.finishSurvey()
                    }
                })
                fragment.viewModel.cancelInductionSurvey()
            }
        }
        // Shown through the parent fragment manager with an empty tag.
        ResultDialog.newInstance(data).show(fragment.parentFragmentManager, "")
    }
}
