/*
 * Fit sync payloads: the server's last sync date, the daily totals sent after it, and a device id.
 */
package com.zalnerix.common.entities.api

/**
 * The last day the server holds Fit data for (yyyy-MM-dd); null when nothing was synced yet.
 */
data class LastSyncDate(val date: String?)

/**
 * One day's Fit totals as sent to the server.
 */
data class SyncDayDataFit(val date: String, val steps: Int, val calories: Int)

data class RegisterDeviceId(val deviceId: String)
