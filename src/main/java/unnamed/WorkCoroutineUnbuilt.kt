// WorkCoroutine's WorkManager cases (0: the constraint watch of ConstraintTrackingWorker, 1: its runWorker call,
// 2: WorkDatabase's table-change flow, 5: a worker's foreground notification update), moved here verbatim
// from unnamed/WorkCoroutine.kt. They are WorkManager 2.10's own coroutine bodies (internal and private
// functions of work-runtime); the build has work-runtime 2.9.1, which holds none of them. Left out of the
// build (pom left.out); in WorkCoroutine these case numbers fall to its last branch.
package unnamed

import android.content.Context
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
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

    constructor(
        database: WorkDatabase_Impl,
        tables: Array<String>,
        callback: QueryCallback,
        completion: Continuation<Any?>?
    ) : this(null, database, tables, callback, completion, 2)

// From create():
            0 -> WorkCoroutine(
                capturedA as ConstraintsTracker,
                capturedB as WorkSpecEntry,
                capturedC as AtomicInteger,
                capturedD as ResultFuture,
                completion,
                0
            )
            1 -> WorkCoroutine(
                capturedC as ConstraintTrackingWorker,
                capturedD as WorkerTask,
                capturedA as ConstraintsTracker,
                capturedB as WorkSpecEntry,
                completion
            )
            2 -> {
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
            else -> WorkCoroutine(
                capturedA as WorkerTask,
                capturedB as WorkSpecEntry,
                capturedC as NotificationUpdater,
                capturedD as Context,
                completion,
                5
            )
// From invokeSuspend():
            0 -> runCaseZero(result)
            1 -> runCaseOne(result)
            2 -> runCaseTwo(result)
            else -> runCaseFive(result)

    private fun runCaseZero(result: Any?): Any? {
        val trackResult: Any?
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val tracker = capturedA as ConstraintsTracker
                val spec = capturedB as WorkSpecEntry
                // The label is advanced before the call so that, if the call suspends, resumption
                // enters the label 1 branch with the delivered value as result.
                resumeLabel = 1
                trackResult = ConstraintTrackingUtils.runAndGetResult(tracker, spec, this)
                if (trackResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                trackResult = result
            }
            else -> {
                // Any label other than those this body sets means resume was called without a
                // prior invoke.
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        (capturedC as AtomicInteger).set((trackResult as Number).toInt())
        (capturedD as ResultFuture).cancel(true)
        return Unit
    }

    private fun runCaseOne(result: Any?): Any? {
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val worker = capturedC as ConstraintTrackingWorker
                val workerTask = capturedD as WorkerTask
                val tracker = capturedA as ConstraintsTracker
                val spec = capturedB as WorkSpecEntry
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
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    private fun runCaseTwo(result: Any?): Any? {
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val collector = capturedA as ValueCollector
                val block = TableObserverBlock(
                    capturedB as WorkDatabase_Impl,
                    collector,
                    capturedC as Array<String>,
                    capturedD as QueryCallback,
                    null
                )
                resumeLabel = 1
                if (RoundRectFactory.collect(block, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    private fun runCaseFive(result: Any?): Any? {
        val workerClassName = (capturedB as WorkSpecEntry).workerClassName
        val workerTask = capturedA as WorkerTask
        val foregroundResult: Any?
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val future = workerTask.foregroundInfoFuture()
                resumeLabel = 1
                foregroundResult = WorkerFutures.await(future, workerTask, this)
                if (foregroundResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                foregroundResult = result
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> {
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null result is reported as an error, and no notification is posted.
        val foregroundInfo = foregroundResult as ForegroundDetails?
        if (foregroundInfo == null) {
            ErrorUtils.error("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
            return null
        }

        val tag = ForegroundUpdates.TAG
        LogManager.instance().log(tag, "Updating notification for $workerClassName")
        val updater = capturedC as NotificationUpdater
        val context = capturedD as Context
        val id: UUID = workerTask.params.id
        val executor = updater.executorHolder.executor as TaskRunner
        val task = ForegroundUpdateTask(updater, id, foregroundInfo, context)
        val future = FutureHelpers.create(RunnableAdapter(executor, 6, task))
        // The awaited value is returned as is. If the await suspends, label 2 returns the value on
        // resumption.
        resumeLabel = 2
        return FutureResults.await(future, this)
    }
