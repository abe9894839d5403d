/*
 * Click handler that dismisses the induction assistant snackbar view by playing the
 * anim_bottom_down animation on it and hiding it. The handler reaches the view through the
 * SnackbarHandler's fragment.
 */
package induction.assistant.ui

import android.view.View
import android.view.animation.AnimationUtils
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment

class SnackbarDismissListener(
    private val fragment: InductionAssistantListFragment.SnackbarHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The view is looked up through the fragment's view cache on each click instead of being
        // held by the listener.
        val snackbarInductionAssistant: View =
            fragment.fragment.findCachedViewById(R.id.snackbar_induction_assistant)
        snackbarInductionAssistant.startAnimation(
            AnimationUtils.loadAnimation(
                snackbarInductionAssistant.context,
                R.anim.anim_bottom_down
            )
        )
        // GONE also removes the view from layout, not only from sight.
        snackbarInductionAssistant.visibility = View.GONE
    }
}
