/*
 * Member data models. Every notification default is false, so a default
 * MemberPreferencesDataSettings means no push is pending.
 */
package com.zalnerix.common.entities.api

/**
 * The member settings stored as JSON on the device.
 */
data class MemberPreferencesDataSettings(
    val notifications: MemberPreferencesNotificationsDataSettings = MemberPreferencesNotificationsDataSettings()
)

/**
 * The flag is a var, so it can be set or cleared on the instance already held.
 */
data class MemberPreferencesNotificationsDataSettings(
    var hasPushNotificationPending: Boolean = false
)

/**
 * zoneIana is null when the member has no zone stored.
 */
data class TimeZoneData(val zoneIana: String?)

/**
 * The unit texts of the member's region.
 */
data class RegionalConfig(val centimetersText: String, val kilogramsText: String)

/**
 * The signed-in member.
 */
data class Member(val idUser: Int = 0, val name: String = "", val lastName: String = "")
