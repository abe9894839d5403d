/*
 * ListCentersRepository is one shared instance; the other repositories are built anew per request
 * with the Android context and dependencies resolved by type.
 */
package app.di.modules

import com.zalnerix.repository.repositories.ListCentersRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.loyalty.LoyaltyRepository
import repository.notifications.NotificationsHistoryRepository
import repository.polls.PollsRepository

val repositoriesModule = module {
    single { ListCentersRepository() }
    factory { LoyaltyRepository(androidContext(), get(), get()) }
    factory { PollsRepository(androidContext(), get(), get()) }
    factory { NotificationsHistoryRepository(androidContext(), get(), get(), get(), get()) }
}
