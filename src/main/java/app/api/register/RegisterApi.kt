package app.api.register

import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.SignUpResponse
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import i0.a.g0
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface RegisterApi {
    @GET
    fun getRegisterStatus(@Url url: String): g0<Response<Unit>>

    @POST
    fun confirmRegistration(@Url url: String): g0<Response<Unit>>

    @POST
    fun signUp(@Url url: String, @Body data: RegisterData): g0<SignUpResponse>

    /**
     * The header map and its values must be non-null, because Retrofit rejects nulls when the call
     * is made.
     */
    @GET
    fun getCentersToRegister(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>
    ): g0<CentersToRegister>
}
