/*
 * Data binding implementation for the loading state layout, driven by a single Boolean variable.
 * Each change sets a bit in mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings later takes and clears the flags in one locked step, and if either bit is set it
 * shows or hides the root container.
 */
package com.dalronex.usmartgo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalronex.usmartgo.R;

/** Binds loading_state: the whole view shows while loading and hides after. */
public class LoadingStateBindingImpl extends LoadingStateBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The values are indexes into the bindings array that mapBindings fills; index 0 is the
        // root container.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    private long mDirtyFlags = -1;

    public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ProgressBar) bindings[2]);
        // Clears the layout's own tag from the root, and setRootTag then marks the root with this
        // binding.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind even before loading has been set. Together with 0x1
            // from setLoading, the 0x3 mask in executeBindings catches both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        setLoading((Boolean) variable);
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootContainer.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        }
    }
}
