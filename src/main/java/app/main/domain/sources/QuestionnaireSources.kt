/*
 * Fetches questionnaire forms from the server and saves answers on the device.
 * QuestionnaireDataSource builds the form's URL from a string resource and awaits the gateway's
 * Deferred. QuestionnaireCache rewrites the AnswerStore's JSON.
 */
package app.main.domain.sources

import android.content.Context
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Url

/** The application context, for the questionnaire classes that read resources. */
class ContextHolder(val context: Context)

/** The server's questionnaire calls, made by the app's Retrofit. */
interface QuestionnaireGateway {
    @GET
    fun getForm(@Url url: String): Deferred<FormMapper.CompleteForm>
}

/** Loads a questionnaire's form (its pages and questions) from the server. */
class QuestionnaireDataSource(private val gateway: QuestionnaireGateway, private val contextHolder: ContextHolder) {
    /**
     * The id is formatted into the endpoint string, and await rethrows any failure of the call to
     * the caller.
     */
    suspend fun form(id: Int): FormMapper.CompleteForm =
        gateway.getForm(contextHolder.context.getString(R.string.endpoint_get_questionnaire_form, id)).await()
}

/**
 * The answers kept on the device: one JSON object under answerStore.answersKey, questionnaire id ->
 * question id -> answer. Saving a questionnaire again replaces its answers only.
 */
class QuestionnaireCache(private val answerStore: AnswerStore) {
    fun saveAnswers(questionnaireId: Int, answers: Map<Int, String>) {
        val saved = answerStore.answers()
        // Keys become strings, as JSON requires. Example: with {"3":{"1":"a"}} stored, saving
        // questionnaire 3 with {4: "c"} leaves {"3":{"4":"c"}}, which drops answer 1, while other
        // questionnaires' entries are untouched.
        saved.put(questionnaireId.toString(), JSONObject(answers.mapKeys { it.key.toString() }))
        answerStore.preferences.edit().putString(answerStore.answersKey, saved.toString()).apply()
    }
}

/** The rules a questionnaire's answers follow; the use case is built with them. */
class ValidationRules

/** The questionnaires' local table; the use case is built with it. */
class QuestionnaireDao

/** The signed-in member's session, as the use case is built with it. */
class UserSession

/** Schedules the manager's sync work; the manager is built with it. */
class SyncScheduler
