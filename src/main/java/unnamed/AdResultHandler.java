/*
 * Holds the context, the ads and a kind number fixed at construction; presented stays null until
 * AdPresenter.show fills it.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Takes the result of showing the main page's ads; buyToggle hears the user's choice. */
public final class AdResultHandler {
    public final Context context;
    /**
     * A raw Function1, so its argument type is unchecked.
     */
    public final Function1 buyToggle;
    public final Ad[] ads;
    public final int kind;
    public List<Ad> presented;

    public AdResultHandler(Context context, Function1 buyToggle, Ad[] ads, int kind) {
        this.context = context;
        this.buyToggle = buyToggle;
        this.ads = ads;
        this.kind = kind;
    }
}
