/*
 * Declares the app's Koin module, which binds three types to the definition objects in this
 * package.
 */
package f.a.koin.modules

import app.main.data.manager.questionnaire.QuestionnaireManager
import app.main.domain.sources.ContextHolder
import app.main.domain.usecase.QuestionnaireUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * These are factory bindings, so each injection reruns the definition and returns a new instance.
 */
val appModule: Module = module {
    factory<ContextHolder>(definition = ContextDefinition)
    factory<QuestionnaireManager>(definition = ServiceDefinition)
    factory<QuestionnaireUseCase>(definition = RepositoryDefinition)
}
