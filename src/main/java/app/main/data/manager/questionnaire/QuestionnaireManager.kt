package app.main.data.manager.questionnaire

import android.content.Context
import app.api.health.FitSyncApi
import app.main.domain.sources.QuestionnaireGateway
import app.main.domain.sources.SyncScheduler

/** The questionnaires' service side, built by ServiceDefinition from the four things it is given. */
class QuestionnaireManager(
    context: Context,
    questionnaireApi: FitSyncApi,
    gateway: QuestionnaireGateway,
    syncScheduler: SyncScheduler
)
