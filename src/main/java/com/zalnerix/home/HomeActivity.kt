/*
 * Hosts the home screen, whose bottom navigation bar is wired to the nav host's NavController.
 * While the activity is alive, an inner receiver handles three in-app broadcasts: it closes the
 * activity, navigates to the contact section, or shows or hides a badge on the action_center item.
 * When the badge is shown, the receiver also saves a pending-notification flag in the stored
 * settings. onCreate reads that flag to restore the badge and keeps the stored answer counter.
 * navController must be assigned before the receiver is registered, because the receiver reads it.
 */
package com.zalnerix.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.core.common.base.BaseActivity
import app.core.common.utils.FitPermissions
import app.core.home.HomeViewModel
import app.core.home.InstallationSaveCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.parse.ParseInstallation
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.MemberPreferencesDataSettings
import com.zalnerix.health.services.SyncDataFitService
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeActivity : BaseActivity() {

    /**
     * Set in onCreate before registerReceiver runs, so the contact-scroll branch never reads it
     * while still uninitialized.
     */
    private lateinit var navController: NavController

    private val viewModel: HomeViewModel by viewModel()

    /**
     * The same instance must be passed to unregisterReceiver in onDestroy, which throws for a
     * receiver it does not know.
     */
    private val actionReceiver = ActionBroadcastReceiver()

    /**
     * Declared inner so it can reach the activity's navController, viewModel and findViewById.
     */
    private inner class ActionBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // Any other action is ignored, though the filter built in onCreate lets only these
            // three through.
            when (intent.action) {
                "com.Intelinova.TgApp.SIGN_OFF" -> finish()
                "com.Intelinova.TgApp.SCROLL_TO_CONTACT" -> {
                    with(navController) {
                        // Navigates only when the current destination defines this action, so a
                        // broadcast arriving on any other screen does nothing.
                        if (currentDestination?.getAction(R.id.action_to_scroll_center_contact) != null) {
                            val bundle = Bundle()
                            bundle.putBoolean("scrollToContact", true)
                            navigate(R.id.action_to_scroll_center_contact, bundle)
                        }
                    }
                }
                "com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION" -> {
                    // A null context skips the whole branch, leaving the badge unchanged.
                    context?.let {
                        if (intent.getBooleanExtra("THERE_NOTIFICATIONS", false)) {
                            // getOrCreateBadge returns the existing badge for action_center, so
                            // repeated broadcasts toggle one badge instead of adding more.
                            findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).getOrCreateBadge(
                                R.id.action_center
                            ).apply {
                                backgroundColor = ContextCompat.getColor(
                                    it,
                                    R.color.status_red
                                )
                                isVisible = true
                            }
                            // Persist the pending push notification flag in the member settings
                            val settings: MemberPreferencesDataSettings = viewModel.settingsRepository.getSettings()
                            settings.notifications.hasPushNotificationPending = true
                            val settingsStore = viewModel.settingsRepository.settingsStore
                            // The whole settings object is serialized and replaces the JSON under
                            // settingsKey; apply writes asynchronously.
                            val json = Gson().toJson(settings)
                            settingsStore.preferences.edit().putString(settingsStore.settingsKey, json).apply()
                        } else {
                            // A false or missing extra only hides the badge; the stored pending
                            // flag stays as it was, so the next onCreate can show the badge again.
                            findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).getOrCreateBadge(
                                R.id.action_center
                            ).apply {
                                isVisible = false
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Assumes home_nav_fragment is a NavHostFragment; any other fragment type makes this cast
        // throw.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        val navigationView: BottomNavigationView = findViewById(R.id.home_bottom_nav_view)
        navigationView.setupWithNavController(navHostFragment.navController)
        navController = navHostFragment.navController
        val filter = IntentFilter().apply {
            addAction("com.Intelinova.TgApp.SIGN_OFF")
            addAction("com.Intelinova.TgApp.SCROLL_TO_CONTACT")
            addAction("com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION")
        }
        // Restores the badge from the flag that the receiver persists.
        if (viewModel.settingsRepository.getSettings().notifications.hasPushNotificationPending) {
            findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).getOrCreateBadge(
                R.id.action_center
            ).apply {
                backgroundColor = ContextCompat.getColor(
                    this@HomeActivity,
                    R.color.status_red
                )
                isVisible = true
            }
        } else {
            findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).getOrCreateBadge(
                R.id.action_center
            ).apply {
                isVisible = false
            }
        }
        // This registration and the unregisterReceiver in onDestroy must stay paired;
        // unregistering a receiver that was never registered throws.
        // Not exported: only this app's own broadcasts reach it (before API 33 through a signature
        // permission that only this app's signer holds).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(actionReceiver, filter, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
        // Answers are cleaned on each creation; the counter is reset and the Parse installation saved
        // when no start date is stored, the start date is at least 30 days old or the counter reached 10
        val answerStore = viewModel.preferencesRepository.answerStore
        // A missing date yields "", which skips the date check and goes straight to the reset
        // below.
        val startDate = answerStore.preferences.getString(answerStore.dateKey, "")
        var resetCounter = true
        if (!startDate.isNullOrEmpty()) {
            var expired = false
            try {
                val initDay = Calendar.getInstance()
                // If parsing fails, the exception is caught and expired stays false, so only the
                // counter decides.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(startDate)
                if (date != null) {
                    initDay.time = date
                    val currentDay = Calendar.getInstance()
                    // Integer division truncates, so 30 days minus one minute gives 29 days, which
                    // is not expired, while 30 full days is expired.
                    val seconds = (currentDay.timeInMillis - initDay.timeInMillis) / 1000
                    expired = seconds / 60 / 60 / 24 >= 30
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // With a stored counter of 9, answers are cleaned and 10 is stored; on the next
            // creation 10 fails this check and the reset path runs.
            if (!expired && answerStore.preferences.getInt(answerStore.counterKey, 0) < 10) {
                viewModel.preferencesRepository.cleanAnswersData()
                val count = answerStore.preferences.getInt(answerStore.counterKey, 0) + 1
                answerStore.preferences.edit().putInt(answerStore.counterKey, count).apply()
                resetCounter = false
            }
        }
        if (resetCounter) {
            answerStore.preferences.edit().putInt(answerStore.counterKey, 0).apply()
            viewModel.preferencesRepository.cleanAnswersData()
            ParseInstallation.getCurrentInstallation().saveInBackground(InstallationSaveCallback(viewModel))
        }
        // The sync service starts only when every permission in GOOGLE_FIT is granted; a partial
        // grant skips it.
        if (FitPermissions.getGranted(this).containsAll(FitPermissions.GOOGLE_FIT)) {
            SyncDataFitService.start(this)
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, paired with the registration in onCreate.
        unregisterReceiver(actionReceiver)
        super.onDestroy()
    }
}
