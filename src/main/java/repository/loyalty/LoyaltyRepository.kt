/*
 * Fetches the points and rewards for the user id that LoginRepository supplies, building the URL
 * from string resources and returning a Result instead of throwing.
 */
package repository.loyalty

import android.content.Context
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.loyalty.PointsRewards
import com.zalnerix.network.api.loyalty.LoyaltyApi
import app.data.repository.LoginRepository
import f.a.result.state.Result
import retrofit2.HttpException

//<editor-fold desc="Public API">
class LoyaltyRepository(
    private val context: Context,
    private val loyaltyApi: LoyaltyApi,
    private val loginRepository: LoginRepository
) {

    suspend fun getPointsRewards(): Result<PointsRewards> {
        return try {
            // The endpoint resource is a format string filled with the user id, then appended to
            // the loyalty base URL.
            val url = context.getString(R.string.url_base_loyalty) +
                    context.getString(
                        R.string.endpoint_get_points_rewards,
                        loginRepository.userId()
                    )
            // await() suspends until the call finishes, and anything it throws is caught below.
            val response = loyaltyApi.getPointsRewards(url).await()
            Result.Success(response)
        } catch (httpEx: HttpException) {
            Result.Failure(httpEx, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

}
//</editor-fold>
