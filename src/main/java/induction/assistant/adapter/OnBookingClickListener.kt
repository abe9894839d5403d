/*
 * Lets the booking detail's host react when the member taps one of its sessions.
 */
package induction.assistant.adapter

import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData

/** A tap on a session of the booking detail; idUser is the session's staff member. */
interface OnBookingClickListener {
    fun onBookingClick(data: BookingData, idUser: Int?)
}
