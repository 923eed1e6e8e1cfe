package com.evvaza.android.geofencing;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import c.l0_2;

/**
 * Each run calls scheduleRefresh, which re-registers the 5-minute alarm while keeping this
 * periodic work.
 */
public class GeofenceWorker extends Worker {

    public GeofenceWorker(@l0_2 Context context, @l0_2 WorkerParameters workerParams){
        super(context,workerParams);
    }


    @Override
    public ListenableWorker.a_2 y() {
        GeofenceManager.getInstance().scheduleRefresh();
        return ListenableWorker.a_2.e();
    }
}
