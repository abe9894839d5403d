/*
 * Holds the header row with the assistant and mark-all-read controls.
 */
package app.notifications.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
