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
import androidx.appcompat.widget.ScrollingTabContainerView;

import com.dalronex.usmartgo.ui.FeedBackActivity;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of many small tasks, picked by type; each type fixes how target and payload are cast,
 * so a mismatched pairing fails with ClassCastException in run().
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public Object payload;

    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same as the other constructor with the arguments in a different order; the boolean is
     * ignored.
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
                FutureCallbackHolder futureCallbackHolder = (FutureCallbackHolder) this.target;
                Object result;
                try {
                    Future future = (Future) this.payload;
                    // Success reaches y only when no exception was thrown; every failure goes to v
                    // exactly once and returns early.
                    result = FutureResults.s(future);
                } catch (ExecutionException ee) {
                    // Reports the wrapped cause when there is one, falling back to the
                    // ExecutionException itself.
                    Throwable cause = ee.getCause();
                    if (cause != null) {
                        futureCallbackHolder.v(cause);
                        return;
                    } else {
                        futureCallbackHolder.v(ee);
                        return;
                    }
                } catch (RuntimeException |
                         Error e) {
                    futureCallbackHolder.v(e);
                    return;
                }
                futureCallbackHolder.y(result);
                return;
            }
            case 1: {
                ViewHolderState holderState = (ViewHolderState) this.target;
                TransitionStep step = (TransitionStep) this.payload;

                // The listener is notified before the attachment check, so it fires even when the
                // view has no window.
                gn1 binding = holderState.c;
                if (binding != null) {
                    ViewListener listener = binding.e;
                    if (listener != null) {
                        listener.z(binding);
                    }
                }

                View view = (View) holderState.f;
                // Every exit of this branch clears t; a detached or missing view records no step.
                if (view == null || view.getWindowToken() == null) {
                    holderState.t = null;
                    return;
                }

                // A step that fails b() is only kept if it has f, after d(0, 0, false, false) runs
                // on it.
                if (!step.b()) {
                    if (step.f != null) {
                        step.d(0, 0, false, false);
                        holderState.r = step;
                    }
                } else holderState.r = step;

                holderState.t = null;
                return;
            }
            case 2: {
                ActivityCallbacks callbacks = (ActivityCallbacks) this.payload;
                callbacks.a = this.target;
                return;
            }
            case 3: {
                Application app = (Application) this.payload;
                ActivityCallbacks cb = (ActivityCallbacks) this.target;
                app.unregisterActivityLifecycleCallbacks(cb);
                return;
            }
            case 4: {
                Object activity = this.target;
                Object mainThread = this.payload;
                try {
                    Method m = s3.d;
                    if (m != null) {
                        // The first method takes a third, reason argument; the fallback takes only
                        // the activity and the flag.
                        m.invoke(mainThread, activity, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        s3.e.invoke(mainThread, activity, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are swallowed.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 5: {
                WindowPolicy policy = (WindowPolicy) this.payload;
                Typeface typeface = (Typeface) this.target;
                TextStyleHolder styleHolder = (TextStyleHolder) policy.b;
                if (styleHolder != null) {
                    styleHolder.G(typeface);
                }
                return;
            }
            case 6: {
                try {
                    CancellableFuture cf = (CancellableFuture) this.target;
                    Object result = FutureResults.v((FutureSource) this.payload);
                    FutureListener listener = cf.b;
                    if (listener != null) {
                        listener.b(result);
                    }
                } catch (CancellationException ce) {
                    ((CancellableFuture) this.target).cancel(false);
                } catch (ExecutionException ee) {
                    CancellableFuture cf2 = (CancellableFuture) this.target;
                    Throwable cause = ee.getCause();
                    FutureListener listener = cf2.b;
                    if (listener != null) {
                        // The cause may be null here.
                        listener.c(cause);
                    }
                } finally {
                    ((CancellableFuture) this.target).g = null;
                }
                return;
            }
            case 7: {
                bf manager = bf.e();
                String tag = WorkScheduler.d;

                pf3 task = (pf3) this.payload;
                manager.a(tag, "Scheduling work " + task.a);

                WorkScheduler scheduler = (WorkScheduler) this.target;
                scheduler.a.c(task);
                return;
            }
            case 8: {
                FeedBackActivity feedBackActivity = (FeedBackActivity) this.payload;
                Toast toast = (Toast) this.target;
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
                RendererListener renderListener = playerHost.b;
                if (renderListener != null) {
                    Surface surfaceA = (Surface) this.payload;
                    SurfaceListener surfaceListener = ((GSYVideoGLView) renderListener).f;
                    if (surfaceListener != null) {
                        surfaceListener.onSurfaceAvailable(surfaceA);
                    }
                }
                return;
            }
            case 10: {
                EventPayload eventPayloadA = (EventPayload) this.target;
                EventDispatcher dispatcherA = (EventDispatcher) this.payload;
                dispatcherA.z(eventPayloadA);
                return;
            }
            case 11: {
                Throwable throwable = (Throwable) this.target;
                ContinuationHolder holder = (ContinuationHolder) this.payload;
                xy1.S(holder).resumeWith(xy1.p(throwable));
                return;
            }
            // Drains queued blocks on this one runnable instead of posting each one separately.
            case 12: {
                LooperDispatcher dispatcher = (LooperDispatcher) this.target;
                CoroutineDispatcherRef ref = dispatcher.b;

                // After 16 blocks, hand the worker back to the dispatcher if it wants to dispatch
                int runs = 0;
                do {
                    try {
                        Runnable block = (Runnable) this.payload;
                        block.run();
                    } catch (Throwable throwable) {
                        // A failing block is reported and the loop continues with the next one.
                        ErrorReporter.B(ErrorHandler.a, throwable);
                    }

                    Runnable nextBlock = dispatcher.M();
                    // An empty queue ends the loop without dispatching this runnable again.
                    if (nextBlock == null) {
                        return;
                    }

                    // Stored in payload so a later dispatch of this same runnable resumes with the
                    // next block.
                    this.payload = nextBlock;
                } while (++runs < 16 || !ref.isDispatchNeeded(dispatcher));
                // Re-posts this runnable with the pending block still in payload.
                ref.dispatch(dispatcher, this);
                return;
            }
            case 13: {
                View view = (View) this.payload;
                ScreenHost screenHost = (ScreenHost) this.target;
                if (screenHost.v != null) {
                    // y is set before the direction is derived, so the direction always comes from
                    // the value 3.
                    screenHost.y = 3;

                    float targetY = 0.0F;
                    int direction = AnimationDirection.B(screenHost.y);
                    if (direction != 0) {
                        if (direction == 1) {
                            // For example, Y 100 and height 200 give 100 + 260 = 360, moving the
                            // view fully past its own height.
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

                    // An animator left in the tag is ended first, so it cannot keep writing Y
                    // after the new one starts.
                    if (view.getTag() instanceof ValueAnimator) {
                        ((ValueAnimator) view.getTag()).end();
                    }
                    AnimationLog.y("#Animation from:" + view.getY() + " to:" + targetY);
                    ValueAnimator animator = ValueAnimator.ofFloat(view.getY(), targetY);
                    view.setTag(animator);
                    animator.addUpdateListener(new UpdateListener(this, 5));
                    long duration = screenHost.k;
                    // -1 means no duration was set and falls back to 300 ms.
                    animator.setDuration(duration == -1L ? 300L : duration).setInterpolator(new DecelerateInterpolator(2.0F));
                    animator.start();
                }
                return;
            }
            case 14: {
                RecognizerCallbacks recognizer = (RecognizerCallbacks) this.target;
                String js = (String) this.payload;
                recognizer.b.evaluateJavascript(js, null);
                return;
            }
            case 15: {
                ValueConsumer consumer = (ValueConsumer) this.payload;
                Object value = this.target;
                consumer.accept(value);
                return;
            }
            case 16: {
                EventPayloadB payloadB = (EventPayloadB) this.payload;
                EventDispatcher dispatcherB = (EventDispatcher) this.target;
                dispatcherB.z(payloadB);
                return;
            }
            case 17: {
                ScrollingTabContainerView tabContainer = (ScrollingTabContainerView) this.target;
                View applyView = (View) this.payload;
                // Centres the tab; for example, container width 400 with a tab at left 500 and
                // width 100 gives 500 - 150 = 350, with integer division truncating.
                int finalX = applyView.getLeft() - ((tabContainer.getWidth() - applyView.getWidth()) / 2);
                tabContainer.smoothScrollTo(finalX, 0);
                tabContainer.a = null;
                return;
            }
            case 18:
                try {
                    Runnable combined = (Runnable) this.target;
                    combined.run();
                } finally {
                    Object sync = this.payload;
                    // The lock's a() runs while holding d even when the task throws.
                    synchronized (((SyncLock) sync).d) {
                        ((SyncLock) sync).a();
                    }
                }
                return;
            case 19:
                downloadAndCompose();
                return;

            case 20: {
                SonicService service = (SonicService) SonicManager.getInstance2().a;
                List cacheHeaders = (List) this.payload;
                ts2 config = (ts2) this.target;
                service.w(config.v, cacheHeaders);
                return;
            }
            case 21: {
                String content = (String) this.target;
                String cachePath = (String) this.payload;
                String tempPath = xy1.I(cachePath).concat(".tmp");
                // getBytes() uses the platform default charset.
                byte[] bytes = content.getBytes();
                // Writes only the .tmp file derived from the cache path.
                xy1.E0(tempPath, bytes);
                return;
            }
            default: { // case 22
                PreloadTask preloadTask = (PreloadTask) this.target;
                ResourceCache resourceCache = preloadTask.a.f;
                String key = (String) this.payload;

                pf3 workSpec = null;
                // The entry lookup holds only resourceCache.k, and that lock is released before
                // preloadTask.c is taken, so these two locks are never held together here.
                synchronized (resourceCache.k) {
                    CacheEntry entry = resourceCache.c(key);
                    if (entry != null) {
                        workSpec = entry.a;
                    }
                }

                if (workSpec != null && workSpec.c()) {
                    synchronized (preloadTask.c) {
                        // Both maps use the same copyState key; put replaces any earlier entry for
                        // it, so a repeated key keeps only the newest job.
                        preloadTask.f.put(TextStyleHolder.copyState(workSpec), workSpec);
                        PreloadJob preloadJob = PreloadFactory.a(preloadTask.tracker, workSpec, (CoroutineDispatcherRef) preloadTask.b.b, preloadTask);

                        preloadTask.g.put(TextStyleHolder.copyState(workSpec), preloadJob);

                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            // Only type 0 gets a descriptive string; every other type uses the default.
            case 0 -> {
                String className = TaskRunnable.class.getSimpleName();
                return new StringBuilder(className).append(",").append((FutureCallbackHolder) this.target).toString();
            }
            default -> {
                return super.toString();
            }
        }
    }

    private void downloadAndCompose() {
        ns2 sonicSession = (ns2) this.target;
        // The counter is incremented before any connection work, so it counts failed attempts too.
        sonicSession.d.incrementAndGet();

        ((SonicSessionState) this.payload).e.set(2);
        ks2 downloadClient = new ks2((SonicSessionState) this.payload);

        ArrayList arrayList = ((SonicSessionState) this.payload).g;
        for (Object object : arrayList) {
            SonicEventListener eventListener = (SonicEventListener) object;
            // Null listeners are skipped.
            if (eventListener == null) continue;
            eventListener.c();
        }

        int connectResult = 0;
        int responseCode;
        synchronized (downloadClient.a) {
            URLConnection connection = (URLConnection) downloadClient.a.b;
            // A failed connect reports -901 and a non-HTTP connection reports -1; both stop before
            // any response is read.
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
            downloadClient.b(connectResult);
        } else {
            URLConnection connection = (URLConnection) downloadClient.a.b;
            if (connection instanceof HttpURLConnection) {
                try {
                    // If this throws, responseCode keeps -901 and the download is reported as a
                    // failure.
                    responseCode = ((HttpURLConnection) connection).getResponseCode();
                } catch (IOException e) {
                    SonicLog.i(6, "SonicSdk_SonicDownloadClient", "getResponseCode error:" + e.getMessage());
                }
            } else {
                responseCode = -1;
            }

            // Only 200 continues; every other code, including other 2xx, is passed to b.
            if (responseCode != 200) {
                downloadClient.b(responseCode);
            } else {
                URLConnection headerSource = (URLConnection) downloadClient.a.b;
                downloadClient.b.c = headerSource == null ? null : headerSource.getHeaderFields();

                AtomicBoolean atomicBoolean = downloadClient.b.f;
                synchronized (downloadClient) {
                    if (downloadClient.e(atomicBoolean)) {
                        BufferedInputStream inputStream = null;

                        // When d is set, no input stream is opened and the bridge is built with
                        // null.
                        if (!downloadClient.d) {
                            inputStream = downloadClient.a.s();
                        }

                        downloadClient.b.d = new SonicStreamBridge(downloadClient, downloadClient.c, inputStream);

                        synchronized (downloadClient.b.f) {
                            // Wakes one thread waiting on f once the stream has been stored in d.
                            downloadClient.b.f.notify();
                        }

                        if (downloadClient.d) {
                            SonicLog.i(4, "SonicSdk_SonicDownloadClient", "sub resource compose a memory stream (" + downloadClient.b.a + ").");
                        } else {
                            SonicLog.i(4, "SonicSdk_SonicDownloadClient", "sub resource compose a bridge stream (" + downloadClient.b.a + ").");
                        }
                    }
                }
            }
        }
    }
}
