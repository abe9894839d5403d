/*
 * Gives the questionnaire form its two operations. Loading a form suspends on the server call, and
 * resultOf turns a thrown failure into a Result. Saving answers does not suspend and returns once
 * the preferences edit is queued.
 */
package app.main.domain.usecase

import app.main.domain.sources.AnswerStore
import app.main.domain.sources.ContextHolder
import app.main.domain.sources.FormRepository
import app.main.domain.sources.QuestionnaireCache
import app.main.domain.sources.QuestionnaireDao
import app.main.domain.sources.QuestionnaireDataSource
import app.main.domain.sources.QuestionnaireGateway
import app.main.domain.sources.UserSession
import app.main.domain.sources.ValidationRules
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import f.a.result.state.Result
import f.a.result.state.resultOf

/** What the questionnaire form does: load a questionnaire's form and save its answers. */
class QuestionnaireUseCase(
    gateway: QuestionnaireGateway,
    private val remoteDataSource: QuestionnaireDataSource,
    formRepository: FormRepository,
    contextHolder: ContextHolder,
    rules: ValidationRules,
    answerStore: AnswerStore,
    questionnaireDao: QuestionnaireDao,
    userSession: UserSession,
    private val cache: QuestionnaireCache
) {
    /** The form from the server, or Failure when the call fails. */
    suspend fun form(id: Int): Result<FormMapper.CompleteForm> = resultOf { remoteDataSource.form(id) }

    /**
     * Runs on the caller's thread: it parses and rewrites the whole stored JSON before apply
     * queues the write.
     */
    fun saveAnswers(questionnaireId: Int, answers: Map<Int, String>) = cache.saveAnswers(questionnaireId, answers)
}
