/*
 * Wraps a FragmentOwner and rejects null at construction through the NullPointerException thrown
 * by getClass.
 */
package unnamed;

public final class ViewModelHolder {
    public final FragmentOwner fragmentManager;

    public ViewModelHolder(FragmentOwner fragmentManager) {
        fragmentManager.getClass();
        this.fragmentManager = fragmentManager;
    }
}
