/*
 * Runs CheckServiceWorker directly on the test thread against Robolectric's shadows and checks its
 * two outcomes. When DaemonService is not among the ActivityManager's running services, the worker
 * returns success, starts DaemonService and leaves a follow-up check under the unique work name
 * "checkService". When the daemon is listed as running, it starts nothing and that unique work
 * still holds exactly one check. The @Before hook gives each test a WorkManager, which the
 * worker's enqueue and the nextChecks query share.
 */
package com.dalronex.usmartgo.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalronex.usmartgo.service.DaemonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CheckServiceWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initWorkManager() {
        // This must run before runCheck, because the worker enqueues its next check and nextChecks
        // calls WorkManager.getInstance; both need WorkManager to be initialized first.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    private ListenableWorker.Result runCheck() {
        // doWork is called directly, so it runs to completion on the calling thread and returns
        // its Result. The single-thread executor is only the worker's background executor.
        return TestWorkerBuilder.from(app, CheckServiceWorker.class, Executors.newSingleThreadExecutor())
                .build().doWork();
    }

    private List<WorkInfo> nextChecks() throws Exception {
        // This returns every WorkInfo kept under the unique name "checkService". get() blocks
        // until the future completes.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("checkService").get();
    }

    @Test
    public void startsDaemonInForegroundWhenGoneAndChecksAgain() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runCheck());
        assertEquals(DaemonService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The follow-up check must still be waiting to run, not already finished.
        assertEquals(WorkInfo.State.ENQUEUED, nextChecks().get(0).getState());
    }

    @Test
    public void leavesRunningDaemonAlone() throws Exception {
        ActivityManager.RunningServiceInfo daemon = new ActivityManager.RunningServiceInfo();
        daemon.service = new ComponentName(app, DaemonService.class);
        // Listing DaemonService among the running services makes the worker see the daemon as
        // alive.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(daemon));
        runCheck();
        assertNull(shadowOf(app).getNextStartedService());
        // One check is still enqueued even though nothing was started, so the checking loop goes
        // on while the daemon runs.
        assertEquals(1, nextChecks().size());
    }
}
