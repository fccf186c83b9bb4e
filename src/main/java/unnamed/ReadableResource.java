/*
 * Subinterface of Resource that adds no members of its own.
 */
package unnamed;

public interface ReadableResource extends Resource {
}
