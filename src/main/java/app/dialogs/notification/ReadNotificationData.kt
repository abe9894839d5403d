package app.dialogs.notification

/**
 * What ReadNotificationDialog shows; an unread one (isRead false) is marked read by idPush.
 */
class ReadNotificationData(
    val title: String,
    val subtitle: String,
    val message: String,
    val idPush: Int,
    val isRead: Boolean,
    val listener: NotificationDialogListener
)
