/*
 * HomeViewModel gets dataModule's SettingsRepository and FormRepository singletons.
 */
package app.di.modules

import app.core.home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    viewModel { HomeViewModel(get(), get()) }
}
