/*
 * Retrofit calls for the notification history: fetch the list, and mark all notifications or one
 * of them as read.
 */
package com.zalnerix.network.api.notifications

import com.zalnerix.common.entities.api.notifications.NotificationsHistoryList
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationsHistoryApi {
    @GET
    fun getNotificationsHistory(@Url url: String): Deferred<NotificationsHistoryList>

    /**
     * The URL says what to mark. There is no request body, and the Unit reply type means the reply
     * is ignored.
     */
    @POST
    fun markAllNotificationsAsRead(@Url url: String): Deferred<Unit>

    @POST
    fun markNotificationAsRead(@Url url: String): Deferred<Unit>
}
