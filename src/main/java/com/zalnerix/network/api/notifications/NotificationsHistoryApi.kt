package com.zalnerix.network.api.notifications

import com.zalnerix.common.entities.api.notifications.NotificationsHistoryList
import i0.a.g0
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationsHistoryApi {
    @GET
    fun getNotificationsHistory(@Url url: String): g0<NotificationsHistoryList>

    @POST
    fun markAllNotificationsAsRead(@Url url: String): g0<Unit>

    @POST
    fun markNotificationAsRead(@Url url: String): g0<Unit>
}
