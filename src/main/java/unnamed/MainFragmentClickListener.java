/*
 * Handles a dialog button for a MainFragment, with the action fixed by kind at construction. Kind
 * 0 shows a short camera-permission failure toast; every other kind requests the storage
 * permission through NavigationHelper. The which argument is ignored, so the same action runs for
 * any button this listener is attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.main.MainFragment;

public final class MainFragmentClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainFragment fragment;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int kind = this.kind;
        final MainFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Toast.makeText(fragment.getContext(), R.string.permission_camera_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                NavigationHelper.requestPermissions(fragment, FloatFormat.of(new Permission[]{Permissions.storagePermission()}));
                return;
            }
        }
    }

    public MainFragmentClickListener(final MainFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
