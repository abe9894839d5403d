/*
 * Both calls take the member id from LoginRepository, build the address with serverUrl and await
 * OnboardingApi inside resultOf.
 */
package app.data.repository.survey

import android.content.Context
import app.api.onboarding.OnboardingApi
import app.data.repository.LoginRepository
import app.data.repository.orThrow
import app.data.repository.serverUrl
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.onboarding.CancelSheduleTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import f.a.result.state.Result
import f.a.result.state.resultOf

/**
 * The member's induction survey: its tasks, and cancelling it as a whole.
 */
class InductionSurveyRepository(
    private val context: Context,
    private val onboardingApi: OnboardingApi,
    private val loginRepository: LoginRepository
) {

    suspend fun getOnBoardingTasks(): Result<OnBoardingTaskList> = resultOf {
        // The member id is the only value in the address.
        onboardingApi.getOnBoardingTasks(
            context.serverUrl(R.string.endpoint_get_onboarding_tasks, loginRepository.userId())
        ).await()
    }

    suspend fun cancelInductionSurvey(): Result<Unit> = resultOf {
        // The endpoint has no placeholders, so the member is named only in the body; orThrow turns
        // an error status into a throw.
        onboardingApi.cancelScheduleTask(
            context.serverUrl(R.string.endpoint_cancel_induction_survey),
            CancelSheduleTask(loginRepository.userId())
        ).await().orThrow()
    }
}
