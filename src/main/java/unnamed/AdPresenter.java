/*
 * Keeps the ads in an ordered list; show copies that list into the handler's presented field.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Shows the main page's pinned ads in order; the ad jobs fill in the showing. */
public final class AdPresenter {
    public final Context context;
    public final ArrayList<Ad> items = new ArrayList<>();
    public PinnedAdListener listener;

    public AdPresenter(Context context) {
        this.context = context;
    }

    public void show(AdResultHandler handler) {
        // This is a copy, so later changes to items do not reach the handler.
        handler.presented = new ArrayList<>(items);
    }
}
