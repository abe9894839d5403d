/*
 * Fetches WalletData with a single GET to a URL provided by the caller.
 */
package app.api.wallet

import com.zalnerix.common.entities.api.wallet.WalletData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface WalletApi {
    @GET
    fun getWallet(@Url url: String?): Deferred<WalletData>
}
