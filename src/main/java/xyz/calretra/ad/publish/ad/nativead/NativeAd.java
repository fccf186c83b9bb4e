/*
 * Native ad entry point over BaseNativeAd, typed to INativeAdConfig and INativeAdListener. loadAd
 * forwards the native listener to the inherited load, and the reported type is NATIVE.
 */
package xyz.calretra.ad.publish.ad.nativead;

import android.content.Context;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseNativeAd;

public final class NativeAd extends BaseNativeAd<INativeAdConfig, INativeAdListener> {
    public NativeAd(Context context, INativeAdConfig config) {
        super(context, config);
    }

    @Override
    public AdType getAdType() {
        return AdType.NATIVE;
    }

    public void loadAd(INativeAdListener iNativeAdListener) {
        super.load(iNativeAdListener);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
