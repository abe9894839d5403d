/*
 * Parse's installation endpoint, as ParseInstallation.saveInBackground calls it: POST creates the
 * device's installation, PUT updates the fields sent. State key "parseInstallations": object id ->
 * the installation's fields as the SDK sent them, plus createdAt and updatedAt:
 *   "parseInstallations": {"aB3dE5gH7j": {"installationId": "0f8e...", "deviceType": "android",
 *     "timeZone": "Etc/UTC", "createdAt": "2024-05-01T10:00:00.000Z", "updatedAt": "2024-05-01T10:00:00.000Z"}}
 */
package appserver

import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

private fun now() = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())

private fun Call.installations() = state.obj("parseInstallations")

/**
 * These routes answer whatever the X-Parse-Application-Id header holds, unlike Parse Server, which
 * refuses a request without a known application id.
 */
fun parseRoutes(): List<Route> = listOf(
    Route("POST", "/parse/classes/_Installation") { call ->
        val id = UUID.randomUUID().toString().replace("-", "").take(10)
        val installation = call.bodyJson().apply { addProperty("createdAt", now()); addProperty("updatedAt", get("createdAt").asString) }
        call.installations().add(id, installation)
        Reply(201, JsonObject().apply { addProperty("objectId", id); add("createdAt", installation.get("createdAt")) }.toString())
    },
    Route("PUT", "/parse/classes/_Installation/(\\w+)") { call ->
        val installation = call.installations().getAsJsonObject(call.path.groupValues[1]) ?: return@Route notFound()
        call.bodyJson().entrySet().filter { it.key != "objectId" }.forEach { (key, value) -> installation.add(key, value) }
        installation.addProperty("updatedAt", now())
        ok(JsonObject().apply { add("updatedAt", installation.get("updatedAt")) })
    }
)
