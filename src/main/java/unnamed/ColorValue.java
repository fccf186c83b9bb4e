/*
 * Immutable holder for one packed int color, with a fixed default.
 */
package unnamed;

public final class ColorValue extends ColorBase {
	public final int color;

	public ColorValue(final int color) {
		super();
		this.color = color;
	}

	public ColorValue() {
		this(0xFFFFFF00);
	}
}
