/*
 * Empty classes giving each booking call's body or reply its own type.
 */
package com.zalnerix.common.entities.api.booking

// The booking calls' bodies and replies; no line of this code reads or fills their fields.

class AssignFavoriteActivitiesData

class BookingParams

class BookingPlaces

class CalendarData

class FavoriteActivities

class ReservationHistoryData
