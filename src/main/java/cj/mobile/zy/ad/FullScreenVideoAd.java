/*
 * Wraps an InterstitialAdViewImpl set up for the full-screen type and forwards loading, showing,
 * state queries, bid notices and setters to it. The constructor swaps a null context for the
 * application context from AdGlobals, then sets the slot id and the full-screen listener on the
 * view. onDestroyLifeCycle is the only lifecycle hook that does any work. destroy forwards it and
 * then cancels the request. show only forwards the Activity, so callers can use isLoaded or
 * isValid to check state before calling it.
 */
package cj.mobile.zy.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.AdGlobals;
import cj.mobile.zy.ad.internal.AdType;
import cj.mobile.zy.ad.internal.view.InterstitialAdViewImpl;

import java.util.Collections;
import java.util.Map;

/**
 * 全屏视频广告
 */
public final class FullScreenVideoAd implements AdLifeControl, IBidding {

    /**
     * Created once in the constructor; it holds the slot id, listener, request id and load state
     * that the getters read back.
     */
    private final InterstitialAdViewImpl interstitialAdView;

    /**
     * 初始化接口
     *
     * @param adListener the ad listener
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public FullScreenVideoAd(Context context, String adSlotId, FullScreenVideoAdListener adListener) {
        if (context == null) {
            context = AdGlobals.getInstance().getAppContext();
        }
        // The false flag is passed through unchanged; the view is configured before the slot id
        // and listener are set on it.
        interstitialAdView = new InterstitialAdViewImpl(context, AdType.FULLSCREEN, false);
        interstitialAdView.setAdSlotId(adSlotId);
        interstitialAdView.setFullScreenVideoAdListener(adListener); // 设置广告事件监听
    }

    /**
     * cancel ad request
     */
    @Override
    public void cancel() {
        interstitialAdView.cancel();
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
        // Unlike the other empty hooks, destroy is forwarded so the view can release its own
        // resources.
        interstitialAdView.onDestroyLifeCycle();
    }

    @Override
    public void destroy() {
        // The view's destroy hook runs first, then any pending ad request is cancelled.
        onDestroyLifeCycle();
        cancel();
    }

    /**
     * get AdSlot id
     */
    public String getAdSlotId() {
        return interstitialAdView.getAdSlotId();
    }

    public Map<String, Object> getMediaExtraInfo() {
        // Falls back to an immutable empty map when there is no view, so callers never receive
        // null here.
        return interstitialAdView != null ? interstitialAdView.getMediaExtraInfo() : Collections.<String, Object>emptyMap();
    }

    public int getPrice() {
        return interstitialAdView.getPrice();
    }

    /**
     * get request id
     */
    public String getRequestId() {
        return interstitialAdView.getRequestId();
    }

    public String getTagId() {
        return interstitialAdView.getTagId();
    }

    /**
     * True if ad loaded
     */
    public boolean isLoaded() {
        return interstitialAdView.isLoaded();
    }

    public boolean isLoading() {
        return interstitialAdView.isLoading();
    }

    /**
     * True if ad is valid
     */
    public boolean isValid() {
        // The view's isValid is reached only after isLoaded returns true, because &&
        // short-circuits.
        return isLoaded() && interstitialAdView.isValid();
    }

    /**
     * start ad request with default ad request
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The no-argument load delegates to loadAd(AdRequest) with builder defaults, so both paths
        // share one code route.
        loadAd(adRequest);
    }

    public void openAdInNativeBrowser(boolean opens) {
        interstitialAdView.setOpensNativeBrowser(opens);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendLossNotice(int winnerPrice, String adnId, String adnName) {
        if (interstitialAdView == null) {
            return;
        }
        interstitialAdView.sendLossNotice(winnerPrice, adnId, adnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendWinNotice(int secondPrice) {
        if (interstitialAdView == null) {
            return;
        }
        interstitialAdView.sendWinNotice(secondPrice);
    }

    /**
     * 设置渠道
     */
    public void setChannel(String channel) {
        interstitialAdView.setChannel(channel);
    }

    public void setOnSensorListener(OnSensorListener l) {
        if (interstitialAdView == null) {
            // Without a view the sensor listener is silently dropped.
            return;
        }
        interstitialAdView.setOnSensorListener(l);
    }

    /**
     * 手动设置请求ID
     */
    public void setRequestId(String requestId) {
        interstitialAdView.setRequestId(requestId);
    }

    /**
     * show the interstitial ad.
     */
    public void show(Activity activity) {
        interstitialAdView.show(activity);
    }

    /**
     * start ad request with custom ad request
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public void loadAd(AdRequest adRequest) {
        // Only the request params of the AdRequest reach the view; a null adRequest throws
        // NullPointerException here.
        interstitialAdView.loadAd(adRequest.getRequestParams());
    }
}
