/*
 * Stand-in for the app's REST server and Parse's installation endpoint: a small HTTP server on
 * loopback, with in-memory state seeded from a JSON object, serving only the calls this app makes.
 * Each area's calls are in the *Routes.kt files beside this one.
 */
package appserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A call that a route matched: the path's groups, the query, the body and the server's state. */
class Call(val path: MatchResult, val query: Map<String, String>, val body: String, val state: JsonObject) {
    fun bodyJson(): JsonObject = JsonParser.parseString(body).asJsonObject
}

class Reply(val code: Int, val body: String = "")

class Route(val method: String, path: String, val handle: (Call) -> Reply) {
    val path = Regex(path)
}

/** The object under key, added empty when there is none. */
fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }

/** The array under key, added empty when there is none. */
fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

fun ok(body: Any? = null) = Reply(200, if (body == null) "" else body.toString())

fun notFound() = Reply(404, "{\"error\":\"not found\"}")

object AppServer {
    const val PORT = 18089

    /** What the server holds now; a seed's "server" object. */
    var state = JsonObject()
        private set

    private var server: HttpServer? = null

    private val routes: List<Route> by lazy {
        notificationRoutes() + healthRoutes() + onboardingRoutes() + fitRoutes() + parseRoutes() +
            repositoryRoutes() + questionnaireRoutes()
    }

    /** Starts (or restarts) the server on loopback with a copy of the given state. */
    @Synchronized
    fun start(seed: JsonObject, port: Int = PORT) {
        stop()
        state = seed.deepCopy()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val reply = synchronized(this) {
            routes.firstNotNullOfOrNull { route ->
                route.path.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }
                    ?.let { route.handle(Call(it, query, body, state)) }
            } ?: notFound()
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
