/*
 * Loads pages of notification history on the IO dispatcher and merges each page into a map from
 * date key to notification set. After each load it publishes the map as a flat list of date
 * headers and notifications, and sets a footer state through live data. getNotificationHistory
 * only adds to the shared map, so refreshNotificationHistory clears it and reloads one larger span
 * from offset zero. markAllAsRead runs that refresh only after a successful call.
 */
package app.notifications.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.livedata.AppLiveData
import app.data.repository.SettingsRepository
import repository.notifications.NotificationsHistoryRepository
import f.a.result.state.Result
import app.notifications.history.FooterState
import com.zalnerix.common.entities.api.notifications.PushNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsHistoryViewModel(
    val settingsRepository: SettingsRepository,
    val notificationsHistoryRepository: NotificationsHistoryRepository
) : ViewModel() {

    val notificationsLiveData = AppLiveData<ArrayList<Any>?>()
    val showMoreLiveData = AppLiveData<FooterState>()

    /**
     * Shared across loads; because the values are sets, a notification that arrives again in an
     * overlapping page is stored once, using PushNotification equality.
     */
    val notificationMap = HashMap<String, HashSet<PushNotification>>()

    val pageSize = 50
    var currentOffset = 0

    fun getNotificationHistory(
        offset: Int? = null,
        limit: Int? = null
    ) = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            notificationsHistoryRepository.getNotificationHistory(offset ?: currentOffset, limit ?: pageSize)
        }
        // A result that is neither Success nor Failure leaves both live data values unchanged.
        if (result is Result.Success) {
            result.data.forEach { item ->
                if (notificationMap.containsKey(item.dateSent)) {
                    notificationMap[item.dateSent]?.addAll(item.push)
                } else {
                    notificationMap[item.dateSent] = HashSet<PushNotification>().also { push ->
                        push.addAll(item.push)
                    }
                }
            }
            // Flatten into a list of date headers, each followed by its notifications
            val notificationArray = ArrayList<Any>()
            // Date keys sort as plain strings in descending order, and each header is followed by
            // its notifications, also sorted descending by their dateSent strings.
            notificationMap.keys.sortedByDescending { key ->
                key
            }.forEach { title ->
                notificationArray.add(title)
                notificationMap[title]?.let { pushNotifications ->
                    notificationArray.addAll(pushNotifications.sortedByDescending {
                        it.dateSent
                    })
                }
            }
            notificationsLiveData.value = notificationArray
            // An empty page hides the show-more footer; any non-empty page keeps it shown, even
            // one shorter than the limit.
            showMoreLiveData.value =
                if (result.data.isEmpty()) FooterState.NOT_SHOW_MORE
                else FooterState.SHOW_MORE
        } else if (result is Result.Failure) {
            notificationsLiveData.value = null
        }
    }

    fun refreshNotificationHistory() {
        notificationMap.clear()
        // Reload from the start everything that has been loaded so far
        val offset = 0
        // When currentOffset is 100, this reloads 150 items from offset 0. When it is 0, both
        // branches give pageSize, which is 50.
        val limit = if (currentOffset == 0) pageSize else (currentOffset + pageSize)
        getNotificationHistory(offset, limit)
    }

    fun markAllAsRead() = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            notificationsHistoryRepository.markAllNotificationsAsRead()
        }
        if (result is Result.Success) {
            refreshNotificationHistory()
        }
    }
}
