/*
 * WorkManager job that calls startAppForegroundService on a background thread and always reports
 * success, whether or not the service started.
 */
package com.norrezo.magic.deskComponent.configure

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class StartForegroundServiceWorker(
    val context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    override fun doWork(): Result {
        startAppForegroundService(context)
        return Result.success()
    }
}
