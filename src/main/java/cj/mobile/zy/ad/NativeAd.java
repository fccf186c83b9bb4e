package cj.mobile.zy.ad;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.AdGlobals;
import cj.mobile.zy.ad.internal.AdType;
import cj.mobile.zy.ad.internal.nativead.NativeAdHandler;

/**
 * Thin wrapper whose calls all go to one NativeAdHandler. The activity lifecycle callbacks below
 * do nothing for native ads, so callers need not forward them.
 */
public final class NativeAd implements AdLifeControl, IBidding {

    private final NativeAdHandler adImpl;

    /**
     * Creates a new instance of NativeAd.
     * @param context Context in which to create the ad; the global context is used when null
     * @param adSlotId Id of the ad slot
     * @param listener Listener for handling notifications
     */
    @RequiresPermission("android.permission.INTERNET")
    public NativeAd(Context context, String adSlotId, NativeAdListener listener) {
        // A null context falls back to the context held by AdGlobals, so the ad can be built
        // without passing one.
        if (context == null) {
            context = AdGlobals.getInstance().getContext();
        }
        // The handler is created as AdType.NATIVE. The listener is attached right after
        // construction, before any load can start.
        adImpl = new NativeAdHandler(context, adSlotId, AdType.NATIVE);
        adImpl.setListener(listener);
    }

    /**
     * Stops loading the ad and frees the resources associated with it.
     */
    @Override
    public void cancel() {
        if (adImpl != null) {
            // The handler is stopped before its impl is released, so loading halts first and
            // resources are freed second.
            adImpl.stop();
            adImpl.impl.release();
        }
    }


    /**
     * Returns the AdSlot Id.
     */
    public String getAdSlotId() {
        return adImpl.getAdSlotId();
    }

    /**
     * Returns the AdSlot price, or 0 when there is no ad.
     */
    public int getPrice() {
        // Returns 0 instead of delegating when there is no handler.
        if (adImpl == null) {
            return 0;
        }
        return adImpl.getPrice();
    }

    /**
     * Returns the request Id.
     */
    public String getRequestId() {
        return adImpl.getRequestId();
    }

    /**
     * Returns the tag Id.
     */
    public String getTagId() {
        // Returns null instead of delegating when there is no handler.
        if (adImpl == null) {
            return null;
        }
        return adImpl.getTagId();
    }

    /**
     * Returns whether the ad has already been loaded.
     */
    public boolean isLoaded() {
        return adImpl.isLoaded();
    }

    /**
     * Returns whether the ad is loaded and still valid.
     */
    public boolean isValid() {
        // Short-circuits, so the handler's validity is only queried once the ad reports it is
        // loaded.
        return isLoaded() && adImpl.isValid();
    }

    /**
     * Starts loading a new ad.
     */
    @RequiresPermission("android.permission.INTERNET")
    public void loadAd() {
        // Each call builds a fresh request with no builder options set, and passes its params to
        // the handler.
        AdRequest request =
                new AdRequest.Builder()
                        .build();
        adImpl.load(request.toParams());
    }

    /**
     * Releases the ad; same as {@link #cancel()}.
     */
    @Override
    public void destroy() {
       // Destroy and cancel share one release path.
       cancel();
    }

    /**
     * Open AD in Native Browser
     */
    public void openAdInNativeBrowser(boolean openInNativeBrowser) {
        adImpl.setOpenInNativeBrowser(openInNativeBrowser);
    }

    /**
     * Sets the id of the ad slot as part of the configuration.
     * @param adSlotId Id of the ad slot
     */
    public void setAdSlotId(String adSlotId) {
        adImpl.setAdSlotId(adSlotId);
    }

    /**
     * Sets the channel of the request.
     * @param channel Id of the channel
     */
    public void setChannel(String channel) {
        adImpl.setChannel(channel);
    }

    /**
     * Sets the Id of the request as part of the configuration.
     * @param requestId Id of the request
     */
    public void setRequestId(String requestId) {
        adImpl.setRequestId(requestId);
    }

    /**
     * Notifies the ad that it has won the auction.
     *
     * @param price The price to pass to the ad
     */
    @Override
    public void sendWinNotice(int price) {
        // Win and loss notices are dropped without error when there is no handler.
        if (adImpl == null) {
            return;
        }
        adImpl.sendWinNotice(price);
    }

    /**
     * Notifies the ad that it has lost the auction.
     *
     * @param price The price to pass to the ad
     * @param lossReason The loss reason to pass to the ad
     * @param adIdFromWinNotice The ad Id to pass to the ad
     */
    @Override
    public void sendLossNotice(int price, String lossReason, String adIdFromWinNotice) {
        if (adImpl == null) {
            return;
        }
        adImpl.sendLossNotice(price, lossReason, adIdFromWinNotice);
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onCreateLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onPauseLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onRestartLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onResumeLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onStartLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onStopLifeCycle() {

    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onDestroyLifeCycle() {

    }
}
