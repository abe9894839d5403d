/*
 * Callbacks the adapter fires for taps on the header, notification rows and footer; implementers
 * handle each action.
 */
package app.notifications.history

import com.zalnerix.common.entities.api.notifications.PushNotification

interface NotificationHistoryListener {
    fun onAssistantClick()
    fun onNotificationClick(notification: PushNotification)
    fun onShowMoreClick()
    fun onMarkAllAsReadClick()
}
