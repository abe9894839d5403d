/*
 * Pairs the scopes the sync needs with those GoogleFit reports as granted, so callers can compare
 * the two sets.
 */
package app.core.common.utils

import android.content.Context
import googlefit.GoogleFit

/**
 * The Google Fit permissions the day sync needs, and those the signed-in account granted.
 */
object FitPermissions {

    val GOOGLE_FIT = setOf("fitness.activity.read", "fitness.body.read")

    fun getGranted(context: Context): Set<String> = GoogleFit.grantedPermissions(context)
}
