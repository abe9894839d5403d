/*
 * Robolectric tests of the notification history. open seeds the member's time zone and the
 * server's notifications, can stop the server first, and launches NotificationHistoryActivity with
 * push id 2 and an optional message. rows() flattens the shown views of the list into texts and
 * turns each state icon into "read" or "unread". One list comparison thus checks headers, date
 * groups, items and footer together. The tall-screen qualifier lets more rows be laid out at once,
 * and serverRead gives the server's read flags in the order the notifications were seeded.
 */
package com.zalnerix.notifications

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.notifications.history.FooterState
import app.notifications.history.NotificationHistoryAdapter
import app.notifications.viewmodel.NotificationsHistoryViewModel
import appserver.AppServer
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.notifications.PushNotification
import com.zalnerix.notifications.activity.NotificationHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

@Config(qualifiers = "h1000dp")
class NotificationHistoryTest : AppTest(), KoinComponent {

    private lateinit var activity: NotificationHistoryActivity

    /**
     * The message repeats the id, so "Push 3" in a row identifies notification 3.
     */
    private fun push(id: Int, date: String, read: Boolean = false) =
        """{"idPush":$id,"dateSent":"$date","isRead":$read,"message":"Push $id"}"""

    /**
     * When a message is passed, a dialog opens first, so the wait for the adapter is left to the
     * test itself.
     */
    private fun open(vararg pushes: String, zone: String = "UTC", message: String? = null, serverUp: Boolean = true) {
        seed("""{"preferences":{"member_settings":{"timeZone":"$zone"}},"server":{"notifications":[${pushes.joinToString()}]}}""")
        if (!serverUp) AppServer.stop()
        val intent = Intent(context, NotificationHistoryActivity::class.java).putExtra("idPush", 2).putExtra("message", message)
        activity = Robolectric.buildActivity(NotificationHistoryActivity::class.java, intent).setup().get()
        if (message == null) waitFor("list") { adapter() != null }
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.recycler_notifications_history)

    private fun adapter() = list().adapter as NotificationHistoryAdapter?

    /** The shown rows' texts, each notification followed by "read" or "unread". */
    private fun rows() = list().allViews.filter { it.isShown }
        .mapNotNull { v ->
            if (v is ImageView && v.id == R.id.iv_notification_state)
                // The state icon's fill colour gives the state: the green status colour means
                // read, and any other colour means unread.
                if ((v.drawable as GradientDrawable).color!!.defaultColor == activity.getColor(R.color.status_green)) "read" else "unread"
            else (v as? TextView)?.text?.toString()
        }.toList()

    /**
     * Searches the whole window, so index picks the nth view with that id in layout order; too few
     * matches throw.
     */
    private fun view(id: Int, index: Int = 0) = activity.window.decorView.allViews.filter { it.id == id }.toList()[index]

    private fun serverRead() = AppServer.state.getAsJsonArray("notifications").map { it.asJsonObject["isRead"].asBoolean }

    /**
     * Pairs whether the show-more button is enabled with the footer's description text.
     */
    private fun footer() = activity.findViewById<View>(R.id.btn_show_more_notifications).isEnabled to
        activity.findViewById<TextView>(R.id.tv_description_show_more_notifications).text.toString()

    @Test
    fun listsEachDayNewestFirstWithReadState() {
        open(push(1, "2024-03-04T08:00:00", true), push(2, "2024-03-04T09:00:00"), push(3, "2024-03-11T10:00:00"))
        // Days are grouped newest first, and items within a day also run newest first. They sit
        // between the fixed back and mark-all rows and the footer.
        assertEquals(listOf("Back", "Mark all as read", "Monday 11 March | 2024", "Push 3", "unread", "Monday 04 March | 2024",
            "Push 2", "unread", "Push 1", "read", "Show more"), rows())
    }

    @Test
    fun showMoreReloadsEverythingUpToTheNextPage() {
        // The 51 pushes share one day with minutes 00 to 50, so the first page holds 50 items plus
        // one date header, 51 entries.
        open(*Array(51) { push(it, "2024-03-04T10:%02d:00".format(it)) })
        assertEquals(51, adapter()!!.dataList.size)
        // Scrolling past the last item binds the footer, whose button only then exists.
        list().scrollToPosition(52)
        waitFor("footer") { list().allViews.any { it.id == R.id.btn_show_more_notifications } }
        view(R.id.btn_show_more_notifications).performClick()
        // Show more reloads from the start with a larger page, giving all 51 items plus the
        // header, 52 entries, with the oldest push last.
        waitFor("second page") { adapter()!!.dataList.size == 52 && adapter()!!.footerState == FooterState.SHOW_MORE }
        assertEquals(PushNotification("2024-03-04T10:00:00", 0, false, "Push 0"), adapter()!!.dataList.last())
    }

