package unnamed;

/** A callback a host hands to MainFragment. */
public interface FragmentCallback {
}
