/*
 * Weighing history and measurements. State keys (a member's entries are those with its "idUser"):
 *   "weighings": [{"id": 1, "idUser": 7, "dateScale": "2024-03-01T08:30:00",
 *                  "dateScaleUTC": "2024-03-01T07:30:00", "weight": 80.5, "massFat": 21.0,
 *                  "massMuscle": 34.2, "imc": 24.1, "adiposity": 9.0, "tmd": 1750, "massBone": 3.1,
 *                  "water": 55.0, "scaleJSON": "{\"protein\":16.5}"}, ...]
 *   "measurements": [{"idUser": 7, "key": "waist", "date": "2024-03-01", "perimeter": 91.44}, ...]
 */
package appserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The member's (first path group) entries of a state list, newest first by the given date. */
private fun Call.ofMember(key: String, date: String) = state.array(key).map { it.asJsonObject }
    .filter { it["idUser"].asInt == path.groupValues[1].toInt() }.sortedByDescending { it[date].asString }

fun healthRoutes(): List<Route> = listOf(
    Route("GET", "/athletes/(\\d+)/weighings") { call ->
        val history = JsonArray()
        call.ofMember("weighings", "dateScaleUTC").take(call.query.getValue("limit").toInt()).forEach(history::add)
        ok(JsonObject().apply { add("history", history) })
    },
    Route("DELETE", "/athletes/(\\d+)/weighings/(\\d+)") { call ->
        val weighing = call.ofMember("weighings", "dateScaleUTC").find { it["id"].asString == call.path.groupValues[2] }
        if (weighing != null && call.state.array("weighings").remove(weighing)) ok() else notFound()
    },
    // Grouped by key, each group newest first: {"waist": [{"date": ..., "perimeter": ...}], ...}
    Route("GET", "/athletes/(\\d+)/measurements") { call ->
        val byKey = JsonObject()
        call.ofMember("measurements", "date").forEach {
            val key = it["key"].asString
            val group = byKey.array(key)
            group.add(JsonObject().apply { add("date", it["date"]); add("perimeter", it["perimeter"]) })
        }
        ok(byKey)
    }
)
