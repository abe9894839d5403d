/*
 * Builds NotificationsHistoryViewModel for Koin by resolving the settings and notification history
 * repositories from the scope each time it is invoked, and ignores any definition parameters
 * passed in.
 */
package app.notifications.di

import app.notifications.viewmodel.NotificationsHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsViewModelFactory :
    (Scope, DefinitionParameters) -> NotificationsHistoryViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): NotificationsHistoryViewModel {
        return NotificationsHistoryViewModel(
            settingsRepository = scope.get(),
            notificationsHistoryRepository = scope.get()
        )
    }
}
