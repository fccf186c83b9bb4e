/*
 * Contract for intrinsic minimum and maximum width and height; only the maximum queries take size
 * constraints.
 */
package unnamed;

public interface IntrinsicMeasurer {
	int maxIntrinsicWidth(MeasureNode measurable, SizeConstraints constraints);

	int minIntrinsicWidth(MeasureNode measurable);

	int maxIntrinsicHeight(MeasureNode measurable, SizeConstraints constraints);

	int minIntrinsicHeight(MeasureNode measurable);
}
