/*
 * An abstract base that holds the WorkManager pieces and two maps keyed by WorkGenerationalId.
 * HashMap is not synchronized, so code that touches workSpecs or jobs from more than one thread
 * must hold lock.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.Job;

/**
 * Follows the constraints of running foreground work (TaskRunnable case 22 starts tracking one): the work specs and
 * the tracking jobs by generational id.
 */
public abstract class PreloadTask implements OnConstraintsStateChangedListener {
    public final WorkManagerImpl workManager;
    public final TaskExecutor taskExecutor;
    public final WorkConstraintsTracker tracker;
    /**
     * A plain monitor object for synchronized blocks over the two maps.
     */
    public final Object lock = new Object();
    public final Map<WorkGenerationalId, WorkSpec> workSpecs = new HashMap<>();
    /**
     * One tracking Job per work id; looking up the same id in workSpecs gives that work's spec.
     */
    public final Map<WorkGenerationalId, Job> jobs = new HashMap<>();

    protected PreloadTask(WorkManagerImpl workManager, TaskExecutor taskExecutor, WorkConstraintsTracker tracker) {
        this.workManager = workManager;
        this.taskExecutor = taskExecutor;
        this.tracker = tracker;
    }
}
