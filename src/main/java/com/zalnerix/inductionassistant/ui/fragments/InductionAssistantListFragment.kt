/*
 * Lists induction tasks and routes a tap: tasks with a questionnaire open it, and the others open
 * the booking detail in book or cancel mode. Each new task list from the view model gets a new
 * RowAdapter, with taskText for labels and openTask for taps. The buttons cancel the survey or
 * dismiss the snackbar.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import f.a.questionnaire.ui.nav.ActionToQuestionnaireFragment
import induction.assistant.adapter.RowAdapter
import induction.assistant.ui.ActionShowBookingDetail
import induction.assistant.ui.CancelAssistantClickListener
import induction.assistant.ui.SnackbarDismissListener
import induction.assistant.viewmodel.AssistantTask
import induction.assistant.viewmodel.InductionAssistantViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member's induction tasks: a questionnaire opens its form, an appointment its booking detail
 * (to book a session, or to cancel the one booked). The survey as a whole can be cancelled.
 */
class InductionAssistantListFragment : CachedViewFragment(R.layout.fragment_induction_assistant_list) {

    val viewModel: InductionAssistantViewModel by viewModel()

    class SnackbarHandler(val fragment: InductionAssistantListFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedViewById(R.id.btn_cancel_assistant).setOnClickListener(CancelAssistantClickListener(this))
        findCachedViewById(R.id.btn_close_snackbar).setOnClickListener(SnackbarDismissListener(SnackbarHandler(this)))
        // Each emission replaces the whole adapter rather than updating it.
        viewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            (findCachedViewById(R.id.rv_induction_assistant_list) as RecyclerView).adapter =
                RowAdapter(tasks, ::taskText, ::openTask)
        }
        viewModel.loadTasks()
    }

    private fun taskText(item: AssistantTask) = when {
        // This is checked first, so a finished task that still holds a session reads as done.
        item.done -> getString(R.string.txt_task_done, item.task.name)
        item.booking?.schedule != null -> getString(R.string.txt_task_booked, item.task.name)
        else -> item.task.name
    }

    /**
     * Example: a task with no questionnaire and a booking with a schedule and idStaffAssignTask 7
     * gives BookingAction(CANCEL_APPOINTMENT, idTask, 7). Without a schedule, the action is
     * BOOK_APPOINTMENT with that staff id, or null.
     */
    private fun openTask(item: AssistantTask) = findNavController().navigate(
        item.task.idQuestionnaire?.let {
            // A questionnaire id takes priority over any booking; item.done is passed on as
            // completed.
            ActionToQuestionnaireFragment(StateQuestionnaireItem(it, item.task.name, item.done))
        } ?: ActionShowBookingDetail(BookingAction(
            if (item.booking?.schedule != null) BookingActionType.CANCEL_APPOINTMENT else BookingActionType.BOOK_APPOINTMENT,
            item.task.idTask, item.booking?.idStaffAssignTask
        ))
    )

    /** Leaves the assistant once the survey is cancelled. */
    fun finishSurvey() {
        // Closes the whole host activity, not just this fragment.
        requireActivity().finish()
    }
}
