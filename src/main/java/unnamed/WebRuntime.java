package unnamed;

import android.content.Context;

/** The web cache engine's view of the app: its context. */
public final class WebRuntime {
    public final Object context;

    public WebRuntime(Context context) {
        this.context = context.getApplicationContext();
    }
}
