/*
 * Runs one deferred job, choosing it by taskId and casting target and argument to the types that
 * job needs. The jobs include sending objects to a web view as JavaScript, completing futures from
 * camera session state, creating and releasing GL-backed surfaces, notifying listeners and
 * consumers, registering floating windows and animating a snapshot image. Any Throwable a job
 * raises, checked or not, passes through rethrow unchanged, so callers of run see the original
 * exception and not a wrapper.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.util.Consumer;
import androidx.lifecycle.DispatchQueue;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.usmartgo.widget.CameraView;
import com.lzf.easyfloat.data.FloatConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * One Runnable carries many small jobs, selected by taskId. The types of target and argument
 * depend on taskId, and a mismatch fails with ClassCastException when run.
 * Tasks 12, 13 and 28 are in DispatchTaskUnbuilt.java (left out of the build); those taskIds fall to the
 * default branch here.
 */
public final class DispatchTask implements Runnable {
   public final int taskId;
   public final Object target;
   public final Object argument;

   /**
    * Target comes first and argument last, so each object must sit in the position the chosen case
    * casts it from.
    */
   public DispatchTask(Object target, int taskId, Object argument) {
      this.taskId = taskId;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Builds a case 15 job. The ViewGroupHelper parameter is not stored; the View becomes target
    * and the Rect becomes argument, matching the casts in case 15.
    */
   public DispatchTask(ViewGroupHelper target, View argument, Rect rect) {
      this.taskId = 15;
      this.target = argument;
      this.argument = rect;
   }

   @Override
   public final void run() {
      try {
         switch (this.taskId) {
            case 0:
               ((SparseResultTarget) this.target).dispatch((LongSparseArray) this.argument);
               return;
            case 1: {
               // Roles are as in the default branch: target is the value and argument is the
               // consumer. Case 10 swaps these roles.
               Object result = this.target;
               ((Consumer) this.argument).accept(result);
               return;
            }
            case 2: {
               Semaphore lock = (Semaphore) this.target;
               Runnable action = (Runnable) this.argument;
               // The permit is released in finally, so a thread waiting on the semaphore proceeds
               // even when the action throws; that exception still propagates.
               try {
                  action.run();
               } finally {
                  lock.release();
               }
               return;
            }
            case 3: {
               BridgeWebView webView = (BridgeWebView) this.target;
               Object message = this.argument;
               Gson gson = webView.gson;
               String json = gson.toJson(message);
               // Escape the JSON so it can be embedded in a single-quoted JavaScript string.
               Pattern backslashPattern = Pattern.compile("(\\\\)([^utrn])");
               String escapedBackslashes = backslashPattern.matcher(json).replaceAll("\\\\\\\\$1$2");
               // Quotes, and then apostrophes, that have no backslash before them get one, so they
               // survive inside the single-quoted literal. The lookbehind needs a preceding
               // character, so one at the very first position is not matched.
               Pattern quotePattern = Pattern.compile("(?<=[^\\\\])(\")");
               String escapedQuotes = quotePattern.matcher(escapedBackslashes).replaceAll("\\\\\"");
               Pattern apostrophePattern = Pattern.compile("(?<=[^\\\\])(')");
               String escapedApostrophes = apostrophePattern.matcher(escapedQuotes).replaceAll("\\\\'");
               // Each literal %7B, %7D and %22 is replaced by its URL-encoded form, in which the
               // percent sign becomes %25; %7B turns into %257B.
               Pattern openBracePattern = Pattern.compile("%7B");
               String encodedOpenBrace = URLEncoder.encode("%7B", "UTF-8");
               String withOpenBraces = openBracePattern.matcher(escapedApostrophes).replaceAll(encodedOpenBrace);
               Pattern closeBracePattern = Pattern.compile("%7D");
               String encodedCloseBrace = URLEncoder.encode("%7D", "UTF-8");
               String withCloseBraces = closeBracePattern.matcher(withOpenBraces).replaceAll(encodedCloseBrace);
               Pattern encodedQuotePattern = Pattern.compile("%22");
               String encodedQuote = URLEncoder.encode("%22", "UTF-8");
               String escaped = encodedQuotePattern.matcher(withCloseBraces).replaceAll(encodedQuote);
               // Only evaluateJavascript is guarded, and a failure there is printed and dropped.
               // Encoding failures above reach the outer catch instead.
               try {
                  webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative('" + escaped + "');",
                        null);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return;
            }
            case 4: {
               CaptureController controller = (CaptureController) this.target;
               CompletableFuture completer = (CompletableFuture) this.argument;
               // The session update is requested first so that its returned id can be given to the
               // listener.
               long sessionUpdateId = controller.updateSession();
               CompletableFuture<Object> updateCompleter = new CompletableFuture<>();
               // A failure while registering the listener fails the future instead of escaping.
               try {
                  controller.addCaptureListener(new SessionUpdateListener(sessionUpdateId, updateCompleter));
               } catch (Exception e) {
                  updateCompleter.completeExceptionally(e);
               }
               // Whatever outcome the update reaches is passed on to the caller's completer.
               updateCompleter.whenComplete((value, error) -> {
                  if (error != null) {
                     completer.completeExceptionally(error);
                  } else {
                     completer.complete(value);
                  }
               });
               return;
            }
            case 5: {
               CaptureController controller = (CaptureController) this.target;
               SessionCallback callback = (SessionCallback) this.argument;
               // The callback is held both in the set and in the executor map, so it must be
               // removed from each.
               CaptureCallbacks callbacks = controller.captureCallbacks;
               ((HashSet) callbacks.callbacks).remove(callback);
               ((ArrayMap) callbacks.executors).remove(callback);
               return;
            }
            case 6: {
               ResultListenerSet listenerSet = (ResultListenerSet) this.target;
               TotalCaptureResult result = (TotalCaptureResult) this.argument;
               // Listeners that return true are collected and removed only after the loop, because
               // removing from the HashSet while iterating over it would throw
               // ConcurrentModificationException.
               HashSet finished = new HashSet<>();
               HashSet listeners = (HashSet) listenerSet.listeners;
               for (CaptureResultListener listener : (HashSet<CaptureResultListener>) listeners) {
                  if (listener.onCaptureResult(result)) {
                     finished.add(listener);
                  }
               }
               if (!finished.isEmpty()) {
                  listeners.removeAll(finished);
               }
               return;
            }
            case 7: {
               Surface surface = (Surface) this.target;
               SurfaceTexture texture = (SurfaceTexture) this.argument;
               surface.release();
               texture.release();
               return;
            }
            case 8: {
               CameraSession session = (CameraSession) this.target;
               CompletableFuture completer = (CompletableFuture) this.argument;
               RepeatingSession repeatingSession = session.repeatingSession;
               // With no repeating session the future gets FALSE; otherwise it gets whether the
               // use case with the repeating session's id is attached.
               if (repeatingSession == null) {
                  completer.complete(Boolean.FALSE);
               } else {
                  String id = CameraSession.getRepeatingSessionId(repeatingSession);
                  completer.complete(session.useCaseStates.isAttached(id));
               }
               return;
            }
            case 9: {
               CameraSession session = (CameraSession) this.target;
               String useCaseId = (String) this.argument;
               session.log("Use case " + useCaseId + " INACTIVE", null);
               LinkedHashMap states = session.useCaseStates.stateMap;
               // An entry is dropped only when its use case is neither active nor attached. An id
               // missing from the map is skipped, and refreshSession runs in every case.
               if (states.containsKey(useCaseId)) {
                  UseCaseState state = (UseCaseState) states.get(useCaseId);
                  state.active = false;
                  if (!state.attached) {
                     states.remove(useCaseId);
                  }
               }
               session.refreshSession();
               return;
            }
            case 10:
               ((Consumer) this.target).accept(this.argument);
               return;
            case 11: {
               CameraView cameraView = (CameraView) this.target;
               Future providerFuture = (Future) this.argument;
               // get blocks this thread until the provider is ready. An ExecutionException or
               // InterruptedException leaves run through rethrow.
               ProcessCameraProvider provider = (ProcessCameraProvider) providerFuture.get();
               provider.bindToLifecycle(cameraView, cameraView.cameraSelector, cameraView.cameraConfig);
               return;
            }
            case 14: {
               Iterable listeners = (List) this.target;
               ValueHolder holder = (ValueHolder) this.argument;
               // holder.value is read again for each listener, not captured once before the loop.
               for (Consumer listener : (Iterable<Consumer>) listeners) {
                  listener.accept(holder.value);
               }
               return;
            }
            case 15: {
               View view = (View) this.target;
               ViewGroupHelper.applyBounds((Rect) this.argument, view);
               return;
            }
            case 16: {
               FragmentTransitionInfo transitionInfo = (FragmentTransitionInfo) this.target;
               Object operation = this.argument;
               // The effect is completed before logging, and the log line appears only when
               // verbose logging is enabled for the FragmentManager tag.
               transitionInfo.completeSpecialEffect();
               if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                  Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
               }
               return;
            }
            case 17: {
               SurfaceProcessor processor = (SurfaceProcessor) this.target;
               SurfaceOutput output = (SurfaceOutput) this.argument;
               // The output returns a surface tied to a close listener. The surface is registered
               // with the renderer and stored in outputSurfaces under its output.
               Surface surface = output.getSurface(processor.executor, new OutputCloseListener(processor, 1, output));
               processor.renderer.registerSurface(surface);
               processor.outputSurfaces.put(output, surface);
               return;
            }
            case 18: {
               SurfaceProcessor processor = (SurfaceProcessor) this.target;
               SurfaceInput request = (SurfaceInput) this.argument;
               processor.inputCount++;
               GlRenderer renderer = processor.renderer;
               // Both renderer checks run before any texture or surface is created from the
               // renderer's texture id.
               GlChecks.checkInitialized((AtomicBoolean) renderer.initialized, true);
               GlChecks.checkGlThread((Thread) renderer.glThread);
               int textureId = renderer.textureId;
               SurfaceTexture texture = new SurfaceTexture(textureId);
               Size resolution = request.resolution;
               // The buffer takes the requested resolution; for example, a 1920x1080 request gives
               // a 1920x1080 default buffer.
               texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
               Surface surface = new Surface(texture);
               Executor executor = processor.executor;
               request.addListener(executor, new TransformationListener(processor, 3, request));
               // The release callback receives the texture and surface created here.
               // Frame-available events for the texture go to the processor on its handler.
               request.provideSurface(surface, executor, new SurfaceReleaseCallback(processor, request, texture, surface));
               texture.setOnFrameAvailableListener(processor, processor.handler);
               return;
            }
            case 19: {
               TrackedSurface surface = (TrackedSurface) this.target;
               String stackTrace = (String) this.argument;
               try {
                  // get blocks until the surface's termination future finishes. On success the
                  // shared in-use count is decremented and logged together with the total count.
                  surface.terminationFuture.get();
                  surface.logCounts(TrackedSurface.usedCount.decrementAndGet(), TrackedSurface.totalCount.get(), "Surface terminated");
                  return;
               } catch (Exception e) {
                  // On failure, the stack trace passed in as argument is logged. Then closed and
                  // use_count are read under the surface lock to build the exception message.
                  Log.e("DeferrableSurface",
                        "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                  synchronized (surface.lock) {
                     Object[] formatArgs = new Object[3];
                     Boolean closed = surface.closed;
                     int useCount = surface.useCount;
                     formatArgs[0] = surface;
                     formatArgs[1] = closed;
                     formatArgs[2] = useCount;
                     String text = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                           formatArgs);
                     // The outer catch rethrows this exception unchanged. Because both paths end
                     // in return or throw, control never falls into case 20.
                     throw new IllegalArgumentException(text, e);
                  }
               }
            }
            case 20:
               ((DispatchQueue) this.target).dispatchAndEnqueue(EmptyCoroutineContext.INSTANCE, (Runnable) this.argument);
               return;
            case 21: {
               DualSurfaceProcessor processor = (DualSurfaceProcessor) this.target;
               SurfaceInput request = (SurfaceInput) this.argument;
               processor.inputCount++;
               DualGlRenderer renderer = processor.renderer;
               boolean primary = request.isPrimary;
               Size resolution = request.resolution;
               GlChecks.checkInitialized((AtomicBoolean) renderer.initialized, true);
               GlChecks.checkGlThread((Thread) renderer.glThread);
               // isPrimary decides which of the renderer's two textures backs the new surface and
               // which processor field keeps it. Only the secondary texture gets a frame-available
               // listener here.
               int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
               SurfaceTexture texture = new SurfaceTexture(textureId);
               texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
               Surface surface = new Surface(texture);
               request.provideSurface(surface, processor.executor, new DualSurfaceReleaseCallback(processor, texture, surface));
               if (primary) {
                  processor.primaryTexture = texture;
               } else {
                  processor.secondaryTexture = texture;
                  texture.setOnFrameAvailableListener(processor, processor.handler);
               }
               return;
            }
            case 22: {
               DualSurfaceProcessor processor = (DualSurfaceProcessor) this.target;
               SurfaceOutput output = (SurfaceOutput) this.argument;
               // Works the same as case 17 but for the dual processor; here the close listener is
               // built with 2 in place of 1.
               Surface surface = output.getSurface(processor.executor, new OutputCloseListener(processor, 2, output));
               processor.renderer.registerSurface(surface);
               processor.outputSurfaces.put(output, surface);
               return;
            }
            case 23: {
               Pair pair = (Pair) this.target;
               // Registration happens only if the argument window reports that it was created. The
               // entry is keyed by the float tag of the config in pair.first, holds pair.second,
               // and replaces any window stored earlier under that tag.
               if (((FloatWindow) this.argument).isCreated()) {
                  ConcurrentHashMap windows = FloatWindowRegistry.windows;
                  String floatTag = ((FloatConfig) pair.getFirst()).getFloatTag();
                  windows.put(floatTag, (FloatWindow) pair.getSecond());
               }
               return;
            }
            case 24: {
               ResourceHandle handle = (ResourceHandle) this.target;
               ResourceHandle next = (ResourceHandle) this.argument;
               // The handle is released first, then next, which may be null.
               handle.release();
               if (next != null) {
                  next.release();
               }
               return;
            }
            case 25: {
               Pair pair = (Pair) this.target;
               LiveDataObserver observer = (LiveDataObserver) this.argument;
               ((MutableLiveData) pair.getFirst()).removeObserver(observer);
               return;
            }
            case 26: {
               LiveDataObserver observer = (LiveDataObserver) this.target;
               ValueWrapper wrapper = (ValueWrapper) this.argument;
               // active is read when the task runs, not when it was posted, so a value is dropped
               // if the observer has become inactive in between.
               if (observer.active.get()) {
                  observer.delegate.onChanged(wrapper.value);
               }
               return;
            }
            case 27: {
               // This case does not read target.
               ImageView snapshot = (ImageView) this.argument;
               int width = snapshot.getWidth();
               int height = snapshot.getHeight();
               // Over 500 ms the snapshot moves right by 30% of its width and down by 40% of its
               // height while shrinking to 30% scale. A 200 by 100 view ends 60 px right and 40 px
               // down.
               ObjectAnimator moveX = ObjectAnimator.ofFloat(snapshot, "translationX",
                     new float[]{0.0F, width * 0.3F});
               ObjectAnimator moveY = ObjectAnimator.ofFloat(snapshot, "translationY",
                     new float[]{0.0F, height * 0.4F});
               ObjectAnimator shrinkX = ObjectAnimator.ofFloat(snapshot, "scaleX", new float[]{1.0F, 0.3F});
               ObjectAnimator shrinkY = ObjectAnimator.ofFloat(snapshot, "scaleY", new float[]{1.0F, 0.3F});
               ObjectAnimator fadeOut = ObjectAnimator.ofFloat(snapshot, "alpha", new float[]{1.0F, 0.0F});
               AnimatorSet set = new AnimatorSet();
               set.playTogether(moveX, moveY, shrinkX, shrinkY);
               set.setDuration(500L);
               // fadeOut is not started here; it is handed to ChainedAnimatorListener, and
               // HideOnEndListener is attached to fadeOut itself.
               set.addListener(new ChainedAnimatorListener(snapshot, fadeOut, 1));
               fadeOut.addListener(new HideOnEndListener(snapshot, 1));
               set.start();
               return;
            }
            // Every taskId not listed above hands target to the argument's consumer.
            default: {
               Object result = this.target;
               ((Consumer) this.argument).accept(result);
               return;
            }
         }
      } catch (Throwable thrown) {
         // rethrow never returns. The throw here only tells the compiler that this path ends, and
         // callers receive the original throwable.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the throwable is thrown as it is, without wrapping, whether it
      // is checked or not.
      throw (T) thrown;
   }
}
