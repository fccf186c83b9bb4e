/*
 * Binds the replay screen's layout. inflate builds the view tree without a parent, finds the
 * player and the close view by id, and wraps both together with the root. A missing view aborts
 * with a NullPointerException that names the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.dalronex.usmartgo.R;

/** View binding of replay_activity. */
public final class ReplayBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LockReplayPlayer player;
    public final ImageView close;

    public ReplayBinding(FrameLayout rootView, LockReplayPlayer player, ImageView close) {
        this.rootView = rootView;
        this.player = player;
        this.close = close;
    }

    public static ReplayBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.replay_activity, null, false);
        // missingId follows the lookup in progress. The message names the player when the player
        // is absent, and the close button when only that button is absent.
        int missingId = R.id.player;
        LockReplayPlayer player = ViewBindings.findChildViewById(root, R.id.player);
        if (player != null) {
            missingId = R.id.close;
            ImageView close = ViewBindings.findChildViewById(root, R.id.close);
            if (close != null) {
                // The root is cast to FrameLayout, so the layout's top element must be a
                // FrameLayout.
                return new ReplayBinding((FrameLayout) root, player, close);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
