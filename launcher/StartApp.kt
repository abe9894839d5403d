/*
 * The start command (see README): launches an activity of the manifest under Robolectric, the
 * Android host here, after laying a seed file's parts (stubs/appserver/Seed.kt), then prints what
 * the screen shows and writes a PNG of it to target/screen.png.
 *
 *   -Dseed=FILE           the seed JSON (default stubs/sample-seed.json)
 *   -Dactivity=CLASS      the activity (default the launcher activity, HomeActivity)
 *   -Dextras=K=V;K=V      intent extras; V is text, or int:N, bool:B, null: (a null text) or
 *                         json:CLASS:JSON (a Serializable)
 *   -Dwait=MS             how long the screen may keep changing (default 3000)
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.Seed
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.Serializable

/**
 * NATIVE graphics makes draw produce real pixels; the qualifiers fix a 360x640 dp screen at xhdpi
 * (2 px per dp), so 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @After
    fun stop() {
        // @After runs even when start fails; App.onCreate calls startKoin on each application
        // start, and Koin refuses a second start.
        stopKoin()
        AppServer.stop()
    }

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        Seed.apply(context, Seed.read(File(System.getProperty("seed") ?: "stubs/sample-seed.json")))
        val activityClass = Class.forName(System.getProperty("activity") ?: "com.zalnerix.home.HomeActivity")
        val intent = Intent(context, activityClass)
        // Entries without '=' are dropped; "id=int:5;title=Hi" puts Int 5 under id and the text Hi
        // under title.
        System.getProperty("extras")?.split(';')?.filter { it.contains('=') }?.forEach { extra ->
            val key = extra.substringBefore('=')
            val value = extra.substringAfter('=')
            when {
                // The cast picks the String overload, so the key exists holding null.
                value == "null:" -> intent.putExtra(key, null as String?)
                value.startsWith("int:") -> intent.putExtra(key, value.removePrefix("int:").toInt())
                value.startsWith("bool:") -> intent.putExtra(key, value.removePrefix("bool:").toBoolean())
                value.startsWith("json:") -> {
                    val type = Class.forName(value.removePrefix("json:").substringBefore(':'))
                    // Two substringAfter(':') calls skip "json:" and the class name, so
                    // json:a.B:{"x":1} parses {"x":1} as a.B; a non-Serializable class fails the
                    // cast.
                    intent.putExtra(key, Gson().fromJson(value.substringAfter(':').substringAfter(':'), type) as Serializable)
                }
                else -> intent.putExtra(key, value)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup().get()
        val deadline = System.currentTimeMillis() + (System.getProperty("wait") ?: "3000").toLong()
        // Runs the full wait, not until the screen settles: 3000 ms gives about 60 rounds;
        // -Dwait=0 skips it.
        while (System.currentTimeMillis() < deadline) {
            // Runs tasks already posted to the main looper, such as results from background work;
            // the sleep gives that work real time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("=== ${activityClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        print(activity.window.decorView, "")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.let { dialogs(it) }
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from rejecting a zero size if layout never ran.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Dialogs have their own windows, so they appear in the printed text but not in the PNG.
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen written to target/screen.png")
    }

    private fun dialogs(fragments: List<Fragment>) {
        fragments.forEach { fragment ->
            if (fragment is DialogFragment && fragment.dialog?.isShowing == true) {
                println("=== dialog ${fragment.javaClass.simpleName}")
                print(fragment.dialog!!.window!!.decorView, "")
            }
            // Every fragment's children are searched, dialog or not, so dialogs shown from nested
            // fragments are found.
            dialogs(fragment.childFragmentManager.fragments)
        }
    }

    private fun print(view: View, indent: String) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Ids of 0 or NO_ID are skipped; runCatching turns the throw for an id with no resource
        // entry into null.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        // Only views with a name or text print, e.g. TextView #tv_result_title "Done".
        if (id != null || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        (view as? BottomNavigationView)?.menu?.let { menu ->
            (0 until menu.size()).map { menu.getItem(it).itemId }.filter { view.getBadge(it)?.isVisible == true }
                .forEach { println("$indent  (badge on #${view.resources.getResourceEntryName(it)})") }
        }
        // Children indent two more spaces even when this view printed nothing, so the indent shows
        // tree depth.
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
