/*
 * Keeps a form screen's buttons and page header in step with a ViewPager2 as it scrolls. Each
 * callback compares the position with the form's page count to pick one of three layouts. It
 * rewires the right button either to advance the pager or to save, then shows the page name and
 * description taken from the view model's form data. Views are looked up through the owner's
 * fragment on every call, and button listeners are replaced each time.
 */
package f.a.questionnaire.ui.nav

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment

class FormPageChangeCallback(
    private val form: FormMapper.CompleteForm,
    private val owner: QuestionnaireFragment.FormObserver
) : ViewPager2.OnPageChangeCallback() {
    /**
     * ViewPager2 calls this repeatedly during a swipe, with position as the first visible page, so
     * these updates rerun many times. Example with three pages: 0 hides the back button and shows
     * Next, 1 shows both buttons with Next, and 2 shows Save.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position == 0) {
            owner.fragment.findCachedViewById(R.id.btn_form_left).visibility =
                View.GONE
            // A form with one page, or none, takes the else path and shows Save at once; the size
            // - 1 branch is never reached then, because position 0 matches first.
            if (form.pages.count() > 1) {
                (owner.fragment.findCachedViewById(R.id.btn_form_right) as Button).text =
                    owner.fragment.getString(R.string.btn_txt_next)
                owner.fragment.findCachedViewById(R.id.btn_form_right).isEnabled =
                    true
                owner.fragment.findCachedViewById(R.id.btn_form_right)
                    .setOnClickListener {
                        (owner.fragment.findCachedViewById(R.id.form_viewpager) as ViewPager2)
                            .setCurrentItem(
                                (owner.fragment.findCachedViewById(R.id.form_viewpager) as ViewPager2)
                                    .currentItem + 1, true
                            )
                    }
            } else {
                (owner.fragment.findCachedViewById(R.id.btn_form_right) as Button).text =
                    owner.fragment.getString(R.string.btn_txt_save)
                // Enabled from the current saveEnabled value only, with null treated as false;
                // later changes apply at the next scroll callback.
                owner.fragment.findCachedViewById(R.id.btn_form_right).isEnabled =
                    owner.fragment.viewModel.saveEnabled.value ?: false
                owner.fragment.findCachedViewById(R.id.btn_form_right)
                    .setOnClickListener(owner.fragment.saveClickListener)
                // Hidden for single-page forms, and no branch here shows the indicator again.
                owner.fragment.findCachedViewById(R.id.page_indicator_form).visibility =
                    View.GONE
            }

        } else if (position == form.pages.size - 1) {
            owner.fragment.findCachedViewById(R.id.btn_form_left).visibility =
                View.VISIBLE
            (owner.fragment.findCachedViewById(R.id.btn_form_right) as Button).text =
                owner.fragment.getString(R.string.btn_txt_save)
            owner.fragment.findCachedViewById(R.id.btn_form_right).isEnabled =
                owner.fragment.viewModel.saveEnabled.value ?: false
            owner.fragment.findCachedViewById(R.id.btn_form_right)
                .setOnClickListener(owner.fragment.saveClickListener)
        } else {
            // Middle pages: both buttons are visible, and the right one is always enabled to
            // smooth-scroll forward one page.
            owner.fragment.findCachedViewById(R.id.btn_form_left).visibility =
                View.VISIBLE
            (owner.fragment.findCachedViewById(R.id.btn_form_right) as Button).text =
                owner.fragment.getString(R.string.btn_txt_next)
            owner.fragment.findCachedViewById(R.id.btn_form_right).isEnabled = true
            owner.fragment.findCachedViewById(R.id.btn_form_right)
                .setOnClickListener {
                    (owner.fragment.findCachedViewById(R.id.form_viewpager) as ViewPager2).setCurrentItem(
                        (owner.fragment.findCachedViewById(R.id.form_viewpager) as ViewPager2).currentItem + 1,
                        true
                    )
                }
        }

        // The header reads formLiveData rather than the constructor's form; a null form or page
        // list hides the name.
        val namePage = owner.fragment.viewModel.formLiveData.value?.pages?.get(position)?.namePage
        if (namePage != null) {
            (owner.fragment.findCachedViewById(R.id.tv_name_page_form) as TextView).text =
                namePage
            owner.fragment.findCachedViewById(R.id.tv_name_page_form).visibility =
                View.VISIBLE
        } else {
            owner.fragment.findCachedViewById(R.id.tv_name_page_form).visibility =
                View.GONE
        }

        val descriptionPage =
            owner.fragment.viewModel.formLiveData.value?.pages?.get(position)?.descriptionPage
        if (descriptionPage != null) {
            (owner.fragment.findCachedViewById(R.id.tv_description_page_form) as TextView).text =
                descriptionPage
            // Unlike the name, which is shown even when empty, the description is hidden when it
            // is an empty string.
            owner.fragment.findCachedViewById(R.id.tv_description_page_form).visibility =
                if (descriptionPage.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            owner.fragment.findCachedViewById(R.id.tv_description_page_form).visibility =
                View.GONE
        }
    }
}
