package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.main.MainFragment;

/**
 * Slots in mappedBindings: 0 root, 1 splash ad, 2 loading_state include, 3 web container, 4
 * banner.
 */
public final class MainFragmentBinding extends DataBinderBase {
    public static final MultiTypeHolder VIEW_INCLUDES;
    public static final SparseIntArray VIEW_INDEX_MAP;
    public MutableLiveData loadingState;
    public final FrameLayout agentWebContainer;
    public long pendingFlags;
    public final LoadingStateBinding loadingStateBinding;

    public MainFragmentBinding(View root) {
        super(root, 1);
        MultiTypeHolder multiTypeHolder = VIEW_INCLUDES;
        SparseIntArray sparseIntArray = VIEW_INDEX_MAP;
        Object[] mappedBindings = new Object[5];
        // The array length must cover the highest index in VIEW_INDEX_MAP and VIEW_INCLUDES, which
        // is 4.
        DataBinderBase.mapBindings(root, mappedBindings, multiTypeHolder, sparseIntArray, true);
        ConstraintLayout constraintLayout = (ConstraintLayout) mappedBindings[0];
        FrameLayout frameLayout = (FrameLayout) mappedBindings[3];
        RelativeLayout relativeLayout = (RelativeLayout) mappedBindings[4];
        Object splashBzAd = mappedBindings[1];
        // When the splash ad view exists, both children are required. A missing one throws with
        // its resource name.
        if (splashBzAd != null) {
            View v = (View) splashBzAd;
            int i = R.id.ad_bottom;
            LinearLayout adBottom = (LinearLayout) Delay.findChildViewById(v, R.id.ad_bottom);
            if (adBottom == null) {
                Preconditions.throwNullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
                throw null;
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) v;
            int i2 = R.id.ad_splash_layout;
            FrameLayout adSplashLayout = (FrameLayout) Delay.findChildViewById(v, R.id.ad_splash_layout);
            if (adSplashLayout == null) {
                Preconditions.throwNullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i2)));
                throw null;
            }
        }
        this.agentWebContainer = frameLayout;
        this.pendingFlags = -1L;
        constraintLayout.setTag(null);
        LoadingStateBinding loadingStateBinding = (LoadingStateBinding) mappedBindings[2];
        this.loadingStateBinding = loadingStateBinding;
        if (loadingStateBinding != null) {
            loadingStateBinding.parentBinding = this;
        }
        // Tagging the root lets this binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 requests a full first pass. Flag 1, set by onFieldChange, means the
            // loadingState value changed.
            this.pendingFlags = 2L;
        }
        synchronized (this.loadingStateBinding) {
            this.loadingStateBinding.pendingFlags = 2L;
        }
        this.loadingStateBinding.requestRebind();
        requestRebind();
    }

    static {
        // Include "loading_state" fills slot 2 from R.layout.loading_state.
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(13);
        VIEW_INCLUDES = multiTypeHolder;
        String[][] strArr = (String[][]) multiTypeHolder.primary;
        strArr[0] = new String[]{"loading_state"};
        ((int[][]) multiTypeHolder.secondary)[0] = new int[]{2};
        ((int[][]) multiTypeHolder.tertiary)[0] = new int[]{R.layout.loading_state};
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_INDEX_MAP = sparseIntArray;
        sparseIntArray.put(R.id.splash_bz_ad, 1);
        sparseIntArray.put(R.id.main_agentweb, 3);
        sparseIntArray.put(R.id.main_banner, 4);
    }

    @Override
    public final void executeBindings() {
        long j;
        // Read and clear under the lock, so flags set after this are kept for the next pass.
        synchronized (this) {
            j = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        LiveData liveData = this.loadingState;
        boolean z = false;
        // Either flag pushes the value down. With flags 2, 2 & 3 is nonzero.
        long j2 = j & 3;
        // No LiveData or a null value gives false.
        if (j2 != 0 && liveData != null) {
            Boolean bool = (Boolean) liveData.getValue();
            if (bool != null) {
                z = bool.booleanValue();
            }
        }
        if (j2 != 0) {
            LoadingStateBinding loadingStateBinding = this.loadingStateBinding;
            loadingStateBinding.loading = z;
            synchronized (loadingStateBinding) {
                loadingStateBinding.pendingFlags |= 1;
            }
            loadingStateBinding.notifyChange(2);
            loadingStateBinding.requestRebind();
        }
        // Runs even when nothing changed here, so the child's own pending changes are applied.
        this.loadingStateBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Also pending while the include binding still has work.
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return this.loadingStateBinding.hasPendingBindings();
    }

    @Override
    public final boolean onFieldChange(int indexId, Object obj) {
        LiveData liveData = (LiveData) obj;
        // Only field 0, loadingState, is observed. Other ids report no change.
        if (indexId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(MainFragment mainFragment) {
        super.setLifecycleOwner(mainFragment);
        // The include needs the same owner to observe LiveData.
        this.loadingStateBinding.setLifecycleOwner(mainFragment);
    }
}
