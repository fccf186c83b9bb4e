/*
 * Supplies shared constant objects that each stand for several small strategies at once, told
 * apart by an integer mode: equality policies, a no-op image transition and null request data,
 * window-bounds lookup, a no-op merge policy and visibility listener, and a Compose view binding
 * strategy. Only equivalent and toString read mode; every other interface method acts the same for
 * every instance. A static factory also builds an image loader whose memory cache is sized from
 * the device's memory class.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.view.Display;
import android.view.WindowManager;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public final class ConstantPolicyHolder implements ComposeViewStrategy, UiContextBoundsProvider, ImageTransition, VisibilityListener, DurationSpec, WindowExtensionProvider, MergePolicy, SourceProvider {
    /**
     * Chooses the behaviour of equivalent and toString; values with no case there fall back to
     * areEqual and the default Object string.
     */
    public final int mode;
    public static final ConstantPolicyHolder CONSTANT_0 = new ConstantPolicyHolder(0);
    public static final ConstantPolicyHolder CONSTANT_1 = new ConstantPolicyHolder(1);
    public static final ConstantPolicyHolder CONSTANT_2 = new ConstantPolicyHolder(2);
    public static final ConstantPolicyHolder CONSTANT_4 = new ConstantPolicyHolder(4);
    public static final ConstantPolicyHolder CONSTANT_5 = new ConstantPolicyHolder(5);
    public static final ConstantPolicyHolder CONSTANT_6 = new ConstantPolicyHolder(6);
    public static final ConstantPolicyHolder CONSTANT_7 = new ConstantPolicyHolder(7);
    public static final ConstantPolicyHolder CONSTANT_8 = new ConstantPolicyHolder(8);
    public static final ConstantPolicyHolder CONSTANT_9 = new ConstantPolicyHolder(9);
    /**
     * Mode 10 makes equivalent return false for every pair, even the same object passed twice.
     */
    public static final ConstantPolicyHolder NEVER_EQUAL_POLICY = new ConstantPolicyHolder(10);
    public static final ConstantPolicyHolder NONE_TRANSITION = new ConstantPolicyHolder(11);
    public static final ConstantPolicyHolder NULL_REQUEST_DATA = new ConstantPolicyHolder(12);
    public static final SpecConstant SPEC_1 = new SpecConstant(1);
    public static final SpecConstant SPEC_0 = new SpecConstant(0);
    public static final ConstantPolicyHolder CONSTANT_14 = new ConstantPolicyHolder(14);
    public static final ConstantPolicyHolder CONSTANT_15 = new ConstantPolicyHolder(15);
    public static final ConstantPolicyHolder REFERENTIAL_EQUALITY_POLICY = new ConstantPolicyHolder(16);
    public static final ConstantPolicyHolder CONSTANT_17 = new ConstantPolicyHolder(17);
    public static final ConstantPolicyHolder CONSTANT_18 = new ConstantPolicyHolder(18);
    public static final ConstantPolicyHolder STRUCTURAL_EQUALITY_POLICY = new ConstantPolicyHolder(19);
    public static final ConstantPolicyHolder CONSTANT_20 = new ConstantPolicyHolder(20);
    public static final ConstantPolicyHolder CONSTANT_21 = new ConstantPolicyHolder(21);
    public static final ConstantPolicyHolder CONSTANT_22 = new ConstantPolicyHolder(22);
    public static final ConstantPolicyHolder CONSTANT_23 = new ConstantPolicyHolder(23);
    public static final ConstantPolicyHolder CONSTANT_24 = new ConstantPolicyHolder(24);
    public static final DefaultSpec defaultSpec = new DefaultSpec();

    /**
     * The view argument is ignored; the instance only records mode 28, which no switch in this
     * class names.
     */
    public ConstantPolicyHolder(AndroidComposeView view) {
        this.mode = 28;
    }

    @Override
    public final boolean canMerge(ViewBinding binding) {
        // Bindings are never merged under this policy.
        return false;
    }

    @Override
    public final float getUnsetValue() {
        // NaN marks a value that has not been set, since NaN compares unequal to every float,
        // itself included.
        return Float.NaN;
    }

    @Override
    public final long getDefaultDuration() {
        int index = DefaultValues.INDEX;
        return DefaultValues.DURATION;
    }

    @Override
    public final WindowHolder getWindowBounds(Activity activity, DisplayType displayType) {
        // Bounds come from the activity's current window, paired with the density that the display
        // type reports for that activity.
        return new WindowHolder(new RectWrapper(WindowBoundsHelper.getInstance().computeCurrentBounds(activity)), displayType.getDensity(activity));
    }

    @Override
    public final FloatFormat getDefaultSource() {
        // Returns null, so callers get no default source from this policy.
        return null;
    }

    @Override
    public final void onVisibilityChanged(ViewBinding binding, boolean visible) {
    }

    public ConstantPolicyHolder(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowHolder getUiContextBounds(Context context, DisplayType displayType) {
        // The caller's context is kept so that the fallback and the system-service lookup below
        // still use what was passed in.
        Context context2 = context;
        // Unwrap to the nearest Activity or InputMethodService; a chain without one falls back to the given context
        while (true) {
            if (!(context2 instanceof ContextWrapper)) {
                // The chain ended without an Activity or InputMethodService, so the search
                // restarts from the caller's context, which may itself be an Application.
                context2 = context;
                break;
            }
            if (context2 instanceof Activity || context2 instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) context2;
            // A wrapper with no base stops the walk at that wrapper, which then goes through the
            // type checks below.
            if (wrapper.getBaseContext() == null) {
                break;
            }
            context2 = wrapper.getBaseContext();
            context2.getClass();
        }
        if (context2 instanceof Activity) {
            return getWindowBounds((Activity) context2, displayType);
        }
        // Input methods and the application context have no activity window, so the full real size
        // of the default display is used, anchored at the origin.
        if ((context2 instanceof InputMethodService) || (context2 instanceof Application)) {
            Object systemService = context.getSystemService("window");
            systemService.getClass();
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            defaultDisplay.getClass();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            return new WindowHolder(new Rect(0, 0, point.x, point.y), displayType.getDensity(context));
        }
        // Any other context type is logged and yields null, so callers must handle a missing
        // result.
        LogUtil.info("Must provide a UiContext or Application Context");
        return null;
    }

    @Override
    public final Object handleEvent(ImageViewTarget imageViewTarget, LoadResult result, Continuation continuation) {
        // Success and failure both put the result's drawable on the target; any other result type
        // leaves the target unchanged.
        if (result instanceof LoadSuccess) {
            imageViewTarget.setDrawable(((LoadSuccess) result).drawable);
        } else if (result instanceof LoadFailure) {
            imageViewTarget.setDrawable(((LoadFailure) result).drawable);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final DisposeAction bindView(AbstractComposeView view) {
        // An attached view must already have a lifecycle owner in its tree, and that owner's
        // lifecycle then controls disposal.
        if (view.isAttachedToWindow()) {
            LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(view);
            if (lifecycleOwner != null) {
                return LifecycleDisposer.install(view, lifecycleOwner.getLifecycle());
            }
            ErrorReporter.fail("View tree for " + view + " has no ViewTreeLifecycleOwner");
            // fail is expected to throw; this throw keeps the method from falling through if it
            // returns.
            throw new UnreachableException();
        }
        // For a detached view, binding is deferred to an attach-state listener; the effect block
        // is created first so the listener and the later ViewTask share it, and the returned
        // DeferredCall wraps that block.
        EffectBlock effectBlock = new EffectBlock();
        AttachStateListener listener = new AttachStateListener(3, view, effectBlock);
        view.addOnAttachStateChangeListener(listener);
        effectBlock.action = new ViewTask(view, 8, listener);
        return new DeferredCall(effectBlock, 19);
    }

    /**
     * Mode 10 never matches, mode 16 compares identity, and every other mode, 19 included, uses
     * areEqual; for example the same object passed twice matches under 16 but not under 10.
     */
    public boolean equivalent(Object first, Object second) {
        switch (this.mode) {
            case 10:
                return false;
            case 16:
                return first == second;
            default:
                return PlayerStateUtil.areEqual(first, second);
        }
    }

    @Override
    public final String toString() {
        // Only the five named modes get a readable name; the others print the default class name
        // and hash.
        switch (this.mode) {
            case 10:
                return "NeverEqualPolicy";
            case 11:
                return "coil.transition.NoneTransition";
            case 12:
                return "coil.request.NullRequestData";
            case 16:
                return "ReferentialEqualityPolicy";
            case 19:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }

    /**
     * Reads settings from a LoaderConfig and sizes the memory cache from the device heap class. It
     * then wires the bitmap pool, active cache, reference counter and deferred initializer into
     * one ImageLoaderImpl.
     */
    public static ImageLoaderImpl createImageLoader(Context context) {
        // Fails fast with NullPointerException when context is null.
        context.getClass();
        LoaderConfig config = new LoaderConfig(context);
        Context appContext = config.context;
        appContext.getClass();
        // Falls back to 256 MB when the memory class cannot be read
        int memoryClass = 256;
        try {
            Object systemService = appContext.getSystemService(ActivityManager.class);
            if (systemService == null) {
                // This throw is caught below, so a missing service also leaves memoryClass at 256.
                throw new IllegalStateException("System service of type " + String.valueOf(ActivityManager.class) + " was not found.");
            }
            ActivityManager manager = (ActivityManager) systemService;
            // 0x100000 is the large-heap application flag
            memoryClass = (appContext.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass() : manager.getMemoryClass();
        } catch (Exception ignored) {
        }
        // Memory class is in megabytes; for example a fraction of 0.25 with a memory class of 256
        // gives 0.25 × 256 × 1024 × 1024 = 67,108,864 bytes.
        long cacheBytes = (long) (config.memoryCacheFraction * (double) memoryClass * 1024.0 * 1024.0);
        // The pool share is 0.0, so the pool size is 0, SlideView is chosen below, and
        // memoryCacheSize takes the whole budget.
        int bitmapPoolSize = (int) (0.0d * cacheBytes);
        int memoryCacheSize = (int) (cacheBytes - bitmapPoolSize);
        BitmapStore bitmapPool = bitmapPoolSize == 0 ? new SlideView() : new LruBitmapPool(bitmapPoolSize);
        BitmapCache bitmapCache = config.cacheEnabled ? new ActiveBitmapCache() : LegacyHolder.EMPTY_CACHE;
        ReferenceCounter referenceCounter = config.referenceCountingEnabled ? new TrackingReferenceCounter(bitmapCache, bitmapPool) : NoReferenceCounter.INSTANCE;
        // A positive size gets a sized cache; a size of zero or less falls back to the plain
        // active cache when one exists, and otherwise to the shared empty cache.
        MemoryCache memoryCache = memoryCacheSize > 0 ? new ViewHolder(bitmapCache, referenceCounter, memoryCacheSize) : bitmapCache instanceof ActiveBitmapCache ? new ViewHelperWrapper((ActiveBitmapCache) bitmapCache, 22) : LegacyHolder.EMPTY_MEMORY_CACHE;
        MemoryCacheService cacheService = new MemoryCacheService(memoryCache, bitmapCache, referenceCounter, bitmapPool);
        DeferredCall initializer = new DeferredCall(config, 5);
        LazyInitMode lazyMode = LazyInitModes.DEFAULT;
        // The same default dispatcher fills all four dispatcher slots.
        return new ImageLoaderImpl(config.context, config.defaults, bitmapPool, cacheService, new LazyWrapper(new LazyValue(initializer)), new PlayerBinding(DispatcherProvider.DEFAULT, DispatcherProvider.DEFAULT, DispatcherProvider.DEFAULT, DispatcherProvider.DEFAULT), config.options);
    }
}
