/*
 * Banner entry point that ties BaseBannerAd to the banner config and the plain IAdListener,
 * reports BANNER as its type, and forwards loadAd to the inherited load.
 */
package xyz.calretra.ad.publish.ad.banner;

import android.content.Context;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseBannerAd;
import xyz.calretra.ad.publish.ad.IAdListener;

public final class BannerAd extends BaseBannerAd<IBannerAdConfig, IAdListener> {

    public BannerAd(Context context, IBannerAdConfig bannerAdConfig) {
        super(context, bannerAdConfig);
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }

    /**
     * Public name for the inherited load; the listener is passed through unchanged.
     */
    public void loadAd(IAdListener adListener) {
        super.load(adListener);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
