/*
 * Resizes a ViewPager2 to one page's content height when run.
 */
package f.a.questionnaire.ui.nav

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Gives the pager the page's own height at the pager's width, so a short page leaves no blank space
 * and a long one is not cut. Posted because it asks for a new layout, which a layout pass can't.
 */
class PageTransformTask(private val page: View, private val pager: ViewPager2) : Runnable {
    override fun run() {
        // EXACTLY at the pager's width with an UNSPECIFIED height makes the page report its full
        // height for that width.
        page.measure(
            View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Setting layout params requests a new layout, so equal heights are left alone.
        if (pager.layoutParams.height != page.measuredHeight) {
            pager.layoutParams = pager.layoutParams.apply { height = page.measuredHeight }
        }
    }
}
