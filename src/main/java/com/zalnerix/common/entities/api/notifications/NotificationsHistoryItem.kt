/*
 * Pairs one dateSent string with the list of push notifications grouped under it.
 */
package com.zalnerix.common.entities.api.notifications

data class NotificationsHistoryItem(
    val dateSent: String,
    val push: List<PushNotification>,
)
