/*
 * Packs many unrelated helpers into one class. Each constructor sets kind and fills the untyped
 * slots primary, secondary and tertiary, and only the methods written for that kind's slot types
 * work on it. Kind 4 opens and configures a download connection whose body getResponseStream
 * reads. Kind 8 wraps a styled-attribute array, kind 12 walks a node tree as a stack-based
 * applier, kind 5 filters and caches camera output sizes, and kind 2 tracks per-activity window
 * layouts. Other kinds back listener removal, camera future callbacks, scan text, typeface
 * validity checks and a per-thread value store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.compose.ui.platform.AndroidComposeView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

public final class MultiTypeHolder implements HolderContract, FutureCallbackHolder, ApplierLike {
    /**
     * Only toString reads kind; every other method assumes the slots hold what its own constructor
     * stored, so calling it on a holder of another kind fails with a cast or null-pointer error.
     */
    public final int kind;
    public final Object primary;
    public Object secondary;
    public Object tertiary;

    public static MultiTypeHolder sharedInstance;

    /**
     * Kind 4: opens a URLConnection for url and presets it. An empty url or any failure while
     * opening leaves primary null, and then no request headers are set.
     */
    public MultiTypeHolder(PageDownloadClient client, String url) {
        this.kind = 4;
        this.tertiary = client;
        URLConnection connection = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                URL connectURL = new URL(url);
                SonicSessionState state = client.sessionState;
                // getClass() rejects a null session state before it is used.
                state.getClass();
                String host = null;
                // No prefetch address is configured, so this branch is always skipped.
                if (!TextUtils.isEmpty(null)) {
                    host = connectURL.getHost();
                    state.getClass();
                    String str = url.replace(host, null);
                    connectURL = new URL(str);
                    SonicLogger.log(4, "SonicSdk_SonicDownloadClient", "create UrlConnection with DNS-Prefetch(" + host + " -> " + null + ").");
                }
                URLConnection opened = connectURL.openConnection();
                // host stays null unless the rewrite branch assigned it, so the Host header is
                // only added together with a rewritten URL.
                if (opened != null && !TextUtils.isEmpty(host)) {
                    opened.setRequestProperty("Host", host);
                }
                connection = opened;
            } catch (Throwable th) {
                // The failure is only logged at level 6, and primary ends up null.
                SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "create UrlConnection fail, error:" + th.getMessage() + ".");
            }
        }
        this.primary = connection;
        SonicSessionState weakReference = client.sessionState;
        // Timeouts are in milliseconds: 5 s to connect, 15 s to read. The gzip Accept-Encoding
        // pairs with getResponseStream, which unwraps gzip bodies.
        if (((URLConnection) this.primary) != null) {
            ((URLConnection) this.primary).setConnectTimeout(5000);
            ((URLConnection) this.primary).setReadTimeout(15000);
            ((URLConnection) this.primary).setRequestProperty("method", "GET");
            ((URLConnection) this.primary).setRequestProperty("Accept-Encoding", "gzip");
            ((URLConnection) this.primary).setRequestProperty("Accept-Language", "zh-CN,zh;");
            // The Cookie header is sent only when the session state holds a non-empty cookie.
            if (!TextUtils.isEmpty(weakReference.cookie)) {
                ((URLConnection) this.primary).setRequestProperty("Cookie", weakReference.cookie);
            }
        }
    }

    /**
     * i and i1 go to obtainStyledAttributes as the default style attribute and default style
     * resource. The returned kind 8 holder owns the TypedArray until recycle() is called.
     */
    public static MultiTypeHolder obtainStyledWithDefStyle(int i, int i1, Context context, AttributeSet set, int[] key) {
        return new MultiTypeHolder(context, context.obtainStyledAttributes(set, key, i, i1));
    }

    public static MultiTypeHolder obtainStyled(Context context, AttributeSet set, int[] key) {
        return new MultiTypeHolder(context, context.obtainStyledAttributes(set, key));
    }

    /**
     * Hands the TypedArray back to the framework; none of the attribute getters may be used on
     * this holder afterwards.
     */
    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Stores value for the calling thread. The one thread id equal to
     * BooleanKt.InspectableValueKey writes tertiary directly without locking. Other threads update
     * the map in primary: an existing entry is overwritten in place, and a new thread gets the map
     * returned by withValue swapped in.
     */
    public void putValue(Object value) {
        long key = ThreadIds.currentThreadId();
        if (key == BooleanKt.InspectableValueKey) {
            this.tertiary = value;
            return;
        }
        // The object in secondary serialises writers. getCurrent reads through the AtomicReference
        // without taking this lock.
        synchronized (this.secondary) {
            ThreadValueMap threadData = (ThreadValueMap) ((AtomicReference) this.primary).get();
            int index = threadData.indexOf(key);
            if (index >= 0) {
                threadData.values[index] = value;
            } else {
                ((AtomicReference) this.primary).set(threadData.withValue(value, key));
            }
        }
    }

    /**
     * Kind 1: removes the listener from the list stored under its key. The list is written back
     * only while it still has entries; when no list exists, or it became empty, store is not
     * called.
     */
    public void unregister() {
        ControlTable localListenerStack = (ControlTable) this.secondary;
        String listenerId = (String) this.primary;
        RegisteredListener lis = (RegisteredListener) this.tertiary;
        List<RegisteredListener> list = (List<RegisteredListener>) localListenerStack.lookup(listenerId);
        if (list != null) {
            list.remove(lis);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        localListenerStack.store(listenerId, list);
    }

    /**
     * Inserts into the node that is currently on top of the traversal (tertiary), not into the
     * root.
     */
    @Override // unnamed.ApplierLike
    public void insertAt(int i, Object obj) {
        TreeNode child = (TreeNode) obj;
        ((TreeNode) this.tertiary).insertChildAt(i, child);
    }

    /**
     * Pushes the current node onto the stack in secondary and makes obj current. clear() pops it
     * back, so each down needs a matching clear.
     */
    @Override // unnamed.ApplierLike
    public void down(Object obj) {
        ((ArrayList) this.secondary).add(this.tertiary);
        this.tertiary = obj;
    }

    /**
     * Prepares the current node for reuse. It detaches its modifier entries unless the node is
     * deactivated, gives it a fresh id, and re-registers it with its owner. It then re-attaches
     * the entries and refreshes semantics, measurement, autofill tracking and rect tracking.
     */
    @Override // unnamed.ApplierLike
    public void up() {
        TreeNode node = (TreeNode) this.tertiary;
        ModifierChain owner = node.nodeChain;
        // A node that isn't attached is reported through Checks.fail before any reuse work starts.
        if (!node.isAttached()) {
            Checks.fail("onReuse is only expected on attached node");
        }
        NodeReuseState reuseState = node.reuseState;
        if (reuseState != null) {
            reuseState.onReuse(false);
        }
        node.semanticsInProgress = false;
        // A deactivated node only has its flag cleared. Otherwise every attached entry is reset,
        // then detached, then marked detached, in three full passes from head to child, so each
        // step finishes on all entries before the next begins.
        if (node.isDeactivated) {
            node.isDeactivated = false;
        } else {
            ModifierNodeEntry head = node.nodeChain.head;
            for (ModifierNodeEntry modifier = head; modifier != null; modifier = modifier.child) {
                if (modifier.isAttached) {
                    modifier.reset();
                }
            }
            for (ModifierNodeEntry modifier2 = head; modifier2 != null; modifier2 = modifier2.child) {
                if (modifier2.isAttached) {
                    modifier2.runDetach();
                }
            }
            for (ModifierNodeEntry modifier3 = head; modifier3 != null; modifier3 = modifier3.child) {
                if (modifier3.isAttached) {
                    modifier3.markDetached();
                }
            }
        }
        // The old id is kept so the owner's node map and the autofill tracking can drop it once
        // the node has its new id.
        int id = node.nodeId;
        NodeOwner owner2 = node.owner;
        if (owner2 != null) {
            // The node leaves the rect tracker now and is added back at the end, after its id and
            // attachment are renewed.
            NodeRectTracker rectManager = owner2.getRectManager();
            if (rectManager != null) {
                rectManager.removeNode(node);
            }
        }
        // The counter is shared, so addAndGet(1) hands out an id no earlier call got; for example,
        // counter 41 gives the node id 42.
        node.nodeId = IdGenerator.counter.addAndGet(1);
        NodeOwner owner3 = node.owner;
        if (owner3 != null) {
            AndroidComposeView composeView = (AndroidComposeView) owner3;
            composeView.getLayoutNodes_2().g(id);
            composeView.getLayoutNodes_2().h(node.nodeId, node);
        }
        // Re-attachment walks from tail to parent, the opposite direction of the detach passes.
        for (ModifierNodeEntry modifier4 = owner.tail; modifier4 != null; modifier4 = modifier4.parent) {
            modifier4.markAttached();
        }
        owner.runAttachLifecycle();
        if (owner.has(8)) {
            node.invalidateSemantics();
        }
        TreeNode.scheduleRemeasure(node);
        NodeOwner owner4 = node.owner;
        if (owner4 != null) {
            AndroidComposeView composeOwner = (AndroidComposeView) owner4;
            if (AndroidComposeView.d()) {
                AutofillTracker autofillManager = composeOwner.L;
                if (autofillManager != null) {
                    AndroidComposeView view = autofillManager.view;
                    AutofillCallback onLayoutChange = autofillManager.callback;
                    IdSet trackedIds = autofillManager.trackedIds;
                    // If the old id was tracked, it is dropped and reported hidden. If the node's
                    // semantics carry the autofill key, the new id is tracked and reported
                    // visible.
                    if (trackedIds.remove(id)) {
                        onLayoutChange.notifyVisibilityChanged(view, id, false);
                    }
                    SemanticsData snapshotObserver = node.getSemanticsData();
                    if (snapshotObserver != null && snapshotObserver.properties.containsKey(SemanticsKeys.AUTOFILL_KEY)) {
                        trackedIds.add(node.nodeId);
                        onLayoutChange.notifyVisibilityChanged(view, node.nodeId, true);
                    }
                }
            }
        }
        NodeOwner owner5 = node.owner;
        if (owner5 != null) {
            NodeRectTracker rectManager2 = owner5.getRectManager();
            if (rectManager2 != null) {
                rectManager2.addNode(node);
            }
        }
    }

    @Override // unnamed.ApplierLike
    public void insertTopDown(int i, Object obj) {
        TreeNode node = (TreeNode) obj;
    }

    /**
     * Uses the root node in primary, not the current node, to reach the owner.
     */
    @Override // unnamed.ApplierLike
    public void onBeginChanges() {
        TreeNode node = (TreeNode) this.primary;
        NodeOwner owner = node.owner;
        if (owner != null) {
            ((AndroidComposeView) owner).q();
        }
    }

    @Override // unnamed.ApplierLike
    public void move(int i, int i1, int i2) {
        ((TreeNode) this.tertiary).moveChildren(i, i1, i2);
    }

    @Override
    public Object current() {
        return this.tertiary;
    }

    @Override // unnamed.ApplierLike
    public void remove(int i, int i1) {
        ((TreeNode) this.tertiary).removeChildren(i, i1);
    }

    /**
     * Pops the last pushed node back into tertiary, undoing down(). On an empty stack, remove(-1)
     * throws IndexOutOfBoundsException.
     */
    @Override // unnamed.ApplierLike
    public void clear() {
        ArrayList arrayList = (ArrayList) this.secondary;
        this.tertiary = arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Empties the stack, makes the root current again and strips all of its children.
     */
    public void reset() {
        ((ArrayList) this.secondary).clear();
        this.tertiary = this.primary;
        ((TreeNode) this.primary).removeAllChildren();
    }

    /**
     * Kind 6: builds the transform for one output from the edge's resolution and the entry's crop,
     * rotation and mirroring. The camera handle in secondary is included only when the edge has a
     * transform. It then links the consumer and listens for the result.
     */
    public void linkConsumer(SurfaceEdgeNode edge, Map.Entry entry) {
        Size size;
        SurfaceEdgeNode consumer = (SurfaceEdgeNode) entry.getValue();
        size = edge.streamSpec.resolution;
        Rect cropRect = ((OutputConfigEntry) entry.getKey()).cropRect;
        CameraHandle cameraHandle = null;
        if (edge.hasTransform) {
            cameraHandle = (CameraHandle) this.secondary;
        }
        int sourceRotationDegrees = ((OutputConfigEntry) entry.getKey()).rotationDegrees;
        boolean isMirrorEnabled = ((OutputConfigEntry) entry.getKey()).mirroring;
        TransformInfo transformationInfo = new TransformInfo(size, cropRect, cameraHandle, sourceRotationDegrees, isMirrorEnabled);
        int outputId = ((OutputConfigEntry) entry.getKey()).outputFormat;
        consumer.getClass();
        // The consumer must be linked on the main thread, while not closed, and only once.
        // consumerLinked is set before the async work starts, so a second call fails checkState.
        CameraUtils.checkMainThread();
        consumer.checkNotClosed();
        CameraExecutor.checkState("Consumer can only be linked once.", !consumer.consumerLinked);
        consumer.consumerLinked = true;
        EdgeSurface childNode = consumer.surface;
        // The consumer surface's future is transformed on the main executor, and the listener
        // added below runs when that chain completes.
        ChainedFuture future = SharedUtils.transformAsync(childNode.surfaceFuture(), new ConsumerLinkFunction(consumer, childNode, outputId, transformationInfo, null), CameraExecutor.getMainExecutor());
        int i = 17;
        ContextHolder callback = new ContextHolder(i, this, consumer, false);
        ScheduledExecutorService directExecutor = CameraExecutor.getMainExecutor();
        future.addListener(new TaskRunnable(future, 0, callback), directExecutor);
    }

    /**
     * Lock-free read of the calling thread's value. It returns null when the thread has no entry,
     * for example a thread that never called putValue; the special thread id reads tertiary
     * instead.
     */
    public Object getCurrent() {
        long key = ThreadIds.currentThreadId();
        if (key == BooleanKt.InspectableValueKey) {
            return this.tertiary;
        }
        ThreadValueMap threadData = (ThreadValueMap) ((AtomicReference) this.primary).get();
        int index = threadData.indexOf(key);
        if (index >= 0) {
            return threadData.values[index];
        }
        return null;
    }

    /**
     * Prefers loading the referenced resource through ContextResources. It falls back to the
     * TypedArray's own lookup when the attribute is absent, is not a resource reference (id 0), or
     * loading returned null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray attributes = (TypedArray) this.secondary;
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0) {
            ColorStateList coloursList = ContextResources.loadColorStateList((Context) this.primary, resourceId);
            if (coloursList != null) {
                return coloursList;
            }
        }
        return ((TypedArray) this.secondary).getColorStateList(index);
    }

    /**
     * Resolves a referenced resource id through SharedUtils with the stored context; otherwise it
     * lets the TypedArray decode the value itself.
     */
    public Drawable getDrawable(int index) {
        TypedArray attributes = (TypedArray) this.secondary;
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0) {
            return SharedUtils.getDrawable((Context) this.primary, resourceId);
        }
        return ((TypedArray) this.secondary).getDrawable(index);
    }

    /**
     * Goes through the shared DrawableProvider's cache while holding its lock. Unlike getDrawable,
     * it returns null instead of falling back when there is no resource id.
     */
    public Drawable getCachedDrawable(int index) {
        int resourceId;
        if (((TypedArray) this.secondary).hasValue(index) && (resourceId = ((TypedArray) this.secondary).getResourceId(index, 0)) != 0) {
            DrawableProvider resourceManager = DrawableProvider.get();
            Context context = (Context) this.primary;
            synchronized (resourceManager) {
                return resourceManager.cache.getDrawable(context, resourceId, true);
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. The
     * TypedValue is created once and kept in tertiary for reuse on later calls.
     */
    public Typeface getFont(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        if (resourceId != 0) {
            TypedValue typedValue = (TypedValue) this.tertiary;
            if (typedValue == null) {
                typedValue = new TypedValue();
                this.tertiary = typedValue;
            }
            Context context = (Context) this.primary;
            ThreadLocal cache = FontLoader.typedValueCache;
            if (!context.isRestricted()) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * Kind 5: returns the framework's output sizes for format, with device-specific sizes added or
     * removed. Results are cached per format in tertiary, and every return from the cache is a
     * clone, so callers can't alter the cached array.
     */
    public Size[] getOutputSizes2(int format) {
        Size[] result;
        Map<Integer, Size[]> outputSizesCache = (Map) this.tertiary;
        // A cached entry is cloned on return; a key mapped to null yields null.
        if (outputSizesCache.containsKey(format)) {
            Size[] cachedSizes = outputSizesCache.get(format);
            if (cachedSizes == null) {
                return null;
            }
            return (Size[]) outputSizesCache.get(format).clone();
        }
        Size[] sizesFromFramework = ((StreamConfigurationMap) ((WindowPolicy) this.primary).value).getOutputSizes(format);
        // Null or empty framework results are returned as they are and not cached, so the
        // framework is asked again on the next call.
        if (sizesFromFramework == null || sizesFromFramework.length == 0) {
            CameraUtils.logWarning("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + format);
            return sizesFromFramework;
        }
        OutputSizeQuirks resolutionQuirks = (OutputSizeQuirks) this.secondary;
        ArrayList<Size> supportedSizesList = new ArrayList<>(Arrays.asList(sizesFromFramework));
        ExtraSupportedOutputSizeQuirk extraQuirk = (ExtraSupportedOutputSizeQuirk) resolutionQuirks.extraSizeQuirk;
        // Extra sizes are appended only when the quirk object exists, and then only for format 34
        // on one device model.
        if (extraQuirk != null) {
            int format2 = format;
            Size[] additionalSizes = new Size[0];
            if (format2 == 34 && "motorola".equalsIgnoreCase(Build.BRAND) && "moto e5 play".equalsIgnoreCase(Build.MODEL)) {
                additionalSizes = (Size[]) new Size[]{new Size(1440, 1080), new Size(960, 720)};
            }
            if (additionalSizes.length > 0) {
                supportedSizesList.addAll(Arrays.asList(additionalSizes));
            }
        }
        FoldingEnum foldingUtil = (FoldingEnum) resolutionQuirks.cameraInfo;

        List<Size> excludedSizes;
        // When this quirk isn't registered, nothing is excluded. Otherwise the list depends on
        // brand, device and the camera id. Ids other than those matched below get an empty list,
        // and unmatched devices log a warning and exclude nothing.
        ExcludedSupportedSizesQuirk excludedQuirk  = (ExcludedSupportedSizesQuirk) DeviceQuirkRegistry.quirks.get(ExcludedSupportedSizesQuirk.class);
        if (excludedQuirk == null) {
            excludedSizes = new ArrayList<>();
        } else {
            String str = foldingUtil.cameraId;
            int i = format;
            if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0") && i == 256) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0") && i == 256) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0") && (i == 34 || i == 35)) {
                    excludedSizes.add(new Size(720, 720));
                    excludedSizes.add(new Size(400, 400));
                }
            } else if (ExcludedSupportedSizesQuirk.c()) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0")) {
                    if (i == 34) {
                        excludedSizes.add(new Size(4128, 3096));
                    }
                    if (i == 34 || i == 35) {
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (str.equals("1") && (i == 34 || i == 35)) {
                    excludedSizes.add(new Size(3264, 2448));
                    excludedSizes.add(new Size(3264, 1836));
                    excludedSizes.add(new Size(2448, 2448));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if (ExcludedSupportedSizesQuirk.b()) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0")) {
                    if (i == 34) {
                        excludedSizes.add(new Size(4128, 3096));
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                    }
                    if (i == 34 || i == 35) {
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (str.equals("1") && (i == 34 || i == 35)) {
                    excludedSizes.add(new Size(2576, 1932));
                    excludedSizes.add(new Size(2560, 1440));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if ("REDMI".equalsIgnoreCase(Build.BRAND) && "joyeuse".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (str.equals("0") && i == 256) {
                    excludedSizes.add(new Size(9280, 6944));
                }
            } else {
                CameraUtils.logWarning("ExcludedSupportedSizesQuirk", "Cannot retrieve list of supported sizes to exclude on this device.");
                excludedSizes = Collections.emptyList();
            }
        }

        // removeAll matches by Size.equals, so only exact width and height pairs drop out. For
        // example, an excluded 1920x1080 removes 1920x1080 but not 1080x1920.
        if (!excludedSizes.isEmpty()) {
            supportedSizesList.removeAll(excludedSizes);
        }
        // An empty result is still cached and returned; the warning is the only signal that this
        // happened.
        if (supportedSizesList.isEmpty()) {
            CameraUtils.logWarning("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }
        Size[] mergedArray = new Size[supportedSizesList.size()];
        Size[] finalSizes = (Size[]) supportedSizesList.toArray(mergedArray);
        // The cache keeps finalSizes itself, and the caller gets a copy.
        outputSizesCache.put(format, finalSizes);
        result = (Size[]) finalSizes.clone();
        return result;
    }

    /**
     * Kind 10: true when the value primary reports is no longer the same reference captured in
     * tertiary at construction, or when any holder further up the parent chain in secondary
     * reports a change. The recursion stops at a null parent.
     */
    public boolean isValid() {
        return (((ValueState) this.primary).getValue() != this.tertiary || (this.secondary != null && ((MultiTypeHolder) this.secondary).isValid()));
    }

    /**
     * Kind 0 returns the stored text; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        int i = this.kind;
        switch (i) {
            case 0:
                return (String) this.primary;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 7: the surface argument is not read. The source in secondary and the output in tertiary
     * are handed to SharedUtils.propagate on an immediate executor.
     */
    @Override
    public void onSurfaceChanged(Object obj) {
        Surface surface = (Surface) obj;
        FutureSource futureSource = (FutureSource) this.secondary;
        FutureListener futureOutput = (FutureListener) this.tertiary;
        SharedUtils.propagate(true, futureSource, futureOutput, ImmediateExecutors.get());
    }

    /**
     * A cancellation fails the output with a ChainCancelledException whose message is primary plus
     * " cancelled.", for example "Surface cancelled.", and checkState requires that setException
     * took effect. Any other error completes the output with null instead of failing it.
     */
    @Override
    public void onError(Throwable th) {
        boolean cancelled = th instanceof CancellationException;
        FutureListener futureOutput = (FutureListener) this.tertiary;
        if (cancelled) {
            CameraExecutor.checkState(null, futureOutput.setException(new ChainCancelledException(((String) this.primary).concat(" cancelled."), th)));
            return;
        }
        futureOutput.set(null);
    }

    /**
     * Kind 2: records the latest layout per activity. The WeakHashMap holds activities only
     * weakly, so the map does not keep them alive.
     */
    public void trackActivity(Activity activity, WindowLayout windowLayout) {
        WeakHashMap windowingModeCache = (WeakHashMap) this.tertiary;
        activity.getClass();
        ReentrantLock listenerLock = (ReentrantLock) this.secondary;
        listenerLock.lock();
        try {
            // A layout equal to the cached one returns early, so listeners are notified only on
            // change. Dispatch happens after the lock is released, on each matching listener's
            // executor.
            if (windowLayout.equals(windowingModeCache.get(activity))) {
                return;
            }
            windowingModeCache.put(activity, windowLayout);
        } finally {
            listenerLock.unlock();
        }
        LayoutListenerRegistry layoutChangeStream = (LayoutListenerRegistry) ((WindowPolicy) this.primary).value;
        Iterator activityFilterInfoIt = layoutChangeStream.listeners.iterator();
        activityFilterInfoIt.getClass();
        while (activityFilterInfoIt.hasNext()) {
            LayoutListenerEntry layoutInfo = (LayoutListenerEntry) activityFilterInfoIt.next();
            if (layoutInfo.activity.equals(activity)) {
                layoutInfo.lastLayout = windowLayout;
                layoutInfo.executor.execute(new LayoutDispatch(layoutInfo, 5, windowLayout));
            }
        }
    }

    /**
     * Creates the EnumMap on first use. A repeated key replaces the earlier value, and a null key
     * makes EnumMap.put throw.
     */
    public void setEnumValue(ScanMetadataKey type, Object value) {
        Map metadataMap = (EnumMap) this.tertiary;
        if (metadataMap == null) {
            metadataMap = new EnumMap<>(ScanMetadataKey.class);
            this.tertiary = metadataMap;
        }
        metadataMap.put(type, value);
    }

    /**
     * Kind 2: secondary guards the per-activity layout map in tertiary.
     */
    public MultiTypeHolder(WindowPolicy policy) {
        this.kind = 2;
        this.primary = policy;
        this.secondary = new ReentrantLock();
        this.tertiary = new WeakHashMap();
    }

    /**
     * Kind 1: captures everything unregister needs to remove holder from the list under key in
     * store.
     */
    public MultiTypeHolder(ControlTable store, String key, RegisteredListener holder) {
        this.kind = 1;
        this.secondary = store;
        this.primary = key;
        this.tertiary = holder;
    }

    /**
     * Kind 6: secondary is the camera handle that linkConsumer attaches to transforms; tertiary is
     * left null.
     */
    public MultiTypeHolder(CameraHandle effect, PendingCallback futureCallback) {
        this.kind = 6;
        this.secondary = effect;
        this.primary = futureCallback;
    }

    /**
     * Kind 7: str becomes the prefix of the cancellation message in onError.
     */
    public MultiTypeHolder(FutureSource outputSource, FutureListener futureListener, String str) {
        this.kind = 7;
        this.secondary = outputSource;
        this.tertiary = futureListener;
        this.primary = str;
    }

    /**
     * Kind 8: the context is used to resolve resource references found in the TypedArray.
     */
    public MultiTypeHolder(Context context, TypedArray a) {
        this.kind = 8;
        this.primary = context;
        this.secondary = a;
    }

    /**
     * Kinds 11 and 13 get three weak maps or three five-slot arrays. Every other value builds the
     * per-thread store used by putValue and getCurrent: an AtomicReference starting at the empty
     * map, plus a lock object.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.primary = new WeakHashMap();
                this.secondary = new WeakHashMap();
                this.tertiary = new WeakHashMap();
                return;
            case 13:
                this.primary = new String[5][];
                this.secondary = new int[5][];
                this.tertiary = new int[5][];
                return;
            default:
                this.primary = new AtomicReference(ThreadMapDefaults.EMPTY);
                this.secondary = new Object();
                return;
        }
    }

    /**
     * Kind 12: the root node starts as both primary and the current node, and secondary is the
     * stack of parents that down and clear use.
     */
    public MultiTypeHolder(TreeNode node) {
        this.kind = 12;
        this.primary = node;
        this.secondary = new ArrayList();
        this.tertiary = node;
    }

    /**
     * Kind 0: holds decoded text and its points, and toString returns the text.
     */
    public MultiTypeHolder(String str, ScanPoint[] resultPointArr) {
        this.kind = 0;
        System.currentTimeMillis();
        this.primary = str;
        this.secondary = resultPointArr;
        this.tertiary = null;
    }

    /**
     * Kind 9: keeps the context and location manager alongside a fresh cache state.
     */
    public MultiTypeHolder(Context context, LocationManager locationManager) {
        this.kind = 9;
        this.tertiary = new LocationCacheState();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * Kind 5: tertiary is the per-format size cache read and filled by getOutputSizes2, and the
     * configuration map is reached through primary.value.
     */
    public MultiTypeHolder(StreamConfigurationMap configs,    OutputSizeQuirks quirks) {
        this.kind = 5;
        this.tertiary = new HashMap();
        new HashMap();
        new HashMap();
        this.primary = new WindowPolicy(configs,    9);
        this.secondary = quirks;
    }

    /**
     * Kind 10: captures font.value at construction so isValid can later detect that it changed.
     */
    public MultiTypeHolder(ResolvedTypeface font, MultiTypeHolder parent) {
        this.kind = 10;
        this.primary = font;
        this.secondary = parent;
        this.tertiary = font.value;
    }

    /**
     * Opens the response body once and caches it in secondary, so later calls return the same
     * stream. It returns null when there is no connection. A failed open is logged and leaves
     * secondary null, so the next call tries again.
     */
    public BufferedInputStream getResponseStream() {
        if (this.secondary == null && ((URLConnection) this.primary) != null) {
            try {
                InputStream source = ((URLConnection) this.primary).getInputStream();
                // A gzip content encoding is unwrapped here, matching the Accept-Encoding header
                // set in the constructor.
                if ("gzip".equalsIgnoreCase(((URLConnection) this.primary).getContentEncoding())) {
                    this.secondary = new BufferedInputStream(new GZIPInputStream(source));
                } else {
                    this.secondary = new BufferedInputStream(source);
                }
            } catch (Throwable th) {
                SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "getResponseStream error:" + th.getMessage() + ".");
            }
        }
        return (BufferedInputStream) this.secondary;
    }
}