    @Test
    fun markAllAsReadOptionMarksAllAndLeftIconLeaves() {
        open(push(1, "2024-03-04T08:00:00"), push(2, "2024-03-04T09:00:00", true))
        view(R.id.cardview_item_option).performClick()
        // The loading frame shows while the request is pending and is hidden again once both rows
        // read as read.
        assertTrue(activity.findViewById<View>(R.id.frame_loading).isShown)
        waitFor("all read") { rows().count { it == "read" } == 2 }
        assertEquals(listOf(true, true), serverRead())
        assertTrue(!activity.findViewById<View>(R.id.frame_loading).isShown && !activity.isFinishing)
        // The left icon closes the screen.
        view(R.id.iv_left_assistant).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theListShowsAgainAfterLeavingAndComingBack() {
        open(push(1, "2024-03-04T08:00:00"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.notification_nav_host) as NavHostFragment
        // Navigating away destroys the list's view, and popping back must show the same rows
        // again.
        host.navController.navigate(R.id.notification_blank)
        idle()
        host.navController.popBackStack()
        waitFor("list again") { rows() == listOf("Back", "Mark all as read", "Monday 04 March | 2024", "Push 1", "unread", "Show more") }
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_read_notification_message).text.toString()

    @Test
    fun tappingAnUnreadNotificationShowsItAndMarksItRead() {
        // The second title, index 1, belongs to Push 1, since the newer Push 2 is listed first;
        // the click goes to the row, which is the title's parent.
        open(push(1, "2024-03-04T08:00:00"), push(2, "2024-03-04T09:00:00"))
        (view(R.id.tv_notifications_title, 1).parent as View).performClick()
        idle()
        assertEquals("Push 1", dialogMessage())
        waitFor("marked read") { rows() == listOf("Back", "Mark all as read", "Monday 04 March | 2024", "Push 2", "unread", "Push 1", "read", "Show more") }
        // The server list is in seeded order, so only the first entry, push 1, changes.
        assertEquals(listOf(true, false), serverRead())
    }

    @Test
    fun openedWithAMessageShowsItThenLoadsTheList() {
        open(push(1, "2024-03-04T08:00:00"), push(2, "2024-03-04T09:00:00"), message = "Hello")
        // The dialog shows the message extra, and the idPush 2 extra marks push 2 read, so the
        // list also shows it as read.
        assertEquals("Hello", dialogMessage())
        waitFor("list") { adapter() != null }
        assertEquals(listOf(false, true), serverRead())
        assertEquals(listOf("Back", "Mark all as read", "Monday 04 March | 2024", "Push 2", "read", "Push 1", "unread", "Show more"), rows())
    }

    @Test
    fun aFailedLoadLeavesAnEmptyList() {
        open(push(1, "2024-03-04T08:00:00"), serverUp = false)
        // A failed load shows the empty-state row, and the footer still appears.
        assertEquals(listOf("Back", "Mark all as read", "You have no notifications", "Show more"), rows())
    }

    @Test
    fun dateRowPadsTheDayAndShowsItInTheMemberZone() {
        // 20:00 UTC is already the next morning in Tokyo, so the day moves forward one; the day
        // number keeps its leading zero.
        open(push(1, "2024-03-04T20:00:00"), zone = "Asia/Tokyo")
        assertEquals("Tuesday 05 March | 2024", rows()[2])
        // 02:00 UTC is still the evening before in Sao Paulo, so the day moves back one.
        open(push(1, "2024-03-11T02:00:00"), zone = "America/Sao_Paulo")
        assertEquals("Sunday 10 March | 2024", rows()[2])
        // An unknown zone id leaves the date row empty instead of failing.
        open(push(1, "2024-03-11T20:00:00"), zone = "Nowhere/City")
        assertEquals("", rows()[2])
    }

    @Test
    fun footerShowsMoreLoadingOrNothingMore() {
        open()
        // With no notifications the footer is disabled and says there is nothing more.
        assertEquals(false to "Nothing more to show", footer())
        assertEquals("You have no notifications", rows()[2])
        open(push(1, "2024-03-04T08:00:00"))
        assertEquals(true to "Show more", footer())
        // With the server stopped the show-more request cannot finish, so the footer stays
        // disabled on Loading.
        AppServer.stop()
        view(R.id.btn_show_more_notifications).performClick()
        waitFor("loading") { footer() == (false to "Loading") && rows().size == 3 }
    }

    @Test
    fun aReloadedPageMergesIntoItsDateGroups() {
        seed("""{"server":{"notifications":[${push(1, "2024-03-04T08:00:00")},${push(2, "2024-03-04T09:00:00")},${push(3, "2024-03-05T08:00:00")}]}}""")
        // Built by hand with its two dependencies from Koin, to check the merged live data without
        // a screen.
        val viewModel = NotificationsHistoryViewModel(get(), get())
        // Page 0 with two per page gives pushes 3 and 2 under two date headers, four entries.
        viewModel.getNotificationHistory(0, 2)
        waitFor("first page") { viewModel.notificationsLiveData.value?.size == 4 }
        viewModel.getNotificationHistory(0, 3)
        // Reloading with three per page adds push 1 to the existing group of its day instead of
        // opening a new one, giving five entries.
        waitFor("merged") { viewModel.notificationsLiveData.value?.size == 5 }
        // Date headers appear as their date strings, and pushes are mapped to their ids.
        assertEquals(listOf("2024-03-05T08:00:00", 3, "2024-03-04T09:00:00", 2, 1),
            viewModel.notificationsLiveData.value!!.map { (it as? PushNotification)?.idPush ?: it })
    }
}
