package testsupport

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.Seed
import com.google.gson.JsonParser
import com.parse.Parse
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the App as the manifest starts it, a seed laid as the start command lays
 * it, and the main looper run while the server replacement answers.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val context: Application get() = ApplicationProvider.getApplicationContext()

    /** Lays a seed (see stubs/appserver/Seed.kt) and starts the server replacement with it. */
    fun seed(json: String = "{}") = Seed.apply(context, JsonParser.parseString(json).asJsonObject)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        // The deadline is checked only after idle() and the condition, so a condition that already
        // holds returns even past the deadline; the 10 ms sleep between tries lets the server's
        // threads answer.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    @After
    fun stopApp() {
        // Koin refuses a second start while one is running, so it is stopped here for the next
        // test's Application.
        stopKoin()
        AppServer.stop()
        // Parse keeps its set-up in statics that outlive the test's Application. Its destroy() may
        // stop on the command cache it has just dropped (Robolectric grants no network-state
        // permission); a second call then resets the rest.
        val destroy = Parse::class.java.getDeclaredMethod("destroy").apply { isAccessible = true }
        runCatching { destroy.invoke(null) }
        destroy.invoke(null)
    }
}
