/*
 * Covers the diet menu and intake records, each call taking its full address from the caller. The
 * menu is read with a GET, intakes are confirmed or changed with PUTs and validated with a POST.
 * Only changeIntake returns a parsed Intake; the other two intake calls hand back the raw
 * Response.
 */
package app.api.diet

import com.zalnerix.common.entities.api.diet.ChangeIntake
import com.zalnerix.common.entities.api.nutrition.Intake
import com.zalnerix.common.entities.api.diet.MenuDietDay
import com.zalnerix.common.entities.api.diet.ValidateIntake
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface DietApi {
    @GET
    fun getMenuDiet(@Url url: String
    ): Deferred<MenuDietDay>

    @PUT
    fun confirmIntake(
        @Url url: String?
    ): Deferred<Response<Unit>>

    @PUT
    fun changeIntake(
        @Url url: String?, @Body changeIntake: ChangeIntake
    ): Deferred<Intake>

    @POST
    fun validateIntake(
        @Url url: String?, @Body validateIntake: ValidateIntake
    ): Deferred<Response<Unit>>
}
