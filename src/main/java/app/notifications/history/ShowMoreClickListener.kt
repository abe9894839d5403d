/*
 * Forwards a footer button tap to the delegate's listener as onShowMoreClick.
 */
package app.notifications.history

import android.view.View

class ShowMoreClickListener(private val delegate: NotificationHistoryDelegate) : View.OnClickListener{
    override fun onClick(view: View?) {
        delegate.onClickDelegate.onShowMoreClick()
    }
}
