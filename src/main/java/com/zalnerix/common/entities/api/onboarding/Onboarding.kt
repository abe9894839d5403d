/*
 * Induction task models: the task list, a task's free sessions, the member's held session, and the
 * bodies for booking and cancelling a session.
 */
package com.zalnerix.common.entities.api.onboarding

import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData

/** The member's induction tasks. */
data class OnBoardingTaskList(val tasks: List<OnBoardingTask>)

/** A task is a questionnaire when idQuestionnaire is set, else an appointment to book. */
data class OnBoardingTask(val idTask: Int, val name: String, val idQuestionnaire: Int?, val completed: Boolean)

/** The free sessions of a task. */
data class TaskAvailabilityList(val availability: List<BookingData>)

/** The session of a task that the member holds, if any, and the staff assignment it was booked through. */
data class GetSheduleTask(val schedule: BookingData?, val idStaffAssignTask: Int?)

/**
 * Booking body: which member takes which session, with the staff assignment when there is one.
 */
data class SheduleTaskMember(val idMember: Int, val idSchedule: Int, val idStaffAssignTask: Int?)

/**
 * idSchedule defaults to null, so a cancel can name only the member.
 */
data class CancelSheduleTask(val idMember: Int, val idSchedule: Int? = null)
