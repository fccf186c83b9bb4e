/*
 * Abstract base for runtime errors that carry a message plus the Fragment involved, kept in the
 * fragmentManager field.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentManagerException extends RuntimeException {
    public final Fragment fragmentManager;

    public FragmentManagerException(Fragment fragment, String str) {
        super(str);
        this.fragmentManager = fragment;
    }
}
