package app.core.home

import androidx.lifecycle.ViewModel
import app.data.repository.SettingsRepository
import app.main.domain.sources.FormRepository

/**
 * What HomeActivity reads and writes: the member settings and the questionnaire answers store.
 */
class HomeViewModel(
    val settingsRepository: SettingsRepository,
    val preferencesRepository: FormRepository
) : ViewModel()
