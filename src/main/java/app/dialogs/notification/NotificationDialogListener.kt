/*
 * onRefreshClick runs after the read mark returns, even with the dialog closed.
 */
package app.dialogs.notification

/**
 * Told by ReadNotificationDialog once the shown notification is marked read.
 */
interface NotificationDialogListener {
    fun onRefreshClick()
}
