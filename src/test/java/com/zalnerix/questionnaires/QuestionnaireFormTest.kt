/*
 * Robolectric tests of questionnaire forms. seedForm stores the pages of one questionnaire on the
 * server, and open navigates the induction assistant's nav host to the questionnaire screen and
 * waits for its form to load. step() reads the footer buttons and the page header as one list, so
 * each page's state is checked in one assertion. settle() lets the pager finish after every page
 * change. The answers typed into the pager end up in the forms preferences, keyed by questionnaire
 * id and question id.
 */
package com.zalnerix.questionnaires

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.main.data.manager.questionnaire.QuestionnaireManager
import app.main.domain.sources.ContextHolder
import app.main.domain.usecase.QuestionnaireUseCase
import com.google.android.material.tabs.TabLayout
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.inductionassistant.ui.activities.InductionAssistantActivity
import com.zalnerix.questionnaires.ui.fragments.InductionFormFragment
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment
import f.a.questionnaire.ui.nav.ActionToQuestionnaireFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest
import java.time.Duration

class QuestionnaireFormTest : AppTest() {

    /**
     * The second page has an empty description, and the third has neither name nor description;
     * the third is also the only page with two questions.
     */
    private val pages = arrayOf(
        """{"namePage":"About you","descriptionPage":"Tell us","questions":[{"id":1,"text":"Goal?"}]}""",
        """{"namePage":"Habits","descriptionPage":"","questions":[{"id":2,"text":"Sleep?"}]}""",
        """{"questions":[{"id":3,"text":"Injuries?"},{"id":4,"text":"Medicines?"}]}"""
    )

    private fun seedForm(id: Int, vararg pages: String) =
        seed("""{"server":{"questionnaires":{"$id":{"pages":[${pages.joinToString(",")}]}}}}""")

    /**
     * Advances the main looper by one second so pager scrolls and posted work complete before the
     * next read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun open(item: StateQuestionnaireItem): NavHostFragment {
        val activity = Robolectric.buildActivity(InductionAssistantActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        host.navController.navigate(ActionToQuestionnaireFragment(item))
        // The form data arrive asynchronously; settle then lets the pager lay out its pages.
        waitFor("form") { form(host)?.viewModel?.formLiveData?.value != null }
        settle()
        return host
    }

    private fun form(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment as? QuestionnaireFragment

    /**
     * A hidden view reads as null, so step() tells a hidden title apart from an empty one.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** Back button shown, right button text and enabled, page title and description as shown. */
    private fun View.step() = listOf(
        findViewById<View>(R.id.btn_form_left).visibility == View.VISIBLE, text(R.id.btn_form_right),
        findViewById<View>(R.id.btn_form_right).isEnabled, text(R.id.tv_name_page_form), text(R.id.tv_description_page_form)
    )

    private fun View.right() = findViewById<Button>(R.id.btn_form_right).performClick().also { settle() }

    /**
     * ViewPager2's first child is its internal RecyclerView. Each page's item view holds one child
     * per question, and the !! fails if that page is not bound yet.
     */
    private fun ViewPager2.answer(page: Int, question: Int, text: String) =
        ((getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView as ViewGroup)
            .getChildAt(question).findViewById<EditText>(R.id.et_answer_form).setText(text)

    @Test
    fun formStepsThroughItsPagesAndSavesTheAnswers() {
        seedForm(7, *pages)
        val host = open(StateQuestionnaireItem(7, "Health"))
        val view = form(host)!!.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.form_viewpager)
        assertEquals(3, view.findViewById<TabLayout>(R.id.page_indicator_form).tabCount)
        // On the first page there is no back button, Next is enabled and the header shows.
        assertEquals(listOf(false, "Next", true, "About you", "Tell us"), view.step())
        pager.answer(0, 0, "Run 10k")
        view.right()
        // The second page's empty description is hidden, so it reads as null.
        assertEquals(listOf(true, "Next", true, "Habits", null), view.step())
        view.right()
        // The last page turns Next into Save, and because it has no name or description, both are
        // hidden.
        assertEquals(listOf(true, "Save", true, null, null), view.step())
        pager.answer(2, 1, "None")
        view.right()
        // Only the answered questions are saved, under questionnaire 7: question 1 from the first
        // page and question 4, the second question of the last page.
        assertEquals("""{"7":{"1":"Run 10k","4":"None"}}""",
            context.getSharedPreferences("forms", 0).getString("answers", null))
        // After saving, the questionnaire screen is no longer the current fragment.
        assertNull(form(host))
    }

    @Test
    fun singlePageOfACompletedQuestionnaireHidesTheIndicatorAndCannotSave() {
        seedForm(8, pages[0])
        val view = form(open(StateQuestionnaireItem(8, "Done", completed = true)))!!.requireView()
        // With one page, Save shows at once, but a completed questionnaire keeps it disabled.
        assertEquals(listOf(false, "Save", false, "About you", "Tell us"), view.step())
        assertEquals(View.GONE, view.findViewById<View>(R.id.page_indicator_form).visibility)
    }

    @Test
    fun inductionFormPagerTakesEachPageHeight() {
        seedForm(7, *pages)
        // InductionFormFragment is hosted in a plain activity's content frame, with the same
        // arguments the navigation action builds.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = InductionFormFragment().apply { arguments = ActionToQuestionnaireFragment(StateQuestionnaireItem(7, "Health")).arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("pages") { fragment.viewModel.formLiveData.value != null }
        settle()
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.induction_viewpager)
        assertEquals(3, pager.adapter!!.itemCount)
        // The first page has one question and the third has two, so the pager grows after moving
        // there.
        val oneQuestion = pager.height
        pager.setCurrentItem(2, false)
        settle()
        assertTrue(oneQuestion > 0 && pager.height > oneQuestion)
        // The pager's height equals the measured height of the first child its RecyclerView lays
        // out.
        assertEquals((pager.getChildAt(0) as RecyclerView).getChildAt(0).measuredHeight, pager.height)
    }

    @Test
    fun appModuleDefinitionsResolveFromTheStartedApp() {
        // The app's Koin, started for the tests, gives ContextHolder the test's context, and the
        // manager and use case resolve without throwing.
        val koin = GlobalContext.get()
        assertSame(context, koin.get<ContextHolder>().context)
        koin.get<QuestionnaireManager>()
        koin.get<QuestionnaireUseCase>()
    }
}
