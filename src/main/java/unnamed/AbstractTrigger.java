/*
 * Abstract base that declares Trigger conformance but adds no members or behavior.
 */
package unnamed;

public abstract class AbstractTrigger implements Trigger {}
