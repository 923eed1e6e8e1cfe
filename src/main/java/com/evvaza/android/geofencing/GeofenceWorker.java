/*
 * A periodic WorkManager job that calls GeofenceManager.scheduleRefresh to re-arm the five-minute
 * location alarm, and always reports success.
 */
package com.evvaza.android.geofencing;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.annotation.NonNull;

public class GeofenceWorker extends Worker {

    public GeofenceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams){
        super(context,workerParams);
    }


    @Override
    public ListenableWorker.Result doWork() {
        GeofenceManager.getInstance().scheduleRefresh();
        return ListenableWorker.Result.success();
    }
}
