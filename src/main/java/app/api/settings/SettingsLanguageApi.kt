/*
 * Reads the available languages and updates the chosen one, each call with headers supplied by the
 * caller. The GET returns a list whose entries may be null. The PUT sends a ChangeLanguage body
 * and returns the raw Response.
 */
package app.api.settings

import com.zalnerix.common.entities.api.ChangeLanguage
import com.zalnerix.common.entities.api.LanguageDataSettings
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url

interface SettingsLanguageApi {
    @GET
    fun getLanguages(
        @Url url: String,
        @HeaderMap headers: Map<String, String?>?
    ): Deferred<ArrayList<LanguageDataSettings?>>

    @PUT
    fun updateLanguage(
        @Url url: String,
        @HeaderMap headers: Map<String, String?>?,
        @Body languageChange: ChangeLanguage?
    ): Deferred<Response<Unit>>
}
