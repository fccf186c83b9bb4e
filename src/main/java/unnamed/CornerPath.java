/*
 * Describes a corner as a list of curve parts plus vertex and center points, both stored as long
 * values, and a convex flag. Transforming maps every part and both points through the given
 * transform, keeps the flag and returns a new corner.
 */
package unnamed;

import java.util.List;

public final class CornerPath extends PathFeature
{
	public final long vertex;
	public final long center;
	public final boolean convex;

	public CornerPath(final List list, final long vertex, final long center, final boolean convex) {
		super(list);
		list.getClass();
		this.vertex = vertex;
		this.center = center;
		this.convex = convex;
	}

	@Override
	public final PathFeature transform(final PointTransform transform) {
		ListBuilder builder = FloatFormat.newListBuilder();
		final List parts = this.parts;
		final int size = parts.size();
		for (int i = 0; i < size; ++i) {
			builder.add(((CurvePart)parts.get(i)).transformed(transform));
		}
		builder = FloatFormat.build(builder);
		return new CornerPath(builder, FloatFormat.transformPoint(this.vertex, transform), FloatFormat.transformPoint(this.center, transform), this.convex);
	}

	@Override
	public final String toString() {
		return "Corner: vertex=" + PointFormat.toText(this.vertex) + ", center=" + PointFormat.toText(this.center) + ", convex=" + this.convex;
	}
}
