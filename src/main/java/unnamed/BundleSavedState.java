/*
 * Saved view state that adds one Bundle to its parent's state; reading and writing handle the
 * parent's fields first, then the Bundle, so both orders must match.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends m {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator(6);
    public Bundle bundle;

    public BundleSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.bundle = in.readBundle(loader);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(this.bundle);
    }

    /**
     * Leaves bundle null until a caller assigns it.
     */
    public BundleSavedState(Parcelable superState) {
        super(superState);
    }
}
