/*
 * Shows a notification history in a RecyclerView: a fixed header row first, a footer row last, and
 * the dataList entries in between. String entries become date separator rows. Each String is read
 * as a UTC timestamp and shown in the zone from timeZoneData. Any other entry is cast to
 * PushNotification. Every tap is forwarded to delegate.onClickDelegate, and footerState decides
 * how the footer looks and whether "show more" can be tapped. Callers change dataList and
 * footerState directly, so they must notify the adapter for bound rows to pick up the change.
 */
package app.notifications.history

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.notifications.PushNotification
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * dataList mixes String date markers and PushNotification items in display order; footerState is
 * read on each footer bind.
 */
class NotificationHistoryAdapter(
    private val delegate: NotificationHistoryDelegate,
    val dataList: ArrayList<Any>,
    var footerState: FooterState = FooterState.SHOW_MORE,
    private val timeZoneData: TimeZoneData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val HEADER = 1
        private const val DATE = 2
        private const val NOTIFICATION = 3
        private const val FOOTER = 4
    }

    /**
     * Two extra rows for header and footer, so an empty dataList still shows both.
     */
    override fun getItemCount(): Int {
        return this.dataList.size + 2
    }

    /**
     * With dataList of size 3, position 0 is the header, positions 1 to 3 are entries 0 to 2, and
     * position 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return HEADER
        } else if (position == this.dataList.size + 1) {
            return FOOTER
        } else {
            // position - 1 turns an adapter position into a dataList index. Only String is tested,
            // so every non-String entry is treated as a notification.
            when (this@NotificationHistoryAdapter.dataList[position - 1]) {
                is String -> {
                    return DATE
                }
                else -> {
                    return NOTIFICATION
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            HEADER -> {
                return HeaderViewHolder(
                    inflater.inflate(
                        R.layout.header_notification_history,
                        parent,
                        false
                    )
                )
            }
            DATE -> {
                return DateViewHolder(
                    inflater.inflate(
                        R.layout.item_date_notification_history,
                        parent,
                        false
                    )
                )
            }
            FOOTER -> {
                return FooterViewHolder(
                    inflater.inflate(
                        R.layout.footer_notification_history,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // NOTIFICATION falls into this branch, as does any other unknown type id.
                return NotificationViewHolder(
                    inflater.inflate(
                        R.layout.item_notification_history,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Listeners are set again on every bind and call the delegate's listener at tap
                // time.
                holder.itemView.findViewById<View>(R.id.iv_left_assistant)
                    .setOnClickListener { delegate.onClickDelegate.onAssistantClick() }
                // Visibility is changed only when isEmpty is true; otherwise the empty layout
                // keeps whatever state it already has.
                if (delegate.isEmpty) {
                    val emptyLayout = holder.itemView
                        .findViewById<ViewGroup>(R.id.ly_notifications_history_empty)
                    emptyLayout.visibility = View.VISIBLE
                }
                // A generic option card is reused, so its label, tint and icon are filled in here
                // instead of in the layout.
                val option =
                    holder.itemView.findViewById<View>(R.id.cardview_item_option)
                option.findViewById<TextView>(R.id.tv_name_option).text =
                    holder.itemView.context.getString(R.string.txt_mark_all_as_read)
                val icon = option.findViewById<ImageView>(R.id.iv_icon_option)
                icon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(icon.context, R.color.corporate_color)
                )
                icon.setImageDrawable(
                    ContextCompat.getDrawable(icon.context, R.drawable.ic_check_cicle_line)
                )
                option.setOnClickListener { delegate.onClickDelegate.onMarkAllAsReadClick() }
            }
            is DateViewHolder -> {
                // Date rows expect a "yyyy-MM-dd'T'HH:mm:ss" string in UTC, with no zone suffix.
                val date = this@NotificationHistoryAdapter.dataList[position - 1] as String
                val tvDate =
                    holder.itemView.findViewById<TextView>(R.id.tv_date_notification_history)

                // A null zoneIana makes the row display in UTC.
                var txtTimeZone : String? = timeZoneData.zoneIana
                val notificationDate =
                    try {
                        val readFormat =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                        readFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val dateTime = readFormat.parse(date)
                        // A null parse result also yields an empty string.
                        if (dateTime != null) {
                            val calendar = Calendar.getInstance()
                            if (txtTimeZone != null) {
                                var timeZoneResponse: TimeZone? = null
                                // On API 26 and above, ZoneId.of throws for an unknown id, which
                                // lands in the catch and gives an empty row. Below that,
                                // TimeZone.getTimeZone falls back to GMT for unknown ids.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                    val zoneId = ZoneId.of(txtTimeZone)
                                    timeZoneResponse = TimeZone.getTimeZone(zoneId)
                                }
                                else{
                                    timeZoneResponse = TimeZone.getTimeZone(txtTimeZone)
                                }

                                // Guards against a null zone by falling back to UTC.
                                if(timeZoneResponse == null){
                                    timeZoneResponse = TimeZone.getTimeZone("UTC")
                                }

                                calendar.timeZone = timeZoneResponse

                            }
                            else {
                                calendar.timeZone = TimeZone.getTimeZone("UTC")
                            }
                            // The zone is set before the millis, so the calendar fields come out
                            // in the display zone. For example, 01:30 UTC shown in a UTC-3 zone
                            // lands on the previous calendar day.
                            calendar.timeInMillis = dateTime.time
                            val dateFormatSymbols: DateFormatSymbols =
                                DateFormatSymbols.getInstance()

                            // Pads single-digit days, so 5 becomes "05" and 12 stays 12.
                            // Calendar.DATE and DAY_OF_MONTH hold the same field.
                            val dayOfMonth =
                                if (calendar.get(Calendar.DAY_OF_MONTH) >= 10) calendar.get(
                                    Calendar.DATE
                                )
                                else "0${calendar.get(Calendar.DATE)}"

                            // Produces text like "Tuesday 05 March | <year>", with names from the
                            // default locale and the first letter title-cased. weekdays is indexed
                            // 1 to 7 by DAY_OF_WEEK and months 0 to 11 by MONTH.
                            String.format(
                                "%s %s %s | %d",
                                dateFormatSymbols.weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
                                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                                dayOfMonth,
                                dateFormatSymbols.months[calendar.get(Calendar.MONTH)]
                                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                                calendar.get(Calendar.YEAR)
                            )
                        } else {
                            ""
                        }
                    } catch (exception: Exception) {
                        ""
                    }
                // The text is assigned on every bind, including the empty string, so a recycled
                // row never shows a stale date.
                tvDate.text = notificationDate
            }
            is FooterViewHolder -> {
                val txtFooter =
                    holder.itemView
                        .findViewById<TextView>(R.id.tv_description_show_more_notifications)
                val btnFooter =
                    holder.itemView
                        .findViewById<FloatingActionButton>(R.id.btn_show_more_notifications)
                // Each state sets text, tint, icon, listener and enabled flag, so a recycled
                // footer never keeps values from an earlier state.
                when (footerState) {
                    FooterState.SHOW_MORE -> {
                        txtFooter.text =
                            holder.itemView.context.getString(R.string.txt_show_more)
                        btnFooter.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    btnFooter.context,
                                    R.color.corporate_color
                                )
                            )
                        btnFooter.setImageDrawable(
                            ContextCompat.getDrawable(
                                btnFooter.context,
                                R.drawable.ic_add
                            )
                        )
                        // Only SHOW_MORE attaches a listener; it forwards to onShowMoreClick
                        // through the delegate.
                        btnFooter.setOnClickListener(
                            ShowMoreClickListener(this@NotificationHistoryAdapter.delegate)
                        )
                        btnFooter.isEnabled = true
                    }
                    // While loading, the listener is removed and the button disabled, so repeated
                    // taps cannot request more pages.
                    FooterState.LOADING -> {
                        txtFooter.text =
                            holder.itemView.context.getString(R.string.txt_loading)
                        btnFooter.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    btnFooter.context,
                                    R.color.gray_progress_disable
                                )
                            )
                        btnFooter.setImageDrawable(
                            ContextCompat.getDrawable(
                                btnFooter.context,
                                R.drawable.ic_loading_arrows
                            )
                        )
                        btnFooter.setOnClickListener(null)
                        btnFooter.isEnabled = false
                    }
                    // Keeps the add icon but greys it out and disables the button once nothing
                    // more can be loaded.
                    FooterState.NOT_SHOW_MORE -> {
                        txtFooter.text =
                            holder.itemView.context.getString(R.string.txt_nothing_more_to_show)
                        btnFooter.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    btnFooter.context,
                                    R.color.lightGrayButton
                                )
                            )
                        btnFooter.setImageDrawable(
                            ContextCompat.getDrawable(btnFooter.context, R.drawable.ic_add)
                        )
                        btnFooter.setOnClickListener(null)
                        btnFooter.isEnabled = false
                    }
                }
            }
            else -> {
                // Every non-String entry must be a PushNotification; any other type throws
                // ClassCastException here.
                val pushNotification = dataList[position - 1] as PushNotification
                holder.itemView.findViewById<TextView>(R.id.tv_notifications_title).text =
                    pushNotification.message
                val ivNotificationState =
                    holder.itemView.findViewById<ImageView>(R.id.iv_notification_state)
                // isRead chooses between the read check icon and the unread badge.
                if (pushNotification.isRead) {
                    ivNotificationState.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_check_circle_green
                        )
                    )
                } else {
                    ivNotificationState.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.circle_badge
                        )
                    )
                }
                // The listener captures this bind's notification, and rebinding a recycled row
                // replaces it with the new item.
                holder.itemView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            delegate.onClickDelegate.onNotificationClick(pushNotification)
                        }
                    })
            }
        }
    }
}
