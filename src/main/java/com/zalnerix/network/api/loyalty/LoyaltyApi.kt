package com.zalnerix.network.api.loyalty

import com.zalnerix.common.entities.api.loyalty.PointsRewards
import i0.a.g0
import retrofit2.http.GET
import retrofit2.http.Url

interface LoyaltyApi {
    @GET
    fun getPointsRewards(@Url url: String): g0<PointsRewards>
}
