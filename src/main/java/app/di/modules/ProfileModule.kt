/*
 * ProfileViewModel takes one dependency, resolved by type.
 */
package app.di.modules

import app.profile.viewmodel.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {
    viewModel { ProfileViewModel(get()) }
}
