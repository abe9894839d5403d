/*
 * Robolectric tests of the induction assistant. launch seeds the member, the stored form answers
 * and the server's onboarding tasks and sessions, then starts InductionAssistantActivity with
 * optional extras. A BookingAction extra decides whether the task list or a booking detail screen
 * appears first. Every helper looks views up in whichever fragment the nav host currently shows,
 * so each click is followed by idle() or a waitFor before the next lookup. Effects on the server
 * are checked by reading AppServer.state back, for example which member a session is booked by.
 */
package com.zalnerix.inductionassistant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.dialog.ResultDialog
import appserver.AppServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType.BOOK_APPOINTMENT
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType.CANCEL_APPOINTMENT
import com.zalnerix.home.HomeActivity
import com.zalnerix.inductionassistant.ui.activities.InductionAssistantActivity
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment
import f.a.questionnaire.ui.nav.ActionToQuestionnaireFragment
import f.a.questionnaire.ui.nav.QuestionnaireFragmentArgs
import induction.assistant.args.InductionAssistantActivityArgs
import induction.assistant.ui.ActionShowBookingDetail
import induction.assistant.ui.ActionToBookingDetail
import induction.assistant.ui.InductionBookingDetailFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class InductionAssistantTest : AppTest() {

    /**
     * Member 7 in the Madrid zone has a stored answer for questionnaire 3, task 3's session 11 is
     * booked by member 7, and task 2's session 10 is free. The list test expects these as "Health:
     * done", "Visit: booked" and a plain "Session". Session 12 belongs to task 4 and carries
     * assignment 30, and only the cancel-by-assignment case uses it.
     */
    private val seedJson = """{"preferences":{"login":{"member":{"idUser":7}},"member_settings":{"timeZone":"Europe/Madrid"},
        "forms":{"answers":{"3":{"1":"Run"}}}},
      "server":{"onboarding":{"tasks":[{"idTask":1,"name":"Health","idQuestionnaire":3},{"idTask":2,"name":"Session"},
        {"idTask":3,"name":"Visit"}],"sessions":[{"id":10,"idTask":2,"date":"2026-01-12T09:00:00Z","staffName":"Ana"},
        {"id":11,"idTask":3,"date":"2026-01-13T09:00:00Z","idMember":7},
        {"id":12,"idTask":4,"date":"2026-01-14T09:00:00Z","idMember":7,"idStaffAssignTask":30}]}}}"""

    private lateinit var activity: InductionAssistantActivity

    /**
     * Both getters are read again on every use, so after navigation screen is the new fragment.
     * The cast and the !! fail the test at once if the nav host or its current fragment is absent.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment

    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!

    /**
     * Seeding comes first because setup() creates, starts and resumes the activity, and its
     * screens begin loading from that data.
     */
    private fun launch(extras: Bundle? = null) {
        seed(seedJson)
        val intent = Intent(context, InductionAssistantActivity::class.java).apply { extras?.let(::putExtras) }
        activity = Robolectric.buildActivity(InductionAssistantActivity::class.java, intent).setup().get()
    }

    /**
     * The key matches what InductionAssistantActivityArgs reads, as the round-trip test confirms.
     */
    private fun extras(action: BookingAction) = Bundle().apply { putSerializable("bookingAction", action) }

    private fun view(id: Int) = screen.requireView().findViewById<View>(id)

    private fun list(id: Int) = view(id) as RecyclerView

    /**
     * An item whose view holder is not laid out, or whose item view is not a TextView, comes back
     * as null. A comparison with a full list of texts therefore passes only once every row is
     * bound, and no adapter gives an empty list.
     */
    private fun rows(id: Int) = list(id).let { rv ->
        (0 until (rv.adapter?.itemCount ?: 0)).map { (rv.findViewHolderForAdapterPosition(it)?.itemView as? TextView)?.text?.toString() }
    }

    /**
     * The !! fails the test if the row is not laid out yet, so callers wait for the rows first.
     */
    private fun tap(id: Int, row: Int) {
        list(id).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    private fun click(id: Int) {
        view(id).performClick()
        idle()
    }

    /**
     * single() throws unless exactly one ResultDialog is open in the nav host; in these tests
     * btn_result_1 accepts and btn_result_2 declines.
     */
    private fun answer(button: Int) {
        host.childFragmentManager.fragments.filterIsInstance<ResultDialog>().single().requireView().findViewById<Button>(button).performClick()
        idle()
    }

    /**
     * single() fails on an unknown or repeated id; tests change the returned object to alter a
     * session before the next server call.
     */
    private fun session(id: Int) = AppServer.state["onboarding"].asJsonObject["sessions"].asJsonArray
        .map { it.asJsonObject }.single { it["id"].asInt == id }

    /**
     * A missing idMember and a JSON-null one both read as null, meaning nobody holds the session.
     */
    private fun booker(id: Int) = session(id)["idMember"]?.takeUnless { it.isJsonNull }?.asInt

    @Test
    fun withoutBookingActionTheListShowsAndOpensTasks() {
        launch()
        assertTrue(screen is InductionAssistantListFragment)
        // The rows load asynchronously, hence the wait, and their order follows the seeded tasks.
        waitFor("tasks") { rows(R.id.rv_induction_assistant_list) == listOf("Health: done", "Session", "Visit: booked") }
        click(R.id.btn_close_snackbar)
        assertEquals(View.GONE, view(R.id.snackbar_induction_assistant).visibility)
        tap(R.id.rv_induction_assistant_list, 2)
        // The booked Visit row, index 2, opens the detail with a cancel action for task 3 and no
        // assignment id.
        assertEquals(BookingAction(CANCEL_APPOINTMENT, 3, null), (screen as InductionBookingDetailFragment).args.bookingAction)
        // Back returns to the list, which is shown afresh, so its rows are waited for again before
        // tapping.
        activity.onBackPressed()
        idle()
        waitFor("tasks") { rows(R.id.rv_induction_assistant_list).size == 3 }
        tap(R.id.rv_induction_assistant_list, 0)
        // Tapping Health, index 0, opens the questionnaire with completed set, matching the stored
        // answers for questionnaire 3.
        assertEquals(StateQuestionnaireItem(3, "Health", true), QuestionnaireFragmentArgs.fromBundle(screen.requireArguments()).questionnaireSelected)
        activity.onBackPressed()
        // The first back leaves the questionnaire and the second finishes the activity; without
        // the OPEN_HOME_ACTIVITY extra nothing else is started.
        activity.onBackPressed()
        assertTrue(activity.isFinishing && shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun openHomeActivityMakesBackOpenHome() {
        // With this flag, back starts HomeActivity as well as finishing.
        launch(Bundle().apply { putBoolean("OPEN_HOME_ACTIVITY", true) })
        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancellingTheAssistantAsksThenCancelsTheSurvey() {
        launch()
        // The first confirmation is declined, which leaves the assistant open so the button can be
        // pressed again and accepted.
        click(R.id.btn_cancel_assistant)
        answer(R.id.btn_result_2)
        click(R.id.btn_cancel_assistant)
        answer(R.id.btn_result_1)
        waitFor("finish") { activity.isFinishing }
        // Accepting records member 7 as cancelled on the server, logs the cancel event last and
        // clears the stored form answers.
        assertEquals("[7]", AppServer.state["onboarding"].asJsonObject["cancelledMembers"].toString())
        assertEquals("Evnt_Btn_InductionSurvey_CancelarAsis", FirebaseAnalytics.events.last().first)
        assertEquals(null, context.getSharedPreferences("forms", 0).getString("answers", null))
    }

    @Test
    fun bookingShowsTheResultAndGoesBackOrTheErrorAndTheList() {
        launch(extras(BookingAction(BOOK_APPOINTMENT, 2)))
        // Session 10 is stored at 09:00 UTC and shows as 10:00 in the member's Madrid zone,
        // together with the staff name.
        waitFor("sessions") { rows(R.id.rv_booking_detail_list) == listOf("Mon 12 Jan, 10:00 with Ana") }
        // Giving the session another member makes the booking fail; the list then comes back into
        // view with an error dialog, which the accept button dismisses.
        session(10).addProperty("idMember", 9)
        tap(R.id.rv_booking_detail_list, 0)
        waitFor("error") { list(R.id.rv_booking_detail_list).visibility == View.VISIBLE }
        answer(R.id.btn_result_1)
        // Freeing the session lets the second tap succeed; while that request runs, the progress
        // bar shows and the list is hidden.
        session(10).remove("idMember")
        tap(R.id.rv_booking_detail_list, 0)
        assertEquals(View.VISIBLE, view(R.id.progressBar_loading).visibility)
        assertEquals(View.GONE, list(R.id.rv_booking_detail_list).visibility)
        waitFor("result") { host.childFragmentManager.fragments.any { it is ResultDialog } }
        // The booking now belongs to member 7; accepting the result dialog logs the meeting event
        // and closes the assistant.
        assertEquals(7, booker(10))
        answer(R.id.btn_result_1)
        assertEquals("Evnt_Btn_ScheduleMeeting", FirebaseAnalytics.events.last().first)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelAppointmentAsksThenCancelsByAssignmentOrBooking() {
        // One action carries assignment 30 and targets session 12; the other has none and targets
        // session 11, booked by member 7. launch seeds again on each pass. In both cases declining
        // keeps the booking, and accepting frees the session and finishes.
        for ((action, session) in listOf(BookingAction(CANCEL_APPOINTMENT, 4, 30) to 12, BookingAction(CANCEL_APPOINTMENT, 3) to 11)) {
            launch(extras(action))
            waitFor("session") { rows(R.id.rv_booking_detail_list).size == 1 }
            tap(R.id.rv_booking_detail_list, 0)
            answer(R.id.btn_result_2)
            assertEquals(7, booker(session))
            tap(R.id.rv_booking_detail_list, 0)
            answer(R.id.btn_result_1)
            waitFor("back") { activity.isFinishing }
            assertEquals(null, booker(session))
        }
    }

    @Test
    fun navigationArgumentsRoundTripAndRequiredOnesFail() {
        val action = BookingAction(CANCEL_APPOINTMENT, 3, 30)
        val item = StateQuestionnaireItem(3, "Health")
        // Both generated directions to the booking detail, and the one to the questionnaire, read
        // back the value they were built with.
        assertEquals(action, InductionBookingDetailFragmentArgs.fromBundle(ActionToBookingDetail(action).arguments).bookingAction)
        assertEquals(action, InductionBookingDetailFragmentArgs.fromBundle(ActionShowBookingDetail(action).arguments).bookingAction)
        assertEquals(item, QuestionnaireFragmentArgs.fromBundle(ActionToQuestionnaireFragment(item).arguments).questionnaireSelected)
        assertEquals(action, InductionAssistantActivityArgs.fromBundle(extras(action)).bookingAction)
        // The activity's bookingAction is optional and reads as null when the key is absent.
        assertEquals(null, InductionAssistantActivityArgs.fromBundle(Bundle()).bookingAction)
        // The fragments' arguments are required: a missing key and a key holding null each throw
        // IllegalArgumentException, each with its own message.
        val nulls = Bundle().apply { putSerializable("bookingAction", null); putSerializable("questionnaireSelected", null) }
        for ((bundle, message) in listOf(Bundle() to "is missing", nulls to "was passed a null value")) {
            for (read in listOf({ InductionBookingDetailFragmentArgs.fromBundle(bundle) }, { QuestionnaireFragmentArgs.fromBundle(bundle) })) {
                assertTrue(assertThrows(IllegalArgumentException::class.java) { read() }.message!!.contains(message))
            }
        }
    }
}
