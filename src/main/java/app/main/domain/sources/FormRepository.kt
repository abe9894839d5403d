/*
 * Keeps questionnaire answers in the private "forms" preferences file, behind an AnswerStore that
 * reads them as one JSON object.
 */
package app.main.domain.sources

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The stored questionnaire answers (JSON under answersKey), the date their cycle started and how
 * many times the app was opened in it.
 */
class AnswerStore(
    val preferences: SharedPreferences,
    val dateKey: String = "answersStartDate",
    val counterKey: String = "answersCounter",
    val answersKey: String = "answers"
) {
    /** The saved answers: questionnaire id -> question id -> answer. */
    fun answers() = JSONObject(preferences.getString(answersKey, null) ?: "{}")
}

/**
 * The device's form preferences.
 */
class FormRepository(context: Context) {

    /**
     * Every FormRepository opens the same named file, so all instances share its contents.
     */
    val answerStore = AnswerStore(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))

    fun cleanAnswersData() {
        // Only the answers are removed; the cycle's start date and counter stay. apply writes to
        // disk asynchronously.
        answerStore.preferences.edit().remove(answerStore.answersKey).apply()
    }

    companion object {
        const val PREFERENCES = "forms"
    }
}
