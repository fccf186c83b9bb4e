/*
 * Binds the main fragment layout and feeds a Boolean loading flag from LiveData into the included
 * loading_state binding. The constructor looks up the mapped views, checks that the splash ad has
 * its required children, attaches the included binding and schedules a full first rebind. After
 * that, a change to loadingState or its value sets a bit in pendingFlags. The next executeBindings
 * turns the set bits into a call to setLoading.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.databinding.LoadingStateBinding;

/**
 * Slots in mappedBindings: 0 root, 1 splash ad, 2 loading_state include, 3 web container, 4
 * banner, 5 pinned ads.
 */
public final class MainFragmentBinding extends ViewDataBinding {
    public static final IncludedLayouts VIEW_INCLUDES;
    public static final SparseIntArray VIEW_INDEX_MAP;
    public MutableLiveData loadingState;
    public final FrameLayout agentWebContainer;
    public final FrameLayout pinned;
    /**
     * Bit 1 means loadingState or its value changed, and bit 2 means everything must rebind. It is
     * read and written only under synchronized(this).
     */
    public long pendingFlags;
    public final LoadingStateBinding loadingStateBinding;

    public MainFragmentBinding(DataBindingComponent component, View root) {
        // The count of 1 reserves the single observed field slot, index 0, that loadingState uses.
        super(component, root, 1);
        IncludedLayouts multiTypeHolder = VIEW_INCLUDES;
        SparseIntArray sparseIntArray = VIEW_INDEX_MAP;
        // The array length must cover the highest index in VIEW_INDEX_MAP and VIEW_INCLUDES, which
        // is 5.
        Object[] mappedBindings = mapBindings(component, root, 6, multiTypeHolder, sparseIntArray);
        ConstraintLayout constraintLayout = (ConstraintLayout) mappedBindings[0];
        FrameLayout frameLayout = (FrameLayout) mappedBindings[3];
        RelativeLayout relativeLayout = (RelativeLayout) mappedBindings[4];
        Object splashBzAd = mappedBindings[1];
        // The splash ad views are only checked, not kept. A missing ad_bottom or ad_splash_layout
        // fails at once with a NullPointerException that names the resource.
        if (splashBzAd != null) {
            View v = (View) splashBzAd;
            int i = R.id.ad_bottom;
            LinearLayout adBottom = (LinearLayout) ViewBindings.findChildViewById(v, R.id.ad_bottom);
            if (adBottom == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) v;
            int i2 = R.id.ad_splash_layout;
            FrameLayout adSplashLayout = (FrameLayout) ViewBindings.findChildViewById(v, R.id.ad_splash_layout);
            if (adSplashLayout == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i2)));
            }
        }
        this.agentWebContainer = frameLayout;
        this.pinned = (FrameLayout) mappedBindings[5];
        this.pendingFlags = -1L;
        constraintLayout.setTag(null);
        LoadingStateBinding loadingStateBinding = (LoadingStateBinding) mappedBindings[2];
        this.loadingStateBinding = loadingStateBinding;
        setContainedBinding(loadingStateBinding);
        setRootTag(root);
        synchronized (this) {
            // Setting bit 2 makes the first executeBindings push the loading flag even if no
            // LiveData has been set yet.
            this.pendingFlags = 2L;
        }
        this.loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }
        this.loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 2 is handled, the same id setLoadingState reports through notifyPropertyChanged.
        // Returning false tells the caller that the variable does not belong to this binding.
        if (variableId != 2) {
            return false;
        }
        setLoadingState((MutableLiveData) variable);
        return true;
    }

    public final void setLoadingState(MutableLiveData loadingState) {
        // This moves the observer in slot 0 from the old LiveData to the new one, so later value
        // changes arrive in onFieldChange with index 0.
        updateLiveDataRegistration(0, loadingState);
        this.loadingState = loadingState;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    static {
        IncludedLayouts multiTypeHolder = new IncludedLayouts(13);
        VIEW_INCLUDES = multiTypeHolder;
        multiTypeHolder.setIncludes(0, new String[]{"loading_state"}, new int[]{2}, new int[]{R.layout.loading_state});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_INDEX_MAP = sparseIntArray;
        sparseIntArray.put(R.id.splash_bz_ad, 1);
        sparseIntArray.put(R.id.main_agentweb, 3);
        sparseIntArray.put(R.id.main_banner, 4);
        sparseIntArray.put(R.id.pinned, 5);
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        LiveData liveData = this.loadingState;
        boolean z = false;
        // The mask catches both bits. After invalidateAll the flags are 2 and 2 & 3 = 2; after a
        // value change they are 1. With 0 the included binding keeps its current value.
        long j2 = j & 3;
        if (j2 != 0 && liveData != null) {
            Boolean bool = (Boolean) liveData.getValue();
            if (bool != null) {
                // A null LiveData or a null value both give false.
                z = bool.booleanValue();
            }
        }
        if (j2 != 0) {
            this.loadingStateBinding.setLoading(z);
        }
        // This runs on every pass, not only when a bit is set, so changes pending inside the
        // included binding still run.
        executeBindingsOn(this.loadingStateBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs it too.
        return this.loadingStateBinding.hasPendingBindings();
    }

    @Override
    public final boolean onFieldChange(int indexId, Object obj, int fieldId) {
        LiveData liveData = (LiveData) obj;
        // Slot 0 is the only registered field. Returning true marks the change as handled, so a
        // rebind follows.
        if (indexId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner mainFragment) {
        super.setLifecycleOwner(mainFragment);
        // The same owner goes to the included binding so its own LiveData observers follow the
        // fragment's lifecycle.
        this.loadingStateBinding.setLifecycleOwner(mainFragment);
    }
}
