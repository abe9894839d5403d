/*
 * All reads come from one private preferences file: getSettings parses the JSON under
 * settingsStore's key on every call, defaulting when absent, while the time zone and unit labels
 * are plain strings beside it.
 */
package app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalnerix.common.entities.api.MemberPreferencesDataSettings
import com.zalnerix.common.entities.api.RegionalConfig
import com.zalnerix.common.entities.api.TimeZoneData

/**
 * Where the member settings JSON is kept.
 */
class SettingsStore(val preferences: SharedPreferences, val settingsKey: String)

/**
 * Reads the member settings kept in the "member_settings" preferences.
 */
class SettingsRepository(context: Context) {

    val settingsStore = SettingsStore(
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE), "settings"
    )

    fun getSettings(): MemberPreferencesDataSettings =
        settingsStore.preferences.getString(settingsStore.settingsKey, null)
            ?.let { Gson().fromJson(it, MemberPreferencesDataSettings::class.java) }
            ?: MemberPreferencesDataSettings()

    /**
     * A missing time zone is passed on as null.
     */
    fun timeZoneData() = TimeZoneData(settingsStore.preferences.getString("timeZone", null))

    /**
     * Unset labels fall back to "cm" and "kg"; WeightHistoryAdapter reads the kilograms one on
     * every row bind.
     */
    fun regionalConfig() = RegionalConfig(
        settingsStore.preferences.getString("centimetersText", null) ?: "cm",
        settingsStore.preferences.getString("kilogramsText", null) ?: "kg"
    )

    companion object {
        const val PREFERENCES = "member_settings"
    }
}
