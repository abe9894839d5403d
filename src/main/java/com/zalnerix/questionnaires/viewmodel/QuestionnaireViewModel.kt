/*
 * Loads one questionnaire's form in the view model scope as soon as the view model is created. It
 * keeps the typed answers until save passes them, with the questionnaire id, to the use case.
 */
package com.zalnerix.questionnaires.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.domain.usecase.QuestionnaireUseCase
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import f.a.result.state.Result
import kotlinx.coroutines.launch

/**
 * One questionnaire's form, loaded once; a failed load leaves the form empty. The answers typed so
 * far are kept by question id.
 */
class QuestionnaireViewModel(
    private val questionnaire: StateQuestionnaireItem,
    private val useCase: QuestionnaireUseCase
) : ViewModel() {

    val formLiveData = MutableLiveData<FormMapper.CompleteForm>()

    /** Save is offered for a questionnaire the member has not completed. */
    val saveEnabled = MutableLiveData<Boolean>()

    val answers = mutableMapOf<Int, String>()

    init {
        viewModelScope.launch {
            (useCase.form(questionnaire.id) as? Result.Success)?.let {
                // Set before the form, so an observer reacting to the form already finds the flag;
                // after a failed load neither LiveData ever gets a value.
                saveEnabled.value = !questionnaire.completed
                formLiveData.value = it.data
            }
        }
    }

    fun save() = useCase.saveAnswers(questionnaire.id, answers)
}
