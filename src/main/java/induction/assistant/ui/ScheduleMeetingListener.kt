/*
 * Dialog button listener that logs the schedule-meeting analytics event and then leaves the
 * booking detail screen through the hosting activity's back press.
 */
package induction.assistant.ui

import app.common.dialog.ResultDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment

class ScheduleMeetingListener(
    private val parent: InductionBookingDetailFragment.ScheduleMeetingHandler
) : ResultDialog.Listener {
    override fun onClick() {
        // requireContext throws if the fragment is detached when the button is pressed.
        FirebaseAnalytics.getInstance(parent.fragment.requireContext())
            .logEvent("Evnt_Btn_ScheduleMeeting", null)
        parent.fragment.activity?.onBackPressed()
    }
}
