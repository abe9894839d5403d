/*
 * Server replacement: the loyalty and polls calls (LoyaltyRepository, PollsRepository). State keys:
 *   "points": {"<member id>": <points>}  GET loyalty/members/{id}/points replies {"points": <points>}
 *   "polls": [{"idPoll": <id>}, ...]     POST notifications/polls/answer adds the body's "answer" to
 *                                        its poll, POST notifications/polls/{id}/skip adds
 *                                        "skipped": true, GET notifications/polls/active replies the
 *                                        first poll with neither (404 when none)
 *   "wantPolls": <boolean>               set by PUT notifications/polls/want
 * e.g. {"points": {"7": 120}, "polls": [{"idPoll": 1}, {"idPoll": 2}], "wantPolls": true}
 */
package appserver

import com.google.gson.JsonObject

private fun Call.polls() = state.array("polls").map { it.asJsonObject }

private fun Call.poll(id: Int) = polls().find { it["idPoll"].asInt == id }

fun repositoryRoutes(): List<Route> = listOf(
    Route("GET", "/loyalty/members/(\\d+)/points") { call ->
        call.state.getAsJsonObject("points")?.get(call.path.groupValues[1])
            ?.let { ok(JsonObject().apply { add("points", it) }) } ?: notFound()
    },
    Route("POST", "/notifications/polls/answer") { call ->
        val answer = call.bodyJson()
        call.poll(answer["idPoll"].asInt)?.let { it.add("answer", answer["answer"]); ok() } ?: notFound()
    },
    Route("PUT", "/notifications/polls/want") { call ->
        call.state.add("wantPolls", call.bodyJson()["wantPolls"])
        ok()
    },
    Route("GET", "/notifications/polls/active") { call ->
        call.polls().find { !it.has("answer") && !it.has("skipped") }?.let { ok(it) } ?: notFound()
    },
    Route("POST", "/notifications/polls/(\\d+)/skip") { call ->
        call.poll(call.path.groupValues[1].toInt())?.let { it.addProperty("skipped", true); ok() } ?: notFound()
    },
)
