/*
 * Interstitial entry point over BaseInterstitialAd, with the type fixed to INTERSTITIAL. loadAd
 * forwards the listener to the inherited load, and showAd forwards a Context to the inherited
 * show.
 */
package xyz.calretra.ad.publish.ad.intersitital;

import android.content.Context;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseInterstitialAd;
import xyz.calretra.ad.publish.ad.IAdListener;

public final class InterstitialAd extends BaseInterstitialAd<IInterstitialAdConfig, IAdListener> {
    public InterstitialAd(Context context, IInterstitialAdConfig config) {
        super(context, config);
    }

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    public void loadAd(IAdListener adListener) {
        super.load(adListener);
    }

    /**
     * Takes any Context rather than a container view, unlike the splash variant.
     */
    public void showAd(Context context) {
        super.show(context);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
