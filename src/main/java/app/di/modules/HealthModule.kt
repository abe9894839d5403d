/*
 * HealthTestRepository is a factory, a new one per request; both view models get three
 * dependencies Koin resolves by type.
 */
package app.di.modules

import app.data.repository.healthtest.HealthTestRepository
import app.healthtest.weight.MeasurementsViewModel
import app.healthtest.weight.WeightHistoryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val healthModule = module {
    factory { HealthTestRepository(androidContext(), get()) }
    viewModel { WeightHistoryViewModel(get(), get(), get()) }
    viewModel { MeasurementsViewModel(get(), get(), get()) }
}
