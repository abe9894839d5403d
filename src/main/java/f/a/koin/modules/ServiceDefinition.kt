/*
 * Builds a QuestionnaireManager from the Context, API client, gateway and sync scheduler resolved
 * from the Koin scope, ignoring definition parameters. appModule binds it as a factory, so each
 * injection yields a new manager.
 */
package f.a.koin.modules

import android.content.Context
import app.main.data.manager.questionnaire.QuestionnaireManager
import app.main.domain.sources.QuestionnaireGateway
import app.main.domain.sources.SyncScheduler
import app.api.health.FitSyncApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceDefinition : Function2<Scope, DefinitionParameters, QuestionnaireManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionnaireManager {
        return QuestionnaireManager(
            context = scope.get<Context>(),
            questionnaireApi = scope.get<FitSyncApi>(),
            gateway = scope.get<QuestionnaireGateway>(),
            syncScheduler = scope.get<SyncScheduler>()
        )
    }
}
