/*
 * Wraps one NativeAdHandler configured for the banner ad type and forwards loading, state queries,
 * bidding notices and cancellation to it. The constructor creates the handler and attaches the
 * listener, so every other method assumes construction has finished. The activity lifecycle
 * callbacks do nothing.
 */
package cj.mobile.zy.ad;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.AdGlobals;
import cj.mobile.zy.ad.internal.AdType;
import cj.mobile.zy.ad.internal.nativead.NativeAdHandler;

public final class BannerAd implements AdLifeControl, IBidding {

    /**
     * Set once in the constructor and never reassigned; it holds the slot id, request id, price
     * and load state that the getters read.
     */
    private final NativeAdHandler nativeAd;

    @RequiresPermission(android.Manifest.permission.INTERNET)
    public BannerAd(Context context, String adSlotId, BannerAdListener listener) {
        // Fall back to the SDK's shared context when none is given.
        if (context == null) {
            context = AdGlobals.getInstance().getAppContext();
        }
        nativeAd = new NativeAdHandler(context, adSlotId, AdType.BANNER);
        nativeAd.setAdListener(listener);
    }

    @Override
    public void cancel() {
        if (null != nativeAd) {
            // Cancels the handler first and then its controller, so both stop. Destroy relies on
            // this as its only teardown.
            nativeAd.cancel();
            nativeAd.controller.cancel();
        }
    }

    @Override
    public void destroy() {
        cancel();
    }

    public String getAdSlotId() {
        return nativeAd.getAdSlotId();
    }

    public int getPrice() {
        // Reports 0 instead of throwing when there is no handler.
        return nativeAd == null ? 0 : nativeAd.getPrice();
    }

    public String getRequestId() {
        return nativeAd.getRequestId();
    }

    public String getTagId() {
        return nativeAd == null ? null : nativeAd.getTagId();
    }

    public boolean isLoaded() {
        return nativeAd.isLoaded();
    }

    public boolean isValid() {
        // Because of short-circuiting, the handler's own validity check runs only after a load has
        // completed.
        return isLoaded() && nativeAd.isValid();
    }

    @RequiresPermission(android.Manifest.permission.INTERNET)
    public void loadAd() {
        // No builder options are set, so loadAd sends only the params of a default request.
        AdRequest request = new AdRequest.Builder().build();
        nativeAd.loadAd(request.getParams());
    }

    public void openAdInNativeBrowser(boolean bool) {
        nativeAd.setOpenInNativeBrowser(bool);
    }

    @Override
    public void sendLossNotice(int lossPrice, String reason, String adnId) {
        if (nativeAd == null) {
            return;
        }
        // Silently skipped when there is no handler; win notices follow the same rule.
        nativeAd.sendLossNotice(lossPrice, reason, adnId);
    }

    @Override
    public void sendWinNotice(int winPrice) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotice(winPrice);
    }

    public void setAdSlotId(String adSlotId) {
        nativeAd.setAdSlotId(adSlotId);
    }

    public void setChannel(String channel) {
        nativeAd.setChannel(channel);
    }

    public void setRequestId(String requestId) {
        nativeAd.setRequestId(requestId);
    }

    /**
     * Empty lifecycle hooks; cleanup happens only through cancel or destroy.
     */
    @Override
    public void onCreateLifeCycle() {
    }

    @Override
    public void onDestroyLifeCycle() {

    }

    @Override
    public void onStartLifeCycle() {
    }

    @Override
    public void onRestartLifeCycle() {

    }

    @Override
    public void onResumeLifeCycle() {

    }

    @Override
    public void onPauseLifeCycle() {

    }

    @Override
    public void onStopLifeCycle() {

    }
}
