/*
 * Updates a property permission by PUTting a CheckPropertyPermission body to a caller-built URL,
 * returning the raw Response for status checks.
 */
package app.api.settings

import com.zalnerix.common.entities.api.settings.CheckPropertyPermission
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface PropertyPermissionApi {
    @PUT
    fun checkPropertyPermission(
        @Url url: String,
        @Body marketingPermission: CheckPropertyPermission?
    ): Deferred<Response<Unit>>
}
