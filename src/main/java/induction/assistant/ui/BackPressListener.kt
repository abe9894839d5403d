/*
 * Click handler that leaves the booking detail screen through the hosting activity's back press,
 * and does nothing if the fragment is detached.
 */
package induction.assistant.ui

import android.view.View
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment

class BackPressListener(private val fragment: InductionBookingDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
