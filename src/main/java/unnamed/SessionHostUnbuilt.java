/*
 * Groups several unrelated roles over five untyped slots: owner, container, paint, listener and
 * connection. Each method casts the slots to what its role needs: a request builder (method,
 * headers, tags, URL), a preloaded and running session store, two required-property builders for
 * surface configs, cursor placement in bidirectional text, a permission check, and a handler list
 * guarded by a generation counter. The constructor fills one slot layout, and a method used on an
 * instance laid out for another role meets ClassCastException or null slots. runOnce and
 * drainListeners share the lock in owner, the failure in container, the counter in paint and the
 * lists in listener and connection.
 */
package unnamed;

// Moved verbatim from SessionHost.java: its members for the other roles merged into that class
// (VasSonic's engine session store and session classes, OkHttp's request builder, CameraX's surface
// and output-config builders, Compose text's bidi cursor helper, XXPermissions' request, a
// coroutine handler list), which reach library internals and classes not in the build. This file
// stays on the pom's left.out list.

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import com.dalronex.kiwiotbaselib.openapi.result.AdAction;
import com.dalronex.kiwiotbaselib.openapi.result.AdResult;
import com.umeng.analytics.MobclickAgent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

final class SessionHostUnbuilt {

    /**
     * The argument only chooses the slot layout. Value 11 leaves owner and listener null until the
     * URL and body are set. Every other value leaves container null, which means no failure is
     * stored.
     */
    public SessionHost(int i) {
        switch (i) {
            // Request-builder layout: method GET, an empty tag map and a header builder.
            case 11:
                this.connection = new LinkedHashMap();
                this.container = "GET";
                // paint receives the header builder that setHeader, setCacheControl and
                // buildRequest later cast back. connection receives the tag map that buildRequest
                // copies.
                this.paint = new HeaderListBuilder(0);
                break;
            default:
                // Handler layout: a lock object, the round counter, and the active and spare
                // handler lists.
                this.owner = new Object();
                // The counter starts at 0, meaning no handlers in generation 0; runOnce and
                // drainListeners both update it from there.
                this.paint = new SignalCounter(0);
                this.listener = new ObjectList();
                this.connection = new ObjectList();
                break;
        }
    }

