/*
 * Declares the poll endpoints for Retrofit: every call takes its full address at the call site
 * through @Url and returns a Deferred that the caller awaits, so no base path is joined here.
 */
package com.zalnerix.network.api.polls

import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ParamsChangeWantPolls
import com.zalnerix.common.entities.api.polls.PollData
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Unit replies: an HTTP error reaches the caller as an HttpException.
 */
interface PollsApi {
    @POST
    fun answerPoll(@Url url: String, @Body paramsAnswerPoll: ParamsAnswerPoll): Deferred<Unit>

    @PUT
    fun changeWantPolls(@Url url: String, @Body body: ParamsChangeWantPolls): Deferred<Unit>

    /**
     * Only this call parses a reply body, into PollData.
     */
    @GET
    fun searchPollActive(@Url url: String): Deferred<PollData>

    /** An empty POST body is sent. */
    @POST
    fun skipPoll(@Url url: String): Deferred<Unit>
}
