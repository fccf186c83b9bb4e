/*
 * Packs many unrelated small jobs into one Runnable: the int type fixed at construction picks a
 * branch of run, and the target and payload objects are cast to whatever that branch needs, so
 * each caller must pair a type code with objects of the matching classes or the cast fails with
 * ClassCastException. Branches cover future callbacks, menu popups, activity recreation, work
 * scheduling, dialogs and animations, coroutine dispatch, WebView scripts, tab scrolling, cache
 * files and a download step in downloadAndCompose. Only the coroutine branch changes state in the
 * runnable itself, replacing payload as it drains blocks; toString differs only for type 0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.core.util.Consumer;
import androidx.work.Logger;
import androidx.work.impl.Processor;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import com.dalronex.usmartgo.ui.FeedBackActivity;
import com.shuyu.gsyvideoplayer.render.view.listener.GLSurfaceListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;

public final class TaskRunnable implements Runnable {
    /**
     * Branch selector for run; a value other than 0 to 21 runs the default branch, and only 0
     * changes toString.
     */
    public final int type;
    public final Object target;
    /**
     * Not final because the coroutine branch replaces it with each next block before looping or
     * redispatching.
     */
    public Object payload;

    /**
     * Argument order is payload, type, target; the other constructor takes type, target, payload.
     */
    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The boolean only tells this overload apart and is not stored.
     */
    public TaskRunnable(int type, Object target, Object payload, boolean dummy) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                FutureCallback futureCallbackHolder = (FutureCallback) this.target;
                Object result;
                try {
                    Future future = (Future) this.payload;
                    // Success reaches onSuccess only when no exception was thrown; every failure
                    // goes to onFailure exactly once and returns early.
                    result = Futures.getDone(future);
                } catch (ExecutionException ee) {
                    // An ExecutionException is unwrapped so onFailure sees the task's own
                    // exception; the wrapper itself is passed only when it has no cause.
                    Throwable cause = ee.getCause();
                    if (cause != null) {
                        futureCallbackHolder.onFailure(cause);
                        return;
                    } else {
                        futureCallbackHolder.onFailure(ee);
                        return;
                    }
                } catch (RuntimeException |
                         Error e) {
                    // Catches, for example, a CancellationException from a cancelled future, which
                    // is passed unwrapped.
                    futureCallbackHolder.onFailure(e);
                    return;
                }
                futureCallbackHolder.onSuccess(result);
                return;
            }
            case 1: {
                ViewHolderState holderState = (ViewHolderState) this.target;
                MenuPopupHelper step = (MenuPopupHelper) this.payload;

                // The menu's callback hears of the mode change before the attachment check, so it
                // fires even when the view has no window.
                MenuBuilder binding = holderState.menu;
                if (binding != null) {
                    binding.changeMenuMode();
                }

                View view = (View) holderState.menuView;
                // Every exit of this branch clears the posted runnable; a detached or missing view
                // records no popup.
                if (view == null || view.getWindowToken() == null) {
                    holderState.postedOpenRunnable = null;
                    return;
                }

                // A popup already showing is kept; one that isn't is shown and kept only when it
                // has an anchor.
                if (step.tryShow()) holderState.overflowPopup = step;

                holderState.postedOpenRunnable = null;
                return;
            }
            case 2: {
                ActivityCallbacks callbacks = (ActivityCallbacks) this.payload;
                // The callbacks object keeps target as its recreating token; nothing is checked
                // here, so a null target stores null.
                callbacks.recreatingToken = this.target;
                return;
            }
            case 3: {
                Application app = (Application) this.payload;
                ActivityCallbacks cb = (ActivityCallbacks) this.target;
                // Removes the callbacks from the application so they receive no further lifecycle
                // events.
                app.unregisterActivityLifecycleCallbacks(cb);
                return;
            }
            case 4: {
                Object activity = this.target;
                Object mainThread = this.payload;
                try {
                    // Prefers the three-argument stop method, passing false and a reason string;
                    // when that reflective lookup produced null, the two-argument variant is used
                    // instead.
                    Method m = ActivityRecreator.performStopActivity3Params;
                    if (m != null) {
                        m.invoke(mainThread, activity, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity2Params.invoke(mainThread, activity, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only an exception of exactly class RuntimeException whose message starts
                    // with "Unable to stop" is rethrown; other runtime exceptions are dropped
                    // without logging, and any other Throwable is logged and dropped.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 5: {
                TypefaceRequest policy = (TypefaceRequest) this.payload;
                Typeface typeface = (Typeface) this.target;
                // Without a receiver the loaded typeface is dropped.
                TypefaceRequest.Receiver styleHolder = policy.receiver;
                if (styleHolder != null) {
                    styleHolder.onTypeface(typeface);
                }
                return;
            }
            case 6: {
                // A cancelled source future cancels the target with false, so no running work is
                // interrupted.
                try {
                    CancellableFuture cf = (CancellableFuture) this.target;
                    // Blocks until the source future finishes, ignoring interrupts, then forwards
                    // its value to the completer if one is set.
                    Object result = Futures.getUninterruptibly((Future) this.payload);
                    CompletableFuture listener = cf.completer;
                    if (listener != null) {
                        listener.complete(result);
                    }
                } catch (CancellationException ce) {
                    ((CancellableFuture) this.target).cancel(false);
                } catch (ExecutionException ee) {
                    // The cause, not the wrapper, completes the completer exceptionally.
                    CancellableFuture cf2 = (CancellableFuture) this.target;
                    Throwable cause = ee.getCause();
                    CompletableFuture listener = cf2.completer;
                    if (listener != null) {
                        listener.completeExceptionally(cause);
                    }
                } finally {
                    ((CancellableFuture) this.target).source = null;
                }
                // By here source has been cleared in the finally block, which runs on every exit,
                // including an exception that is not caught above.
                return;
            }
            case 7: {
                Logger manager = Logger.get();
                String tag = WorkScheduler.TAG;

                WorkSpec task = (WorkSpec) this.payload;
                manager.debug(tag, "Scheduling work " + task.id);

                WorkScheduler scheduler = (WorkScheduler) this.target;
                scheduler.immediateScheduler.schedule(task);
                return;
            }
            case 8: {
                FeedBackActivity feedBackActivity = (FeedBackActivity) this.payload;
                Toast toast = (Toast) this.target;
                // Builds a confirmation dialog on the activity; setCancelable(false) means back
                // presses and outside touches don't dismiss it, so only the positive button, which
                // runs a ToastAction holding the toast and activity, closes it.
                AlertDialog.Builder host = new AlertDialog.Builder(feedBackActivity);
                host.setMessage("提交成功，我们会在3个工作日内回复邮件，请注意查收！");
                ToastAction action = new ToastAction(toast, feedBackActivity);
                host.setPositiveButton("知道", action);
                host.setCancelable(false);
                host.show();
                return;
            }
            case 9: {
                PlayerHost playerHost = (PlayerHost) this.target;
                // The surface is forwarded only when a listener is registered; otherwise it is
                // dropped.
                GLSurfaceListener renderListener = playerHost.surfaceListener;
                if (renderListener != null) {
                    Surface surfaceA = (Surface) this.payload;
                    renderListener.onSurfaceAvailable(surfaceA);
                }
                return;
            }
            case 10: {
                Object eventPayloadA = this.target;
                // Same as type 16 but with roles swapped: here target is the event and payload the
                // receiver.
                EventReceiver dispatcherA = (EventReceiver) this.payload;
                dispatcherA.receive(eventPayloadA);
                return;
            }
            case 11: {
                Throwable throwable = (Throwable) this.target;
                Continuation holder = (Continuation) this.payload;
                // intercepted wraps the continuation with its dispatcher, so the failure resumes
                // it there and the throwable is rethrown at its suspension point.
                IntrinsicsKt.intercepted(holder).resumeWith(ResultKt.createFailure(throwable));
                return;
            }
            case 12: {
                LooperDispatcher dispatcher = (LooperDispatcher) this.target;
                CoroutineDispatcher ref = dispatcher.dispatcher;

                // After 16 blocks, hand the worker back to the dispatcher if it wants to dispatch
                int runs = 0;
                // Each pass runs the current block, sending any throwable to the coroutine
                // exception handler instead of ending the loop, then takes the next queued block;
                // an empty queue ends the runnable without redispatch.
                do {
                    try {
                        Runnable block = (Runnable) this.payload;
                        block.run();
                    } catch (Throwable throwable) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                    }

                    Runnable nextBlock = dispatcher.nextTask();
                    if (nextBlock == null) {
                        return;
                    }

                    // Storing the fetched block before the loop test means a redispatch resumes
                    // with it, so no block is skipped or run twice. Trace: after block 16, ++runs
                    // makes 16, the first test fails, and the loop continues only while
                    // isDispatchNeeded is false; from then on that check is made after every
                    // block.
                    this.payload = nextBlock;
                } while (++runs < 16 || !ref.isDispatchNeeded(dispatcher));
                // Hands this runnable to the dispatcher; when run again, runs starts from 0 with
                // the stored block.
                ref.dispatch(dispatcher, this);
                return;
            }
            case 13: {
                View view = (View) this.payload;
                NotificationHost screenHost = (NotificationHost) this.target;
                // Without a dialog view nothing is animated.
                if (screenHost.dialogView != null) {
                    // align is set before the direction is derived, so the direction always comes from
                    // the value 3.
                    screenHost.align = 3;

                    // Target Y by direction, for example Y 100, height 200, top padding 10: 1
                    // gives 100+260=360 (down 1.3 heights), 0, 2 and 4 give 100-260=-160 (up), 3
                    // gives 100+200-10=290, and any other value keeps 0.
                    float targetY = 0.0F;
                    int direction = AnimationDirection.ordinal(screenHost.align);
                    if (direction != 0) {
                        if (direction == 1) {
                            targetY = view.getY() + (view.getHeight() * 1.3f);
                        } else if (direction == 2) {
                            targetY = view.getY() - (view.getHeight() * 1.3f);
                        } else if (direction == 3) {
                            targetY = view.getY() + view.getHeight() - view.getPaddingTop();
                        } else if (direction == 4) {
                            targetY = view.getY() - (view.getHeight() * 1.3f);
                        }
                    } else {
                        targetY = view.getY() - (view.getHeight() * 1.3f);
                    }

                    // The view's tag holds its current animator; an earlier one is ended before
                    // the new one replaces it in the tag.
                    if (view.getTag() instanceof ValueAnimator) {
                        ((ValueAnimator) view.getTag()).end();
                    }
                    AnimationLog.log("#Animation from:" + view.getY() + " to:" + targetY);
                    ValueAnimator animator = ValueAnimator.ofFloat(view.getY(), targetY);
                    view.setTag(animator);
                    animator.addUpdateListener(new UpdateListener(this, 5));
                    long duration = screenHost.exitDuration;
                    // An exitDuration of -1 means the default 300 ms; the decelerate factor 2
                    // slows the end more than a plain decelerate.
                    animator.setDuration(duration == -1L ? 300L : duration).setInterpolator(new DecelerateInterpolator(2.0F));
                    animator.start();
                }
                return;
            }
            case 14: {
                RecordHost recognizer = (RecordHost) this.target;
                String js = (String) this.payload;
                // evaluateJavascript must be called on the WebView's thread; the null callback
                // discards the script's result.
                recognizer.webView.evaluateJavascript(js, null);
                return;
            }
            case 15: {
                Consumer consumer = (Consumer) this.payload;
                Object value = this.target;
                consumer.accept(value);
                return;
            }
            case 16: {
                Object payloadB = this.payload;
                EventReceiver dispatcherB = (EventReceiver) this.target;
                // Roles are the reverse of type 10: target is the receiver and payload the event.
                dispatcherB.receive(payloadB);
                return;
            }
            case 17: {
                TabScroller tabContainer = (TabScroller) this.target;
                View applyView = (View) this.payload;
                // Centers the view in the container: for container width 1000, view left 1200 and
                // width 200, finalX = 1200 - (1000-200)/2 = 800, so the view spans 400 to 600 of
                // the visible width. Integer division drops a half pixel for odd differences.
                int finalX = applyView.getLeft() - ((tabContainer.getWidth() - applyView.getWidth()) / 2);
                tabContainer.smoothScrollTo(finalX, 0);
                tabContainer.tabSelector = null;
                return;
            }
            case 18:
                try {
                    // If the task throws, the exception still propagates after the finally block
                    // has scheduled the next task.
                    Runnable combined = (Runnable) this.target;
                    combined.run();
                } finally {
                    Object sync = this.payload;
                    // The next task is scheduled while holding the lock even when this one throws.
                    synchronized (((SyncLock) sync).lock) {
                        ((SyncLock) sync).scheduleNext();
                    }
                }
                return;
            case 19:
                downloadAndCompose();
                return;

            case 20: {
                // Cookies come from payload's header list and are set for the session's url
                // through the runtime of the SonicCore singleton.
                WebRuntime service = (WebRuntime) SonicCore.getInstance().runtime;
                List cacheHeaders = (List) this.payload;
                WebSession config = (WebSession) this.target;
                service.setCookie(config.url, cacheHeaders);
                return;
            }
            case 21: {
                String content = (String) this.target;
                String cachePath = (String) this.payload;
                String tempPath = String.valueOf(cachePath).concat(".tmp");
                // getBytes() without a charset uses the platform default charset.
                byte[] bytes = content.getBytes();
                // Writes the .tmp file derived from the cache path, then renames it to the cache path.
                File tempFile = new File(tempPath);
                FilesKt.writeBytes(tempFile, bytes);
                tempFile.renameTo(new File(cachePath));
                return;
            }
            default: { // case 22
                PreloadTask preloadTask = (PreloadTask) this.target;
                Processor resourceCache = preloadTask.workManager.getProcessor();
                String key = (String) this.payload;

                // The lookup holds only the processor's lock, and that lock is released before
                // preloadTask.lock is taken, so these two locks are never held together here.
                WorkSpec workSpec = resourceCache.getRunningWorkSpec(key);

                // Only a running spec with constraints is tracked; a key with no running spec, or
                // an unconstrained one, does nothing.
                if (workSpec != null && workSpec.hasConstraints()) {
                    synchronized (preloadTask.lock) {
                        // Both maps use the same generational id as key; put replaces any earlier
                        // entry for it, so a repeated key keeps only the newest job.
                        preloadTask.workSpecs.put(WorkSpecKt.generationalId(workSpec), workSpec);
                        // listen watches the spec's constraints on the task executor's coroutine
                        // dispatcher and reports to preloadTask; the returned Job is kept in jobs
                        // under that id.
                        Job preloadJob = WorkConstraintsTrackerKt.listen(preloadTask.tracker, workSpec, preloadTask.taskExecutor.getTaskCoroutineDispatcher(), preloadTask);

                        preloadTask.jobs.put(WorkSpecKt.generationalId(workSpec), preloadJob);

                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0 -> {
                // Type 0 names the class and the callback, e.g. "TaskRunnable," followed by the
                // callback's toString; other types use Object's default.
                String className = TaskRunnable.class.getSimpleName();
                return new StringBuilder(className).append(",").append((FutureCallback) this.target).toString();
            }
            default -> {
                return super.toString();
            }
        }
    }

    /**
     * Runs one download step: counts it as running, marks the task state 2, calls onStart on each
     * listener, connects, and on a 200 response stores the headers and, if readServerResponse
     * accepts, publishes a stream bridge on the task and wakes a waiter on the intercepted flag.
     * Any connect failure or other response code goes to onError instead.
     */
    private void downloadAndCompose() {
        SonicDownloadEngine sonicSession = (SonicDownloadEngine) this.target;
        sonicSession.runningCount.incrementAndGet();

        ((SonicDownloadTask) this.payload).state.set(2);
        SonicDownloadClient downloadClient = new SonicDownloadClient((SonicDownloadTask) this.payload);

        ArrayList arrayList = ((SonicDownloadTask) this.payload).callbacks;
        // Null entries in the callback list are skipped.
        for (Object object : arrayList) {
            SonicEventListener eventListener = (SonicEventListener) object;
            if (eventListener == null) continue;
            eventListener.onStart();
        }

        // connectResult stays 0 on success, becomes -901 when connect throws IOException and -1
        // for a non-HTTP connection; responseCode starts at -901 so a failed getResponseCode also
        // reports -901 to onError.
        int connectResult = 0;
        int responseCode;
        // The connect runs while holding the connection holder's lock.
        synchronized (downloadClient.connection) {
            URLConnection connection = (URLConnection) downloadClient.connection.connection;
            responseCode = -901;
            if (connection instanceof HttpURLConnection) {
                try {
                    connection.connect();
                } catch (IOException e) {
                    connectResult = -901;
                }
            } else {
                connectResult = -1;
            }
        }

        if (connectResult != 0) {
            downloadClient.onError(connectResult);
        } else {
            URLConnection connection = (URLConnection) downloadClient.connection.connection;
            if (connection instanceof HttpURLConnection) {
                try {
                    responseCode = ((HttpURLConnection) connection).getResponseCode();
                } catch (IOException e) {
                    SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "getResponseCode error:" + e.getMessage());
                }
            } else {
                responseCode = -1;
            }

            // Only 200 continues; every other code, including other 2xx, is passed to onError.
            if (responseCode != 200) {
                downloadClient.onError(responseCode);
            } else {
                URLConnection headerSource = (URLConnection) downloadClient.connection.connection;
                // With no connection object the task's headers become null.
                downloadClient.task.headers = headerSource == null ? null : headerSource.getHeaderFields();

                AtomicBoolean atomicBoolean = downloadClient.task.intercepted;
                synchronized (downloadClient) {
                    // readServerResponse runs under the client's lock with the intercepted flag;
                    // when it returns false no stream is published and no waiter is woken.
                    if (downloadClient.readServerResponse(atomicBoolean)) {
                        BufferedInputStream inputStream = null;

                        // When the download has finished, no input stream is opened and the bridge is
                        // built with null.
                        if (!downloadClient.finished) {
                            inputStream = downloadClient.connection.responseStream();
                        }

                        // The bridge combines the client's buffer with the live stream, or with
                        // null when the download already finished.
                        downloadClient.task.stream = new SonicStreamBridge(downloadClient, downloadClient.buffer, inputStream);

                        synchronized (downloadClient.task.intercepted) {
                            // Wakes one thread waiting on intercepted once the stream has been stored.
                            downloadClient.task.intercepted.notify();
                        }

                        if (downloadClient.finished) {
                            SonicLogger.log(4, "SonicSdk_SonicDownloadClient", "sub resource compose a memory stream (" + downloadClient.task.url + ").");
                        } else {
                            SonicLogger.log(4, "SonicSdk_SonicDownloadClient", "sub resource compose a bridge stream (" + downloadClient.task.url + ").");
                        }
                    }
                }
            }
        }
    }
}