    /**
     * An empty list completes at once without asking. Mode 1 is used only when every permission
     * has type 1; the first other type switches to mode 2.
     */
    public static void requestAllPermissions(Activity activity, List list, PermissionService permissionService, AppDialogHelper appDialogHelper, CompletionCallback callback) {
        int mode;
        if (list.isEmpty()) {
            callback.run();
            return;
        }
        // mode is reset to 1 at the top of each pass, so it ends as 1 only when the iterator runs
        // out. The first item whose type is not 1 leaves it at 2. For example, types 1, 1, 3 give
        // 2 after three checks, and types 1, 1 give 1.
        Iterator it = list.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            mode = 1;
            if (!hasNext) {
                break;
            }
            if (((Permission) it.next()).getType() != 1) {
                mode = 2;
                break;
            }
        }
        // This fails with NullPointerException on a null helper before any request is made.
        appDialogHelper.getClass();
        // The callback travels inside a CallbackTask together with the helper, activity and list.
        // The service receives that task rather than the bare callback, and for a non-empty list
        // the callback is not run here.
        permissionService.request(list, mode, new CallbackTask(appDialogHelper, activity, list, callback));
    }

    public boolean isSessionAvailable(String sessionId) {
        // Only the record's unavailableUntil matters, and it is compared with
        // System.currentTimeMillis. For example, with 5000 stored, a clock reading of 5001 makes
        // the session available.
        long unavailableUntil = FlowSupport.getSessionRecord(sessionId).unavailableUntil;
        // Availability starts strictly after unavailableUntil; a time equal to it still counts as
        // unavailable.
        if (System.currentTimeMillis() > unavailableUntil) {
            return true;
        }
        Log.e("SonicSdk_SonicEngine", "sessionId(" + sessionId + ") is unavailable and unavailable time until " + unavailableUntil + ".");
        return false;
    }

    /**
     * Steps back over trailing whitespace and returns the end of the visible text.
     */
    public int findTextEnd(int originalEnd, int lineStart) {
        // Besides space and newline, this skips U+1680, 8192 to 8202 (U+2000 to U+200A) except
        // U+2007, U+205F and U+3000. It returns lineStart when every character back to it is
        // skipped.
        int current = originalEnd;
        while (current > lineStart) {
            // owner must hold the Layout in this role. The character before current is the one
            // tested, so current is an exclusive end. For example, text ab followed by two spaces,
            // with originalEnd 4 and lineStart 0, steps over both spaces and returns 2.
            char ch = ((Layout) this.owner).getText().charAt(current - 1);
            if (ch != ' ' && ch != '\n' && ch != '\u1680'
                    && (PlayerStateUtil.compare(ch, 8192) < 0 || PlayerStateUtil.compare(ch, 8202) > 0 || ch == '\u2007')
                    && ch != '\u205f' && ch != '\u3000') {
                return current;
            }
            current--;
        }
        return current;
    }

    public SonicSession lookupSession(SessionConfig config, String sessionId) {
        // In this role paint holds the preloaded sessions keyed by id. This is a separate map from
        // the running sessions that createSession reads from listener.
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.paint;
        // A null or empty id returns null without touching the map.
        if (!TextUtils.isEmpty(sessionId)) {
            SonicSession sonicSession = (SonicSession) concurrentHashMap.get(sessionId);
            if (sonicSession != null) {
                SessionConfig sessionConfig = sonicSession.config;
                // A preloaded session is used at most once. It expires when the config differs or
                // it is older than 180000 ms (3 minutes); an expired one is destroyed and null is
                // returned.
                if ((!config.equals(sessionConfig)) || (System.currentTimeMillis() - sonicSession.createTime > 180000L)) {
                    Log.e("SonicSdk_SonicEngine", "lookupSession error:sessionId(" + sessionId + ") is expired.");
                    concurrentHashMap.remove(sessionId);
                    // destroy is called only after the entry is removed, so the map never keeps a
                    // destroyed session.
                    sonicSession.destroy(false);
                    return null;
                }
                // A repeated lookup of this id after the removal returns null, unless a new
                // session has been stored under it.
                concurrentHashMap.remove(sessionId);
            }
            // An id with no entry reaches this line holding the map's null and returns it.
            return sonicSession;
        }
        return null;
    }

    /**
     * Sets the request method and its body. Methods that require a body must get one,
     * and methods that do not permit a body must not.
     *
     * @param method the request method.
     * @param body   the request body, or {@code null}.
     */
    public void setMethod(String method, TimestampedSource body) {
        // A null method throws directly here. The other rejections go through LogUtil and then
        // return.
        if (method == null) throw new NullPointerException("method == null");
        // Every rejection returns before assigning, so the previous method and body stay in place.
        if (method.length() <= 0) {
            LogUtil.throwArgumentMessage("method.isEmpty() == true");
            return;
        }
        // The methods that need a body are POST, PUT, PATCH, PROPPATCH and REPORT. PUT with a null
        // body is rejected and GET with a null body passes. GET with a body passes only if
        // FlowSupport.permitsRequestBody accepts GET.
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH")
                || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            LogUtil.throwArgument(StringUtil.join("method ", method, " must have a request body."));
            return;
        }
        if (body != null && !FlowSupport.permitsRequestBody(method)) {
            LogUtil.throwArgument(StringUtil.join("method ", method, " must not have a request body."));
            return;
        }
        // container keeps the method and listener keeps the body. buildRequest reads both from
        // there, so a later setMethod replaces them for the next build.
        this.container = method;
        this.listener = body;
    }

    public Registration runOnce(ErrorHandler handler, ThrowingAction block) {
        boolean activate;
        // The box starts at -1 and is set to the generation under the lock. On the stored-failure
        // path the box is never used.
        IntBox InvokeOnCancellation = new IntBox();
        InvokeOnCancellation.value = -1;
        // A stored failure is final. Later handlers get it at once and an empty registration,
        // instead of being queued.
        synchronized (this.owner) {
            Throwable throwable = (Throwable) this.container;
            if (throwable != null) {
                handler.onError(throwable);
                return EmptyRegistration.INSTANCE;
            }
            AtomicInteger data = (SignalCounter) this.paint;
            int previous;
            int next;
            // The compare-and-set loop adds one to the whole word, so the handler count rises
            // while the generation bits stay the same. For example, 0x10000000, generation 2 with
            // no handlers, becomes 0x10000001.
            do {
                previous = data.get();
                next = previous + 1;
            } while (!data.compareAndSet(previous, next));
            // The low 27 bits count the handlers, the next 4 bits hold the generation.
            activate = (next & 0x7ffffff) == 1;
            // The generation is read under the lock so the returned registration is tied to this
            // round. For example, state 0x10000003 means three handlers in generation 2.
            InvokeOnCancellation.value = (next >>> 27) & 0xf;
            ((ObjectList) this.listener).add(handler);
        }
        // The block runs outside the lock, so handlers that register meanwhile join the same round
        // and are notified if it fails.
        if (activate) {
            // If the block returns normally, nothing more happens. Queued handlers stay in
            // listener and the count is not reset, so later calls in this round do not run the
            // block again.
            try {
                block.invoke();
            } catch (Throwable t) {
                synchronized (this.owner) {
                    // Only the first failure is kept; a later one is dropped without notifying
                    // anyone.
                    if ((Throwable) this.container == null) {
                        this.container = t;
                        ObjectList queue = (ObjectList) this.listener;
                        Object[] content = queue.content;
                        int size = queue.size;
                        // Handlers are called in registration order while the lock is held.
                        for (int i = 0; i < size; i++) {
                            // The list also holds the handler registered by this call, so that
                            // handler is notified like the others.
                            ErrorHandler h = (ErrorHandler) content[i];
                            h.onError(t);
                        }

                        ((ObjectList) this.listener).clear();

                        AtomicInteger counter = (SignalCounter) this.paint;
                        int state;
                        // The generation rises by one modulo 16 and the count drops to 0. For
                        // example, 0x78000005, generation 15 with five handlers, becomes 0, which
                        // is generation 0 with none.
                        do {
                            state = counter.get();
                        } while (!counter.compareAndSet(state, ((((state >>> 27) & 0xf) + 1) & 0xf) << 27));
                    }
                }
            }
        }
        // The registration carries the handler, this holder and the generation box. It is returned
        // even to a caller whose block just failed, after that caller's handler has already been
        // notified.
        return new ServiceClient(new HandlerRemoval(handler, this, InvokeOnCancellation, 0));
    }

    /**
     * In this role the slots stand for surface, shared surfaces, mirror mode, surface group id and
     * dynamic range. They are checked in that order, so missing names appear in the message in the
     * same order.
     */
    public OutputConfig buildSurface() {
        String str = "";
        if (this.owner == null) {
            str = str.concat(" surface");
        }
        if (this.container == null) {
            str = str.concat(" sharedSurfaces");
        }
        if (this.paint == null) {
            str = str.concat(" mirrorMode");
        }
        if (this.listener == null) {
            str = str.concat(" surfaceGroupId");
        }
        if (this.connection == null) {
            str = str.concat(" dynamicRange");
        }
        // All missing names go into one message. For example, missing surface and mirrorMode gives
        // "Missing required properties: surface mirrorMode".
        if (str.isEmpty()) {
            // Each slot is cast to its field type, so a non-null value of the wrong type fails
            // with ClassCastException rather than a missing-property message.
            return new OutputConfig((DeferredSurface) this.owner, (List) this.container, (Integer) this.paint, (Integer) this.listener, (DynamicRangeSpec) this.connection);
        }
        LogUtil.throwState("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Same pattern for surface specs: resolution, dynamic range, expected frame-rate range and
     * zsl-disabled are checked in that order. For example, a missing resolution and zslDisabled
     * give "Missing required properties: resolution zslDisabled".
     */
    public SurfaceSpec buildResolutionConfig() {
        String str = "";
        if (this.owner == null) {
            str = str.concat(" resolution");
        }
        if (this.container == null) {
            str = str.concat(" dynamicRange");
        }
        if (this.paint == null) {
            str = str.concat(" expectedFrameRateRange");
        }
        if (this.connection == null) {
            str = str.concat(" zslDisabled");
        }
        // Only four fields are checked; the SpecOptions in listener may be null.
        if (str.isEmpty()) {
            return new SurfaceSpec((Size) this.owner, (DynamicRangeSpec) this.container, (Range) this.paint, (SpecOptions) this.listener, (Boolean) this.connection);
        }
        LogUtil.throwState("Missing required properties:".concat(str));
        return null;
    }

    public NavigationHelper buildRequest() {
        Map unmodifiable;
        // Only the URL in owner is checked here. Mode 11 already filled the method, headers and
        // tags, and the body in listener may be null, as it is for GET.
        if (this.owner != null) {
            String str = (String) this.container;
            HeaderList headers = ((HeaderListBuilder) this.paint).build();
            TimestampedSource leakSafeWrapper = (TimestampedSource) this.listener;

            // The tags are copied into an unmodifiable map, so later putAttachment calls do not
            // reach a request already built.
            Map tagsCopy = (LinkedHashMap) this.connection;
            byte[] emptyBytes = HttpUtil.EMPTY_BYTES;
            // An empty tag map becomes the shared EmptyMaps instance instead of a new wrapper.
            if (tagsCopy.isEmpty()) {
                unmodifiable = EmptyMaps.INSTANCE;
            } else {
                unmodifiable = Collections.unmodifiableMap(new LinkedHashMap(tagsCopy));
            }
            return new NavigationHelper((RequestUrl) this.owner, str, headers, leakSafeWrapper, unmodifiable);
        }
        LogUtil.throwState("url == null");
        return null;
    }

    public void setCacheControl(CacheDirectives cacheControl) {
        if (cacheControl == null) {
            throw new NullPointerException("cacheControl == null");
        }
        // The header value is whatever the directives' toString gives. setHeader replaces any
        // earlier Cache-Control value, so only the last call's directives remain.
        String cacheControl2 = cacheControl.toString();
        // An empty directive string removes the header instead of sending an empty value.
        if (cacheControl2.isEmpty()) {
            ((HeaderListBuilder) this.paint).removeAll("Cache-Control");
        } else {
            setHeader("Cache-Control", cacheControl2);
        }
    }

    /**
     * Links one consumer edge, the entry's value, to the input edge. It builds input and output
     * specs from the entry's key and marks the consumer as linked. It then transforms the
     * consumer's surface future into a surface output on the main thread.
     */
    public void linkConsumers(CameraHandle cameraEdge, CameraHandle secondCamera, SurfaceEdge edge, SurfaceEdge parentEdge, Map.Entry entry) {
        SurfaceEdge consumerEdge = (SurfaceEdge) entry.getValue();
        // The input spec takes the edge's stream resolution and the key's input crop, rotation and
        // mirroring. cameraEdge is passed only when the edge has a transform, otherwise null.
        OutputSpec ug1 = new OutputSpec(edge.streamSpec.resolution, ((EdgePair) entry.getKey()).input.cropRect, edge.hasTransform ? cameraEdge : null, ((EdgePair) entry.getKey()).input.rotationDegrees, ((EdgePair) entry.getKey()).input.mirroring);
        // The output spec follows the same pattern, using parentEdge's resolution, the key's
        // output crop, rotation and mirroring, and secondCamera only when parentEdge has a
        // transform.
        OutputSpec ug2 = new OutputSpec(parentEdge.streamSpec.resolution, ((EdgePair) entry.getKey()).output.cropRect, parentEdge.hasTransform ? secondCamera : null, ((EdgePair) entry.getKey()).output.rotationDegrees, ((EdgePair) entry.getKey()).output.mirroring);
        int format = ((EdgePair) entry.getKey()).input.format;
        // getClass serves only as a null check: a null consumer edge throws before any state is
        // touched.
        consumerEdge.getClass();
        // checkMainThread comes before the closed and linked checks, so an off-thread call fails
        // first. The consumerLinked write also happens on the main thread.
        ThreadChecks.checkMainThread();
        consumerEdge.checkNotClosed();
        TextStyleHolder.checkState("Consumer can only be linked once.", !consumerEdge.consumerLinked);
        // The flag is set before the asynchronous transform starts, so a second link fails even
        // while the surface future is pending.
        consumerEdge.consumerLinked = true;
        PendingSurface pendingSurface = consumerEdge.surfaceHolder;
        // The transform runs on the main-thread executor. It builds the surface output from the
        // edge, its pending surface, the input format and both specs.
        FutureListenerHolder ju = FutureResults.transformAsync(pendingSurface.getSurfaceFuture(), new SurfaceOutputFactory(consumerEdge, pendingSurface, format, ug1, ug2), TextStyleHolder.mainThreadExecutor());
        CallbackTask e = new CallbackTask(this, 7, consumerEdge);
        ScheduledExecutorService executor = TextStyleHolder.mainThreadExecutor();
        // When the transformed future completes, a TaskRunnable holding the future and
        // CallbackTask mode 7, which carries this holder and the consumer edge, runs on the
        // main-thread executor.
        ju.addListener(new TaskRunnable(ju, 0, e), executor);
    }

    public void drainListeners(EffectAction action) {
        // No failure is stored here, so after a drain the next runOnce starts a new round and runs
        // its block again instead of receiving an error.
        synchronized (this.owner) {
            // Swaps the active and spare lists under the lock, so handlers added after this point
            // land in the empty list. The round is reset the same way runOnce does after a
            // failure.
            ObjectList current = (ObjectList) this.listener;
            this.listener = (ObjectList) this.connection;
            this.connection = current;

            AtomicInteger counter = (SignalCounter) this.paint;
            int state;
            // For example, 0x08000002, generation 1 with two handlers, becomes 0x10000000,
            // generation 2 with none.
            do {
                state = counter.get();
            } while (!counter.compareAndSet(state, ((((state >>> 27) & 0xf) + 1) & 0xf) << 27));

            // Items are handed to the action by index, in registration order.
            int size = current.size;
            for (int i = 0; i < size; i++) {
                // The action runs with the lock held. The drained list is then cleared and becomes
                // the next spare.
                action.invoke(current.get(i));
            }
            current.clear();
        }
    }

    /**
     * In this role container holds the sorted paragraph ends and owner the Layout. paint and
     * listener hold the per-paragraph Bidi cache and its filled flags, and connection holds a
     * reusable char buffer.
     */
    public float getCursorX(int offset, boolean primary, boolean rightToLeft) {
        ArrayList results = (ArrayList) this.container;
        Layout layout = (Layout) this.owner;

        if (!rightToLeft) {
            // Left-to-right requests never reach the bidi logic.
            return this.getOffsetHorizontal(offset, primary);
        }
        // Only offsets at a line start or end reach the paragraph logic below; mid-line offsets
        // and offsets 0 and text length go straight to the layout.
        int line = ListUtil.lineForOffset(layout, offset, rightToLeft);
        int lineStartOffset = layout.getLineStart(line);
        int lineLastOffset = layout.getLineEnd(line);
        if (offset != lineStartOffset && offset != lineLastOffset) {
            return this.getOffsetHorizontal(offset, primary);
        }
        if (offset != 0 && offset != layout.getText().length()) {
            // results holds sorted paragraph end offsets. Paragraph i spans results[i-1] (or 0) up
            // to results[i], so its last entry must cover every offset passed here. bidiCache and
            // bidiCached need one slot per paragraph.
            int searchIndex = ListUtil.binarySearch(results, offset);
            int textStartOffset;
            // From here on textStartOffset serves as a paragraph index. A miss returned as -2
            // gives 1, and a hit at index 0 gives 1, which the step below may pull back. For
            // example, with ends 10 and 25, offset 18 gives paragraph 1, while offset 10 hits
            // index 0, becomes 1 and then returns to 0.
            if (searchIndex < 0) {
                textStartOffset = -(searchIndex + 1);
            } else {
                textStartOffset = searchIndex + 1;
            }

            // rightToLeft is always true here. An offset equal to a boundary is therefore
            // attributed to the paragraph ending there, not the one starting there.
            if (rightToLeft && textStartOffset > 0) {
                int previous = textStartOffset - 1;
                if (offset == ((Number) results.get(previous)).intValue()) {
                    textStartOffset = previous;
                }
            }

            // -1 is Layout.DIR_RIGHT_TO_LEFT. The direction is read from the line that holds the
            // paragraph's first character.
            boolean isParagraphRtl = layout.getParagraphDirection(layout.getLineForOffset(
                    textStartOffset == 0 ? 0 : ((Number) results.get(textStartOffset - 1)).intValue())) == -1;

            // visibleEnd is the line end without trailing whitespace, and the line Bidi below is
            // cut off there.
            int visibleEnd = this.findTextEnd(lineLastOffset, lineStartOffset);
            int paragraphStart;
            if (textStartOffset == 0) {
                paragraphStart = 0;
            } else {
                paragraphStart = ((Number) results.get(textStartOffset - 1)).intValue();
            }

            // Offsets are made paragraph-relative for createLineBidi. For example, paragraph start
            // 10, line start 14 and visible end 28 give the range 4 to 18.
            int lineStartInParagraph = lineStartOffset - paragraphStart;
            int visibleEndInParagraph = visibleEnd - paragraphStart;
            ArrayList bidiCache = (ArrayList) this.paint;
            boolean[] bidiCached = (boolean[]) this.listener;

            Bidi paragraphBidi;
            // A set flag means the cached value, which may be null, is used without being
            // recomputed.
            if (bidiCached[textStartOffset]) {
                paragraphBidi = (Bidi) bidiCache.get(textStartOffset);
            } else {
                int start;
                if (textStartOffset == 0) {
                    start = 0;
                } else {
                    start = ((Number) results.get(textStartOffset - 1)).intValue();
                }

                int end = ((Number) results.get(textStartOffset)).intValue();
                int length = end - start;
                char[] buffer = (char[]) this.connection;
                // The stored buffer is reused only when it is long enough for this paragraph.
                // Otherwise a new buffer of exactly the paragraph's length is made.
                if (buffer == null || buffer.length < length) {
                    buffer = new char[length];
                }

                // Copies the characters from start to end into the front of the buffer. A longer
                // reused buffer keeps old characters past length, which the Bidi does not read
                // because it is given length.
                TextUtils.getChars(layout.getText(), start, end, buffer, 0);
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    // Flag 1 is Bidi.DIRECTION_RIGHT_TO_LEFT and 0 is DIRECTION_LEFT_TO_RIGHT,
                    // following the paragraph direction the layout reports.
                    int flags = layout.getParagraphDirection(layout.getLineForOffset(textStartOffset == 0 ? 0
                            : ((Number) results.get(textStartOffset - 1)).intValue())) == -1 ? 1 : 0;
                    paragraphBidi = new Bidi(buffer, 0, null, 0, length, flags);
                    if (paragraphBidi.getRunCount() == 1) {
                        // A single-run paragraph is cached as null, the same as one that needs no
                        // bidi. Both take the simple left/right branch below.
                        paragraphBidi = null;
                    }
                } else {
                    paragraphBidi = null;
                }

                bidiCache.set(textStartOffset, paragraphBidi);
                // The flag array separates "not computed yet" from a cached null.
                bidiCached[textStartOffset] = true;
                // The buffer is only kept for reuse when no Bidi refers to it.
                if (paragraphBidi != null) {
                    char[] cached = (char[]) this.connection;
                    // If the new Bidi was made from the stored buffer, the slot is emptied so the
                    // next paragraph allocates its own. If it was made from a fresh buffer, the
                    // older stored one is kept.
                    if (buffer == cached) {
                        buffer = null;
                    } else {
                        buffer = cached;
                    }
                }

                this.connection = buffer;
            }

            // createLineBidi takes paragraph-relative bounds. A null paragraph Bidi, whether
            // single-run or not needing bidi, gives no line Bidi.
            Bidi lineBidi = paragraphBidi != null ? paragraphBidi.createLineBidi(lineStartInParagraph, visibleEndInParagraph) : null;

            // A line with one run has one direction, so it also takes the simple branch.
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                BidiRun[] runs = new BidiRun[runCount];

                for (int i = 0; i < runCount; ++i) {
                    // Run bounds come back relative to the line, so lineStartOffset is added. For
                    // example, a run from 0 to 5 on a line starting at 14 becomes 14 to 19. An odd
                    // level marks a right-to-left run.
                    runs[i] = new BidiRun(lineBidi.getRunStart(i) + lineStartOffset,
                            lineBidi.getRunLimit(i) + lineStartOffset, lineBidi.getRunLevel(i) % 2 == 1);
                }

                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int i = 0; i < levelCount; ++i) {
                    // The levels are kept parallel to the runs so that reorderVisually moves both
                    // together.
                    levels[i] = (byte) lineBidi.getRunLevel(i);
                }

                // After reordering, runs are in visual left-to-right order, so index 0 is the
                // leftmost run and runCount - 1 the rightmost.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
                if (offset == lineStartOffset) {
                    int runIndex = 0;

                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1;
                            break;
                        }

                        // A line-start cursor is matched by run start, because it sits before the
                        // run that begins there.
                        if (runs[runIndex].start == offset) {
                            break;
                        }

                        ++runIndex;
                    }

                    BidiRun run = runs[runIndex];
                    boolean towardsLeft = isParagraphRtl;
                    // At a line start the cursor moves against the paragraph direction when
                    // primary is asked for or the run matches the paragraph.
                    if (primary || isParagraphRtl == run.isRtl) {
                        towardsLeft = !isParagraphRtl;
                    }
                    // At a visual edge the cursor goes to the line's left or right bound.
                    // Otherwise it goes to the primary position of the start of the neighbouring
                    // run on that side; for example, runIndex 1 moving left uses runs[0].start.
                    if (runIndex == 0 && towardsLeft) {
                        return layout.getLineLeft(line);
                    } else if (runIndex == runCount - 1 && !towardsLeft) {
                        return layout.getLineRight(line);
                    } else {
                        return towardsLeft ? layout.getPrimaryHorizontal(runs[runIndex - 1].start)
                                : layout.getPrimaryHorizontal(runs[runIndex + 1].start);
                    }
                } else {
                    int target;
                    // An offset in trailing whitespace is pulled back to the visible end so it can
                    // match a run's end.
                    if (offset > visibleEnd) {
                        // In this branch offset equals the line end, so target always comes out as
                        // visibleEnd. For example, a line ending at 30 after two trailing spaces
                        // gives 28.
                        target = this.findTextEnd(offset, lineStartOffset);
                    } else {
                        target = offset;
                    }

                    int runIndex = 0;

                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1;
                            break;
                        }

                        // A line-end cursor is matched by run end, because it sits after the run
                        // that finishes there.
                        if (runs[runIndex].end == target) {
                            break;
                        }

                        ++runIndex;
                    }

                    BidiRun run = runs[runIndex];
                    boolean towardsLeft = isParagraphRtl;
                    // At a line end the direction follows the paragraph unless a secondary
                    // position is asked for and the run's direction differs.
                    if (!primary && isParagraphRtl != run.isRtl) {
                        towardsLeft = !isParagraphRtl;
                    }
                    if (runIndex == 0 && towardsLeft) {
                        return layout.getLineLeft(line);
                    } else if (runIndex == runCount - 1 && !towardsLeft) {
                        return layout.getLineRight(line);
                    } else {
                        // The choice of neighbour mirrors the line-start case, using run ends
                        // instead of run starts.
                        return towardsLeft ? layout.getPrimaryHorizontal(runs[runIndex - 1].end)
                                : layout.getPrimaryHorizontal(runs[runIndex + 1].end);
                    }
                }
            } else {
                // With no usable runs, the first character's direction stands for the whole line.
                boolean rtlCharAt = layout.isRtlCharAt(lineStartOffset);
                boolean towardsLeft = isParagraphRtl;
                if (primary || isParagraphRtl == rtlCharAt) {
                    towardsLeft = !isParagraphRtl;
                }

                // Without usable runs, a line start sits on the side the cursor moves towards and
                // a line end on the opposite side.
                if (offset == lineStartOffset ? towardsLeft : !towardsLeft) {
                    // For example, a right-to-left paragraph with primary true makes towardsLeft
                    // false. A line start then returns getLineRight and a line end returns
                    // getLineLeft.
                    return layout.getLineLeft(line);
                } else {
                    return layout.getLineRight(line);
                }
            }
        } else {
            return this.getOffsetHorizontal(offset, primary);
        }
    }

    public void checkAndRequest() {
        // In this role owner holds the activity, container the permissions and connection the
        // result listener.
        Activity activity = (Activity) this.owner;
        List permissions = (ArrayList) this.container;
        // A finishing activity gets no result callback.
        if (CloseableUtil.isFinishing(activity)) {
            return;
        }
        List<Permission> granted = new ArrayList<>(permissions.size());
        List<Permission> denied = new ArrayList<>(permissions.size());
        for (Object obj : permissions) {
            Permission permission = (Permission) obj;
            // Each permission is tested once, with false as the second argument, and lands in
            // exactly one list with the input order kept.
            boolean b = permission.isGranted(activity, false);
            if (b) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }

        ((PermissionResultListener) this.connection).onResult(granted, denied);
        ActivityRunnable task = new ActivityRunnable(activity, 1);
        // 100 ms after the listener returns, an ActivityRunnable in mode 1 for the same activity
        // is posted to the main handler.
        MainHandler.handler.postDelayed(task, 100L);
    }

    /**
     * Sets a header, replacing any existing values with the same name.
     *
     * @param name  the header name.
     * @param value the header value.
     */
    public void setHeader(String name, String value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        // paint holds the header builder in this role: the one that mode 11 creates and that
        // buildRequest builds from.
        HeaderListBuilder rpcHeaders = (HeaderListBuilder) this.paint;
        // getClass only null-checks the builder.
        rpcHeaders.getClass();
        // Both checks run before removeAll, so a rejected name or value leaves the existing values
        // untouched.
        FutureResults.checkHeaderName(name);
        FutureResults.checkHeaderValue(value, name);
        rpcHeaders.removeAll(name);
        // Removing and then adding leaves exactly one value. For example, two Accept headers a and
        // b become a single Accept c after setHeader with c.
        rpcHeaders.add(name, value);
    }

    /**
     * Creates and starts a session unless one with the same id is running.
     *
     * @param sessionId session hash key.
     * @param url       url addr for session.
     * @param config    session config.
     */
    public SonicSession createSession(String sessionId, String url, SessionConfig config) {
        // A session id that is already running is refused with null.
        if (((ConcurrentHashMap) this.listener).containsKey(sessionId)) {
            // In this role listener holds the running sessions by id, and this method only reads
            // it.
            Log.e("SonicSdk_SonicEngine", "internalCreateSession error:sessionId(" + sessionId + ") is running now.");
            return null;
        } else {
            SonicSession sonicSession;
            // sessionMode 1 picks AlternateModeSession; any other value, 0 included, picks
            // DefaultModeSession.
            if (config.sessionMode == 1) {
                sonicSession = new AlternateModeSession(sessionId, url, config);
            } else {
                sonicSession = new DefaultModeSession(sessionId, url, config);
            }

            // In this role connection holds the engine's callback. Every new session gets that
            // callback before it starts.
            SessionCallback engineHost = (SessionCallback) this.connection;
            // The session holds the callback only weakly, so it does not keep the callback
            // reachable.
            WeakReference weakReference = new WeakReference(engineHost);
            sonicSession.callbacks.add(weakReference);
            // start runs after the callback is attached, and the session is returned already
            // started.
            sonicSession.start();
            return sonicSession;
        }
    }
}
