/*
 * Handles registration: checking status, confirming, signing up with RegisterData and listing the
 * centers a user can register in. Status and confirmation return only the raw Response, while
 * signUp parses a SignUpResponse. The centers call also sends headers supplied by the caller.
 */
package app.api.register

import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.SignUpResponse
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface RegisterApi {
    @GET
    fun getRegisterStatus(@Url url: String): Deferred<Response<Unit>>

    @POST
    fun confirmRegistration(@Url url: String): Deferred<Response<Unit>>

    @POST
    fun signUp(@Url url: String, @Body data: RegisterData): Deferred<SignUpResponse>

    @GET
    fun getCentersToRegister(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>
    ): Deferred<CentersToRegister>
}
