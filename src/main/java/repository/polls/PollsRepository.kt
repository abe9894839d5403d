/*
 * Sends poll requests to the notifications base URL: answering a poll, switching whether the user
 * wants polls, finding the active poll and skipping one. Every method builds its URL from string
 * resources, awaits the PollsApi call and maps any exception to Failure(ex, null), so callers
 * check the Result instead of catching. The class is open, so subclasses can extend it.
 */
package repository.polls

import android.content.Context
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ParamsChangeWantPolls
import com.zalnerix.common.entities.api.polls.PollData
import com.zalnerix.network.api.polls.PollsApi
import f.a.result.state.Result
import app.main.domain.sources.FormRepository

//<editor-fold desc="Public API">
open class PollsRepository(
    private val context: Context,
    private val pollsApi: PollsApi,
    private val settingsPreferences: FormRepository,
) {

    /**
     * The caller's ParamsAnswerPoll goes to the API unchanged, and only success or the exception
     * is reported back.
     */
    suspend fun answerPoll(paramsAnswerPoll: ParamsAnswerPoll): Result<Unit> {
        return try {
            // Poll endpoints share the notifications base URL rather than having their own base.
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_answer_poll)
            pollsApi.answerPoll(
                url = url,
                paramsAnswerPoll = paramsAnswerPoll
            ).await()
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    suspend fun changeWantPolls(wantPolls: Boolean): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_change_want_polls)
            // The flag is wrapped to form the body, so false is sent as
            // ParamsChangeWantPolls(false).
            pollsApi.changeWantPolls(
                url = url,
                body = ParamsChangeWantPolls(wantPolls)
            ).await()
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * On success the decoded PollData is returned, and if anything throws the Failure carries no
     * data.
     */
    suspend fun searchPollActive(): Result<PollData> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_seach_poll_active)
            val response = pollsApi.searchPollActive(
                url = url
            ).await()
            Result.Success(response)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * pollId is the only format argument of the endpoint string, and no body argument is passed to
     * the API.
     */
    suspend fun skipPoll(pollId: Int): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_skip_poll, pollId)
            pollsApi.skipPoll(
                url = url
            ).await()
            // The awaited response is ignored, and Success(Unit) only signals that nothing threw.
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

}
//</editor-fold>
