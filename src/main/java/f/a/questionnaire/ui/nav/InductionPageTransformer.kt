/*
 * Page transformer that, on every transform call, looks up the induction ViewPager2 through the
 * observer's fragment. It then posts a PageTransformTask for that page and pager onto the page's
 * message queue.
 */
package f.a.questionnaire.ui.nav

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.questionnaires.ui.fragments.InductionFormFragment

class InductionPageTransformer(private val fragmentHolder: InductionFormFragment.PagesObserver) :
    ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pager = fragmentHolder.fragment.findCachedViewById(
            R.id.induction_viewpager
        ) as ViewPager2
        page.post(PageTransformTask(page, pager))
    }

}
