/*
 * Shows the selected questionnaire's form in a ViewPager2. The view model is built by Koin with
 * the questionnaire from the navigation arguments, and it loads the form. Each form it publishes
 * gives the pager a new FormPagesAdapter over the view model's answers, and a page transformer
 * that receives the observer.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.View
import com.zalnerix.inductionassistant.ui.fragments.CachedViewFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.adapters.FormPagesAdapter
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import f.a.questionnaire.ui.nav.InductionPageTransformer
import f.a.questionnaire.ui.nav.QuestionnaireFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The selected questionnaire's pages in one pager that takes each page's height. */
class InductionFormFragment : CachedViewFragment(R.layout.fragment_induction_form) {

    private val args by navArgs<QuestionnaireFragmentArgs>()

    /**
     * args is read lazily inside the parameters block, so the view model may only be reached for
     * the first time once the fragment has its arguments.
     */
    val viewModel by viewModel<QuestionnaireViewModel> { parametersOf(args.questionnaireSelected) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, delivery stops when the view is destroyed, and a recreated
        // view gets the current form again.
        viewModel.formLiveData.observe(viewLifecycleOwner, PagesObserver(this))
    }

    class PagesObserver(val fragment: InductionFormFragment) : Observer<FormMapper.CompleteForm> {
        override fun onChanged(form: FormMapper.CompleteForm) {
            val pager = fragment.findCachedViewById(R.id.induction_viewpager) as ViewPager2
            pager.adapter = FormPagesAdapter(form.pages, fragment.viewModel.answers)
            pager.setPageTransformer(InductionPageTransformer(this))
        }
    }
}
