/* Stand-in for GSYVideoPlayer's GSYVideoManager option list, which no registry serves: the options the next player starts with. */
package unnamed;

import java.util.List;

public class IjkConfig {
    private static final IjkConfig INSTANCE = new IjkConfig();
    public List<IjkOption> options;

    public static IjkConfig getInstance() {
        return INSTANCE;
    }
}
