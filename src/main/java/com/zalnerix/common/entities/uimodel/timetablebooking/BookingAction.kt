/*
 * The booking detail's instruction, Serializable so it can be passed as a navigation argument. An
 * enum says whether to book or to cancel.
 */
package com.zalnerix.common.entities.uimodel.timetablebooking

import java.io.Serializable

/**
 * What the booking detail does with an induction task: book one of its sessions, or cancel the one
 * booked (through the staff assignment when idStaffAssignTask is set).
 */
data class BookingAction(
    val type: BookingActionType,
    val idTask: Int?,
    val idStaffAssignTask: Int? = null
) : Serializable

enum class BookingActionType {
    BOOK_APPOINTMENT,
    /**
     * The task list picks this when the member already holds a session.
     */
    CANCEL_APPOINTMENT
}

/** A session of an induction task: its id, when (ISO-8601 instant), the staff member and their user id. */
data class BookingData(val id: Int, val date: String, val staffName: String?, val idUser: Int?)
