/*
 * Reads the notification history page by page and marks one notification or all of them as read.
 * Each method appends a formatted endpoint resource to the notifications base URL, awaits the
 * NotificationsHistoryApi call and turns any thrown exception into Failure(ex, null) rather than
 * letting it escape. The settings, login and list-centers repositories are plain constructor
 * parameters, not properties, so no method here can use them.
 */
package repository.notifications

import android.content.Context
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.notifications.NotificationsHistoryList
import com.zalnerix.network.api.notifications.NotificationsHistoryApi
import com.zalnerix.repository.repositories.ListCentersRepository
import app.data.repository.LoginRepository
import app.data.repository.SettingsRepository
import f.a.result.state.Result

//<editor-fold desc="Public API">
class NotificationsHistoryRepository(
    private val context: Context,
    private val notificationsHistoryApi: NotificationsHistoryApi,
    settingsRepository: SettingsRepository,
    loginRepository: LoginRepository,
    listCentersRepositoryImpl: ListCentersRepository
) {

    /**
     * Fetches one page of history; limit and offset are passed to the endpoint format in that
     * order, so the string's placeholders must match.
     */
    suspend fun getNotificationHistory(
        offset: Int,
        limit: Int
    ): Result<NotificationsHistoryList> {
        // For example, offset 20 and limit 10 format the endpoint with 10 first and 20 second.
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                context.getString(R.string.endpoint_get_notifications_history, limit, offset)
            // The decoded history list is returned as is, with no paging or filtering applied
            // here.
            val response = notificationsHistoryApi.getNotificationsHistory(url).await()
            Result.Success(response)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * The endpoint is read with no format arguments, so the request carries no notification id.
     */
    suspend fun markAllNotificationsAsRead(): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_mark_all_notification_as_read)
            // The response is discarded, so reaching Success(Unit) only means the awaited call did
            // not throw.
            notificationsHistoryApi.markAllNotificationsAsRead(url).await()
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * notificationId is the only format argument passed to the endpoint string.
     */
    suspend fun markNotificationAsRead(notificationId: Int): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_mark_notification_as_read, notificationId)
            notificationsHistoryApi.markNotificationAsRead(url).await()
            Result.Success(Unit)
        } catch (ex: Exception) {
            // Any failure while reading resources, sending or awaiting ends here as a Failure with
            // null data.
            Result.Failure(ex, null)
        }
    }

}
//</editor-fold>
