/*
 * Every helper here is a factory, a fresh instance per request.
 */
package app.di.modules

import app.main.domain.sources.QuestionnaireDao
import app.main.domain.sources.QuestionnaireDataSource
import app.main.domain.sources.SyncScheduler
import app.main.domain.sources.UserSession
import app.main.domain.sources.ValidationRules
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What appModule's questionnaire definitions take (QuestionnaireCache is InductionModule's,
 * QuestionnaireGateway networkModule's), and the form's view model for the selected questionnaire.
 */
val questionnaireModule = module {
    // Its two dependencies are resolved by type whenever a definition asks for one.
    factory { QuestionnaireDataSource(get(), get()) }
    factory { ValidationRules() }
    factory { QuestionnaireDao() }
    factory { UserSession() }
    factory { SyncScheduler() }
    // The questionnaire comes in as a parameter of the view model request; the lambda takes the
    // first one, so requesting it without a parameter fails.
    viewModel { (questionnaire: StateQuestionnaireItem) -> QuestionnaireViewModel(questionnaire, get()) }
}
