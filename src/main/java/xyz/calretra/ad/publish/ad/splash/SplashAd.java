/*
 * Splash entry point over BaseSplashAd that loads through the inherited load and shows inside a
 * container supplied by the caller.
 */
package xyz.calretra.ad.publish.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseSplashAd;
import xyz.calretra.ad.publish.ad.IAdListener;

public final class SplashAd extends BaseSplashAd<ISplashAdConfig, IAdListener> {
    public SplashAd(Context context, ISplashAdConfig config) {
        super(context, config);
    }

    @Override
    public AdType getAdType() {
        return AdType.SPLASH;
    }

    public void loadAd(IAdListener adListener) {
        super.load(adListener);
    }

    /**
     * Sets the container first, then shows using the container's own Context; a null viewGroup
     * throws NullPointerException at getContext.
     */
    public void showAd(ViewGroup viewGroup) {
        super.setAdContainer(viewGroup);
        show(viewGroup.getContext());
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
