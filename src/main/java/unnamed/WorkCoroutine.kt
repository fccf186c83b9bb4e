package unnamed

import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.dalronex.usmartgo.native_.Transcode
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

// One class shared by several coroutine bodies; caseIndex picks the body.
class WorkCoroutine(
    var capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : ContinuationBase(2, completion),
    Function2<Any?, Any?, Any?> {

    // Point at which the running body resumes.
    var resumeLabel: Int = 0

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

    /**
     * Builds a new instance with the same captured values for the given case, with resumeLabel
     * starting at 0.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (caseIndex) {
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
            3 -> WorkCoroutine(
                capturedA as LauncherFragment,
                capturedB as FrameLayout,
                capturedC as ConstraintLayout,
                capturedD as ViewGroup,
                completion,
                3
            )
            4 -> WorkCoroutine(
                capturedA as Context,
                capturedB as String,
                capturedC as String,
                capturedD as EventDispatcher,
                completion,
                4
            )
            else -> WorkCoroutine(
                capturedA as WorkerTask,
                capturedB as WorkSpecEntry,
                capturedC as NotificationUpdater,
                capturedD as Context,
                completion,
                5
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Going through create() means each call runs on a fresh instance starting at label 0, and
        // this instance's state is left untouched.
        return (create(p1, p2 as Continuation<Any?>?) as WorkCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> runCaseZero(result)
            1 -> runCaseOne(result)
            2 -> runCaseTwo(result)
            3 -> runCaseThree(result)
            4 -> runCaseFour(result)
            else -> runCaseFive(result)
        }
    }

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

    private fun runCaseThree(result: Any?): Any? {
        val fragment = capturedA as LauncherFragment
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // A null adManager throws before anything is loaded.
                val adManager = fragment.adManager ?: PlayerStateUtil.throwUninitialized("adManager")
                val activity = fragment.requireActivity()
                val lifecycle = fragment.lifecycle
                val layout = capturedB as FrameLayout
                val viewHolder = ViewHolder(
                    capturedC as ConstraintLayout,
                    capturedD as ViewGroup,
                    fragment,
                    18
                )
                resumeLabel = 1
                if (adManager.loadSplash(activity, lifecycle, layout, viewHolder, this) === COROUTINE_SUSPENDED) {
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

    private fun runCaseFour(result: Any?): Any? {
        val dispatcher = capturedD as EventDispatcher
        val context = capturedA as Context
        val failure: Exception
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                try {
                    // Arguments go to exec in this order: capturedB, capturedC, then the output
                    // path.
                    val args = arrayOfNulls<String>(3)
                    // The output name is fixed, so every run writes to the same file. If
                    // getExternalFilesDir returns null, java.io.File treats the name as a relative
                    // path.
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "demo.mp4")
                    val value = Transcode.lazyHolder.value
                    args[0] = capturedB as String
                    args[1] = capturedC as String
                    args[2] = file.absolutePath
                    val exec = value.exec(args)
                    val state = SnapshotState()
                    // An exit code of 0 from exec counts as success. The video then counts as
                    // saved only if saveVideo also returns non-null.
                    state.saved = (exec == 0)
                    if (state.saved) {
                        state.saved = PlayerStateUtil.saveVideo(context, file) != null
                    }
                    resumeLabel = 1
                    if (ContextSwitch.withContext(Dispatchers.Main, DispatchBlock(dispatcher, state, null, 11), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                } catch (e: Exception) {
                    failure = e
                }
            }
            // A failure delivered when resuming after the Main dispatch also goes to the logging
            // and notify path below.
            1 -> {
                try {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                } catch (e: Exception) {
                    failure = e
                }
            }
            // This branch is not wrapped in try, so a failure from the failure notification
            // propagates instead of re-entering the error path.
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                ErrorUtils.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        Log.e("Transcode", "saveVideoAsync failed", failure)
        // Label 2 is set before the switch so that a suspended notify resumes into the branch that
        // only finishes.
        resumeLabel = 2
        if (ContextSwitch.withContext(Dispatchers.Main, NotifyBlock(dispatcher, null, 6), this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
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
}
