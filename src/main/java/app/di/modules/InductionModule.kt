/*
 * Registers the induction feature's dependencies in a Koin module: a questionnaire cache, the
 * survey and booking repositories, and the two induction view models. Each get() is resolved by
 * type from the Koin graph when the object is created, so every constructor dependency must be
 * registered in some loaded module.
 */
package app.di.modules

import app.data.cache.QuestionnaireCache
import app.data.repository.InductionBookingRepository
import app.data.repository.survey.InductionSurveyRepository
import induction.assistant.viewmodel.InductionAssistantViewModel
import induction.assistant.viewmodel.InductionBookingModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object InductionModule {

    val module = module {
        // A factory builds a new instance on every resolution, so each repository that needs a
        // cache gets its own.
        factory { QuestionnaireCache(get()) }
        factory {
            InductionSurveyRepository(
                get(),
                get(),
                get()
            )
        }
        factory {
            InductionBookingRepository(
                get(),
                get(),
                get()
            )
        }
        // Declared with viewModel so Koin ties each instance to the Android ViewModel lifecycle
        // and it survives configuration changes.
        viewModel {
            InductionBookingModel(
                get(),
                get()
            )
        }
        viewModel {
            InductionAssistantViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
