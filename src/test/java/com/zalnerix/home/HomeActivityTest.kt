/*
 * Drives HomeActivity under Robolectric against the seeded test server. It checks navigation, the
 * notification badge, broadcasts, the cycle of locally stored answers and the fit sync service.
 * The answers cycle keeps a start date and a counter in the answer store's preferences. Each start
 * clears the stored answers and either counts up or resets to 0, and a reset stores today's date
 * only after the installation save succeeds.
 */
package com.zalnerix.home

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import app.core.home.HomeViewModel
import app.core.home.InstallationSaveCallback
import app.data.repository.SettingsRepository
import app.main.domain.sources.FormRepository
import appserver.AppServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseException
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.health.services.SyncDataFitService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeActivityTest : AppTest() {

    private val answers get() = FormRepository(context).answerStore

    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun badge(activity: HomeActivity) =
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).getBadge(R.id.action_center)

    /**
     * Gives the yyyy-MM-dd text of the day that many days back, the form in which the store's date
     * is compared.
     */
    private fun daysAgo(days: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time)

    /** Starts HomeActivity on a stored start date and counter; gives the counter it leaves. */
    private fun cycle(date: String?, counter: Int): Int {
        // A non-empty answers entry is stored so the start can be seen to remove it.
        answers.preferences.edit().putString(answers.dateKey, date).putInt(answers.counterKey, counter)
            .putString(answers.answersKey, "[1]").commit()
        start()
        assertFalse(answers.preferences.contains(answers.answersKey))
        // -1 means the counter key was removed.
        return answers.preferences.getInt(answers.counterKey, -1)
    }

    /**
     * A reset's save finishes later, and waiting for today's date keeps it from overlapping the
     * next start.
     */
    private fun waitForToday() = waitFor("start date") { answers.preferences.getString(answers.dateKey, null) == daysAgo(0) }

    @Test
    fun startsOnTheHomeGraphWithTheStoredBadge() {
        seed("""{"preferences": {"member_settings": {"settings": {"notifications": {"hasPushNotificationPending": true}}}}}""")
        val activity = start()
        val nav = activity.findNavController(R.id.home_nav_fragment)
        assertEquals(R.id.action_home, nav.currentDestination?.id)
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).selectedItemId = R.id.action_center
        assertEquals(R.id.action_center, nav.currentDestination?.id)
        // The seeded pending push shows on the centre tab's badge, in status_red.
        assertTrue(badge(activity)!!.isVisible)
        assertEquals(ContextCompat.getColor(context, R.color.status_red), badge(activity)!!.backgroundColor)
    }

    @Test
    fun broadcastsSetTheBadgeNavigateAndSignOff() {
        seed()
        val activity = start()
        assertFalse(badge(activity)!!.isVisible)
        // Exactly one sign-off receiver is registered, and it isn't exported to other apps.
        assertEquals(listOf(Context.RECEIVER_NOT_EXPORTED), shadowOf(context).registeredReceivers
            .filter { it.intentFilter.hasAction("com.Intelinova.TgApp.SIGN_OFF") }.map { it.flags })
        fun send(action: String, pending: Boolean? = null) {
            // Every action shares the app's prefix; THERE_NOTIFICATIONS is attached only when
            // pending is given.
            context.sendBroadcast(Intent("com.Intelinova.TgApp.$action").apply { pending?.let { putExtra("THERE_NOTIFICATIONS", it) } })
            idle()
        }
        send("THERE_IS_A_NOTIFICATION", true)
        assertTrue(badge(activity)!!.isVisible)
        // The flag is also stored in settings, so a freshly started activity shows the badge too.
        assertTrue(SettingsRepository(context).getSettings().notifications.hasPushNotificationPending)
        assertTrue(badge(start())!!.isVisible)
        send("THERE_IS_A_NOTIFICATION", false)
        assertFalse(badge(activity)!!.isVisible)
        val nav = activity.findNavController(R.id.home_nav_fragment)
        send("SCROLL_TO_CONTACT")
        assertEquals(R.id.action_center, nav.currentDestination?.id)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("scrollToContact"))
        send("SCROLL_TO_CONTACT")
        // A second SCROLL_TO_CONTACT adds no second centre entry: home is still just below it.
        assertEquals(R.id.action_home, nav.previousBackStackEntry?.destination?.id)
        send("SIGN_OFF")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun answersCycleCountsUpOrResetsAndSavesTheInstallation() {
        seed()
        // Five days in with counter 3 is still inside the window, so the counter becomes 4 and no
        // installation is saved.
        assertEquals(4, cycle(daysAgo(5), 3))
        assertNull(AppServer.state.get("parseInstallations"))
        // A missing date resets the counter to 0 and saves one installation.
        assertEquals(0, cycle(null, 3))
        waitForToday()
        assertEquals(1, AppServer.state.getAsJsonObject("parseInstallations").size())
    }

    @Test
    fun answersWindowEndsAtThirtyDaysOrTheTenthCount() {
        seed()
        // 29 days keeps counting and 30 resets; a counter of 9 still rises to 10, and 10 resets
        // even one day in.
        assertEquals(6, cycle(daysAgo(29), 5))
        assertEquals(0, cycle(daysAgo(30), 5))
        waitForToday()
        assertEquals(10, cycle(daysAgo(1), 9))
        assertEquals(0, cycle(daysAgo(1), 10))
        waitForToday()
        // An unparseable date never expires: only the counter ends its cycle.
        assertEquals(6, cycle("01/05/2024", 5))
    }

    @Test
    fun failedInstallationSaveRecordsNoDate() {
        // Built directly and given a connection failure, the callback must leave the start date
        // unset.
        InstallationSaveCallback(HomeViewModel(SettingsRepository(context), FormRepository(context)))
            .done(ParseException(ParseException.CONNECTION_FAILED, "down"))
        assertFalse(answers.preferences.contains(answers.dateKey))
    }

    @Test
    fun fitDaysAfterTheLastSyncAreSentWhenAllPermissionsAreGranted() {
        seed("""{"fit": {"granted": ["fitness.activity.read", "fitness.body.read"],
            "days": [{"date": "2024-05-01", "steps": 1, "calories": 1}, {"date": "2024-05-02", "steps": 2, "calories": 2}]},
            "server": {"fit": {"0": {"lastSyncDate": "2024-05-01"}}}}""")
        start()
        // Starting home with both scopes granted queues SyncDataFitService, which is then run by
        // hand.
        val intent = shadowOf(context).nextStartedService
        assertEquals(SyncDataFitService::class.java.name, intent.component?.className)
        val service = Robolectric.buildService(SyncDataFitService::class.java, intent).create().startCommand(0, 1).get()
        waitFor("sync stop") { shadowOf(service).isStoppedBySelf }
        val member = AppServer.state.getAsJsonObject("fit").getAsJsonObject("0")
        assertEquals("2024-05-02", member.get("lastSyncDate").asString)
        // Only the day after the stored last sync is sent, and the sync date moves to that day.
        assertEquals(listOf(2), member.getAsJsonArray("days").map { it.asJsonObject.get("steps").asInt })
        seed("""{"fit": {"granted": ["fitness.activity.read"]}}""")
        start()
        // With one scope missing, no sync service starts.
        assertNull(shadowOf(context).nextStartedService)
    }
}
