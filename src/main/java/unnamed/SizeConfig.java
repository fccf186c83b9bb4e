/*
 * Mutable size setting: DEFAULT has no size and mode 0, while the Size constructor sets mode 1.
 */
package unnamed;

import android.util.Size;

public final class SizeConfig {
    public static final SizeConfig DEFAULT;
    public Size size;
    public int mode;

    static {
        SizeConfig config = new SizeConfig();
        config.size = null;
        config.mode = 0;
        DEFAULT = config;
    }

    public SizeConfig() {
    }

    public SizeConfig(Size size) {
        this.size = size;
        mode = 1;
    }
}
