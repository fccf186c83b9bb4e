/*
 * Unified ad entry point that reuses BaseNativeAd with the unified config and IUnifiedAdListener.
 * It differs from NativeAd in its listener type and in reporting UNIFIED; loadAd forwards the
 * listener to the inherited load.
 */
package xyz.calretra.ad.publish.ad.unified;

import android.content.Context;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseNativeAd;

public class UnifiedAd extends BaseNativeAd<IUnifiedAdConfig, IUnifiedAdListener> {
    public UnifiedAd(Context context, IUnifiedAdConfig config) {
        super(context, config);
    }

    @Override
    public AdType getAdType() {
        return AdType.UNIFIED;
    }

    public void loadAd(IUnifiedAdListener iUnifiedAdListener) {
        super.load(iUnifiedAdListener);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
