/*
 * Stand-in for Firebase Analytics, which no registry here serves and which is not rebuilt: it sends
 * nothing and keeps the events it was given, so that a run can read them.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /**
     * Keeps every name it is given, while Firebase Analytics drops invalid or reserved event
     * names.
     */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += name to params }
    }

    companion object {
        /** Every event logged since the process started, oldest first. */
        val events = mutableListOf<Pair<String, Bundle?>>()

        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
