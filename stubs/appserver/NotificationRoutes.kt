/*
 * Server replacement, notification history (NotificationsHistoryApi). State key:
 *   "notifications": [{"idPush": 1, "dateSent": "2024-03-04T23:30:00", "isRead": false, "message": "Text"}]
 * dateSent is UTC, yyyy-MM-dd'T'HH:mm:ss.
 * GET  /notifications/history?limit=L&offset=O  pushes newest first, O skipped, at most L, grouped by UTC
 *      day: [{"dateSent": the group's newest dateSent, "push": [...]}]
 * POST /notifications/history/read              marks every push read
 * POST /notifications/history/{idPush}/read     marks that push read (404 when there is none)
 */
package appserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun Call.pushes() = state.array("notifications").map { it.asJsonObject }

private fun List<JsonObject>.markRead() = onEach { it.addProperty("isRead", true) }

fun notificationRoutes(): List<Route> = listOf(
    Route("GET", "/notifications/history") { call ->
        val page = call.pushes().sortedByDescending { it["dateSent"].asString }
            .drop(call.query.getValue("offset").toInt()).take(call.query.getValue("limit").toInt())
        ok(JsonArray().apply {
            page.groupBy { it["dateSent"].asString.take(10) }.values.forEach { day ->
                add(JsonObject().apply {
                    addProperty("dateSent", day.first()["dateSent"].asString)
                    add("push", JsonArray().apply { day.forEach(::add) })
                })
            }
        })
    },
    Route("POST", "/notifications/history/read") { call -> call.pushes().markRead(); ok() },
    Route("POST", "/notifications/history/(\\d+)/read") { call ->
        val read = call.pushes().filter { it["idPush"].asInt == call.path.groupValues[1].toInt() }.markRead()
        if (read.isEmpty()) notFound() else ok()
    }
)
