/*
 * Hosts a navigation host fragment and passes the push id and message it was launched with into
 * that graph's notification history screen. The arguments are read from the activity's intent
 * extras through NotificationHistoryFragmentArgs. They are then sent again in a Bundle with a
 * navigate call.
 */
package com.zalnerix.notifications.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.core.common.base.BaseActivity
import app.notifications.args.NotificationHistoryFragmentArgs
import com.proyecto.gverreirosdofuturo.R

class NotificationHistoryActivity : BaseActivity() {

    /**
     * navArgs is lazy and reads the intent extras on first access, which here happens in onCreate
     * after setContentView.
     */
    private val args: NotificationHistoryFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_history)
        val notificationNavHost = supportFragmentManager.findFragmentById(R.id.notification_nav_host) as NavHostFragment
        val notificationNavController = notificationNavHost.navController
        val idPush = args.idPush
        val message = args.message
        val currentDestination = notificationNavController.currentDestination
        // Solo se navega si el destino actual tiene la acción
        currentDestination?.getAction(R.id.action_to_notification_history)?.let {
            val arguments = Bundle().apply {
                putInt("idPush",idPush)
                putString("message", message)
            }
            // The keys are written by hand, so they have to match the argument names that the
            // destination reads through its own NotificationHistoryFragmentArgs.
            notificationNavController.navigate(R.id.action_to_notification_history, arguments, null)
        }
    }
}
