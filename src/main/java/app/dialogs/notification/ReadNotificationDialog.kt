/*
 * The caller sets notificationData, the view then shows its texts, and an unread notification is
 * marked read in a coroutine before the listener is told.
 */
package app.dialogs.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.proyecto.gverreirosdofuturo.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import repository.notifications.NotificationsHistoryRepository

/**
 * Shows a notification's message. An unread one is marked read on the server, then the listener
 * refreshes; this runs in the activity's scope, so closing the dialog does not stop it.
 */
class ReadNotificationDialog : DialogFragment() {

    /**
     * Must be set before the view is created; reading it unset throws.
     */
    lateinit var notificationData: ReadNotificationData

    /**
     * inject is lazy, so a dialog for a read notification never resolves the repository.
     */
    private val repository: NotificationsHistoryRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_read_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = notificationData
        view.findViewById<TextView>(R.id.tv_read_notification_title).text = data.title
        view.findViewById<TextView>(R.id.tv_read_notification_subtitle).text = data.subtitle
        view.findViewById<TextView>(R.id.tv_read_notification_message).text = data.message
        view.findViewById<View>(R.id.btn_read_notification_accept).setOnClickListener { dismiss() }
        // The launch is tied to the activity, so it continues after dismiss and stops when the
        // activity is destroyed.
        if (!data.isRead) requireActivity().lifecycleScope.launch {
            repository.markNotificationAsRead(data.idPush)
            data.listener.onRefreshClick()
        }
    }
}
