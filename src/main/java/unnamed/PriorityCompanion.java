package unnamed;

/** Priority's companion object. */
public final class PriorityCompanion {
}
