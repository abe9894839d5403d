/*
 * Builds a QuestionnaireUseCase by resolving each of its nine collaborators from the Koin scope it
 * is invoked with, and leaves the definition parameters unused. appModule binds it as a factory,
 * so every injection constructs a new use case. Because ContextHolder is also a factory there,
 * each use case also gets a new ContextHolder.
 */
package f.a.koin.modules

import app.main.domain.sources.AnswerStore
import app.main.domain.sources.ContextHolder
import app.main.domain.sources.FormRepository
import app.main.domain.sources.QuestionnaireCache
import app.main.domain.sources.QuestionnaireDao
import app.main.domain.sources.QuestionnaireDataSource
import app.main.domain.sources.QuestionnaireGateway
import app.main.domain.sources.UserSession
import app.main.domain.sources.ValidationRules
import app.main.domain.usecase.QuestionnaireUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RepositoryDefinition : Function2<Scope, DefinitionParameters, QuestionnaireUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionnaireUseCase {
        // If any of these types has no definition reachable from the scope, its get call throws
        // and no use case is built.
        return QuestionnaireUseCase(
            gateway = scope.get<QuestionnaireGateway>(),
            remoteDataSource = scope.get<QuestionnaireDataSource>(),
            formRepository = scope.get<FormRepository>(),
            contextHolder = scope.get<ContextHolder>(),
            rules = scope.get<ValidationRules>(),
            answerStore = scope.get<AnswerStore>(),
            questionnaireDao = scope.get<QuestionnaireDao>(),
            userSession = scope.get<UserSession>(),
            cache = scope.get<QuestionnaireCache>()
        )
    }
}
