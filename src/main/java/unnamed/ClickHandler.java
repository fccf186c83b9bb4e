/*
 * Dialog click listener whose int kind picks the action. Kind 0 treats target as a DialogAction:
 * it dismisses the dialog and then confirms. Any other kind treats target as a LockReplayActivity
 * and requests the storage permission list gathered by PermissionChecker, using request code 1025.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalronex.usmartgo.ui.player.LockReplayActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ClickHandler implements DialogInterface.OnClickListener
{
    /**
     * Fixes both the onClick branch and the runtime type target must have; a mismatched pairing
     * throws ClassCastException in the cast.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                DialogAction callback = (DialogAction)this.target;
                dialog.dismiss();
                callback.onConfirm();
                return;
            default:
                LockReplayActivity activity = (LockReplayActivity)this.target;
                int replayFlag = LockReplayActivity.REPLAY_FLAG;
                // The collected permission names are turned into a String array because
                // requestPermissions takes an array.
                List<String> permissions = PermissionChecker.collect(activity, CollectionsKt.listOf(new Permission[]{Permissions.storagePermission()}), true);
                PermissionChecker.requestPermissions(activity, permissions.toArray(new String[0]), 1025);
        }
    }
}
