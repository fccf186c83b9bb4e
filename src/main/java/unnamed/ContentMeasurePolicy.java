/*
 * Measures child layouts as a stack: each child gets the incoming constraints unchanged, and the
 * layout is sized to the largest child width and largest child height, passed through the
 * constraint helpers. Mode 0, which INSTANCE uses, is the only mode with a measure; the empty and
 * single-child cases take shortcuts before the general loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContentMeasurePolicy extends AbstractTrigger {
    public static final ContentMeasurePolicy INSTANCE = new ContentMeasurePolicy(0);

    public final int mode;

    public ContentMeasurePolicy(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        switch (this.mode) {
            case 0:
                // With no children the layout takes the minimum width and height and places
                // nothing.
                if (list.size() == 0) {
                    return scope.layout(Constraints.getMinWidth(constraints), Constraints.getMinHeight(constraints), EmptyMap.INSTANCE, StaticLambdas.emptyPlacement);
                }
                // One child skips building a list; its own size is fed straight to constrainWidth
                // and constrainHeight.
                if (list.size() == 1) {
                    Placeable single = ((Measurable) list.get(0)).measure(constraints);
                    return scope.layout(ConstraintUtils.constrainWidth(single.width, constraints), ConstraintUtils.constrainHeight(single.height, constraints), EmptyMap.INSTANCE, new SinglePlacementBlock(single, 3));
                }
                ArrayList placeables = new ArrayList<>(list.size());
                int size = list.size();
                int maxWidth = 0;
                int maxHeight = 0;
                // Width and height maxima are tracked separately, so children of 100x20 and 40x80
                // give 100x80 before constraining.
                for (int i = 0; i < size; i++) {
                    Placeable placeable = ((Measurable) list.get(i)).measure(constraints);
                    maxWidth = Math.max(placeable.width, maxWidth);
                    maxHeight = Math.max(placeable.height, maxHeight);
                    placeables.add(placeable);
                }
                return scope.layout(ConstraintUtils.constrainWidth(maxWidth, constraints), ConstraintUtils.constrainHeight(maxHeight, constraints), EmptyMap.INSTANCE, new ListPlacementBlock(1, placeables));
            // Any mode other than 0 has no measure implementation and throws.
            default:
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }
}
