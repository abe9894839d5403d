/*
 * Deletes one registry for the logged-in user on the IO dispatcher, then sets removeSuccess to
 * true only for a Success result and to false for any other.
 */
package app.healthtest.weight

import f.a.result.state.Result as RequestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveRegistryJob(
    private val viewModel: WeightHistoryViewModel,
    private val registryId: Int
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            viewModel.healthTestRepository.deleteRegistry(
                athleteId = viewModel.loginRepository.userId(),
                registryId = registryId
            )
        }

        viewModel.removeSuccess.value = result is RequestResult.Success
    }
}
