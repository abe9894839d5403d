/*
 * Builds the induction assistant's task list and cancels the survey. Tasks come from the server,
 * answers from the device store and bookings from the booking repository. Each result lands in a
 * LiveData that the screen observes.
 */
package induction.assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.InductionBookingRepository
import app.data.repository.survey.InductionSurveyRepository
import app.main.domain.sources.AnswerStore
import app.main.domain.sources.FormRepository
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTask
import f.a.result.state.Result
import kotlinx.coroutines.launch

/**
 * A task of the assistant: done when the server says so or, for a questionnaire, when its answers
 * are saved on the device; an appointment carries the member's booking of it.
 */
class AssistantTask(val task: OnBoardingTask, val done: Boolean, val booking: GetSheduleTask?)

/**
 * The induction assistant: the member's tasks, and cancelling the survey (which also drops the
 * answers saved on the device).
 */
class InductionAssistantViewModel(
    private val surveyRepository: InductionSurveyRepository,
    private val bookingRepository: InductionBookingRepository,
    private val formRepository: FormRepository,
    private val answerStore: AnswerStore
) : ViewModel() {

    /** Empty when the server gave none or failed. */
    val tasks = MutableLiveData<List<AssistantTask>>()
    val cancelAssistantResult = MutableLiveData<Boolean>()

    fun loadTasks() = viewModelScope.launch {
        // Read once before the tasks, so every task is checked against the same stored answers.
        val answered = answerStore.answers()
        tasks.value = (surveyRepository.getOnBoardingTasks() as? Result.Success)?.data?.tasks.orEmpty().map { task ->
            val id = task.idQuestionnaire
            // && binds tighter than ||: a task with questionnaire 12 is done if the server says so
            // or the store has "12". Only tasks without a questionnaire fetch a booking, one after
            // another, and a failed fetch leaves the booking null.
            AssistantTask(
                task, task.completed || id != null && answered.has(id.toString()),
                if (id == null) (bookingRepository.getScheduleTask(task.idTask) as? Result.Success)?.data else null
            )
        }
    }

    fun cancelInductionSurvey() = viewModelScope.launch {
        val cancelled = surveyRepository.cancelInductionSurvey() is Result.Success
        if (cancelled) formRepository.cleanAnswersData()
        // Posted on failure too, so the screen hears false; answers are cleared only after the
        // server took the cancel.
        cancelAssistantResult.value = cancelled
    }
}
