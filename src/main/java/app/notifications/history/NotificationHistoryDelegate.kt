/*
 * Bundles the empty-history flag with the listener the adapter calls back.
 */
package app.notifications.history

data class NotificationHistoryDelegate(
    val isEmpty: Boolean,
    val onClickDelegate: NotificationHistoryListener
)
