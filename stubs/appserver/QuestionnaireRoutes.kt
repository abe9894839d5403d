/*
 * Questionnaire calls of the server replacement. State key:
 *   "questionnaires": { "<questionnaire id>": { "pages": [ { "namePage": "About you",
 *       "descriptionPage": "A few questions", "questions": [ { "id": 1, "text": "Your goal?" } ] } ] } }
 * GET /questionnaires/{id} answers that questionnaire's form, 404 when the state has none.
 */
package appserver

fun questionnaireRoutes(): List<Route> = listOf(
    Route("GET", "/questionnaires/(\\d+)") { call ->
        call.state.getAsJsonObject("questionnaires")?.get(call.path.groupValues[1])?.let { ok(it) } ?: notFound()
    }
)
