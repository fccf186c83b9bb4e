package unnamed;

/** Kotlin enum companion of com.dalronex.kiwiotbaselib.openapi.result.Priority. */
public final class PriorityCompanion {
}
