/*
 * A Surface over a SurfaceTexture whose release also sends message 2 to its owner's handler. The
 * owner's lock and the released flag make repeated releases post that message only once.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class TextureSurface extends Surface{
    public static final int DEFAULT_MODE;
    public final RenderOwner owner;
    public boolean released;

    static {
        DEFAULT_MODE = 0;
    }

    public TextureSurface(RenderOwner renderThread, SurfaceTexture texture) {
        super(texture);
        this.owner = renderThread;
    }

    @Override
    public final void release() {
        super.release();
        synchronized (owner) {
            if (!released) {
                owner.handler.sendEmptyMessage(2);
                released = true;
            }
        }
    }
}
