/*
 * Registers the notification history view model with Koin, built by NotificationsViewModelFactory.
 */
package app.notifications.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object NotificationsModule {

    val module: Module = module {
        viewModel(definition = NotificationsViewModelFactory)
    }
}
