/*
 * Holds the footer row, whose look and click handling follow FooterState.
 */
package app.notifications.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
