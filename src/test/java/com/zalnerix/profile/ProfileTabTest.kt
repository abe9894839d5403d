/*
 * Robolectric tests of the profile tab. openProfile seeds a logged-in member, builds HomeActivity
 * and selects the profile item of the bottom navigation. The tests then check the main profile
 * screen and where its header buttons lead. nav finds the profile NavController again on every
 * read, so it always reflects the current back stack.
 */
package com.zalnerix.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.profile.fragments.summary.ProfileSummaryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testsupport.AppTest

class ProfileTabTest : AppTest() {

    private lateinit var home: HomeActivity
    private val nav: NavController get() = Navigation.findNavController(home, R.id.nav_profile_fragment)

    /** Opens the profile tab of the home screen for a stored member. */
    private fun openProfile() {
        seed("""{"preferences":{"login":{"member":{"idUser":7,"name":"Ana","lastName":"Ruiz"}}}}""")
        // setup() creates, starts and resumes the activity after the seed, so the screen starts
        // from the seeded member.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).selectedItemId = R.id.action_profile
        idle()
    }

    private fun tap(button: Int) = home.findViewById<View>(button).performClick()

    @Test
    fun profileTabStartsAtMainProfile() {
        openProfile()
        // main_profile is the tab's start destination.
        assertEquals(R.id.main_profile, nav.currentDestination?.id)
    }

    @Test
    fun mainProfileShowsFullNameSummaryAndHidesSecondTab() {
        openProfile()
        // The name shown is the first and last name joined by one space.
        assertEquals("Ana Ruiz", home.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        val frame = home.findViewById<ViewGroup>(R.id.frame_main_profile)
        assertTrue(FragmentManager.findFragment<Fragment>(frame.getChildAt(0)) is ProfileSummaryFragment)
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout_main_profile)
        // The second tab is invisible rather than gone, so it still takes up its place in the
        // layout.
        assertEquals(View.INVISIBLE, tabs.getTabAt(1)!!.view.visibility)
        assertEquals(View.VISIBLE, tabs.getTabAt(0)!!.view.visibility)
    }

    @Test
    fun headerButtonsNavigate() {
        openProfile()
        // Each header button is pressed from the main profile, and popping back after each one
        // returns there for the next.
        mapOf(R.id.btn_header_right to R.id.profile_settings, R.id.btn_header_left to R.id.profile_qr,
            R.id.btn_header_wallet to R.id.profile_wallet).forEach { (button, screen) ->
            tap(button)
            idle()
            assertEquals(screen, nav.currentDestination?.id)
            nav.popBackStack()
            idle()
        }
    }

    @Test
    fun secondTapAfterLeavingDoesNotNavigate() {
        openProfile()
        val settings = home.findViewById<View>(R.id.btn_header_right)
        // Two quick clicks on settings and then one on the other button, with no idle in between.
        // Only the first navigation happens, and one pop returns straight to main_profile, so no
        // second settings entry was pushed.
        settings.performClick()
        settings.performClick()
        tap(R.id.btn_header_left)
        idle()
        assertEquals(R.id.profile_settings, nav.currentDestination?.id)
        nav.popBackStack()
        assertEquals(R.id.main_profile, nav.currentDestination?.id)
    }
}
