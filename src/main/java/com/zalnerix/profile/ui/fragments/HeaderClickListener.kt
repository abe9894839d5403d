/*
 * Sends a header button click to one of three navigation actions, chosen by the index given at
 * construction: 0 for settings, 1 for QR and 2 for wallet. Each one navigates only while the
 * fragment's controller is on main_profile, so a second tap after leaving that screen does not
 * fire the action again. Any other index throws.
 */
package com.zalnerix.profile.ui.fragments

import android.view.View
import com.proyecto.gverreirosdofuturo.R

/**
 * Requires the fragment's lateinit navController to be set before onClick runs;
 * MainProfileFragment sets it in onViewCreated before registering these listeners.
 */
class HeaderClickListener(
    private val index: Int,
    private val fragment: MainProfileFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.navController.apply {
                    currentDestination?.let {
                        if (R.id.main_profile == it.id)
                            navigate(R.id.nav_to_settings)
                    }
                }
            }
            1 -> {
                fragment.navController.apply {
                    currentDestination?.let {
                        if (R.id.main_profile == it.id)
                            navigate(R.id.nav_to_qr)
                    }
                }
            }
            2 -> {
                fragment.navController.apply {
                    currentDestination?.let {
                        if (R.id.main_profile == it.id)
                            navigate(R.id.nav_to_wallet)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
