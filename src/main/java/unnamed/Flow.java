/*
 * One class implements many listener, provider and callback interfaces, built around a kind number
 * and a single delegate object that the constructors choose. Most methods cast the delegate to the
 * type they need and forward the call, so an instance only works for the methods that match what
 * it was built around, and any other call fails with ClassCastException. Only equals, hashCode,
 * toString (kind 28) and onFailure (kind 0) switch on kind when they are called. A few methods
 * hold their own logic: error-correcting decoding over a Galois field, diffing snapshot entries
 * against state kept in the delegate map, inset padding for a navigation rail, and camera preview
 * surface setup.
 */
package unnamed;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.navigationrail.NavigationRailView;
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class Flow implements FutureCallbackHolder, SignalListener, ProgressListener, PlayerObserver, ResultSink, FrameHandler, InsetsListener, SurfaceProvider, ValueLookup, EventHandler, SizeProvider, ClosableHolder, BoundsProvider, PlaybackListener, PreviewListener {
   /**
    * Fixed at construction; it picks the delegate built by the int constructor and the branch
    * taken in equals, hashCode, toString and onFailure.
    */
   public final int kind;
   /**
    * Its real type depends on kind or on the constructor used; it stays null when the (int,
    * boolean) constructor builds the object.
    */
   public Object delegate;

   public Flow(int kind) {
      this.kind = kind;
      // Kinds 5, 12, 19, 20 and 29 get their own delegate; any other kind gets an empty HashMap,
      // the shape getFloatValue reads.
      switch (kind) {
         case 5: {
            ValuesStore store = new ValuesStore();
            delegate = store;
            // A retaining store is left as it is; otherwise it is prepared and marked as in
            // composition, and a store already marked fails with an error instead of being entered
            // a second time.
            if (!store.retaining) {
               if (store.inComposition) {
                  RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
               }
               store.prepare();
               store.inComposition = true;
            }
            return;
         }
         case 12:
            delegate = Factories.create(1);
            return;
         case 19:
            // API 28 and later get ApiCompat(10), older releases ApiCompat(11).
            delegate = Build.VERSION.SDK_INT >= 28 ? new ApiCompat(10) : new ApiCompat(11);
            return;
         case 20:
            // Starts the per-key map that produce reads and updates on every call.
            delegate = new LongMap(null);
            return;
         case 29:
            delegate = new LinkedHashSet<>();
            return;
         default:
            delegate = new HashMap<>();
            return;
      }
   }

   /**
    * Returns null for a null source; otherwise pairs the source with its width and height as a
    * Size, plus image info built from the default values and the rotation its resolution reports.
    */
   public static PreviewInfo wrapProxy(PreviewSource source) {
      if (source == null) {
         return null;
      }
      Defaults defaults = Defaults.DEFAULT;
      return new PreviewInfo(source, new Size(source.getWidth(), source.getHeight()), new ImageInfoHolder(new ImageInfoData(null, defaults, source.getResolution().getRotation())));
   }

   /**
    * Wraps the callback together with this object before handing it to the frame source with the
    * caller's executor.
    */
   @Override
   public void setListener(ListenerCallback callback, Executor executor) {
      ((FrameSource) delegate).setListener(new ListenerWrapper(this, 11, callback), executor);
   }

   @Override
   public void onProfileCompressed() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   @Override
   public boolean handle() {
      KeyboardHelper helper = (KeyboardHelper) ((SearchFields) delegate).keyboard;
      int mode = helper.mode;
      // Mode 0 defers to the enabled flag, mode 1 always posts the keyboard task, and any other
      // mode skips it.
      if (mode != 0 ? mode == 1 : helper.enabled) {
         Analytics.post(new KeyboardRunnable(helper, 1));
      }
      // Reports the event as handled even when nothing was posted.
      return true;
   }

   @Override
   public void onResultReceived(int code, Object data) {
      String message;
      // Maps each known result code to its log text; unlisted codes, 9 among them, log an empty
      // message.
      switch (code) {
         case 1:
            message = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            message = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            message = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            message = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            message = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            message = "";
            break;
      }
      // Codes 6, 7 and 8 are failures and are logged as errors with data cast to Throwable, so
      // data must be a Throwable or null for them; other codes log at debug level, and the code
      // then goes to the receiver in both cases.
      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable) data);
      }
      ((ProfileInstallReceiver) delegate).setResultCode(code);
   }

   /**
    * Resumes the waiting continuation with the I/O exception wrapped as a failure result;
    * onResponse resumes it with the response itself.
    */
   @Override
   public void onRequestFailure(HttpCall call, IOException e) {
      ((PendingContinuation) delegate).resumeWith(new ResultFailure(e));
   }

   @Override
   public int getFormat() {
      return ((FrameSource) delegate).getFormat();
   }

   /**
    * Takes the newest frame and wraps it through wrapProxy; a null frame stays null.
    */
   @Override
   public PreviewSource acquireLatest() {
      return wrapProxy(((FrameSource) delegate).acquireLatest());
   }

   @Override
   public void accept(Object value) {
      ((Receiver) delegate).accept(value);
   }

   /**
    * Corrects errors in received in place and returns how many it fixed, using twoS check symbols;
    * input with no detected error returns 0 and is not changed. It computes syndromes, runs the
    * extended Euclidean algorithm to get the error locator sigma and the evaluator omega, finds
    * the roots of sigma to place the errors, and uses Forney's formula for their values.
    * Coefficient arrays run from the highest degree at index 0 to the constant term last. Input it
    * cannot correct throws DecodeException.
    */
   public int decode(int[] received, int twoS) throws DecodeException {
      int[] coefficients = received;
      GaloisField field = (GaloisField) this.delegate;
      int length = received.length;
      // Empty input is not decoded; it goes to Failures.raise and yields 0.
      if (length != 0) {
         int count = received.length;
         // Drop leading zero coefficients.
         if (count > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < count && received[firstNonZero] == 0; firstNonZero++) {}
            // All-zero input collapses to the zero polynomial {0}; otherwise the leading zeros are
            // cut, e.g. {0, 0, 5, 3} becomes {5, 3}. Positions are later counted from the end of
            // the untrimmed received array.
            if (firstNonZero == count) {
               coefficients = new int[]{0};
            } else {
               int remaining = count - firstNonZero;
               coefficients = new int[remaining];
               System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
         }
         // Syndromes: evaluate the received polynomial at successive powers of the generator.
         int[] syndromeCoefficients = new int[twoS];
         // Stays 1 only while every syndrome is zero, which means no error was detected.
         int noError = 1;
         for (int i = 0; i < twoS; i++) {
            // Syndrome i is the polynomial evaluated at alpha^(generatorBase + i), read from the
            // exponent table.
            int exponent = field.generatorBase + i;
            int point = field.expTable[exponent];
            int eval;
            // At 0 only the constant term, the last coefficient, is left.
            if (point == 0) {
               eval = coefficients[coefficients.length - 1];
            } else if (point == 1) {
               int size = coefficients.length;
               eval = 0;
               for (int j = 0; j < size; j++) {
                  int coefficient = coefficients[j];
                  GaloisField defaultField = GaloisField.DEFAULT_FIELD;
                  eval ^= coefficient;
               }
            } else {
               // Horner's rule: multiply the running value by the point, then add the next lower
               // coefficient.
               eval = coefficients[0];
               int size = coefficients.length;
               for (int j = 1; j < size; j++) {
                  eval = field.multiply(point, eval) ^ coefficients[j];
               }
            }
            // Stored in reverse so that syndrome 0 becomes the constant term of the syndrome
            // polynomial.
            syndromeCoefficients[twoS - 1 - i] = eval;
            if (eval != 0) {
               noError = 0;
            }
         }
         // No nonzero syndrome means nothing to correct, and received stays as it is.
         if (noError != 0) {
            return 0;
         }
         Poly r = new Poly(field, syndromeCoefficients);
         Poly zero = field.zero;
         if (twoS >= 0) {
            // Builds x^twoS: a leading 1 followed by twoS zeros.
            int[] monomialCoefficients = new int[twoS + 1];
            monomialCoefficients[0] = 1;
            Poly rLast = new Poly(field, monomialCoefficients);
            // After this swap r holds the higher-degree polynomial (normally x^twoS) as the
            // dividend, and rLast holds the syndromes as the divisor.
            if (rLast.getDegree() >= r.getDegree()) {
               Poly swap = rLast;
               rLast = r;
               r = swap;
            }
            // tLast and tLastLast carry the coefficient sequence whose final value becomes the
            // error locator; they start at 1 and 0.
            Poly tLast = field.one;
            Poly tLastLast = zero;
            // Euclidean algorithm for the error locator and evaluator.
            while (rLast.getDegree() * 2 >= twoS) {
               // The loop stops once the remainder's degree drops below twoS / 2; e.g. with twoS =
               // 10 it ends when rLast has degree 4 or less. A zero divisor here means there are
               // more errors than the code can fix.
               if (rLast.isZero()) {
                  throw new DecodeException("r_{i-1} was zero");
               }
               // Inverse of the divisor's leading coefficient, reused for every quotient term.
               int dltInverse = field.inverse(rLast.getCoefficient(rLast.getDegree()));
               Poly q = zero;
               while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                  // Each pass cancels r's leading term by subtracting scale * x^degreeDiff * rLast
                  // and adds that monomial to the quotient q, until r's degree drops below
                  // rLast's.
                  int degreeDiff = r.getDegree() - rLast.getDegree();
                  int scale = field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
                  if (degreeDiff >= 0) {
                     Poly monomial;
                     if (scale == 0) {
                        monomial = zero;
                     } else {
                        // An array of length degreeDiff + 1 with scale first encodes scale *
                        // x^degreeDiff.
                        int[] terms = new int[degreeDiff + 1];
                        terms[0] = scale;
                        monomial = new Poly(field, terms);
                     }
                     q = q.addOrSubtract(monomial);
                     int[] rLastCoefficients = (int[]) rLast.second;
                     GaloisField rLastField = (GaloisField) rLast.first;
                     if (degreeDiff >= 0) {
                        Poly product;
                        if (scale == 0) {
                           product = rLastField.zero;
                        } else {
                           int size = rLastCoefficients.length;
                           // The degreeDiff trailing zeros shift the scaled divisor up by
                           // x^degreeDiff.
                           int[] terms = new int[degreeDiff + size];
                           for (int k = 0; k < size; k++) {
                              terms[k] = rLastField.multiply(rLastCoefficients[k], scale);
                           }
                           product = new Poly(rLastField, terms);
                        }
                        r = r.addOrSubtract(product);
                        continue;
                     }
                     Failures.raise();
                     return 0;
                  }
                  Failures.raise();
                  return 0;
               }
               GaloisField qField = (GaloisField) q.first;
               // Both polynomials must share one field; otherwise Errors.fail is called with a
               // message.
               if (qField.equals((GaloisField) tLast.first)) {
                  Poly qt;
                  if (!q.isZero() && !tLast.isZero()) {
                     int[] qCoefficients = (int[]) q.second;
                     int qSize = qCoefficients.length;
                     int[] tCoefficients = (int[]) tLast.second;
                     int tSize = tCoefficients.length;
                     // A plain polynomial product: degrees add, and each pairwise product is XORed
                     // into its slot.
                     int[] product = new int[qSize + tSize - 1];
                     for (int a = 0; a < qSize; a++) {
                        int qCoefficient = qCoefficients[a];
                        for (int b = 0; b < tSize; b++) {
                           product[a + b] ^= qField.multiply(qCoefficient, tCoefficients[b]);
                        }
                     }
                     qt = new Poly(qField, product);
                  } else {
                     qt = qField.zero;
                  }
                  // t = q * tLast + tLastLast; adding and subtracting are the same XOR in this
                  // field.
                  Poly t = qt.addOrSubtract(tLastLast);
                  // The remainder must now have a lower degree than the divisor, or the loop could
                  // not make progress.
                  if (r.getDegree() >= rLast.getDegree()) {
                     throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + r
                           + ", rLast: " + rLast);
                  }
                  // Shifts the window: the remainder becomes the next divisor and the old divisor
                  // becomes the next dividend.
                  Poly swap = r;
                  r = rLast;
                  rLast = swap;
                  tLastLast = tLast;
                  tLast = t;
                  continue;
               }
               Errors.fail("GenericGFPolys do not have same GenericGF field");
               return 0;
            }
            // sigma must be scaled so its constant term is 1; a zero constant term cannot be
            // scaled, and decoding fails.
            int sigmaTildeAtZero = tLast.getCoefficient(0);
            if (sigmaTildeAtZero == 0) {
               throw new DecodeException("sigmaTilde(0) was zero");
            }
            Poly[] results = new Poly[2];
            int inverse = field.inverse(sigmaTildeAtZero);
            // Dividing both by that constant gives sigma with sigma(0) = 1 and the matching omega.
            results[0] = tLast.multiplyScalar(inverse);
            results[1] = rLast.multiplyScalar(inverse);
            Poly sigma = results[0];
            Poly omega = results[1];
            // Error locations: roots of the error locator.
            int numErrors = sigma.getDegree();
            int[] errorLocations;
            // A degree-1 locator 1 + X*x has its root at 1/X, so the location X is simply the
            // linear coefficient and no search is needed.
            if (numErrors == 1) {
               errorLocations = new int[]{sigma.getCoefficient(1)};
            } else {
               errorLocations = new int[numErrors];
               int found = 0;
               // Otherwise each nonzero field element is tried as a root, stopping early once
               // numErrors are found; the inverse of each root is an error location.
               for (int i = 1; i < field.size && found < numErrors; i++) {
                  if (sigma.evaluateAt(i) == 0) {
                     errorLocations[found] = field.inverse(i);
                     found++;
                  }
               }
               // Fewer roots than the degree means the locator does not split, and the input
               // cannot be corrected.
               if (found != numErrors) {
                  throw new DecodeException("Error locator degree does not match number of roots");
               }
            }
            // Error magnitudes.
            int locationCount = errorLocations.length;
            int[] errorMagnitudes = new int[locationCount];
            for (int i = 0; i < locationCount; i++) {
               // Forney's formula: magnitude = omega(Xi^-1) divided by the product, over the other
               // locations, of (1 + Xj * Xi^-1).
               int xiInverse = field.inverse(errorLocations[i]);
               int denominator = 1;
               for (int j = 0; j < locationCount; j++) {
                  if (i != j) {
                     int term = field.multiply(errorLocations[j], xiInverse);
                     // Flipping the low bit adds 1 in characteristic two, i.e. term XOR 1; e.g. 6
                     // becomes 7 and 7 becomes 6.
                     denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                  }
               }
               int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
               // With a nonzero generator base the value gets an extra factor of Xi^-1.
               if (field.generatorBase != 0) {
                  errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
               }
            }
            int i = 0;
            while (i < errorLocations.length) {
               // The logarithm of the location counts positions from the end; e.g. length 10 and
               // log 3 fix index 9 - 3 = 6.
               int last = received.length - 1;
               int location = errorLocations[i];
               // Location 0 has no logarithm and is sent to Failures.raise.
               if (location != 0) {
                  int position = last - field.logTable[location];
                  if (position < 0) {
                     throw new DecodeException("Bad error location");
                  }
                  // XORing in the magnitude subtracts the error, so received is corrected in
                  // place.
                  received[position] ^= errorMagnitudes[i];
                  i++;
                  continue;
               }
               Failures.raise();
               return 0;
            }
            return errorLocations.length;
         }
         Failures.raise();
         return 0;
      }
      Failures.raise();
      return 0;
   }

   /**
    * Hands the event to the shared flow holder and returns UnitValue.INSTANCE whatever emit
    * returned.
    */
   public Object emitEvent(FlowEvent event, ContinuationRef continuation) {
      ((SharedFlowHolder) delegate).emit(event, continuation);
      return UnitValue.INSTANCE;
   }

   /**
    * The delegate maps each view to a map from name to a float array, and the first element is
    * returned; NaN stands for a missing view, a missing name, a null array or an empty one.
    */
   public float getFloatValue(View view, String name) {
      HashMap cache = (HashMap) this.delegate;
      if (cache.containsKey(view)) {
         HashMap map = (HashMap) cache.get(view);
         if (map != null && map.containsKey(name)) {
            float[] values = (float[]) map.get(name);
            if (values != null && values.length > 0) {
               return values[0];
            }
         }
      }
      return Float.NaN;
   }

   public void notifyVisibilityChanged(View view, int virtualId, boolean visible) {
      // notifyViewVisibilityChanged exists from API 27, so older releases skip the call.
      if (Build.VERSION.SDK_INT >= 27) {
         ((AutofillManager) delegate).notifyViewVisibilityChanged(view, virtualId, visible);
      }
   }

   public void onPlayerError(PlaybackErrorEvent event) {
      LockLivePlayerActivity activity = (LockLivePlayerActivity) this.delegate;
      Log.e("LockLivePlayerActivity", "live player error: " + event);
      // Only an invalid-viewport error launches the UI toggle block in the activity's lifecycle
      // scope; other errors are only logged.
      if (event.errorCode == PlayerErrorCode.INVALID_VIEWPORT) {
         CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new UiToggleBlock(2, null, activity), 3);
      }
   }

   public void onPlayerStatus(PlayerStatus status) {
      LockLivePlayerActivity activity = (LockLivePlayerActivity) this.delegate;
      // Filtered statuses are dropped only while the activity is in the background or exiting; all
      // other statuses always go through.
      if (StatusFilter.FILTERED.contains(status) && (activity.isBackground || activity.isExiting)) {
         return;
      }
      // The session id is read here, so the launched block sees the session that was current when
      // the status arrived.
      long sessionId = activity.sessionId;
      CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new StatusUpdateBlock(activity, sessionId, status, null), 3);
   }

   public void onPlaybackRequest(VideoSizeInfo info) {
      LockLivePlayerActivity activity = (LockLivePlayerActivity) this.delegate;
      // The lifecycle scope cancels the block when the activity is destroyed.
      CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new SuspendBlock(info, activity, null, 3), 3);
   }

   /**
    * Builds one LayoutEntry per snapshot entry, pairing current values with those stored for the
    * same key on the last call, then updates the stored map for the next call.
    */
   public Poly produce(ContextHolder event, AndroidComposeView view) {
      LongMap previous = (LongMap) this.delegate;
      ArrayList items;
      LongMap changes = new LongMap((items = (ArrayList) event.items).size());
      int size = items.size();
      for (int i = 0; i < size; i++) {
         SnapshotEntry entry = (SnapshotEntry) items.get(i);
         long id = entry.key;
         StoredEntry stored = (StoredEntry) previous.get(id);
         long previousTime;
         long previousPosition;
         boolean previousDown;
         // First sighting of a key: its own type and offset stand in as the previous values, with
         // previousDown false.
         if (stored == null) {
            previousTime = entry.type;
            previousPosition = entry.offset;
            previousDown = false;
         } else {
            previousTime = stored.startValue;
            previousDown = stored.visible;
            // The stored position is converted through the view's screenToLocal.
            previousPosition = view.screenToLocal(stored.viewRef);
         }
         long key = entry.key;
         changes.put(new LayoutEntry(key, entry.type, entry.offset, entry.sticky, entry.spacing, previousTime, previousPosition, previousDown, entry.weight, entry.offsetX, entry.offsetY, entry.width, entry.height, entry.depth), key);
         // Only sticky entries are remembered; a non-sticky entry clears its key, so its next
         // appearance counts as new.
         boolean down = entry.sticky;
         if (down) {
            previous.put(new StoredEntry(entry.type, entry.ref, down), id);
         } else {
            previous.remove(id);
         }
      }
      return new Poly(11, changes, event, false);
   }

   public void tryEmitEvent(FlowEvent event) {
      ((SharedFlowHolder) delegate).tryEmit(event);
   }

   @Override
   public void close() {
      ((FrameSource) delegate).close();
   }

   @Override
   public int getHeight() {
      return ((FrameSource) delegate).getHeight();
   }

   @Override
   public boolean equals(Object o) {
      // Kind 28 compares as its ResolutionInfo does, in line with hashCode and toString; other
      // kinds use identity.
      switch (kind) {
         case 28:
            return ((ResolutionInfo) delegate).equals(o);
         default:
            return super.equals(o);
      }
   }

   @Override
   public int getWidth() {
      return ((FrameSource) delegate).getWidth();
   }

   @Override
   public Surface getSurface() {
      return ((FrameSource) delegate).getSurface();
   }

   @Override
   public int hashCode() {
      switch (kind) {
         case 28:
            return ((ResolutionInfo) delegate).hashCode();
         default:
            return super.hashCode();
      }
   }

   @Override
   public InsetsState onApplyInsets(View view, InsetsState insets, PaddingSpec padding) {
      InsetsHolder impl = insets.impl;
      InsetValues systemInsets = impl.getInsets(519);
      InsetValues cutoutInsets = impl.getInsets(128);
      NavigationRailView rail = (NavigationRailView) this.delegate;
      Boolean top = rail.paddingTopSystemWindowInsets;
      // Each side uses the rail's explicit Boolean when it is set and falls back to
      // fitsSystemWindows when it is null.
      if (top != null ? top.booleanValue() : rail.getFitsSystemWindows()) {
         padding.top += systemInsets.top;
      }
      Boolean bottom = rail.paddingBottomSystemWindowInsets;
      if (bottom != null ? bottom.booleanValue() : rail.getFitsSystemWindows()) {
         padding.bottom += systemInsets.bottom;
      }
      Boolean start = rail.paddingStartSystemWindowInsets;
      if (start != null ? start.booleanValue() : rail.getFitsSystemWindows()) {
         // Start padding is kept in padding.left and applied as the start edge, so RTL layouts
         // take the right insets. The larger of the system and cutout inset is added, e.g. left 0
         // and cutout 80 with padding 16 give 96.
         boolean rtl = LayoutUtils.isLayoutRtl(view);
         int left = padding.left;
         if (rtl) {
            padding.left = Math.max(systemInsets.right, cutoutInsets.right) + left;
         } else {
            padding.left = Math.max(systemInsets.left, cutoutInsets.left) + left;
         }
      }
      // The end side is left as it was, and the insets are returned unchanged, not consumed.
      view.setPaddingRelative(padding.left, padding.top, padding.right, padding.bottom);
      return insets;
   }

   @Override
   public void onResponse(HttpCall call, HttpResponse response) {
      ((PendingContinuation) delegate).resumeWith(response);
   }

   @Override
   public void onError(Throwable e) {
      LogUtil.logError("ObserverToConsumerAdapter", "Unexpected error in Observable", e);
   }

   @Override
   public void onSurfaceRequested(SurfaceRequestHandle request) {
      // This work must run on the main thread; calls from other threads re-post the request there
      // and return.
      if (!LogUtil.isMainThread()) {
         SharedUtils.getMainExecutor(((PreviewView) this.delegate).getContext()).execute(new SurfaceRequestTask(this, 1, request));
         return;
      }
      LogUtil.logDebug("PreviewView", "Surface requested by Preview.");
      SurfaceRequestInfo camera = request.camera;
      ((PreviewView) this.delegate).mCameraInfoInternal = camera.getCameraInfo();
      ViewportHolder meteringFactory = ((PreviewView) this.delegate).mPreviewViewMeteringPointFactory;
      Rect rect = camera.getControl().getSensorRect();
      // The aspect ratio comes from the sensor rectangle; the rectangle itself is stored under the
      // factory's lock.
      meteringFactory.aspectRatio = new Rational(rect.width(), rect.height());
      synchronized (meteringFactory) {
         meteringFactory.sensorRect = rect;
      }
      request.setInfoListener(SharedUtils.getMainExecutor(((PreviewView) this.delegate).getContext()), new Callback4(this, camera, request, 5));
      PreviewView view = (PreviewView) this.delegate;
      PreviewImplementation implementation = view.mImplementation;
      PreviewMode mode = view.mImplementationMode;
      // An existing StreamImplementation is kept unless the request now needs a TextureView; any
      // other case, including an existing texture implementation, gets a fresh one.
      if (!(implementation instanceof StreamImplementation) || PreviewView.shouldUseTextureView(request, mode)) {
         PreviewView target = (PreviewView) this.delegate;
         boolean useTexture = PreviewView.shouldUseTextureView(request, target.mImplementationMode);
         PreviewView owner = (PreviewView) this.delegate;
         TransformState transform = owner.mPreviewTransform;
         PreviewImplementation created;
         if (useTexture) {
            TextureImplementation texture = new TextureImplementation(owner, transform);
            created = texture;
            // A new texture implementation starts attached, with an empty frame completer
            // reference.
            texture.detached = false;
            texture.frameCompleter = new AtomicReference<>();
         } else {
            created = new StreamImplementation(owner, transform);
         }
         target.mImplementation = created;
      }
      PreviewView current;
      // The stream-state observer is saved on the view before it is registered with the camera
      // state on the main executor.
      SurfaceInfo observer = new SurfaceInfo(camera.getCameraInfo(), (current = (PreviewView) this.delegate).mPreviewStreamStateLiveData, current.mImplementation);
      ((PreviewView) this.delegate).mActiveStreamStateObserver.set(observer);
      camera.getState().addObserver(SharedUtils.getMainExecutor(((PreviewView) this.delegate).getContext()), observer);
      ((PreviewView) this.delegate).mImplementation.onSurfaceRequested(request, new Callback4(this, observer, camera, 6));
      PreviewView parent = (PreviewView) this.delegate;
      // The screen flash view is added only when it is not already a child.
      if (parent.indexOfChild(parent.mScreenFlashView) == -1) {
         PreviewView host = (PreviewView) this.delegate;
         host.addView(host.mScreenFlashView);
      }
   }

   /**
    * Takes the next frame and wraps it through wrapProxy; a null frame stays null.
    */
   @Override
   public PreviewSource acquireNext() {
      return wrapProxy(((FrameSource) delegate).acquireNext());
   }

   @Override
   public int getMaxImages() {
      return ((FrameSource) delegate).getMaxImages();
   }

   @Override
   public BoundsSource getBoundsSource() {
      return (BoundsSourceImpl) delegate;
   }

   @Override
   public Object find(Object o) {
      TagKey key = (TagKey) o;
      // Wraps the lookup result in an Optional, which is empty for a null result.
      return Optional.ofNullable(((ValueLookup) delegate).find(key));
   }

   @Override
   public String toString() {
      switch (kind) {
         case 28:
            return ((ResolutionInfo) delegate).toString();
         default:
            return super.toString();
      }
   }

   @Override
   public void onFailure(Throwable e) {
      try {
         // Kind 0 closes a PreviewSource, and every other kind closes a FrameSourceHolder;
         // anything thrown is rethrown unchanged through sneakyThrow, without wrapping.
         switch (kind) {
            case 0:
               ((PreviewSource) delegate).close();
               return;
            default:
               ((FrameSourceHolder) delegate).close();
               return;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void clearListener() {
      ((FrameSource) delegate).clearListener();
   }

   @Override
   public void onSuccess(Object o) {
      // Nothing to do on success.
   }

   @Override
   public Object attachCompleter(FutureListener completer) {
      ResetHolder holder = (ResetHolder) this.delegate;
      // A completer may be attached only once; a second call fails checkState.
      Checks.checkState("The result can only set once!", holder.result == null);
      holder.result = completer;
      // The returned label embeds this object's toString.
      return "ListFuture[" + this + "]";
   }

   /**
    * Takes an already built delegate as it is.
    */
   public Flow(Object delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * Leaves delegate null; the boolean is not read.
    */
   public Flow(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 28 wraps resolution info, which equals, hashCode and toString then follow.
    */
   public Flow(int rotation, Rect rect, Size size) {
      kind = 28;
      delegate = new ResolutionInfo(rotation, rect, size);
   }

   public Flow(Uri contentUri, ClipDescription description, Uri linkUri) {
      kind = 2;
      // API 25 and later use UriGrantHolder, older releases LegacyUriGrant.
      if (Build.VERSION.SDK_INT >= 25) {
         delegate = new UriGrantHolder(contentUri, description, linkUri);
      } else {
         delegate = new LegacyUriGrant(contentUri, description, linkUri, 17);
      }
   }

   /**
    * Erasure makes the cast unchecked, so any Throwable, checked ones included, is thrown without
    * a throws clause; the return type lets callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
