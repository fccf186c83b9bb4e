package com.dalronex.usmartgo.work;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalronex.usmartgo.service.DaemonService;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorUtils;
import unnamed.FloatFormat;
import unnamed.PlayerStateUtil;
import unnamed.ServiceCompat;
import unnamed.WorkEnqueuer;
import unnamed.WorkManagerCompat;
import unnamed.WorkRequestBuilder;
import unnamed.WorkRequestData;
import unnamed.WorkSpec;
import unnamed.WorkerResult;

/**
 * Periodic watchdog that restarts DaemonService when it is not running and then re-enqueues
 * itself, so a check runs roughly once a minute.
 */
public final class CheckServiceWorker extends Worker {
    public CheckServiceWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final WorkerResult doWork() {
        String className = DaemonService.class.getName();
        boolean isRunning;
        // An empty class name can never match a running service, so it counts as not running.
        if (className.length() == 0) {
            isRunning = false;
        } else {
            Context context = this.a;
            Object systemService = context.getSystemService("activity");

            ActivityManager manager = (ActivityManager)systemService;
            // Integer.MAX_VALUE asks for every running service, so a match is not missed because
            // of a size cap.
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
                    // The running state is decided only by comparing class names, so any service
                    // of this class in the list counts.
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
            Intent intent = new Intent(this.a, DaemonService.class);
            // From API 26 a background start must go through startForegroundService, so the
            // service has to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= 26) {
                ServiceCompat.startForegroundService(this.a, intent);
            } else {
                this.a.startService(intent);
            }
        }

        // Schedule the next check one minute from now.
        WorkRequestBuilder builder = new WorkRequestBuilder(CheckServiceWorker.class);
        TimeUnit timeUnit = TimeUnit.MINUTES;
        long duration = 1L;
        ((WorkSpec)builder.spec).initialDelay = timeUnit.toMillis(duration);
        long millisFromNow = ((WorkSpec)builder.spec).initialDelay;
        // This guard rejects a delay that would overflow when added to the current time. With a
        // 60000 ms delay it cannot trip.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= millisFromNow) {
            ErrorUtils.fail("The given initial delay is too large and will cause an overflow!");
            // The overflow path returns null and does not schedule another check, so the chain of
            // checks stops.
            return (WorkerResult)null;
        } else {
            WorkRequestData request = builder.build();
            WorkManagerCompat workManager = WorkManagerCompat.getInstance(this.a);
            List requests = FloatFormat.listOf(request);
            (new WorkEnqueuer(workManager, "checkService", 4, requests)).enqueue();
            return new WorkerResult();
        }
    }
}
