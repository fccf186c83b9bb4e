/*
 * FragmentIssue subtype that passes its fragment and error string unchanged to the superclass.
 */
package unnamed;

public final class ChildFragmentHolder extends FragmentIssue {
    public ChildFragmentHolder(androidx.fragment.app.m fragment, String netError) {
        super(fragment, netError);
    }
}
