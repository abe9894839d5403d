/*
 * Fit sync calls (FitSyncApi). State key "fit": member id -> that member's synced Fit data:
 *   "fit": {"12": {"lastSyncDate": "2024-05-01", "days": [{"date": "2024-05-01", "steps": 8000, "calories": 2100}]}}
 * lastSyncDate is the newest day held (absent or null: nothing synced yet).
 */
package appserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun Call.member(): JsonObject = state.obj("fit").obj(path.groupValues[1])

fun fitRoutes(): List<Route> = listOf(
    Route("GET", "/fit/members/(\\d+)/last-sync") { call ->
        ok(JsonObject().apply { add("date", call.member().get("lastSyncDate")) })
    },
    // A day sent again replaces the one held; the last sync date moves to the newest day held.
    Route("POST", "/fit/members/(\\d+)/days") { call ->
        val member = call.member()
        val sent = JsonParser.parseString(call.body).asJsonArray.map { it.asJsonObject }
        val dates = sent.map { it.get("date").asString }.toSet()
        val days = (member.getAsJsonArray("days")?.map { it.asJsonObject }.orEmpty()
            .filter { it.get("date").asString !in dates } + sent).sortedBy { it.get("date").asString }
        member.add("days", JsonArray().apply { days.forEach { add(it) } })
        member.addProperty("lastSyncDate", days.lastOrNull()?.get("date")?.asString)
        ok()
    }
)
