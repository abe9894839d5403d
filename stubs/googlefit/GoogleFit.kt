/*
 * Stand-in for Google Fit and Google sign-in on the device (not rebuilt): the Fit permissions the
 * signed-in account granted and the day totals Fit recorded. Laid from a seed's "fit" object:
 *   {"granted": ["fitness.activity.read", "fitness.body.read"],
 *    "days": [{"date": "2024-05-02", "steps": 8000, "calories": 2100}]}
 */
package googlefit

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject

class FitDay(val date: String, val steps: Int, val calories: Int)

object GoogleFit {

    private var granted = emptySet<String>()

    private var days = emptyList<FitDay>()

    /** Null: no account signed in, nothing recorded. */
    fun seed(fit: JsonObject?) {
        granted = fit?.getAsJsonArray("granted")?.map { it.asString }?.toSet().orEmpty()
        days = fit?.getAsJsonArray("days")?.map { Gson().fromJson(it, FitDay::class.java) }.orEmpty()
    }

    /** The permissions granted to the account signed in on this device. */
    @Suppress("UNUSED_PARAMETER")
    fun grantedPermissions(context: Context): Set<String> = granted

    /** The recorded days after the given yyyy-MM-dd date (all of them when null), oldest first. */
    fun daysAfter(date: String?): List<FitDay> = days.filter { date == null || it.date > date }.sortedBy { it.date }
}
