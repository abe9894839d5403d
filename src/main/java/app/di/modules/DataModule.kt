/*
 * SettingsRepository, LoginRepository and FormRepository are singletons, one instance shared by
 * every get.
 */
package app.di.modules

import app.data.repository.LoginRepository
import app.data.repository.SettingsRepository
import app.main.domain.sources.AnswerStore
import app.main.domain.sources.FormRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the device stores: member settings, the signed-in member and the form answers.
 */
val dataModule = module {
    single { SettingsRepository(androidContext()) }
    single { LoginRepository(androidContext()) }
    single { FormRepository(androidContext()) }
    // Each AnswerStore request reads answerStore from that one FormRepository.
    factory<AnswerStore> { get<FormRepository>().answerStore }
}
