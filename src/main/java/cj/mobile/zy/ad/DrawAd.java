/*
 * Wraps a NativeAdHandler built for the draw ad type and forwards loading, state queries, bid
 * notices and setters to it. The constructor swaps a null context for the application context from
 * AdGlobals and attaches the listener to the handler. Every lifecycle hook is empty, so the only
 * teardown is destroy, which cancels the handler and stops its ad fetcher.
 */
package cj.mobile.zy.ad;

import android.Manifest;
import android.content.Context;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.AdGlobals;
import cj.mobile.zy.ad.internal.AdType;
import cj.mobile.zy.ad.internal.nativead.NativeAdHandler;

/**
 * 信息流视频广告
 */
public final class DrawAd implements AdLifeControl, IBidding {

    /**
     * Created once in the constructor and never reassigned; the listener passed to the constructor
     * lives on this handler.
     */
    private final NativeAdHandler nativeAd;

    /**
     * Instantiate a new draw ad object.
     *
     * @param context    the context, or null to use the application context
     * @param adSlotId   the advertising slot id
     * @param adListener the ad listener
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public DrawAd(Context context, String adSlotId, DrawAdListener adListener) {
        // A null context is replaced by the application context, so callers without an Activity
        // can still build the ad.
        if (context == null) {
            context = AdGlobals.getInstance().getAppContext();
        }
        nativeAd = new NativeAdHandler(context, adSlotId, AdType.DRAW);
        nativeAd.setAdListener(adListener);
    }

    @Override
    public void onCreateLifeCycle() {

    }

    @Override
    public void onStartLifeCycle() {

    }

    @Override
    public void onResumeLifeCycle() {

    }

    @Override
    public void onRestartLifeCycle() {

    }

    @Override
    public void onPauseLifeCycle() {

    }

    @Override
    public void onStopLifeCycle() {

    }

    @Override
    public void onDestroyLifeCycle() {

    }

    @Override
    public void cancel() {
        if (nativeAd != null) {
            nativeAd.cancel();
            // Cancelling the handler alone does not stop its adFetcher, so the fetcher is stopped
            // explicitly afterwards.
            nativeAd.adFetcher.stop();
        }
    }

    @Override
    public void destroy() {
        // destroy adds nothing beyond cancel, because every lifecycle hook above is empty.
        cancel();
    }

    public String getAdSlotId() {
        return nativeAd.getAdSlotId();
    }

    public int getPrice() {
        if (nativeAd == null) {
            // Reports a price of 0 when no handler exists instead of throwing.
            return 0;
        }
        return nativeAd.getPrice();
    }

    public String getRequestId() {
        return nativeAd.getRequestId();
    }

    /**
     * Gets tag id.
     *
     * @return the tag id
     */
    public String getTagId() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getTagId();
    }

    /**
     * Is loaded boolean.
     *
     * @return the boolean
     */
    public boolean isLoaded() {
        return nativeAd.isLoaded();
    }

    /**
     * Is valid boolean.
     *
     * @return the boolean
     */
    public boolean isValid() {
        // isLoaded is checked first, so the handler's own isValid is never consulted for an ad
        // that has not loaded.
        return isLoaded() && nativeAd.isValid();
    }

    /**
     * Load ad.
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public void loadAd() {
        // Each call builds a new AdRequest from default builder settings and passes only its
        // request params; this class has no overload taking a custom AdRequest.
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAd.loadAd(adRequest.getRequestParams());
    }

    /**
     * @see FullScreenVideoAd#openAdInNativeBrowser(boolean)
     */
    public void openAdInNativeBrowser(boolean opens) {
        nativeAd.setOpensNativeBrowser(opens);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendLossNotice(int winnerPrice, String adnId, String adnName) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendLossNotice(winnerPrice, adnId, adnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendWinNotice(int secondPrice) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotice(secondPrice);
    }

    public void setAdSlotId(String adSlotId) {
        nativeAd.setAdSlotId(adSlotId);
    }

    /**
     * 设置渠道
     */
    public void setChannel(String channel) {
        nativeAd.setChannel(channel);
    }

    public void setRequestId(String requestId) {
        nativeAd.setRequestId(requestId);
    }
}
