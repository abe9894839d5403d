/*
 * Hosts the induction assistant navigation graph and, on creation, navigates to a booking detail
 * when the launch arguments carry a booking action, or to the list otherwise. A boolean extra
 * switches back navigation so that it opens HomeActivity.
 */
package com.zalnerix.inductionassistant.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.core.common.base.BaseActivity
import induction.assistant.args.InductionAssistantActivityArgs
import induction.assistant.ui.ActionToBookingDetail
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.home.HomeActivity

class InductionAssistantActivity : BaseActivity() {

    /**
     * Lazy, so the intent is read only after creation; missing extras become an empty bundle, so
     * fromBundle is never given null.
     */
    private val args by lazy { InductionAssistantActivityArgs.fromBundle(intent.extras ?: Bundle()) }

    private var openHomeOnBack = false

    override fun onBackPressed() {
        // Finishing after starting HomeActivity removes this screen, so back does not return to
        // it.
        if(openHomeOnBack) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_induction_assistant)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = navHostFragment.navController
        // The elvis branch runs only when bookingAction is null; if a booking action is present
        // but the current destination lacks the action, neither screen is opened.
        args.bookingAction?.let {
            with(navController) {
                if (currentDestination?.getAction(R.id.action_to_booking_detail) != null) {
                    navigate(ActionToBookingDetail(it))
                }
            }
        } ?: with(navController) {
            if (currentDestination?.getAction(R.id.action_to_induction_assistant_list) != null) {
                val bundle = Bundle()
                navigate(R.id.action_to_induction_assistant_list, bundle)
            }
        }

        // Si llega este boolean, al pulsar atrás se abre HomeActivity
        openHomeOnBack = intent.getBooleanExtra("OPEN_HOME_ACTIVITY", false)
    }

}
