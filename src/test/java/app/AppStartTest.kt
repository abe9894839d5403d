/*
 * Checks that a seeded app has a Koin context and that HomeActivity reaches the resumed state on
 * launch.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.zalnerix.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import testsupport.AppTest

class AppStartTest : AppTest() {

    @Test
    fun appStartsKoinAndOpensHome() {
        seed()
        assertNotNull(GlobalContext.getOrNull())
        // use closes the scenario at the end, tearing the activity down.
        ActivityScenario.launch(HomeActivity::class.java).use {
            assertEquals(Lifecycle.State.RESUMED, it.state)
        }
    }
}
