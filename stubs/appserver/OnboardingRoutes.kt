/*
 * Server replacement, induction assistant (OnboardingApi). State key:
 *   "onboarding": {
 *     "tasks": [{"idTask": 1, "name": "Health questionnaire", "idQuestionnaire": 3, "completed": false},
 *               {"idTask": 2, "name": "Induction session", "completed": false}],
 *     "sessions": [{"id": 10, "idTask": 2, "date": "2026-01-12T09:00:00Z", "staffName": "Ana", "idUser": 4,
 *                   "idMember": null, "idStaffAssignTask": null}],
 *     "cancelledMembers": [7]
 *   }
 * Every member has the same tasks until they cancel the survey. A session is free while idMember is
 * null; idStaffAssignTask is the staff assignment it was booked through. All parts are optional.
 * GET  /members/{m}/onboarding/tasks                {"tasks": [...]} (none once m cancelled)
 * PUT  /onboarding/cancel                           {"idMember"}: m cancels the survey
 * GET  /onboarding/tasks/{t}/availability           {"availability": t's free sessions}
 * GET  /members/{m}/onboarding/tasks/{t}/schedule   {"schedule": m's session of t, "idStaffAssignTask"} or {}
 * POST /onboarding/tasks/{t}/schedule               {"idMember", "idSchedule", "idStaffAssignTask"}: books
 *      that free session of t (409 when it is not a free session of t)
 * PUT  /onboarding/tasks/{t}/schedule/cancel        {"idMember", "idSchedule"}: frees that session of the
 *      member (404 when there is none)
 * PUT  /onboarding/tasks/{t}/staff/{s}/cancel       {"idMember"}: frees the member's session of t booked
 *      through assignment s (404 when there is none)
 */
package appserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

private fun Call.list(key: String): JsonArray = state.obj("onboarding").array(key)

private fun JsonObject.int(key: String): Int? = get(key)?.takeUnless { it.isJsonNull }?.asInt

private fun Call.group(n: Int) = path.groupValues[n].toInt()

/** The sessions of the task that match. */
private fun Call.sessions(task: Int, match: (JsonObject) -> Boolean) =
    list("sessions").map { it.asJsonObject }.filter { it.int("idTask") == task && match(it) }

private fun JsonObject.book(member: Int?, assignment: JsonElement?) = apply {
    addProperty("idMember", member)
    add("idStaffAssignTask", assignment ?: JsonNull.INSTANCE)
}

private fun Call.free(found: List<JsonObject>) = if (found.isEmpty()) notFound() else {
    found.forEach { it.book(null, null) }
    ok()
}

fun onboardingRoutes(): List<Route> = listOf(
    Route("GET", "/members/(\\d+)/onboarding/tasks") { call ->
        val cancelled = call.list("cancelledMembers").any { it.asInt == call.group(1) }
        ok(JsonObject().apply { add("tasks", if (cancelled) JsonArray() else call.list("tasks")) })
    },
    Route("PUT", "/onboarding/cancel") { call ->
        call.list("cancelledMembers").add(call.bodyJson().int("idMember"))
        ok()
    },
    Route("GET", "/onboarding/tasks/(\\d+)/availability") { call ->
        val free = call.sessions(call.group(1)) { it.int("idMember") == null }
        ok(JsonObject().apply { add("availability", JsonArray().apply { free.forEach(::add) }) })
    },
    Route("GET", "/members/(\\d+)/onboarding/tasks/(\\d+)/schedule") { call ->
        val session = call.sessions(call.group(2)) { it.int("idMember") == call.group(1) }.firstOrNull()
        ok(JsonObject().apply {
            session?.let { add("schedule", it); add("idStaffAssignTask", it["idStaffAssignTask"]) }
        })
    },
    Route("POST", "/onboarding/tasks/(\\d+)/schedule") { call ->
        val body = call.bodyJson()
        val session = call.sessions(call.group(1)) { it.int("id") == body.int("idSchedule") && it.int("idMember") == null }
        session.firstOrNull()?.book(body.int("idMember"), body["idStaffAssignTask"])?.let { ok() } ?: Reply(409)
    },
    Route("PUT", "/onboarding/tasks/(\\d+)/schedule/cancel") { call ->
        val body = call.bodyJson()
        call.free(call.sessions(call.group(1)) { it.int("id") == body.int("idSchedule") && it.int("idMember") == body.int("idMember") })
    },
    Route("PUT", "/onboarding/tasks/(\\d+)/staff/(\\d+)/cancel") { call ->
        val member = call.bodyJson().int("idMember")
        call.free(call.sessions(call.group(1)) { it.int("idStaffAssignTask") == call.group(2) && it.int("idMember") == member })
    }
)
