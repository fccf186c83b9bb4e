/*
 * Runs one of four suspendable bodies picked by caseIndex, each reading its inputs from the four
 * untyped captured slots. The four bodies are: storing a constraint-tracking result and cancelling
 * a future, loading a splash through a fragment's adManager, transcoding and saving a video and
 * then reporting on the main thread, or fetching a worker's ForegroundInfo and passing it to a
 * ForegroundUpdater. invoke builds a fresh instance through create and starts it with Unit, and
 * invokeSuspend sends control to the matching body. Each body is a state machine over resumeLabel:
 * it sets the next label before a suspending call, returns COROUTINE_SUSPENDED if that call
 * suspends, and on resume re-enters with the call's result as the argument.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.await
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import com.google.common.util.concurrent.ListenableFuture
import com.dalronex.usmartgo.native_.Transcode
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// One class shared by several coroutine bodies; caseIndex picks the body. (WorkManager 2.10's cases 1 and 2 stand in
// WorkCoroutineUnbuilt.kt, out of the build.)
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
     * Copies the captured slots into a new instance, casting each one to the type its body
     * expects, so a wrongly typed slot fails here with ClassCastException. Any index other than 0,
     * 3 or 4 yields an instance with index 5, so indexes 1 and 2 run the foreground body. The
     * value argument is ignored.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (caseIndex) {
            0 -> WorkCoroutine(
                capturedA as WorkConstraintsTracker,
                capturedB as WorkSpec,
                capturedC as AtomicInteger,
                capturedD as ListenableFuture<*>,
                completion,
                0
            )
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
                capturedD as (Boolean) -> Unit,
                completion,
                4
            )
            else -> WorkCoroutine(
                capturedA as ListenableWorker,
                capturedB as WorkSpec,
                capturedC as ForegroundUpdater,
                capturedD as Context,
                completion,
                5
            )
        }
    }

    /**
     * p1 goes to create, which ignores it; p2 becomes the completion that the new instance reports
     * to when its body finishes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>?) as WorkCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> runCaseZero(result)
            3 -> runCaseThree(result)
            4 -> runCaseFour(result)
            else -> runCaseFive(result)
        }
    }

    /**
     * Once the tracker result arrives, either at once or through a resume, it is turned into an
     * Int and stored in capturedC, and then capturedD is cancelled with interruption allowed; a
     * result of 3, for example, leaves the AtomicInteger at 3.
     */
    private fun runCaseZero(result: Any?): Any? {
        val trackResult: Any?
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val tracker = capturedA as WorkConstraintsTracker
                val spec = capturedB as WorkSpec
                // The label is set before the call so that a later resume lands in branch 1 with
                // the tracker's result.
                resumeLabel = 1
                trackResult = suspend { ConstraintTrackingUtils.runAndGetResult(tracker, spec) }
                    .startCoroutineUninterceptedOrReturn(this)
                if (trackResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                trackResult = result
            }
            else -> {
                // Reached only when resumeLabel holds a value that no branch handles.
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        (capturedC as AtomicInteger).set((trackResult as Number).toInt())
        (capturedD as ListenableFuture<*>).cancel(true)
        return Unit
    }

    private fun runCaseThree(result: Any?): Any? {
        val fragment = capturedA as LauncherFragment
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // A null adManager raises the same exception that reading an unset lateinit
                // property would.
                val adManager = fragment.adManager
                    ?: throw UninitializedPropertyAccessException("lateinit property adManager has not been initialized")
                val activity = fragment.requireActivity()
                val lifecycle = fragment.lifecycle
                val layout = capturedB as FrameLayout
                // The two captured layouts and the fragment go into a ViewHolder with the constant
                // 18, which is passed through unchanged.
                val viewHolder = ViewHolder(
                    capturedC as ConstraintLayout,
                    capturedD as ViewGroup,
                    fragment,
                    18
                )
                resumeLabel = 1
                if (suspend { adManager.loadSplash(activity, lifecycle, layout, viewHolder) }
                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resuming after loadSplash only rethrows a failure; the splash call's result is
            // discarded.
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    private fun runCaseFour(result: Any?): Any? {
        val dispatcher = capturedD as (Boolean) -> Unit
        val context = capturedA as Context
        val failure: Exception
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                try {
                    val args = arrayOfNulls<String>(3)
                    // The output goes to demo.mp4 in the Movies folder of the app's external files
                    // directory, and its absolute path is the third exec argument after capturedB
                    // and capturedC.
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "demo.mp4")
                    val value = Transcode.lazyHolder.value as Transcode
                    args[0] = capturedB as String
                    args[1] = capturedC as String
                    args[2] = file.absolutePath
                    val exec = value.exec(args)
                    val state = Ref.BooleanRef()
                    // Success needs exec to return 0 and saveVideo to return non-null; exec
                    // returning 1, for example, skips the save and reports false.
                    state.element = (exec == 0)
                    if (state.element) {
                        state.element = PlayerStateUtil.saveVideo(context, file) != null
                    }
                    resumeLabel = 1
                    // The callback runs on Dispatchers.Main with the final flag, and label 1 makes
                    // the resume only rethrow a failure.
                    if (suspend { withContext(Dispatchers.Main) { dispatcher(state.element) } }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                } catch (e: Exception) {
                    // An exception from transcoding, saving or starting the callback falls through
                    // to the failure path below the when.
                    failure = e
                }
            }
            1 -> {
                try {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                } catch (e: Exception) {
                    failure = e
                }
            }
            // Resumed after the failure report has been sent; it only rethrows a failure and ends.
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // The failure path logs the exception and reports false on the main thread, setting label
        // 2 so that its resume just returns.
        Log.e("Transcode", "saveVideoAsync failed", failure)
        resumeLabel = 2
        if (suspend { withContext(Dispatchers.Main) { dispatcher(false) } }
                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    private fun runCaseFive(result: Any?): Any? {
        val workerClassName = (capturedB as WorkSpec).workerClassName
        val workerTask = capturedA as ListenableWorker
        val foregroundResult: Any?
        when (resumeLabel) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val future = workerTask.foregroundInfoAsync
                resumeLabel = 1
                // Awaits the worker's foregroundInfoAsync future; if it completes at once, the
                // value flows straight into the check below without a resume.
                foregroundResult = suspend { future.await() }.startCoroutineUninterceptedOrReturn(this)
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
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // A null ForegroundInfo throws IllegalStateException naming the worker class, so the
        // updater is never called in that case.
        val foregroundInfo = foregroundResult as ForegroundInfo?
        if (foregroundInfo == null) {
            error("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
        }

        val tag = Logger.tagWithPrefix("WorkForegroundRunnable")
        Logger.get().debug(tag, "Updating notification for $workerClassName")
        val updater = capturedC as ForegroundUpdater
        val context = capturedD as Context
        val id: UUID = workerTask.id
        // The worker's own id ties the ForegroundInfo to that worker in the updater.
        val future = updater.setForegroundAsync(context, id, foregroundInfo)
        resumeLabel = 2
        // Returns either COROUTINE_SUSPENDED or the awaited value; when it suspends, branch 2
        // later returns the value passed to resume.
        return suspend { future.await() }.startCoroutineUninterceptedOrReturn(this)
    }
}
