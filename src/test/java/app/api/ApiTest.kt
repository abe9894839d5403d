/*
 * Checks the Retrofit API interfaces as the app's Koin graph builds them. Each call gets an
 * absolute URL from server.url, and its reply is queued first with reply. taken reads back what
 * the server got, and the server shuts down after each test.
 */
package app.api

import app.api.booking.BookingJsonApi
import app.api.booking.DeleteBookingApi
import app.api.diet.DietApi
import app.api.health.HealthApi
import app.api.settings.SettingsLanguageApi
import com.zalnerix.common.entities.api.diet.ChangeIntake
import com.zalnerix.common.entities.api.health.SendWeightMeasurementsData
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import repository.loyalty.LoyaltyRepository
import repository.notifications.NotificationsHistoryRepository
import repository.polls.PollsRepository
import testsupport.AppTest
import java.io.File
import kotlin.reflect.KClass

/** The app's API interfaces as its Koin makes them, against a MockWebServer (absolute urls). */
class ApiTest : AppTest() {

    private val server = MockWebServer()

    /**
     * Resolves T from the global Koin context, so the app's own wiring is exercised.
     */
    private inline fun <reified T : Any> api(): T = GlobalContext.get().get()

    /**
     * MockWebServer answers in queue order, so each call's reply must be queued before the call is
     * made.
     */
    private fun reply(code: Int = 200, body: String = "") =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** The request the server took, as "METHOD path body". */
    private fun taken() = server.takeRequest().run { "$method $path ${body.readUtf8()}" }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun everyApiInterfaceAndTheRepositoriesResolve() {
        // Every interface compiled under app/api: the 23 given and the health area's HealthTestApi.
        val root = File(javaClass.classLoader!!.getResource("app/App.class")!!.toURI()).parentFile.parentFile
        // The class path root is two levels above app/App.class. Each class file below app/api
        // becomes a class name relative to that root, and only interfaces are kept.
        val apis = root.resolve("app/api").walk().filter { it.extension == "class" }
            .map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace('/', '.')) }
            .filter { it.isInterface }.toList()
        // Adding or removing an API interface changes the count and fails here. Each interface and
        // the three repositories must then resolve, or get throws.
        assertEquals(24, apis.size)
        (apis.map { it.kotlin } + listOf(LoyaltyRepository::class, PollsRepository::class,
            NotificationsHistoryRepository::class)).forEach { GlobalContext.get().get(it as KClass<Any>) }
    }

    @Test
    fun readingCallsSendHeadersAndParseTheirReply() = runBlocking {
        // One empty object and one null: the parsed list keeps both entries.
        reply(body = "[{}, null]")
        val languages = api<SettingsLanguageApi>()
            .getLanguages(server.url("/languages").toString(), mapOf("Accept-Language" to "pt")).await()
        assertEquals(2, languages.size)
        // This takes the languages request, so the next taken sees the intake request.
        assertEquals("pt", server.takeRequest().getHeader("Accept-Language"))
        reply(body = """{"calorias":350,"diaSemanaIngesta":2,"idIngesta":9}""")
        val intake = api<DietApi>().changeIntake(server.url("/intakes/9").toString(), ChangeIntake()).await()
        // The reply has no hora, which parses as null.
        assertEquals(listOf(350, 2, null, 9), listOf(intake.calorias, intake.diaSemanaIngesta, intake.hora, intake.idIngesta))
        assertEquals("PUT /intakes/9 {}", taken())
    }

    @Test
    fun sendingCallsSendTheirBodyAndExposeTheStatus() = runBlocking {
        reply(500)
        val response = api<HealthApi>()
            .sendWeightMeasurements(server.url("/weights").toString(), SendWeightMeasurementsData()).await()
        // The 500 doesn't throw: the call hands back the response, and its code is read from it.
        assertEquals(500, response.code())
        assertEquals("POST /weights {}", taken())
        reply()
        api<DeleteBookingApi>().deleteBooking(server.url("/bookings/3").toString()).await()
        // The trailing space stands for the DELETE's empty body.
        assertEquals("DELETE /bookings/3 ", taken())
        val json = JSONObject("""{"idClass":4,"seats":[1,2]}""")
        reply()
        api<BookingJsonApi>().createBookingFromJson(server.url("/bookings").toString(), json).await()
        // The body must equal the JSONObject's own string form.
        assertEquals("POST /bookings $json", taken())
    }
}
