// WorkCoroutine's WorkManager cases 1 (ConstraintTrackingWorker's runWorker call) and 2 (WorkDatabase's
// table-change flow), moved here verbatim from unnamed/WorkCoroutine.kt. They are WorkManager 2.10's own coroutine
// bodies, calling its private and internal functions; the build has work-runtime 2.9.1, which holds none of them.
// Left out of the build (pom left.out); in WorkCoroutine these case numbers fall to its last branch.
package unnamed

import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// From the class body: the secondary constructors of cases 1 and 2.
    /**
     * Arguments are stored out of order: tracker goes to capturedA, spec to capturedB, worker to
     * capturedC and workerTask to capturedD. create() case 1 must read them back in that same
     * mapping.
     */
    constructor(
        worker: ConstraintTrackingWorker,
        workerTask: WorkerTask,
        tracker: ConstraintsTracker,
        spec: WorkSpecEntry,
        completion: Continuation<Any?>?
    ) : this(tracker, spec, worker, workerTask, completion, 1)

    /**
     * Case 2's constructor puts database in capturedB, tables in capturedC and callback in
     * capturedD; create() case 2 reads them back in that mapping.
     */
    constructor(
        database: WorkDatabase_Impl,
        tables: Array<String>,
        callback: QueryCallback,
        completion: Continuation<Any?>?
    ) : this(null, database, tables, callback, completion, 2)

// From create():
            1 -> WorkCoroutine(
                capturedC as ConstraintTrackingWorker,
                capturedD as WorkerTask,
                capturedA as ConstraintsTracker,
                capturedB as WorkSpecEntry,
                completion
            )
            2 -> {
                // Each create() call builds a fresh coroutine, so every run starts with its own
                // captures and resumeLabel 0.
                val coroutine = WorkCoroutine(
                    capturedB as WorkDatabase_Impl,
                    capturedC as Array<String>,
                    capturedD as QueryCallback,
                    completion
                )
                // runCaseTwo casts capturedA to ValueCollector, so the value passed to create() is
                // copied here. The constructor above leaves capturedA null.
                coroutine.capturedA = value
                coroutine
            }
// From invokeSuspend():
            1 -> runCaseOne(result)
            /**
             * The case number picks the body, and each body runs its own state machine on
             * resumeLabel.
             */
            2 -> runCaseTwo(result)

    /**
     * Calls the worker's d with the four captured values and returns its result as the coroutine's
     * result. For example, if d suspends, the first call returns COROUTINE_SUSPENDED with
     * resumeLabel 1, and the later resume with the value passes label 1's check and returns it.
     */
    private fun runCaseOne(result: Any?): Any? {
        when (resumeLabel) {
            0 -> {
                // Every label checks the incoming result before doing any work.
                ResultChecks.throwOnFailure(result)
                // Reads the captures back in the constructor's mapping: C is worker, D is
                // workerTask, A is tracker and B is spec.
                val worker = capturedC as ConstraintTrackingWorker
                val workerTask = capturedD as WorkerTask
                val tracker = capturedA as ConstraintsTracker
                val spec = capturedB as WorkSpecEntry
                // The label is advanced before the call, so a resume after suspension lands in
                // label 1 and does not start d again.
                resumeLabel = 1
                // The callee's return value, including COROUTINE_SUSPENDED, is passed straight
                // back. On resumption, label 1 returns the delivered result.
                return worker.d(workerTask, tracker, spec, this)
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> {
                // Any label other than 0 or 1 means a resume without a start. It is reported
                // through ErrorUtils.error, and null is returned.
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Collects a TableObserverBlock built from the database, collector, tables and callback, then
     * ends with Unit. If collect suspends, COROUTINE_SUSPENDED goes back with resumeLabel 1, and
     * the later resume passes label 1's check before reaching the final Unit. If collect completes
     * at once, label 0 falls through to the same Unit.
     */
    private fun runCaseTwo(result: Any?): Any? {
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // capturedA holds the value create() stored; anything other than a ValueCollector
                // throws ClassCastException here.
                val collector = capturedA as ValueCollector
                val block = TableObserverBlock(
                    capturedB as WorkDatabase_Impl,
                    collector,
                    capturedC as Array<String>,
                    capturedD as QueryCallback,
                    null
                )
                // Set before collect, so a suspended collect resumes into label 1 instead of
                // building and collecting the block again.
                resumeLabel = 1
                // Compares by identity with the suspension marker; any other return means collect
                // finished without suspending.
                if (RoundRectFactory.collect(block, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // After a resume only the result check runs; the collected value is not returned.
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Reached both from label 0 without suspension and from label 1.
        return Unit
    }

