/*
 * Shows MenuAdapter in a two-column GridView inside a Robolectric activity and checks each cell's
 * title, icon, photo request and notifications badge. The icon is picked from the option id.
 * options holds option 5 without a photo URL and option 3 with a URL whose load fails.
 */
package app.ui.menu

import android.app.Activity
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.MemberPreferencesNotificationsDataSettings
import com.zalnerix.common.entities.api.MenuOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class MenuAdapterTest : AppTest() {

    private val options = arrayListOf(
        MenuOption(5, "Notifications", null), MenuOption(3, "Classes", "http://127.0.0.1:1/classes.png")
    )

    /** The cells of a grid shown by an activity. */
    private fun cells(pending: Boolean): List<View> {
        val grid = GridView(context)
        grid.numColumns = 2
        grid.adapter = MenuAdapter(options, MemberPreferencesNotificationsDataSettings(pending))
        // The grid only makes its cells when laid out in a window, so it becomes a started
        // activity's content and the looper is idled.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(grid)
        idle()
        return (0 until grid.childCount).map { grid.getChildAt(it) }
    }

    @Test
    fun aCellPerOptionWithItsTitleAndKnownIcon() {
        val cells = cells(false)
        assertEquals(listOf("Notifications", "Classes"), cells.map { it.findViewById<TextView>(R.id.tv_option_menu).text })
        val icons = cells.map { it.findViewById<ImageView>(R.id.iv_icon_option_menu).drawable }
        assertEquals(R.drawable.ic_menu_notifications, shadowOf(icons[0]).createdFromResId)
        // Option 3 has no known icon, so its icon view stays empty.
        assertNull(icons[1])
        // A missing and a failing photo: both requests end, on the empty error request.
        val photos = cells.map { it.findViewById<ImageView>(R.id.iv_photo_option_menu) }
        // Glide keeps each view's request on the view, and a new target on that view reads it
        // back; the wait ends once neither request is running.
        waitFor("the photo requests") { photos.none { DrawableImageViewTarget(it).request!!.isRunning } }
        photos.forEach { assertNull(it.drawable) }
    }

    @Test
    fun theBadgeShowsOnTheNotificationsOptionOnlyWhileAPushIsPending() {
        val badges = { pending: Boolean -> cells(pending).map { it.findViewById<View>(R.id.iv_badge).visibility } }
        // Only option 5's cell shows the badge, and only when pending is true.
        assertEquals(listOf(View.VISIBLE, View.GONE), badges(true))
        assertEquals(listOf(View.GONE, View.GONE), badges(false))
    }
}
