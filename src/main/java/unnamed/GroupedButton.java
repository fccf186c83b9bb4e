package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A button in a button group that resizes it: layout params waiting to be applied after a size change,
 * and the width it had (Integer.MIN_VALUE when none is kept). DispatchTask case 28.
 */
public class GroupedButton extends Button {
    public LinearLayout.LayoutParams pendingLayoutParams;
    public float originalWidth = Integer.MIN_VALUE;

    public GroupedButton(Context context) {
        super(context);
    }
}
