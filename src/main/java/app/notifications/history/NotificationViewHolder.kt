/*
 * Holds one notification row; the adapter fills in its title and read-state icon.
 */
package app.notifications.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view)
