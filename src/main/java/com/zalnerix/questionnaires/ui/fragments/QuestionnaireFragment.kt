/*
 * Pages through the selected questionnaire's form in a ViewPager2 with a tab indicator. The view
 * model is built by Koin with the questionnaire from the navigation arguments, and it loads the
 * form. FormObserver then installs a FormPagesAdapter over the view model's answers, attaches the
 * indicator, and registers a page callback that is given the form and the observer. The left
 * button steps back one page, and saveClickListener ends the form.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.View
import com.zalnerix.inductionassistant.ui.fragments.CachedViewFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.adapters.FormPagesAdapter
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import f.a.questionnaire.ui.nav.BlankTabConfigurator
import f.a.questionnaire.ui.nav.FormPageChangeCallback
import f.a.questionnaire.ui.nav.QuestionnaireFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The selected questionnaire's form, a page at a time; the last page saves the answers. */
class QuestionnaireFragment : CachedViewFragment(R.layout.fragment_questionnaire) {

    private val args by navArgs<QuestionnaireFragmentArgs>()

    val viewModel by viewModel<QuestionnaireViewModel> { parametersOf(args.questionnaireSelected) }

    /** Saves the answers and leaves the form. */
    val saveClickListener = View.OnClickListener {
        // Saving comes first, so the answers held by the view model are handed on before the
        // fragment navigates away.
        viewModel.save()
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = findCachedViewById(R.id.form_viewpager) as ViewPager2
        // On the first page this asks for item -1, which ViewPager2 clamps to 0, so the button
        // does nothing there.
        findCachedViewById(R.id.btn_form_left).setOnClickListener { pager.setCurrentItem(pager.currentItem - 1, true) }
        viewModel.formLiveData.observe(viewLifecycleOwner, FormObserver(this))
    }

    /** Lays the form's pages in the pager, with the indicator and the page callback. */
    class FormObserver(val fragment: QuestionnaireFragment) : Observer<FormMapper.CompleteForm> {
        override fun onChanged(form: FormMapper.CompleteForm) {
            val pager = fragment.findCachedViewById(R.id.form_viewpager) as ViewPager2
            pager.adapter = FormPagesAdapter(form.pages, fragment.viewModel.answers)
            // attach keeps one tab per pager page, and BlankTabConfigurator sets up each tab.
            TabLayoutMediator(fragment.findCachedViewById(R.id.page_indicator_form) as TabLayout, pager, BlankTabConfigurator).attach()
            pager.registerOnPageChangeCallback(FormPageChangeCallback(form, this))
        }
    }
}
