/*
 * Retrofit call for the member's loyalty points, sent to a URL the caller builds.
 */
package com.zalnerix.network.api.loyalty

import com.zalnerix.common.entities.api.loyalty.PointsRewards
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface LoyaltyApi {
    @GET
    fun getPointsRewards(@Url url: String): Deferred<PointsRewards>
}
