/*
 * Holds a date separator row; the adapter binds its text directly.
 */
package app.notifications.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DateViewHolder(view: View) : RecyclerView.ViewHolder(view)
