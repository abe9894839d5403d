/*
 * Parse calls done when the installation save ends; only a success writes today's date, formatted
 * yyyy-MM-dd, under the answer store's date key.
 */
package app.core.home

import com.parse.ParseException
import com.parse.SaveCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Once the Parse installation is saved, today's date starts a new answers cycle; a failed save
 * records nothing, so the next start tries again.
 */
class InstallationSaveCallback(private val viewModel: HomeViewModel) : SaveCallback {

    override fun done(e: ParseException?) {
        if (e != null) return
        val answerStore = viewModel.preferencesRepository.answerStore
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // apply writes the preference in the background.
        answerStore.preferences.edit().putString(answerStore.dateKey, today).apply()
    }
}
