/*
 * Immutable rectangle defined by four edges and four packed corner radii, with value equality,
 * hashing and a readable text form. The static block calls RoundRectFactory.create once when the
 * class loads.
 */
package unnamed;

public final class RoundRect {
	public final float bottom;
	public final long bottomLeft;
	public final long bottomRight;
	public final float left;
	public final float right;
	public final float top;
	public final long topLeft;
	public final long topRight;

	static {
		RoundRectFactory.create(0f, 0f, 0f, 0f, 0L);
	}

	public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomRight = bottomRight;
		this.bottomLeft = bottomLeft;
	}

	public final float getHeight() {
		return this.bottom - this.top;
	}

	/**
	 * Not clamped, so right below left gives a negative width; for example, left 10 and right 4
	 * give -6.
	 */
	public final float getWidth() {
		return this.right - this.left;
	}

	@Override
	public final boolean equals(Object other) {
		// Identical references skip every check and compare equal.
		if(this != other) {
			if(!(other instanceof RoundRect)) {
				return false;
			}

			// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
			if(Float.compare(this.left, ((RoundRect)other).left) != 0) {
				return false;
			}
			if(Float.compare(this.top, ((RoundRect)other).top) != 0) {
				return false;
			}
			if(Float.compare(this.right, ((RoundRect)other).right) != 0) {
				return false;
			}
			if(Float.compare(this.bottom, ((RoundRect)other).bottom) != 0) {
				return false;
			}

			// Corners are compared through CornerRadiusUtil rather than as raw longs.
			if(!CornerRadiusUtil.isEqual(this.topLeft, ((RoundRect)other).topLeft)) {
				return false;
			}
			if(!CornerRadiusUtil.isEqual(this.topRight, ((RoundRect)other).topRight)) {
				return false;
			}
			if(!CornerRadiusUtil.isEqual(this.bottomRight, ((RoundRect)other).bottomRight)) {
				return false;
			}
			if(!CornerRadiusUtil.isEqual(this.bottomLeft, ((RoundRect)other).bottomLeft)) {
				return false;
			}
		}

		return true;
	}

	@Override
    public final int hashCode() {
		// Folds left, top, right and bottom, then topLeft, topRight and bottomRight, through
		// TextBuilder helpers using factor 0x1F, then adds the Long hash of bottomLeft; this
		// covers the same fields equals checks.
		return Long.hashCode(this.bottomLeft) + TextBuilder.hashLong(TextBuilder.hashLong(TextBuilder.hashLong(TextBuilder.hashFloat(TextBuilder.hashFloat(TextBuilder.hashFloat(Float.hashCode(this.left) * 0x1F, this.top, 0x1F), this.right, 0x1F), this.bottom, 0x1F), 0x1F, this.topLeft), 0x1F, this.topRight), 0x1F, this.bottomRight);
	}

	@Override
    public final String toString() {
		String head = FloatFormat.format(this.left) + ", " + FloatFormat.format(this.top) + ", " + FloatFormat.format(this.right) + ", " + FloatFormat.format(this.bottom);
		long topLeft = this.topLeft;

		long topRight = this.topRight;
		boolean bTopLeft = CornerRadiusUtil.isEqual(topLeft, topRight);
		long bottomRight = this.bottomRight;
		long bottomLeft = this.bottomLeft;
		// When all four corners are equal, the text shows a single corner's values; otherwise it
		// lists each corner by name.
		if(bTopLeft && CornerRadiusUtil.isEqual(topRight, bottomRight) && CornerRadiusUtil.isEqual(bottomRight, bottomLeft)) {
			// A packed corner radius holds x in the high 32 bits and y in the low 32 bits
			long xBits = topLeft >> 0x20;
			float f = Float.intBitsToFloat(((int)xBits));
			int yBits = ((int)topLeft);
			// Equal x and y halves print one radius; for example, x 4 and y 4 give radius=, while
			// x 4 and y 2 print x= and y= separately.
			if(f == Float.intBitsToFloat(yBits)) {
				return TextBuilder.newBuilder("RoundRect(rect=", head, ", radius=").append(FloatFormat.format(Float.intBitsToFloat(((int)xBits)))).append(')').toString();
			}

			return TextBuilder.newBuilder("RoundRect(rect=", head, ", x=").append(FloatFormat.format(Float.intBitsToFloat(((int)xBits)))).append(", y=").append(FloatFormat.format(Float.intBitsToFloat(yBits))).append(')').toString();
		}

		return TextBuilder.newBuilder("RoundRect(rect=", head, ", topLeft=").append(CornerRadiusUtil.format(topLeft)).append(", topRight=").append(CornerRadiusUtil.format(topRight)).append(", bottomRight=").append(CornerRadiusUtil.format(bottomRight)).append(", bottomLeft=").append(CornerRadiusUtil.format(bottomLeft)).append(')').toString();
	}
}
