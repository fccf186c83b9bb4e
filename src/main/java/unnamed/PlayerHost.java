/*
 * An abstract holder with one public field, which stays null until it is assigned.
 */
package unnamed;

import com.shuyu.gsyvideoplayer.render.view.listener.GLSurfaceListener;

/** A GL video render with the listener that gets its surface (TaskRunnable case 9 hands the surface on). */
public abstract class PlayerHost {
    public GLSurfaceListener surfaceListener;
}
