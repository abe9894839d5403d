/*
 * Started service that pushes Fit day totals. onStartCommand reads the user id, then an IO
 * coroutine asks the server for its last sync date, maps the days after it to SyncDayDataFit and
 * posts them.
 */
package com.zalnerix.health.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.api.health.FitSyncApi
import app.data.repository.LoginRepository
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.SyncDayDataFit
import googlefit.GoogleFit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Sends the member's Fit days recorded after the server's last sync date, then stops.
 */
class SyncDataFitService : Service() {

    private val fitSyncApi: FitSyncApi by inject()

    private val loginRepository: LoginRepository by inject()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val userId = loginRepository.userId()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val last = fitSyncApi.getLastSyncDate(getString(R.string.endpoint_fit_last_sync_date, userId)).await()
                val days = GoogleFit.daysAfter(last.date).map { SyncDayDataFit(it.date, it.steps, it.calories) }
                // No request is made when there are no new days.
                if (days.isNotEmpty()) fitSyncApi.syncFitData(getString(R.string.endpoint_fit_sync_data, userId), ArrayList(days)).await()
            } catch (e: Exception) {
                Log.w("SyncDataFitService", "Fit sync failed", e)
            }
            // Runs after both success and failure. stopSelf(startId) stops the service only if no
            // later start has arrived.
            stopSelf(startId)
        }
        // If the process is killed, the system does not restart the service; the next start call
        // syncs again.
        return START_NOT_STICKY
    }

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, SyncDataFitService::class.java))
        }
    }
}
