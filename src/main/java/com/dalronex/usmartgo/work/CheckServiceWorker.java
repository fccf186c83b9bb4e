/*
 * Checks whether DaemonService is running and starts it if not, then schedules itself to run
 * again. It finds the service by scanning the ActivityManager's running-service list for
 * DaemonService's fully qualified class name. It then enqueues a fresh copy of itself under the
 * unique name "checkService" with a one-minute delay. The result is a check loop that keeps going
 * for as long as WorkManager keeps running the chain.
 */
package com.dalronex.usmartgo.work;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalronex.usmartgo.service.DaemonService;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PlayerStateUtil;

public final class CheckServiceWorker extends Worker {
    public CheckServiceWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String className = DaemonService.class.getName();
        boolean isRunning;
        if (className.length() == 0) {
            isRunning = false;
        } else {
            Context context = getApplicationContext();
            Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager manager = (ActivityManager)systemService;
            // Passing Integer.MAX_VALUE puts no cap on the list length. Since Android 8.0 the list
            // holds only the caller's own services, which still covers DaemonService.
            List runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            if (!runningServices.isEmpty()) {
                Iterator iterator = runningServices.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        isRunning = false;
                        break;
                    }

                    Object element = iterator.next();
                    ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo)element;
                    // The match is by fully qualified class name, so services of other classes are
                    // passed over until the iterator runs out.
                    boolean matches = PlayerStateUtil.areEqual(info.service.getClassName(), className);
                    if (matches) {
                        isRunning = true;
                        break;
                    }
                }
            } else {
                isRunning = false;
            }
        }

        if (!isRunning) {
            Intent intent = new Intent(getApplicationContext(), DaemonService.class);
            // From Android 8.0 a plain startService from the background can be refused. The
            // service started here must call startForeground soon after, or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(getApplicationContext(), intent);
            } else {
                getApplicationContext().startService(intent);
            }
        }

        // Schedule the next check one minute from now.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CheckServiceWorker.class);
        TimeUnit timeUnit = TimeUnit.MINUTES;
        long duration = 1L;
        // setInitialDelay rejects a delay that would overflow when added to the current time.
        // With a 60000 ms delay it cannot trip.
        builder.setInitialDelay(duration, timeUnit);
        OneTimeWorkRequest request = builder.build();
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        // APPEND_OR_REPLACE chains the request after any pending "checkService" work, or replaces
        // the chain if that work failed or was cancelled, so only one loop exists.
        workManager.enqueueUniqueWork("checkService", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
        return Result.success();
    }
}
